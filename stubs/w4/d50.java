// Stand-in for the ad SDK's native ad (ad service, not rebuilt): texts only, no icon.
package w4;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

public class d50 extends i4.b {
    public final Engine a = new Engine();
    public Image c;
    private final String headline;
    private final String body;
    private final String callToAction;

    public d50(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    @Override
    public String a() {
        return body;
    }

    @Override
    public String b() {
        return callToAction;
    }

    @Override
    public String c() {
        return headline;
    }

    public static class Engine {
        public void h() throws RemoteException {
        }
    }

    public static class Image {
        public Drawable b_3;
    }
}
