// Stand-in for the ad SDK's native loader state (ad service, not rebuilt): a bare nq has no listeners.
package w4;

public class nq {
    e50 nativeListener;
    km adListener;
}
