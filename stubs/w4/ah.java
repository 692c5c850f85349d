// Stand-in for the ad SDK's app-open load callback wrapper (ad service, not rebuilt).
package w4;

public class ah {
    final x3.a.a_2 a;

    public ah(x3.a.a_2 callback, String adUnitId) {
        a = callback;
    }
}
