/*
 * Masks one child with another on the GPU. With exactly two children and offscreen textures in
 * place, child 0 renders into a base texture, child 1 into a matte texture, and a blend shader
 * combines them into a mixed texture that is drawn to the canvas. A blend mode given to addView
 * makes onAttachToRootView build that shader program. Each frame the program's usage callback,
 * through MatteProgramObserver, binds the matte texture to the overlay sampler. Textures are
 * rebuilt on every size change and released on detach, and any incomplete state falls back to
 * normal frame layout rendering.
 */
package com.taobao.gpuviewx.support.matte;

import com.taobao.gpuviewx.support.BlendMode;
import com.taobao.gpuviewx.view.GPUFrameLayout;
import com.taobao.gpuviewx.view.GPUView;
import com.taobao.gpuviewx.view.GPUViewGroup;
import com.taobao.gpuviewx.view.ViewRootHost;

import app.media.BlankTexture;
import app.media.Callback3;
import app.media.Dimension;
import app.media.GpuCanvas;
import app.media.ShaderProgram;
import app.media.Texture;
import app.media.TextureBinder;
import app.media.TextureUnit;

public class GPUMatteViewGroup extends GPUFrameLayout {
    /**
     * The matte path runs only when the child count equals this, with index 0 as the base and
     * index 1 as the matte; one or three children render normally.
     */
    private static final int MAX_LAYER_COUNT = 2;

    /**
     * Allocated once per group and reused each time the program reports use, to bind the matte
     * texture.
     */
    private final TextureBinder mTextureSampler = new TextureBinder(TextureUnit.allocate());

    private ShaderProgram<MatteBlendProgram> mProgram;

    /**
     * Kept in a field so the same observer instance is handed to setUsageCallback every frame.
     */
    private Callback3<ShaderProgram> mProgramObserver = new MatteProgramObserver(this);

    /**
     * Null means no program is built at attach, so renderChild shows only the base child and never
     * draws the matte child.
     */
    private BlendMode mBlendMode;

    private BlankTexture mBaseTexture;
    private BlankTexture mChildTexture;
    private BlankTexture mMixedTexture;

    public GPUMatteViewGroup() {
        super();
    }

    public GPUMatteViewGroup(boolean autoMeasureChildren) {
        super(autoMeasureChildren);
    }

    // 将子 View 渲染结果绑定到混合程序的 overlay 纹理上
    void onProgramChanged(ShaderProgram program) {
        // The cast holds because mProgram is always obtained from a MatteBlendProgram source in
        // onAttachToRootView.
        MatteBlendProgram blendProgram = (MatteBlendProgram) program.source;
        mTextureSampler
            .setTexture(mChildTexture, program.getUniformLocation(blendProgram.getOverlayTextureName()))
            .apply();
    }

    /************************** View 操作接口 **************************/

    /**
     * 为 GPUMatteViewGroup 添加子 View
     *
     * @param child 子 View
     * @param params LayoutParams
     * @param blendMode Matte 类型，目前仅支持 BlendMode.MATTE_DST_IN
     */
    public void addView(GPUView child, GPUViewGroup.LayoutParams params, BlendMode blendMode) {
        super.addView(child, params);
        // Each call overwrites the previous mode, and it only takes effect if set before attach,
        // since the program is built there.
        mBlendMode = blendMode;
    }

    @Override
    public void onAttachToRootView(ViewRootHost rootView) {
        super.onAttachToRootView(rootView);
        if (mBlendMode != null) {
            MatteBlendProgram program = new MatteBlendProgram();
            program.setBlendMode(mBlendMode);
            mProgram = obtainProgram(program);
            mProgram.disableCache();
        }
    }

    @Override
    public void renderChild(GpuCanvas canvas) {
        // The textures are null until the first size change and again after detach.
        if (getChildCount() != MAX_LAYER_COUNT || mBaseTexture == null || mChildTexture == null || mMixedTexture == null) {
            super.renderChild(canvas);
            return;
        }

        // The base is rendered first so its texture is complete before the shader samples it.
        canvas.pushFramebuffer(mBaseTexture);
        GPUView baseChild = getChildAtIndex(0);
        renderOneChild(baseChild, canvas);
        canvas.popFramebuffer();

        GPUView matte = getChildAtIndex(1);
        if (mProgram != null) {
            // Set before drawWithProgram so that the program's use triggers onProgramChanged and
            // binds mChildTexture as the overlay.
            mProgram.setUsageCallback(mProgramObserver);

            canvas.pushFramebuffer(mChildTexture);
            renderOneChild(matte, canvas);
            canvas.popFramebuffer();

            canvas.pushFramebuffer(mMixedTexture);
            // The base texture is drawn through the blend program across the whole view, while the
            // matte is read through the overlay uniform.
            canvas.drawWithProgram(mBaseTexture, mProgram, 0, 0, v_size.width.intValue(), v_size.height.intValue());
            canvas.popFramebuffer();

            drawTexture(canvas, mMixedTexture);
        } else {
            drawTexture(canvas, mBaseTexture);
        }
    }

    private void drawTexture(GpuCanvas canvas, Texture texture) {
        canvas.drawTexture(texture, 0, 0, v_size.width.intValue(), v_size.height.intValue());
    }

    @Override
    public void onViewSizeChanged(Dimension<Integer> viewSize) {
        super.onViewSizeChanged(viewSize);
        // The old set is freed before new ones are made, so a change from 100x50 to 200x100 leaves
        // three 200x100 textures and none of the old size.
        returnTexture();
        createTexture(viewSize);
    }

    @Override
    public void onDetachFromRootView(ViewRootHost rootView) {
        super.onDetachFromRootView(rootView);
        // The nulled textures make renderChild fall back to normal rendering until the next size
        // change.
        returnTexture();
    }

    private void createTexture(Dimension<Integer> viewSize) {
        mBaseTexture = obtainTexture(viewSize);
        mChildTexture = obtainTexture(viewSize);
        mMixedTexture = obtainTexture(viewSize);
    }

    private void returnTexture() {
        freeTexture(mBaseTexture);
        mBaseTexture = null;

        freeTexture(mChildTexture);
        mChildTexture = null;

        freeTexture(mMixedTexture);
        mMixedTexture = null;
    }
}
