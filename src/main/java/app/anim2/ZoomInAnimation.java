package app.anim2;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Fades the view in while its scale overshoots and settles at full size.
 */
public class ZoomInAnimation extends BaseViewAnimator {
    /**
     * The four keyframes are spaced evenly, so alpha is full after a third, while scale goes 0.3,
     * 1.05, 0.9, 1.
     */
    @Override
    public void prepare(View view) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "scaleX", 0.3f, 1.05f, 0.9f, 1),
                ObjectAnimator.ofFloat(view, "scaleY", 0.3f, 1.05f, 0.9f, 1)
        );
    }
}
