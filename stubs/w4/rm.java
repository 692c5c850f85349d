// Stand-in for the ad SDK's request converter (ad service, not rebuilt).
package w4;

import android.content.Context;

public class rm {
    public static final rm a = new rm();

    public dq a(Context context, dq request) {
        return request;
    }
}
