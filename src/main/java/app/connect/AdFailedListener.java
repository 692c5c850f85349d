/*
 * On its error callback c, it makes the activity's big ad container, ad placeholder and top spacer
 * visible again; the error is not read.
 */
package app.connect;

import android.view.View;

public class AdFailedListener extends v3.c {
    public final MainActivity2 activity;
    public AdFailedListener(MainActivity2 m) { this.activity = m; }
    @Override
    public void c(v3.m_2 adError) {
        activity.bigAdContainer.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);
        activity.topSpace.setVisibility(View.VISIBLE);
    }
}
