package app.anim2;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Slides the view up from below with a small bounce while fading it in.
 */

public class SlideUpFadeAnimation extends BaseViewAnimator {

    @Override
    public void prepare(View view) {

        // The view starts one measured height below its spot, overshoots 30px upward, then 10px
        // back down.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), -30, 10, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1)
        );
    }
}
