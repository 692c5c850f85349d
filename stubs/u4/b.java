// Stand-in for the ad SDK's object wrapper passed across its remote calls (ad service, not rebuilt).
package u4;

public class b<T> {
    public final T a;

    public b(T a) {
        this.a = a;
    }
}
