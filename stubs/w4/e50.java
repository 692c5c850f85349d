// Stand-in for the ad SDK's native ad listener wrapper (ad service, not rebuilt).
package w4;

public class e50 {
    final i4.b.b_2 a;

    public e50(i4.b.b_2 listener) {
        a = listener;
    }
}
