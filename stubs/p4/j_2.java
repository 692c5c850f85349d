// Stand-in for the ad SDK's precondition helper (ad service, not rebuilt).
package p4;

public class j_2 {
    public static void h(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
