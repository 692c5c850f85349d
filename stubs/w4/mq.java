// Stand-in for the ad SDK's native ad loader (ad service, not rebuilt): a request listing a test
// device gets a test ad, any other gets no-fill; results are posted to the main looper.
package w4;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class mq {
    private final nq state;

    public mq(nq state) {
        this.state = state;
    }

    public void X(dq request) throws RemoteException {
        final e50 onAd = state.nativeListener;
        final km onFail = state.adListener;
        Handler main = new Handler(Looper.getMainLooper());
        if (!request.d.isEmpty()) {
            if (onAd != null) {
                main.post(() -> onAd.a.a(new d50("Test Ad", "This is a test native ad.", "Open")));
            }
        } else if (onFail != null) {
            main.post(() -> onFail.a.c(new v3.m_2(3, "No fill.")));
        }
    }
}
