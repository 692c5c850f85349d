/*
 * Finishes the held MainActivity2 when any button of a dialog it is set on is clicked; which
 * button was pressed is ignored.
 */
package app.connect;

import android.content.DialogInterface;

public final class ActivityFinishOnClickListener implements DialogInterface.OnClickListener {
    public final MainActivity2 activity;

    public ActivityFinishOnClickListener(MainActivity2 a) {
        this.activity = a;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
