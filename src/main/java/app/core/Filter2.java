package app.core;

import com.taobao.android.alimedia.face.FaceInfo;

import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * One GL pass of a filter chain (FilterChain, SizedFilterChain, EnabledFilterChain): set up on the
 * GL thread, sized to the frame, it draws an input texture into its own output texture, which the
 * next pass takes as input.
 */
public interface Filter2 {

    void init();

    void setSize(int width, int height);

    void setTextureTransform(float[] matrix);

    /** The faces found in the frame, for passes that shape or smooth them. */
    void setFaces(ArrayList<? extends FaceInfo> faces);

    void draw(int textureId, FloatBuffer vertexBuffer);

    int getOutputTexture();

    void destroy();
}
