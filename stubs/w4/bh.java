// Stand-in for the ad SDK's app-open ad (ad service, not rebuilt).
package w4;

public class bh extends x3.a {
    public final ko a;
    public final sn b = new sn(null);

    public bh(ko manager) {
        a = manager;
    }
}
