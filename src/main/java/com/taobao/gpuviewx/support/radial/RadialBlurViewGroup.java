/*
 * A frame layout that, while a positive blur level is set, renders its children into an off-screen
 * texture and then draws that texture through the radial blur program over the view's area.
 * Attaching obtains the program, plus a render target if the view already has a size. A size
 * change replaces the target, and detaching frees it. The level is written by setRadialBlurLevel
 * and read both in onRender and in the program-use callback, which uploads the uniforms each time
 * the program is used.
 */
package com.taobao.gpuviewx.support.radial;

import android.opengl.GLES20;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.gpuviewx.view.GPUFrameLayout;
import com.taobao.gpuviewx.view.ViewRootHost;

import app.media.BlankTexture;
import app.media.Callback3;
import app.media.Dimension;
import app.media.GpuCanvas;
import app.media.ShaderProgram;

public class RadialBlurViewGroup extends GPUFrameLayout {

    public static transient volatile IpChange $ipChange;

    private ShaderProgram<RadialBlurShaderSource> mProgram;

    private BlankTexture mRenderTargetTexture;

    /**
     * A level of 0 or less disables the effect in onRender; otherwise the value goes unchanged
     * into u_amount.
     */
    private volatile int radialBlurLevel = 0;

    public void setRadialBlurLevel(int radialBlurLevel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRadialBlurLevel.(I)V", new Object[]{this, new Integer(radialBlurLevel)});
            return;
        }
        // Only a real change triggers invalidate, so setting the same level again causes no
        // redraw.
        if (this.radialBlurLevel != radialBlurLevel) {
            this.radialBlurLevel = radialBlurLevel;
            invalidate();
        }
    }

    public RadialBlurViewGroup() {

    }

    public RadialBlurViewGroup(boolean isHighPriority) {
        super(isHighPriority);
    }

    @Override
    public void onAttachToRootView(ViewRootHost host) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAttachToRootView.(Lcom/taobao/gpuviewx/view/a;)V", new Object[]{this, host});
            return;
        }
        super.onAttachToRootView(host);
        mProgram = obtainProgram(new RadialBlurShaderSource());
        // A detach frees the target, so a view that already has a size takes a new one for it.
        if (mRenderTargetTexture == null && v_size.width > 0 && v_size.height > 0) {
            mRenderTargetTexture = obtainTexture(v_size);
        }
    }

    @Override
    public void onDetachFromRootView(ViewRootHost host) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDetachFromRootView.(Lcom/taobao/gpuviewx/view/a;)V", new Object[]{this, host});
            return;
        }
        super.onDetachFromRootView(host);
        freeTexture(mRenderTargetTexture);
        mRenderTargetTexture = null;
    }

    @Override
    public void onRender(GpuCanvas canvas, boolean background) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRender.(Ltb/dls;Z)V", new Object[]{this, canvas, new Boolean(background)});
            return;
        }
        // If any of the three conditions fails, the children draw straight to the current target
        // with no extra pass.
        if (radialBlurLevel > 0 && mRenderTargetTexture != null && mProgram != null) {
            // The callback is set before drawing so that drawWithProgram uploads uniforms taken
            // from the current size and level.
            mProgram.setUsageCallback(mProgramUseObserver);

            // Children render into the target between push and pop; popping restores the outer
            // framebuffer before the blurred texture is drawn into it.
            canvas.pushFramebuffer(mRenderTargetTexture);
            super.onRender(canvas, background);
            canvas.popFramebuffer();

            canvas.drawWithProgram(mRenderTargetTexture, mProgram, 0, 0, v_size.width, v_size.height);
        } else {
            super.onRender(canvas, background);
        }
    }

    @Override
    public void onViewSizeChanged(Dimension<Integer> size) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewSizeChanged.(Ltb/dlp;)V", new Object[]{this, size});
            return;
        }
        super.onViewSizeChanged(size);

        // The old target is freed before a new one of the given size replaces it, so the target
        // always matches the latest size.
        freeTexture(mRenderTargetTexture);
        mRenderTargetTexture = obtainTexture(size);
    }

    // sets the radial blur uniforms on the program
    Callback3<ShaderProgram> mProgramUseObserver = program -> {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("lambda$new$48.(Ltb/dmc;)V", new Object[]{this, program});
            return;
        }
        RadialBlurShaderSource source = (RadialBlurShaderSource) program.source;
        // A radius of 2 covers the whole view whenever the aspect is below about 3.87. For a
        // 1080x1920 view the aspect is 1.78, so the farthest corner lies about 1.02 from the
        // centre and every pixel is blurred.
        GLES20.glUniform1f(program.getUniformLocation(source.getRadiusUniform()), 2);
        // This is float division, so a zero width yields infinity or NaN rather than an exception.
        GLES20.glUniform1f(program.getUniformLocation(source.getAspectUniform()), (float) v_size.height / v_size.width);
        GLES20.glUniform2f(program.getUniformLocation(source.getCenterUniform()), 0.5f, 0.5f);
        GLES20.glUniform1i(program.getUniformLocation(source.getAmountUniform()), radialBlurLevel);
    };

}
