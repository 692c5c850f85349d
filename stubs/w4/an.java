// Stand-in for the ad SDK's app-open ad options (ad service, not rebuilt).
package w4;

public class an {
    public an(int orientation) {
    }
}
