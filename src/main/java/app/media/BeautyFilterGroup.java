/*
 * Builds a smoothing chain of eight filter nodes that are drawn in the order they were added, with
 * each node's output texture feeding the next. Two intermediate results are reused out of order:
 * the unmodified copy of the frame and the first half-size blur. drawFrame hands these to the
 * difference pass and the guided blur pass just before those passes run. onSizeChanged must run
 * before drawing so that node sizes, blur steps and sample offsets fit the frame. setBeautyParams
 * then tunes the color-table and blur strengths.
 */
package app.media;

import android.content.Context;

import java.nio.FloatBuffer;

public class BeautyFilterGroup extends FilterGroup {

    private SourceFilter copyFilter;
    private final TexelOffsetParam verticalBlurParam;
    private final TexelOffsetParam horizontalBlurParam;
    private final GuidedDiffFilter diffFilter;
    private final TexelOffsetParam verticalBlurParam2;
    private final TexelOffsetParam horizontalBlurParam2;
    private final GuidedBlurFilter guidedBlurFilter;
    private final ColorTableFilter colorTableFilter;

    /**
     * The addFilter order fixes the pass order: copy, vertical and horizontal blur, difference, a
     * second vertical and horizontal blur of that difference, guided blur, then color table. The
     * guided blur offsets set here are overwritten in onSizeChanged.
     */
    public BeautyFilterGroup(Context context) {
        super();
        copyFilter = new SourceFilter();
        verticalBlurParam = new TexelOffsetParam();
        verticalBlurParam.setOffsets(0.0f, 0.00234375f);
        horizontalBlurParam = new TexelOffsetParam();
        horizontalBlurParam.setOffsets(0.004166667f, 0.0f);
        diffFilter = new GuidedDiffFilter();
        verticalBlurParam2 = new TexelOffsetParam();
        horizontalBlurParam2 = new TexelOffsetParam();
        verticalBlurParam2.setOffsets(0.0f, 0.00234375f);
        horizontalBlurParam2.setOffsets(0.004166667f, 0.0f);
        guidedBlurFilter = new GuidedBlurFilter();
        guidedBlurFilter.setParams(0.6f, 0.0013888889f, 0.00078125f);
        colorTableFilter = new ColorTableFilter(context);
        colorTableFilter.setAlpha(0.8f);

        addFilter(copyFilter);
        addFilter(verticalBlurParam);
        addFilter(horizontalBlurParam);
        addFilter(diffFilter);
        addFilter(verticalBlurParam2);
        addFilter(horizontalBlurParam2);
        addFilter(guidedBlurFilter);
        addFilter(colorTableFilter);
    }

    /**
     * values needs at least two entries: index 0 is the color-table alpha and index 1 the blur
     * alpha. A null array is ignored, and a one-element array throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setBeautyParams(float[] values) {
        if(values != null) {
            setColorAlpha(values[0]);
            setBlurAlpha(values[1]);
        }
    }

    public void setColorAlpha(float alpha) {
        if (colorTableFilter != null) {
            colorTableFilter.updateAlpha(alpha);
        }
    }

    public void setBlurAlpha(float alpha) {
        if (guidedBlurFilter != null) {
            guidedBlurFilter.setBlurAlpha(alpha);
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);

        copyFilter.onSizeChanged(width, height);
        // Both blur pairs and the difference pass run at half size with integer division, so
        // 721x1281 gives 360x640. The copy, guided blur and color table stay at full size.
        verticalBlurParam.onSizeChanged(width / 2, height / 2);
        horizontalBlurParam.onSizeChanged(width / 2, height / 2);
        diffFilter.onSizeChanged(width / 2, height / 2);
        verticalBlurParam2.onSizeChanged(width / 2, height / 2);
        horizontalBlurParam2.onSizeChanged(width / 2, height / 2);
        guidedBlurFilter.onSizeChanged(width, height);
        colorTableFilter.onSizeChanged(width, height);

        float blurSize = 1.5f;
        // For 720x1280 the vertical step is 1.5/360 ≈ 0.0041667 and the horizontal step is 1.5/640
        // = 0.00234375. A width or height below 2 makes the integer half 0, and the float division
        // then gives an infinite step.
        verticalBlurParam.setStep(0.0f, blurSize / (width / 2));
        horizontalBlurParam.setStep(blurSize / (height / 2), 0.0f);
        verticalBlurParam2.setStep(0.0f, blurSize / (width / 2));
        horizontalBlurParam2.setStep(blurSize / (height / 2), 0.0f);

        // Sets the guided blur's sample spacing to one full-size pixel, e.g. 1/720 ≈ 0.0013889 and
        // 1/1280 = 0.00078125.
        guidedBlurFilter.setOffsets(1.0f / width, 1.0f / height);
    }

    @Override
    public void drawFrame(int textureId, FloatBuffer position) {
        inputTexture = textureId;
        for (FilterNode filter : filters) {
            // Here textureId is the first horizontal blur's output, which the difference pass
            // reads as its mean. The unblurred copy becomes its second texture.
            if (filter instanceof GuidedDiffFilter) {
                if (copyFilter != null) {
                    diffFilter.setTextureHandle(copyFilter.getOutputTexture());
                }
            } else if (filter instanceof GuidedBlurFilter) {
                // The guided blur reads the second blur pair's output as its main input. It also
                // gets the copy as its second texture and the first horizontal blur, the mean, as
                // its third.
                if (copyFilter != null && horizontalBlurParam != null) {
                    guidedBlurFilter.setTextureHandles(copyFilter.getOutputTexture(), horizontalBlurParam.getOutputTexture());
                }
            }
            filter.drawFrame(textureId, position);
            textureId = filter.getOutputTexture();
        }
    }
}
