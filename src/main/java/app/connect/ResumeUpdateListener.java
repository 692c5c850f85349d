/*
 * Receives the outcome of the update check MainActivity2 starts on every onResume. It hands that
 * outcome back to the activity's appUpdateManager, together with the activity, to start an update.
 */
package app.connect;

public final class ResumeUpdateListener implements u6.b {
    public final MainActivity2 activity;

    public ResumeUpdateListener(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public void onSuccess(Object appUpdateInfo) {
        j6.a updateInfo = (j6.a) appUpdateInfo;
        // Only when c equals 3 is the flow started; other values do nothing.
        if (((j6.p_2) updateInfo).c == 3) {
            try {
                // Any exception from starting the flow is dropped and the activity keeps running.
                this.activity.getAppUpdateManager().b(updateInfo, 1, this.activity, 58);
            } catch (Exception e) {
            }
        }
    }
}
