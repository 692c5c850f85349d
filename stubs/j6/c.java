// Stand-in for the app store library's app update options (Play Core, not rebuilt).
package j6;

public class c {
    private final int updateType;

    private c(int updateType) {
        this.updateType = updateType;
    }

    public static c a(int updateType) {
        return new c(updateType);
    }
}
