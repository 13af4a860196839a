/*
 * Decodes a video file into an external texture. The constructor posts initPlayer to the GL
 * context, which builds the texture, wraps it in a SurfaceTexture and a Surface, and starts a
 * VideoDecoder on the path. MaskView calls updateFrame to decode at a timestamp, and
 * onFrameAvailable latches each frame that arrives.
 */
package app.core;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.taobao.gpuview.DebugLog;
import com.taobao.gpuview.view.RenderableView;

/**
 * Decodes a video into an external texture.
 */
public class VideoSource extends TextureSource implements SurfaceTexture.OnFrameAvailableListener {
    private ExternalTexture texture;
    private String path;
    private VideoDecoder player;
    private float[] transformMatrix = new float[16];

    public VideoSource(RenderableView view, String path) {
        this.path = path;
        view.postToContext(new Runnable() {
            @Override
            public void run() {
                initPlayer(view);
            }
        });
    }

    /**
     * Does nothing until initPlayer has created the player on the GL context.
     */
    public void updateFrame(long timestamp) {
        if (player != null) {
            player.decodeAt(timestamp);
        }
    }

    private void initPlayer(RenderableView view) {
        texture = new ExternalTexture();
        view.context.isReady(texture);
        // The texture is passed to the context's isReady before getValue reads its name for the
        // SurfaceTexture.
        SurfaceTexture st = new SurfaceTexture(texture.getValue());
        st.setOnFrameAvailableListener(this);

        Surface surface = new Surface(st);

        player = new VideoDecoder(surface);
        player.start(path);
    }

    @Override
    public Texture getOutputTexture() {
        return texture;
    }

    @Override
    public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
        // updateTexImage latches the newest frame into the external texture. The transform matrix
        // copied next is the one MaskView passes to drawTextureWithMatrix.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transformMatrix);

        DebugLog.log("VideoMask", new String[]{"onFrameAvailable"});
    }

    public float[] getTransformMatrix() {
        return transformMatrix;
    }
}
