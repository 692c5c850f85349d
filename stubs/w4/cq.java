// Stand-in for the ad SDK's ad request builder (ad service, not rebuilt): d lists test device ids.
package w4;

import java.util.ArrayList;
import java.util.List;

public class cq {
    public final List<String> d = new ArrayList<>();
}
