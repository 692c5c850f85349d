// Stand-in for the ad SDK's full-screen ad manager factory (ad service, not rebuilt).
package w4;

import android.content.Context;

public class in {
    public in(nn factory, Context context, sm size, String adUnitId, b20 adapterCreator) {
    }

    public ko d(Context context, boolean remote) {
        return new ko();
    }
}
