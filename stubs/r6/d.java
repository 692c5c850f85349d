// Stand-in for the app store library's missing-splits check (Play Core, not rebuilt): b() is true
// only when the manifest requires splits and none are installed.
package r6;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class d extends b {
    private final Context context;

    d(Context context) {
        this.context = context;
    }

    @Override
    public boolean b() {
        ApplicationInfo info;
        try {
            info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        boolean required = info.metaData != null
                && info.metaData.getBoolean("com.android.vending.splits.required", false);
        return required && (info.splitNames == null || info.splitNames.length == 0);
    }
}
