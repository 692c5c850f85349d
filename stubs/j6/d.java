// Stand-in for the app store library's app update manager (Play Core, not rebuilt): no update is
// available unless a test sets the availability.
package j6;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

public class d implements b {
    private static volatile int updateAvailability = 1;
    private final Context context;

    private d(Context context) {
        this.context = context.getApplicationContext();
    }

    public static b a(Context context) {
        return new d(context);
    }

    public static void setUpdateAvailability(int availability) {
        updateAvailability = availability;
    }

    @Override
    public u6.e<a> a() {
        int availability = updateAvailability;
        PendingIntent intent = null;
        if (availability == 2 || availability == 3) {
            // For availabilities 2 and 3, the flow here only opens the store page for this
            // package, where the real manager starts Play's in-app update screen.
            Intent store = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName()));
            intent = PendingIntent.getActivity(context, 0, store, PendingIntent.FLAG_IMMUTABLE);
        }
        return new u6.e<>(new p_2(availability, intent), null);
    }

    @Override
    public boolean b(a info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        PendingIntent intent = ((p_2) info).a(c.a(updateType));
        if (intent == null) {
            return false;
        }
        activity.startIntentSenderForResult(intent.getIntentSender(), requestCode, null, 0, 0, 0);
        return true;
    }
}
