package app.media;

import android.opengl.GLES20;

/**
 * GL Vertex Buffer Object.
 */
public class VertexBuffer extends BaseGpuResource {
    private BufferSource data;

    public VertexBuffer(BufferSource data) {
        this.data = data;
    }

    @Override
    public boolean onInitialize() {
        // The generated name goes into stateHolder, which getState() returns to the GL bind calls.
        GLES20.glGenBuffers(1, stateHolder, 0);
        int target = getBufferTarget();
        try {
            GLES20.glBindBuffer(target, stateHolder[0]);
            GLES20.glBufferData(data.getTarget(), data.getSize(), data.getData(), GLES20.GL_STATIC_DRAW);
        } finally {
            // Unbinds in finally so the buffer is not left bound, even if the upload throws.
            GLES20.glBindBuffer(target, 0);
        }
        return true;
    }

    /**
     * Handler for destroying Gpu data. Generally destroys applicable Gpu objects.
     * delete gpu resource application
     */
    @Override
    public void onRelease() {
        GLES20.glDeleteBuffers(1, stateHolder, 0);
    }

    /**
     * 获取缓冲目标
     */
    public final int getBufferTarget() {
        return data.getTarget();
    }


}
