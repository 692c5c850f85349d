// Stand-in for the ad SDK's native ad and its loaded listener (ad service, not rebuilt).
package i4;

public abstract class b {
    public abstract String a();

    public abstract String b();

    public abstract String c();

    public interface b_2 {
        void a(b nativeAd);
    }
}
