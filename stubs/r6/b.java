// Stand-in for the app store library's missing-splits check (Play Core, not rebuilt).
package r6;

import android.content.Context;

public abstract class b {
    public static b a(Context context) {
        return new d(context);
    }

    public abstract boolean b();
}
