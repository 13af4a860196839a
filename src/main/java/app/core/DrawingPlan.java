/*
 * Bundles the shapes to draw with the animators built for them, plus a canvas size that defaults
 * to 720 by 720 and can be changed afterwards.
 */
package app.core;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.scene.drawing.Shape2;

public class DrawingPlan {

    public static transient volatile IpChange $ipChange;

    public int width;
    public int height;

    @NonNull
    public final Shape2[] elements;
    /**
     * AnimatorBuilder always passes an array here, which is empty when no shape has animations.
     */
    @Nullable
    public final ValueAnimator[] animators;

    public DrawingPlan(@NonNull Shape2[] elements, @Nullable ValueAnimator[] animators) {
        this.width = 720;
        this.height = 720;
        this.elements = elements;
        this.animators = animators;
    }
}
