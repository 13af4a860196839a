/*
 * Builds a fixed eight-stage GPU filter pipeline that renders an input texture through a
 * pass-through copy, two half-resolution pairs of one-axis blur passes with a difference stage
 * between them, an edge-preserving blend and a color lookup, and lets beauty settings tune the
 * last two stages. The constructor fixes the stage order. setSize gives the intermediate stages
 * half the frame size. draw feeds each stage the previous stage's output texture. The difference
 * and edge-preserving stages also read outputs of stages that ran earlier in the same frame.
 */
package app.core;

import android.content.Context;

import com.taobao.android.alimedia.face.FaceInfo;
import com.taobao.android.alimedia.item.AMBeautyData;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public class BeautyFilterChain extends FilterGroup {

    private PassThroughFilter sourceFilter;
    private final GaussianBlurFilter blurPassX;
    private final GaussianBlurFilter blurPassY;
    private final DifferenceFilter sharpenFilter;
    private final GaussianBlurFilter blurPassX2;
    private final GaussianBlurFilter blurPassY2;
    private final EdgePreservingFilter whitenFilter;
    private final ColorLookupFilter smoothFilter;

    public BeautyFilterChain(Context context) {
        sourceFilter = new PassThroughFilter();
        blurPassX = new GaussianBlurFilter();
        blurPassY = new GaussianBlurFilter();
        // Each pass in a pair gets an offset on one axis only: blurPassX steps along the second
        // coordinate and blurPassY along the first, so running both covers the two axes in turn.
        blurPassX.setTexelSize(0, 3.0f / 1280);
        blurPassY.setTexelSize(3.0f / 720, 0);

        sharpenFilter = new DifferenceFilter();

        blurPassX2 = new GaussianBlurFilter();
        blurPassY2 = new GaussianBlurFilter();
        blurPassX2.setTexelSize(0, 3.0f / 1280);
        blurPassY2.setTexelSize(3.0f / 720, 0);

        whitenFilter = new EdgePreservingFilter();
        whitenFilter.setParams(0.6f, 10f / 7200f, 3.0f / 3840f);

        smoothFilter = new ColorLookupFilter(context);
        smoothFilter.setIntensity(0.8f);

        // The order of addFilter calls is the draw order. The difference and edge-preserving
        // stages read sourceFilter and blurPassY outputs, so those stages must stay earlier in
        // this list.
        addFilter(sourceFilter);

        addFilter(blurPassX);
        addFilter(blurPassY);
        addFilter(sharpenFilter);

        addFilter(blurPassX2);
        addFilter(blurPassY2);
        addFilter(whitenFilter);
        addFilter(smoothFilter);
    }

    /**
     * Null data is ignored. skinBeauty goes to the color lookup stage and grindingSkin to the
     * edge-preserving stage's blend alpha.
     */
    public void applyBeautyData(AMBeautyData data) {
        if (data != null) {
            setSmoothIntensity(data.skinBeauty);
            setWhitenIntensity(data.grindingSkin);
        }
    }

    public void setSmoothIntensity(float intensity) {
        if (smoothFilter != null) {
            smoothFilter.applyIntensity(intensity);
        }
    }

    public void setWhitenIntensity(float intensity) {
        if (whitenFilter != null) {
            whitenFilter.setBlurAlpha(intensity);
        }
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        sourceFilter.setSize(width, height);
        // The middle stages run at half size, so 1280x720 gives 640x360, and odd sizes truncate,
        // so 721 becomes 360. The last two stages return to full size.
        blurPassX.setSize(width / 2, height / 2);
        blurPassY.setSize(width / 2, height / 2);
        sharpenFilter.setSize(width / 2, height / 2);
        blurPassX2.setSize(width / 2, height / 2);
        blurPassY2.setSize(width / 2, height / 2);
        whitenFilter.setSize(width, height);
        smoothFilter.setSize(width, height);
    }

    @Override
    public void setFaces(ArrayList<? extends FaceInfo> faces) {
        super.setFaces(faces);
    }

    @Override
    public void draw(int textureId, FloatBuffer gLCubeBuffer) {
        this.textureId = textureId;
        int previousTexture = textureId;
        for (Filter2 filter : filters) {
            // combining filters also read outputs of earlier passes
            if (filter instanceof DifferenceFilter && sourceFilter != null) {
                // The difference stage's extra input is the untouched source copy, set just before
                // it draws with blurPassY's output as its main input.
                sharpenFilter.setTextureId(sourceFilter.getOutputTexture());
            } else if (filter instanceof EdgePreservingFilter && sourceFilter != null && blurPassY != null) {
                whitenFilter.setTextureIds(sourceFilter.getOutputTexture(), blurPassY.getOutputTexture());
            }
            // Each stage draws from the previous stage's output, so the chain's final result is
            // smoothFilter's output texture.
            filter.draw(previousTexture, gLCubeBuffer);
            previousTexture = filter.getOutputTexture();
        }
    }
}
