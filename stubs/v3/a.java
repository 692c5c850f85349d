// Stand-in for the ad SDK's ad error (ad service, not rebuilt).
package v3;

public class a {
    private final int code;
    private final String message;

    public a(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // Code and message only; the ads SDK returns JSON text here.
        return code + " " + message;
    }
}
