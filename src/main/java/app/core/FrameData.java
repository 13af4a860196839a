/*
 * Mutable per-frame record handed between processing nodes; the filter chains read its size,
 * transform, vertices and faces, and overwrite textureId in place.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public class FrameData {
    public static transient volatile IpChange $ipChange;
    public int textureId;
    public int width;
    public int height;
    public int rotation;
    public FloatBuffer vertexBuffer;
    public float[] transformMatrix;
    public boolean skipProcessing;
    public int frameType;
    public ArrayList<? extends com.taobao.android.alimedia.face.FaceInfo> faces;
}
