/*
 * Plays a 200 ms fade-in on the clicked view and, only once the animation ends, marks the rate
 * dialog as shown and dismisses the dialog given to the constructor.
 */
package app.ads;

import android.animation.Animator;
import android.app.Dialog;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class FadeDismissClickListener implements View.OnClickListener {
  public final Dialog dialog;

  public void onClick(View view) {
    YoYo.AnimationComposer builder = YoYo.with(Techniques.FadeIn);
    builder.delay(0L);
    builder.duration(200L);
    YoYo.AnimatorCallback l = new YoYo.AnimatorCallback() {
      @Override
  public void call(Animator animator) {
        // Same flag that RateAppClickListener sets, so either button marks the dialog as handled.
        InterstitialAdManager.rateDialogShown = true;
        dialog.dismiss();
      }
    };
    builder.onEnd(l);
    builder.playOn(view);
  }

  public FadeDismissClickListener(Dialog dialog) {
    this.dialog = dialog;
  }
}
