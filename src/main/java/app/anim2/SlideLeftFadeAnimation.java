package app.anim2;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Slides the view in from the right with a small bounce while fading it in.
 */
public class SlideLeftFadeAnimation extends BaseViewAnimator {

    @Override
    public void prepare(View view) {

        // With a 200px width the start is 400px to the right, then -30, 10 and 0.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(view, "translationX", view.getMeasuredWidth() + view.getWidth(), -30, 10, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1)
        );
    }
}
