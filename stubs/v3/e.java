// Stand-in for the ad SDK's native ad loader (ad service, not rebuilt).
package v3;

import android.content.Context;

public class e {
    public final w4.rm a;
    public final Context b;
    public final w4.mq c;

    public e(Context context, w4.mq loader, w4.rm converter) {
        a = converter;
        b = context;
        c = loader;
    }
}
