// Stand-in for the ad SDK's logger (ad service, not rebuilt).
package y1;

import android.util.Log;

public class z_2 {
    public static void T1(String message, Throwable e) {
        Log.w("Ads", message, e);
    }

    public static void W1(String message, Throwable e) {
        Log.w("Ads", message, e);
    }
}
