// Stand-in for the ad SDK's ad request and its builder (ad service, not rebuilt).
package v3;

public class f extends w4.dq {
    public f(a builder) {
        super(builder);
    }

    public static class a extends w4.cq {
    }
}
