// Stand-in for the ad SDK's ad client factory (ad service, not rebuilt).
package w4;

public class nn {
}
