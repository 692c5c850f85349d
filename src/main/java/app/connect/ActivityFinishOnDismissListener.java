/*
 * Finishes the held MainActivity2 once a dialog it is set on is dismissed, whether that comes from
 * a cancel, a button or code.
 */
package app.connect;

import android.content.DialogInterface;

public final class ActivityFinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity2 activity;

    public ActivityFinishOnDismissListener(MainActivity2 a) {
        this.activity = a;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
