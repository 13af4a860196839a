/*
 * Blurs whatever this layout's children draw. When the level is positive, onRender draws the
 * children shrunk into an offscreen texture, blurs that horizontally into a second texture, then
 * blurs vertically while drawing back at full view size. onViewSizeChanged sets the reduced size,
 * which both texture allocation and the uniform callback read. onAttachToRootView must have
 * obtained both programs before the blur path can run. Textures are obtained at the start of each
 * blurred frame and released at its end, and are also dropped on resize and detach.
 */
package com.taobao.gpuviewx.support.gaussian;

import android.opengl.GLES20;

import com.taobao.gpuviewx.view.GPUFrameLayout;
import com.taobao.gpuviewx.view.ViewRootHost;

import app.media.BlankTexture;
import app.media.Callback3;
import app.media.Dimension;
import app.media.ExtendedShaderSource;
import app.media.GpuCanvas;
import app.media.RenderExecutor;
import app.media.ShaderProgram;

public class GaussianBlurViewGroup extends GPUFrameLayout {
    /**
     * Scale applied before blurring: the offscreen textures are this fraction of the view size, so
     * each blur pass covers fewer texels.
     */
    private static final float PRE_SCALE = 0.3f;

    /**
     * Volatile, so a level written from any thread is seen by onRender and by the uniform
     * callback.
     */
    private volatile float gaussianBlurLevel = 0f;

    private BlankTexture mRenderTargetTextureA;
    private BlankTexture mRenderTargetTextureB;

    private int mScaledW;
    private int mScaledH;

    private ShaderProgram<HorizontalGaussianProgram> mHProgram;
    private ShaderProgram<VerticalGaussianProgram> mVProgram;

    public GaussianBlurViewGroup() {
    }

    public GaussianBlurViewGroup(boolean asRootView) {
        super(asRootView);
    }

    /**
     * Redraws only on an actual change; a level of zero or below makes onRender skip blurring
     * entirely.
     */
    public void setGaussianBlurLevel(float level) {
        if (gaussianBlurLevel != level) {
            gaussianBlurLevel = level;
            invalidate();
        }
    }

    /**
     * Runs when either blur program is used. It uploads one texel of the reduced texture as a
     * reciprocal pair (1/324 and 1/576 for a 1080x1920 view) and the current level.
     */
    private Callback3<ShaderProgram> mProgramUseObserver = new Callback3<ShaderProgram>() {
        @Override
        public void accept(ShaderProgram program) {
            ExtendedShaderSource source = (ExtendedShaderSource) program.source;
            GLES20.glUniform2f(program.getUniformLocation(source.texCoordAttribName()), 1f / mScaledW, 1f / mScaledH);
            GLES20.glUniform1f(program.getUniformLocation(source.tintUniformName()), gaussianBlurLevel);
        }
    };

    @Override
    public void onAttachToRootView(ViewRootHost rootHost) {
        super.onAttachToRootView(rootHost);
        mHProgram = obtainProgram(new HorizontalGaussianProgram());
        mVProgram = obtainProgram(new VerticalGaussianProgram());
    }

    @Override
    public void onRender(GpuCanvas canvas, boolean isAnimating) {
        // Falls back to a plain draw when no blur is wanted or the programs have not been obtained
        // yet, as before attachment.
        if (gaussianBlurLevel <= 0 || null == mHProgram || null == mVProgram) {
            super.onRender(canvas, isAnimating);
            return;
        }

        mHProgram.setUsageCallback(mProgramUseObserver);
        mVProgram.setUsageCallback(mProgramUseObserver);

        obtainTextures(canvas.getPipeline());

        // 渲染源画面到RTA
        canvas.pushFramebuffer(mRenderTargetTextureA);
        // The saved transform gets the pre-scale so the children land in the reduced texture;
        // restoring it afterwards keeps the scale from reaching later draws.
        canvas.saveTransform();
        canvas.getCurrentTransform().getMatrix().preScale(PRE_SCALE, PRE_SCALE);       // 相当于预缩小处理
        super.onRender(canvas, isAnimating);
        canvas.restoreTransform();
        canvas.popFramebuffer();

        // 从A至B 利用高斯快速模糊法则进行水平方向模糊处理
        canvas.pushFramebuffer(mRenderTargetTextureB);
        // Horizontal pass at reduced size reads A and writes B, so the two textures must be
        // distinct.
        canvas.drawWithProgram(mRenderTargetTextureA, mHProgram, 0, 0, mScaledW, mScaledH);
        // After B is popped, the vertical pass draws into whatever target was active before and
        // stretches B back to the full view size.
        canvas.popFramebuffer();

        // 完成竖直方向模糊处理
        canvas.drawWithProgram(mRenderTargetTextureB, mVProgram, 0, 0, v_size.width.intValue(), v_size.height.intValue());

        // Nulls both fields, so the next blurred frame obtains a fresh pair.
        freeTextures(canvas.getPipeline());
    }

    @Override
    public void onDetachFromRootView(ViewRootHost rootHost) {
        super.onDetachFromRootView(rootHost);
        freeTextures(null);
    }

    @Override
    public void onViewSizeChanged(Dimension<Integer> size) {
        super.onViewSizeChanged(size);
        // The old textures match the old size, so they are dropped. The new reduced size is
        // truncated by the int cast, e.g. 1080 x 0.3 gives 324 and 5 x 0.3 gives 1.
        freeTextures(null);

        mScaledW = (int) (size.width.intValue() * PRE_SCALE);
        mScaledH = (int) (size.height.intValue() * PRE_SCALE);
    }

    /**
     * 两个重要的渲染目标纹理
     */
    private void obtainTextures(RenderExecutor executor) {
        // Reuses the pair only when both exist and are initialized; otherwise both are replaced
        // together.
        if (null != mRenderTargetTextureA && mRenderTargetTextureA.isInitialized() &&
                null != mRenderTargetTextureB && mRenderTargetTextureB.isInitialized()) {
            return;
        }

        Dimension size = new Dimension(mScaledW, mScaledH);
        // Without an executor, the layout's own obtainTexture supplies the textures; with one,
        // blank textures are built and handed to executor.isReady.
        if (null == executor) {
            mRenderTargetTextureA = obtainTexture(size);
            mRenderTargetTextureB = obtainTexture(size);
        } else {
            mRenderTargetTextureA = new BlankTexture(size);
            mRenderTargetTextureB = new BlankTexture(size);
            executor.isReady(mRenderTargetTextureA, mRenderTargetTextureB);
        }
    }

    /**
     * Returns both textures the same way they were obtained, through freeTexture or the executor,
     * then forgets them.
     */
    private void freeTextures(RenderExecutor executor) {
        if (null == executor) {
            freeTexture(mRenderTargetTextureA);
            freeTexture(mRenderTargetTextureB);
        } else {
            executor.releaseResources(mRenderTargetTextureA, mRenderTargetTextureB);
        }

        mRenderTargetTextureA = null;
        mRenderTargetTextureB = null;
    }
}
