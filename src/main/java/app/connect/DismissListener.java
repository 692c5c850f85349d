/*
 * Closes the activity's exit dialog after a short fade-in played on the tapped view. The 200 ms
 * animation starts with no delay.
 */
package app.connect;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class DismissListener implements View.OnClickListener {
    public final MainActivity2 activity;
    public DismissListener(MainActivity2 m) { this.activity = m; }
    @Override
    public void onClick(View v) {
        YoYo.AnimationComposer builder = YoYo.with(Techniques.FadeIn);
        builder.delay(0L);
        builder.duration(200L);
        // Dismissing in the end callback rather than directly in onClick lets the fade finish on
        // screen before the dialog goes away.
        YoYo.AnimatorCallback endListener = new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                activity.exitDialog.dismiss();
            }
        };
        builder.onEnd(endListener);
        builder.playOn(v);
    }
}
