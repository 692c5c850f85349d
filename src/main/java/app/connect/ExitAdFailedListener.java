/*
 * Handed to the exit dialog's ad request in onBackPressed. Its c() hides the exit ads layout and
 * shows the ad container, placeholder and spacer instead.
 */
package app.connect;

import android.view.View;

public class ExitAdFailedListener extends v3.c {
    public final MainActivity2 activity;
    public ExitAdFailedListener(MainActivity2 m) { this.activity = m; }
    @Override
    public void c(v3.m_2 adError) {
        activity.exitAdsLayout.setVisibility(View.GONE);
        activity.exitAdContainer.setVisibility(View.VISIBLE);
        activity.exitAdPlaceholder.setVisibility(View.VISIBLE);
        activity.exitSpace.setVisibility(View.VISIBLE);
    }
}
