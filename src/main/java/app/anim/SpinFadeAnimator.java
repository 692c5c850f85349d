/*
 * Fades a view in while turning it from -200 degrees to 0, just over half a turn, about whatever
 * pivot the view already has.
 */
package app.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class SpinFadeAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View view) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(view, "rotation", new float[]{-200.0f, 0.0f}), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f}));
    }
}
