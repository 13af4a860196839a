/*
 * Composites a layout's child drawing with a mask source. setSource and updateFrame post tasks, so
 * the source field and video decoding change only on the GL context thread. Each draw renders the
 * children into frameTexture and the source into tempTexture, then MaskRenderer combines the two
 * using the source's effect parameters. When there is no output texture, the children are drawn
 * directly.
 */
package app.core;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.taobao.gpuview.view.GravityLayout;
import com.taobao.gpuview.view.RenderableView;

/**
 * 蒙层逻辑封装
 */
public class MaskView extends GravityLayout {
    /**
     * Two canvas-sized offscreen targets: frameTexture holds the children and tempTexture holds
     * the source. They are always created and released together.
     */
    public SizedTexture frameTexture;
    public SizedTexture tempTexture;
    private TextureSource source;
    private RenderableView view;
    private MaskRenderer renderer;
    private float[] transformMatrix = new float[16];

    public MaskView(RenderableView view) {
        this.view = view;
        this.view.postToContext(new Runnable() {
            @Override
            public void run() {
                initRenderer();
            }
        });
    }

    /**
     * 刷新视频帧
     */
    public void updateFrame(long timestamp) {
        // applyFrame checks the source again because a SourceTask queued earlier can replace it
        // before this FrameTask runs.
        if (source != null && source instanceof VideoSource) {
            view.postToContext(new FrameTask(this, timestamp));
        }
    }

    public final void applyFrame(long timestamp) {
        if (source != null && source instanceof VideoSource) {
            ((VideoSource) source).updateFrame(timestamp);
        }
    }

    public void setSource(TextureSource source) {
        view.postToContext(new SourceTask(this, source));
    }

    public final void applySource(TextureSource source) {
        this.source = source;
    }

    private void initRenderer() {
        renderer = new MaskRenderer(view);
    }

    @Override
    public void draw(TransformCanvas canvas) {
        if (source != null && source.getOutputTexture() != null) {
            // step.1 regulate frame canvas size each frame.
            if (frameTexture != null && !frameTexture.size.equals(canvas.getSize())) {
                // remove
                view.context.release(frameTexture, tempTexture);
                frameTexture = null;
                tempTexture = null;
            }

            // step.2 init frame buffer object textures.
            if (frameTexture == null && tempTexture == null) {
                // re-create
                frameTexture = new SizedTexture(canvas.getSize());
                tempTexture = new SizedTexture(canvas.getSize());
                view.context.isReady(frameTexture, tempTexture);
            }

            // begin canvas
            canvas.submit(frameTexture);

            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
                    | GLES20.GL_DEPTH_BUFFER_BIT);

            super.draw(canvas);

            // step.3 leave the frame texture, then draw the source into the temp texture.
            canvas.getCurrentTexture();
            canvas.copyProjectionMatrix(transformMatrix);

            Matrix.rotateM(transformMatrix, 0, 180, 1f, 0f, 0f);
            drawSource(canvas);

            // step.4 combine frame texture and source texture
            renderer.draw(frameTexture, tempTexture, source.getTarget());
        } else {
            super.draw(canvas);
        }
    }

    private void drawSource(TransformCanvas canvas) {
        canvas.submit(tempTexture);

        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
                | GLES20.GL_DEPTH_BUFFER_BIT);


        // Video frames are drawn with the SurfaceTexture's transform matrix, while bitmaps are
        // drawn plainly. Both are stretched to the layout's full width and height.
        if (source instanceof VideoSource) {
            canvas.drawTextureWithMatrix(source.getOutputTexture(),
                    0,
                    0,
                    size.width,
                    size.height,
                    ((VideoSource) source).getTransformMatrix());
        } else {
            canvas.drawTexture(source.getOutputTexture(), 0, 0, size.width, size.height);
        }

        // end canvas
        canvas.getCurrentTexture();
    }
}
