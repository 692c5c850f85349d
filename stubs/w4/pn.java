// Stand-in for the ad SDK's client registry (ad service, not rebuilt): pn.f.b is the client factory.
package w4;

public class pn {
    public static final pn f = new pn();
    public final nn b = new nn();
}
