// Stand-in for the ad SDK's interstitial ad (ad service, not rebuilt): a request listing a test
// device gets a test ad, any other gets no-fill; results are posted to the main looper.
package e4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class a {
    public static void a(Context context, String adUnitId, v3.f request, b callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!request.d.isEmpty()) {
            main.post(() -> callback.b(new w4.iz(new w4.ko())));
        } else {
            main.post(() -> callback.a(new v3.m_2(3, "No fill.")));
        }
    }

    public abstract void b(Activity activity);
}
