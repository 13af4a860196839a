/*
 * A frame layout that rounds its corners: the children render into an off-screen target, a corner
 * mask is drawn at each of the four corners with an erasing blend, and the result is drawn to the
 * view. The radius chooses between a large and a small mask. Attaching obtains the program and
 * requests GL attachment for all three textures, detaching requests their detachment, and a
 * changed layout resizes the target to the view. A radius of 0, or no program yet, renders the
 * children directly.
 */
package com.taobao.gpuviewx.view;

import android.content.Context;
import android.opengl.Matrix;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.gpuviewx.internal.BlendFunc;

import app.media.BlankTexture;
import app.media.FileTextureSource;
import app.media.GpuCanvas;
import app.media.ShaderProgram;
import app.media.Texture;
import app.media.Texture2DShaderSource;

public class CornerEffectViewGroup extends GPUFrameLayout {

    public static transient volatile IpChange $ipChange;
    // render target texture
    private final BlankTexture mRenderTargetTexture = new BlankTexture(0, 0);

    private int mCornerRadius = 0;
    /**
     * mMatrix holds the shared base transform and mTempMatrix the per-corner result; both are
     * reused every frame rather than allocated.
     */
    private final float[] mMatrix = new float[16];
    private final float[] mTempMatrix = new float[16];

    private final Texture mCornerResTextureBig;
    private final Texture mCornerResTextureSmall;
    /**
     * Assigned only in setCornerRadius, which is also the only place mCornerRadius becomes
     * non-zero, so this is set whenever onRender uses it.
     */
    private Texture mCornerResTexture;

    // shader program that draws the corner mask textures
    private ShaderProgram<Texture2DShaderSource> mProgram;

    public CornerEffectViewGroup(Context context) {
        super(true);
        mCornerResTextureBig = new Texture(new FileTextureSource(context.getApplicationContext(), "gpuview_mask_fillet_big.png", "gpu_mask_fillet_big"));
        mCornerResTextureSmall = new Texture(new FileTextureSource(context.getApplicationContext(), "gpuview_mask_fillet_small.png", "gpu_mask_fillet_small"));
    }

    public final void setCornerRadius(int radius) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCornerRadius.(I)V", new Object[]{this, new Integer(radius)});
            return;
        }
        mCornerRadius = radius;
        // A radius above 128 uses the large mask, and 128 or below uses the small one; for
        // example, 100 picks small and 200 picks big.
        mCornerResTexture = (mCornerRadius > 128) ? mCornerResTextureBig : mCornerResTextureSmall;
        invalidate();
    }

    @Override
    public void onRender(GpuCanvas canvas, boolean background) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRender.(Ltb/dls;Z)V", new Object[]{this, canvas, new Boolean(background)});
            return;
        }
        if (mCornerRadius != 0 && mProgram != null) {
            canvas.pushFramebuffer(mRenderTargetTexture);
            super.onRender(canvas, background);
            // The erase blend is pushed only after the children are drawn, so only the mask draws
            // remove pixels. It is popped before the framebuffer, in reverse order of the pushes.
            canvas.pushBlend(BlendFunc.ERASE_WITH_COLOR);

            // erase each corner with the mask, rotated a further 90 degrees per corner
            Matrix.setIdentityM(mMatrix, 0);
            // The first corner, at the origin, uses the identity matrix, so the mask is drawn
            // unrotated.
            canvas.drawWithProgramMatrix(mCornerResTexture, mProgram, 0, 0, mCornerRadius, mCornerRadius, mMatrix);

            // Each rotation turns around (0.5, 0.5), the middle of the unit texture space, by
            // translating there, rotating and translating back, so the rotated mask still fills
            // its square. rotateM writes into mTempMatrix, which leaves mMatrix holding only the
            // first translate, so each remaining corner starts from the same base at 90, 180 and
            // 270 degrees.
            Matrix.translateM(mMatrix, 0, 0.5f, 0.5f, 0);
            Matrix.rotateM(mTempMatrix, 0, mMatrix, 0, 90, 0, 0, 1);
            Matrix.translateM(mTempMatrix, 0, -0.5f, -0.5f, 0);
            // The mask is drawn at x 0 and y height minus radius; for a 400-high view with radius
            // 20, its square starts at y 380.
            canvas.drawWithProgramMatrix(mCornerResTexture, mProgram, 0, v_size.height - mCornerRadius, mCornerRadius, mCornerRadius, mTempMatrix);

            Matrix.rotateM(mTempMatrix, 0, mMatrix, 0, 180, 0, 0, 1);
            Matrix.translateM(mTempMatrix, 0, -0.5f, -0.5f, 0);
            canvas.drawWithProgramMatrix(mCornerResTexture, mProgram, v_size.width - mCornerRadius, v_size.height - mCornerRadius, mCornerRadius, mCornerRadius, mTempMatrix);

            Matrix.rotateM(mTempMatrix, 0, mMatrix, 0, 270, 0, 0, 1);
            Matrix.translateM(mTempMatrix, 0, -0.5f, -0.5f, 0);
            canvas.drawWithProgramMatrix(mCornerResTexture, mProgram, v_size.width - mCornerRadius, 0, mCornerRadius, mCornerRadius, mTempMatrix);

            canvas.popBlend();
            canvas.popFramebuffer();

            // The masked off-screen result is composited onto the outer framebuffer at the view's
            // size.
            canvas.drawTexture(mRenderTargetTexture, 0, 0, v_size.width, v_size.height);
        } else {
            super.onRender(canvas, background);
        }
    }

    @Override
    public void onAttachToRootView(ViewRootHost host) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAttachToRootView.(Lcom/taobao/gpuviewx/view/a;)V", new Object[]{this, host});
            return;
        }
        super.onAttachToRootView(host);
        mProgram = obtainProgram(new Texture2DShaderSource());
        requestAttachToGL(mRenderTargetTexture);
        requestAttachToGL(mCornerResTextureBig);
        requestAttachToGL(mCornerResTextureSmall);
    }

    @Override
    public void onDetachFromRootView(ViewRootHost host) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDetachFromRootView.(Lcom/taobao/gpuviewx/view/a;)V", new Object[]{this, host});
            return;
        }
        super.onDetachFromRootView(host);
        requestDetachFromGL(mRenderTargetTexture);
        requestDetachFromGL(mCornerResTextureBig);
        requestDetachFromGL(mCornerResTextureSmall);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLayout.(ZIIII)V", new Object[]{this, new Boolean(changed), new Integer(l), new Integer(t), new Integer(r), new Integer(b)});
            return;
        }
        super.onLayout(changed, l, t, r, b);
        // On a layout change, the target is resized to the view so it covers the area being drawn
        // (layout runs in the render pass, on the GL thread).
        if (changed) {
            // An unchanged layout skips the resize, so the target keeps its last size.
            mRenderTargetTexture.resize(v_size.width, v_size.height).execute();
        }
    }

}
