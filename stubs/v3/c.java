// Stand-in for the ad SDK's ad listener base class (ad service, not rebuilt).
package v3;

public abstract class c {
    public void c(m_2 error) {
    }
}
