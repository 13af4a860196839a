package app.core;

import android.animation.Animator;
import android.view.View;

/** The SKU panel's content slides up from below into place. */
public class SkuEnterAnimator extends SkuAnimator {
    @Override
    protected Animator create(View view) {
        return slide(view, travel(view), 0f);
    }
}
