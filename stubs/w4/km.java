// Stand-in for the ad SDK's ad listener wrapper (ad service, not rebuilt).
package w4;

public class km {
    final v3.c a;

    public km(v3.c listener) {
        a = listener;
    }
}
