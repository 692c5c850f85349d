// Stand-in for the ad SDK's ad request (ad service, not rebuilt): keeps the builder's test device ids.
package w4;

import java.util.ArrayList;
import java.util.List;

public class dq {
    public final List<String> d;

    public dq(cq builder) {
        d = new ArrayList<>(builder.d);
    }
}
