/*
 * Wraps a beauty pipeline that turns an input texture into an output texture, with a colour-lookup
 * filter group whose image path is loaded on demand. resize sets the GL viewport and pipeline
 * size, setFrameData feeds face-tracking results, and renderWithState switches the pipeline
 * between filter-only and beauty and shape modes before calling render. These methods issue GL
 * calls, so they must run on the thread that has the GL context current.
 */
package com.taobao.taopai.stage;

import android.content.Context;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.face3d.FaceDataLayout;
import com.taobao.taopai.stage.content.FaceFrame;

import java.nio.FloatBuffer;

import app.core.AdaptiveFilterGroup;
import app.core.BeautyPipeline;
import app.core.FaceFrameData;
import app.core.GlBufferUtils;
import app.core.LogUtils2;
import app.core.RenderResult;

public class Renderer {
    public static transient volatile IpChange $ipChange;

    /**
     * Tells the pipeline how to read each face record in the tracker's buffer; the static block at
     * the end fills in its stride and offsets.
     */
    public static final FaceDataLayout ST_LAYOUT = new FaceDataLayout();

    private final BeautyPipeline pipeline;

    /**
     * Created once and passed to every process call.
     */
    private final FloatBuffer buffer;

    /**
     * Also installed as the pipeline's colour lookup; loadModel sets its image path.
     */
    private final AdaptiveFilterGroup modelLoader;

    private int width;

    private int height;

    /**
     * Last path given to loadModel, compared to skip reloading the same path.
     */
    private String fontPath;

    public Renderer(Context context) {
        this.pipeline = new BeautyPipeline(context, false, true, false);
        this.buffer = GlBufferUtils.createBuffer();
        this.modelLoader = new AdaptiveFilterGroup(context);
        this.pipeline.setColorLookup(this.modelLoader);
    }

    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[] { this });
        } else
            this.pipeline.release();
    }

    public void resize(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(II)V", new Object[] { this, new Integer(width), new Integer(height) });
        } else {
            this.width = width;
            this.height = height;
            // The stored size is what later process calls receive as the output size.
            GLES20.glViewport(0, 0, width, height);
            if (this.pipeline != null)
                this.pipeline.resize(this.width, this.height);
        }
    }

    public int render(int target, int textureId, int width, int height, int mode, int pitch, float[] matrix) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(IIIIII[F)I", new Object[] { this, new Integer(target), new Integer(textureId), new Integer(width), new Integer(height), new Integer(mode), new Integer(pitch), matrix })).intValue();
        }
        // Returns the result's texture id, or 0 when process returns null, so callers must treat 0
        // as no output.
        RenderResult result = this.pipeline.process(textureId, target, height, width, this.buffer, this.width, this.height, mode, pitch, matrix);
        return (result != null) ? result.textureId : 0;
    }

    public int renderWithState(boolean hasComposition, int target, int textureId, int width, int height, int mode, int pitch, float[] matrix, Composition composition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(ZIIIIII[FLcom/taobao/taopai/stage/a;)I", new Object[] { this, new Boolean(hasComposition), new Integer(target), new Integer(textureId), new Integer(width), new Integer(height), new Integer(mode), new Integer(pitch), matrix, composition })).intValue();
        }
        // With a composition, the filter is off and beauty and shape follow their own enabled
        // flags, with parameters pushed only when enabled. Without one, the filter is on and
        // beauty and shape are off. composition is read in both branches, so it must not be null.
        if (hasComposition) {
            this.pipeline.setFilterEnabled(false);
            BeautySettings beauty = composition.beauty;
            this.pipeline.setBeautyEnabled(beauty.enabled);
            if (beauty.enabled)
                this.pipeline.setParams(beauty.params);
            ShapeSettings shape = composition.shape;
            this.pipeline.setShapeEnabled(shape.enabled);
            if (shape.enabled)
                this.pipeline.setParams(shape.params);
        } else {
            FilterSettings filter = composition.filter;
            this.pipeline.setFilterEnabled(true);
            loadModel(filter.getPath());
            this.pipeline.setBeautyEnabled(false);
            this.pipeline.setShapeEnabled(false);
        }
        return render(target, textureId, width, height, mode, pitch, matrix);
    }

    private void loadModel(String fontPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[] { this, fontPath });
        } else if (!TextUtils.equals(this.fontPath, fontPath)) {
            this.fontPath = fontPath;
            try {
                if (fontPath == null) {
                    this.modelLoader.setImagePath("");
                } else {
                    this.modelLoader.setImagePath(fontPath);
                }
            } catch (Exception e) {
                LogUtils2.logError("Renderer", "", e);
            }
        }
    }

    public void setFrameData(FaceFrame frame) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/stage/content/c;)V", new Object[] { this, frame });
        } else {
            // A new wrapper is built for each frame from its face count and raw buffer, read
            // through ST_LAYOUT.
            FaceFrameData faceData = new FaceFrameData<>(frame.getCount(), frame.getBuffer(), ST_LAYOUT);
            this.pipeline.setFaceData(faceData);
        }
    }

    static {
        // Stride and field offsets of one face record; they must match the buffer that
        // setFrameData receives.
        ST_LAYOUT.stride = 1312;
        ST_LAYOUT.score = 16;
        ST_LAYOUT.landmark = 20;
        ST_LAYOUT.bounds = 0;
        ST_LAYOUT.orientation = 1292;
        ST_LAYOUT.visibility = 868;
    }
}
