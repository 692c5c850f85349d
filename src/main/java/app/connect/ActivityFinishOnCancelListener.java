/*
 * Finishes the held MainActivity2 when a dialog it is registered on is cancelled, so backing out
 * of that dialog also closes the screen.
 */
package app.connect;

import android.content.DialogInterface;

public final class ActivityFinishOnCancelListener implements DialogInterface.OnCancelListener {
    public final MainActivity2 activity;

    public ActivityFinishOnCancelListener(MainActivity2 a) {
        this.activity = a;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
