// Stand-in for the app store library's app update info (Play Core, not rebuilt): c is the update
// availability (1 none, 2 available, 3 developer-triggered update in progress).
package j6;

import android.app.PendingIntent;

public class p_2 extends a {
    public final int c;
    private final PendingIntent updateIntent;

    public p_2(int availability, PendingIntent updateIntent) {
        this.c = availability;
        this.updateIntent = updateIntent;
    }

    /**
     * Ignores options; Play Core picks the intent per update type.
     */
    public PendingIntent a(j6.c options) {
        return updateIntent;
    }
}
