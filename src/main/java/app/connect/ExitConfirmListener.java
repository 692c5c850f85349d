/*
 * Confirms leaving the app. After a 200 ms fade-in on the tapped view, it dismisses the exit
 * dialog and finishes this activity along with the activities below it in the task.
 */
package app.connect;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.ads.InterstitialAdManager;

public class ExitConfirmListener implements View.OnClickListener {
    public final MainActivity2 activity;
    public ExitConfirmListener(MainActivity2 m) { this.activity = m; }
    @Override
    public void onClick(View v) {
        YoYo.AnimationComposer builder = YoYo.with(Techniques.FadeIn);
        builder.delay(0L);
        builder.duration(200L);
        YoYo.AnimatorCallback endListener = new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                activity.exitDialog.dismiss();
                activity.finishAffinity();
                // The static isShowingAd flag on InterstitialAdManager is set after the finish
                // call, so any code that reads it later sees it as true.
                InterstitialAdManager.isShowingAd = true;
            }
        };
        builder.onEnd(endListener);
        builder.playOn(v);
    }
}
