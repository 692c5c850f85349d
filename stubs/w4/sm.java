// Stand-in for the ad SDK's ad size (ad service, not rebuilt).
package w4;

public class sm {
    public static sm c() {
        return new sm();
    }
}
