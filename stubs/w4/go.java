// Stand-in for the ad SDK's native ad loader builder (ad service, not rebuilt).
package w4;

import android.os.RemoteException;

public class go extends nq {
    public void z3(e50 listener) throws RemoteException {
        nativeListener = listener;
    }

    public void z1(km listener) throws RemoteException {
        adListener = listener;
    }

    public mq b() throws RemoteException {
        return new mq(this);
    }
}
