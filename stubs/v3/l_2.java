// Stand-in for the ad SDK's full-screen content callback base class (ad service, not rebuilt):
// a() dismissed, b() failed to show, c() shown.
package v3;

public abstract class l_2 {
    public void a() {
    }

    public void b(a error) {
    }

    public void c() {
    }
}
