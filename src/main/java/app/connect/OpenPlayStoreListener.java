/*
 * Opens this app's store listing after a 200 ms fade-in on the tapped view, then closes the exit
 * dialog. The listing is first requested through a market scheme link, with a web link as the
 * fallback.
 */
package app.connect;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class OpenPlayStoreListener implements View.OnClickListener {
    public final MainActivity2 activity;
    public OpenPlayStoreListener(MainActivity2 m) { this.activity = m; }
    @Override
    public void onClick(View v) {
        YoYo.AnimationComposer builder = YoYo.with(Techniques.FadeIn);
        builder.delay(0L);
        builder.duration(200L);
        YoYo.AnimatorCallback endListener = new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                try {
                    // The app's own package name fills the id parameter, so both links point at
                    // this app's listing.
                    final String packageName = activity.getPackageName();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    // No store app installed: open the store page in a browser instead
                    StringBuilder sb = new StringBuilder().append("https://play.google.com/store/apps/details?id=")
                            .append(activity.getPackageName());
                    // The web link uses the same id as the market link, built from the package
                    // name again.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(sb.toString())));
                }
                // The dialog is dismissed only after one of the two links has been started, in
                // both the store and browser cases.
                activity.exitDialog.dismiss();
            }
        };
        builder.onEnd(endListener);
        builder.playOn(v);
    }
}
