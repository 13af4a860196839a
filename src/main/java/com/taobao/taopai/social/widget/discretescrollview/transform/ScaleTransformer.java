/*
 * Scales each item view by its distance from the centre so the centre item is largest and items
 * further out shrink. Each call sets the pivot on both axes, then applies one factor to X and Y:
 * minScale plus (1 − |position|) × scaleRange. Builder changes minScale on a single transformer it
 * holds, and build() derives scaleRange as maxScale minus minScale.
 */
package com.taobao.taopai.social.widget.discretescrollview.transform;

import android.support.annotation.FloatRange;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class ScaleTransformer implements ViewTransformer {

    /**
     * When non-null, each method hands its arguments to this object and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private Pivot pivotX = Pivot.X.CENTER.create();
    private Pivot pivotY = Pivot.Y.CENTER.create();
    private float minScale = 0.8f; // 离中心最远时的缩放值
    private float scaleRange = 0.2f; // 位于中心时在 minScale 之上增加的缩放值

    /**
     * Apply a scale transformation on the given page.
     */
    @Override
    public void transformPage(View view, float position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;F)V", new Object[]{this, view, new Float(position)});
            return;
        }

        pivotX.applyTo(view);
        pivotY.applyTo(view);

        // With the defaults, position 0 gives 1.0, 0.5 gives 0.9 and 1 gives 0.8; positions past
        // ±1 fall below minScale, so 2 gives 0.6.
        float scaleFactor = minScale + (1 - Math.abs(position)) * scaleRange;
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
    }

    public static class Builder {
        public static transient volatile IpChange $ipChange;
        private ScaleTransformer transformer = new ScaleTransformer();
        private float maxScale = 1f;

        public ScaleTransformer.Builder setMinScale(@FloatRange(from = 0.01) float scale) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (ScaleTransformer.Builder) ipChange.ipc$dispatch("a.(F)Lcom/taobao/taopai/social/widget/discretescrollview/transform/b$a;", new Object[]{this, new Float(scale)});
            }

            transformer.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (ScaleTransformer) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/social/widget/discretescrollview/transform/b;", new Object[]{this});
            }

            // Recomputing scaleRange makes the centre item reach exactly maxScale: minScale 0.5
            // gives a range of 0.5.
            transformer.scaleRange = this.maxScale - transformer.minScale;
            return transformer;
        }
    }
}
