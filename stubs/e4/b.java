// Stand-in for the ad SDK's interstitial load callback (ad service, not rebuilt).
package e4;

public abstract class b {
    public abstract void a(v3.m_2 error);

    public abstract void b(Object ad);
}
