// Stand-in for the app store library's app update manager (Play Core, not rebuilt).
package j6;

import android.app.Activity;
import android.content.IntentSender;

public interface b {
    u6.e<a> a();

    boolean b(a info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException;
}
