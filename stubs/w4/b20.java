// Stand-in for the ad SDK's mediation adapter creator (ad service, not rebuilt).
package w4;

public class b20 {
}
