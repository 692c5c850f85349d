package app.ads2;

import android.view.View;

import com.sellanor.vpnproxy.fastvpnproxy.activities.AppsActivity;

/**
 * Every click on the attached view goes back from the apps screen.
 */
public final class AppsClickListener implements View.OnClickListener {
    public final AppsActivity activity;

    public AppsClickListener(AppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
