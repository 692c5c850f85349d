// Stand-in for the ad SDK's ad load error (ad service, not rebuilt), e.g. code 3 "No fill.".
package v3;

public class m_2 extends a {
    public m_2(int code, String message) {
        super(code, message);
    }
}
