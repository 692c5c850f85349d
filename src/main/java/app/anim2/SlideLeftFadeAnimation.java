package app.anim2;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides the view in from the right with a small bounce while fading it in.
 */
public class SlideLeftFadeAnimation extends l7.c {

    @Override
    public void a(View view) {

        // With a 200px width the start is 400px to the right, then -30, 10 and 0.
        a.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", view.getMeasuredWidth() + view.getWidth(), -30, 10, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1)
        );
    }
}
