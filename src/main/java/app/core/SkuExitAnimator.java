package app.core;

import android.animation.Animator;
import android.view.View;

/** The SKU panel's content slides down out of sight. */
public class SkuExitAnimator extends SkuAnimator {
    @Override
    protected Animator create(View view) {
        return slide(view, 0f, travel(view));
    }
}
