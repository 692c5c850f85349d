// Stand-in for the ad SDK's full-screen content callback holder (ad service, not rebuilt).
package w4;

public class sn {
    public v3.l_2 c;

    public sn(v3.l_2 callback) {
        c = callback;
    }
}
