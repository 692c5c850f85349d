package app.anim2;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Slides the view in from the left with a small bounce while fading it in.
 */
public class SlideRightFadeAnimation extends BaseViewAnimator {

    @Override
    public void prepare(View view) {
        // The view starts one width to the left, overshoots 30px right, then 10px back; alpha
        // matches other entrances.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(view, "translationX", -view.getWidth(), 30, -10, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1)
        );
    }
}
