// Stand-in for the ad SDK's interstitial ad (ad service, not rebuilt).
package w4;

import android.app.Activity;
import android.os.RemoteException;

public class iz extends e4.a {
    public final ko c;

    public iz(ko manager) {
        c = manager;
    }

    @Override
    public void b(Activity activity) {
        try {
            c.y0(new u4.b<>(activity), c.content);
        } catch (RemoteException e) {
            y1.z_2.W1("#007 Could not call remote method.", e);
        }
    }
}
