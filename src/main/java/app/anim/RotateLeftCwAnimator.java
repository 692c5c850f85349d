/*
 * Fades a view in while rotating it from 90 degrees to upright, turning about the bottom-left
 * corner of the area inside its padding.
 */
package app.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class RotateLeftCwAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View view) {
        float paddingLeft = (float) view.getPaddingLeft();
        // Sizes are read when prepare runs, so a view not yet laid out has height 0, and the pivot
        // then sits at or above its top.
        float height = (float) (view.getHeight() - view.getPaddingBottom());
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(view, "rotation", new float[]{90.0f, 0.0f}), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f}), ObjectAnimator.ofFloat(view, "pivotX", new float[]{paddingLeft, paddingLeft}), ObjectAnimator.ofFloat(view, "pivotY", new float[]{height, height}));
    }
}
