// Stand-in for the ad SDK's full-screen ad manager (ad service, not rebuilt): loads app-open ads
// (test device listed: an ad, else no-fill) and shows full-screen ads (shown, then dismissed),
// all posted to the main looper.
package w4;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class ko {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ah loadCallback;
    sn content;

    public void C2(an options) throws RemoteException {
    }

    public void E0(ah callback) throws RemoteException {
        loadCallback = callback;
    }

    public void N2(sn callback) throws RemoteException {
        content = callback;
    }

    public void X(dq request) throws RemoteException {
        final ah callback = loadCallback;
        if (callback == null) {
            return;
        }
        if (!request.d.isEmpty()) {
            main.post(() -> callback.a.b(new bh(this)));
        } else {
            main.post(() -> callback.a.a(new v3.m_2(3, "No fill.")));
        }
    }

    public void y0(u4.b<?> activity, sn holder) throws RemoteException {
        main.post(() -> {
            v3.l_2 callback = holder == null ? null : holder.c;
            if (callback != null) {
                // Nothing is drawn and dismissal follows at once; in the ads SDK the ad stays up
                // until the user closes it.
                callback.c();
                callback.a();
            }
        });
    }
}
