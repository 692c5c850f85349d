// Stand-in for the ad SDK's native loader builder factory (ad service, not rebuilt).
package w4;

import android.content.Context;

public class ln {
    public ln(nn factory, Context context, String adUnitId, b20 adapterCreator) {
    }

    public go d(Context context, boolean remote) {
        return new go();
    }
}
