package app.anim2;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Fades the view in while it drops in from above with a small bounce.
 */
public class SlideDownFadeAnimation extends BaseViewAnimator {
    @Override
    public void prepare(View view) {
        // The view starts one height above its spot, overshoots 30px below, then 10px back;
        // unmeasured views start at 0.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", -view.getHeight(), 30, -10, 0)
        );
    }
}
