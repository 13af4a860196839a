/*
 * A layout that, while an effect from its TransitionRenderer covers the current timestamp, renders
 * its children into an offscreen texture instead of drawing them directly. It hands that texture
 * and a frozen snapshot to the renderer. setTimestamp picks the time that draw looks up. Outside
 * every effect, draw falls back to plain layout drawing.
 */
package app.core;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.taobao.gpuview.view.GravityLayout;
import com.taobao.gpuview.view.RenderableView;

public class TransitionDrawer extends GravityLayout {
    private RenderableView viewContext;
    private SizedTexture inputTexture;
    private float[] transformMatrix = new float[16];
    public TransitionRenderer transitionRenderer;
    private long timestamp = 0;

    public TransitionDrawer(RenderableView glView) {
        this.viewContext = glView;
        transitionRenderer = new TransitionRenderer(glView);
    }

    public void setTransition(long duration, int start, String transName) {
        applyTransition(TransitionFactory.createTransition(transName, start, duration));
    }

    public void applyTransition(TimedEffect effect) {
        transitionRenderer.addTransition(effect);
    }

    private SizedTexture previousTexture;

    /**
     * Copies the given texture into a new previousTexture through the vertically flipped
     * transformMatrix. draw calls this only while previousTexture is null, so the snapshot holds
     * the first frame of the running effect.
     */
    private void drawToTexture(TransformCanvas canvas, SizedTexture texture) {
        previousTexture = new SizedTexture(texture.size);
        viewContext.context.isReady(previousTexture);
        canvas.submit(previousTexture);
        canvas.drawTextureWithMatrix(texture, 0, 0, size.width.intValue(), size.height.intValue(), transformMatrix);
        canvas.getCurrentTexture();
    }

    @Override
    public void draw(TransformCanvas canvas) {
        TimedEffect trans = transitionRenderer.findTransitionAt(timestamp);
        // With no effect active, the snapshot is released and cleared so that the next effect
        // takes a fresh one.
        if (trans == null){
            if (previousTexture != null) {
                viewContext.context.release(previousTexture);
            }
            previousTexture = null;
            super.draw(canvas);
            return;
        }
        // The offscreen texture is recreated whenever the canvas size changes.
        if (inputTexture!=null && !inputTexture.size.equals(canvas.getSize())){
            viewContext.context.release(inputTexture);
            inputTexture = null;
        }
        if (inputTexture == null){
            inputTexture = new SizedTexture(canvas.getSize());
            viewContext.context.isReady(inputTexture);

        }
        canvas.submit(inputTexture);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        super.draw(canvas);
        canvas.getCurrentTexture();
        canvas.copyProjectionMatrix(transformMatrix);
        // Flips the copied projection 180 degrees about the X axis before it is used for the
        // snapshot copy.
        Matrix.rotateM(transformMatrix, 0, 180, 1, 0, 0);
        if (previousTexture == null) {
            drawToTexture(canvas, inputTexture);
        }
        // The snapshot goes in as the renderer's afterTexture, bound to sAfterTexture, and the
        // live frame goes in as preTexture, bound to sPreTexture.
        transitionRenderer.drawTransition(trans, previousTexture, inputTexture, timestamp);
    }

    public void setTimestamp(long current) {
        this.timestamp = current;
    }
}
