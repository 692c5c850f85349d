package app.anim2;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades the view in while it drops in from above with a small bounce.
 */
public class SlideDownFadeAnimation extends l7.c {
    @Override
    public void a(View view) {
        // The view starts one height above its spot, overshoots 30px below, then 10px back;
        // unmeasured views start at 0.
        a.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", -view.getHeight(), 30, -10, 0)
        );
    }
}
