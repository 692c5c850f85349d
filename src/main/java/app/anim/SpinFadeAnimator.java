package app.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import animation.BaseAnimation;

public class SpinFadeAnimator extends BaseAnimation {
    @Override
    public void prepare(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "rotation", new float[]{-200.0f, 0.0f}), ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f}));
    }
}
