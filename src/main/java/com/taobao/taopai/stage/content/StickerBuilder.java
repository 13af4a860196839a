/*
 * Turns a parsed sticker description into drawing data. build() walks each sub-resource: types 0–6
 * go to the frame list and types 16 and 17 to the overlay list. For every sprite frame it writes a
 * four-corner quad into a vertex buffer and a 16-byte timing record into a frame buffer. Each
 * sprite sheet's image file is appended to a file list, and its position there is the texture
 * index. Each StickerFrame gets an endlessly repeating ValueAnimator that steps through texture
 * and vertex indices. build() must run before any getter, and computeTransform then places one
 * overlay in a view of a given size.
 */
package com.taobao.taopai.stage.content;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.opengl.Matrix;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.beautysticker.json.FrameInfo1;
import com.taobao.taopai.business.beautysticker.json.RectObject;
import com.taobao.taopai.business.beautysticker.json.SpriteSheet1;
import com.taobao.taopai.business.beautysticker.json.StickerRes1;
import com.taobao.taopai.business.beautysticker.json.StickerSubRes1;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class StickerBuilder {

    /**
     * When this static field holds an IpChange, every method in the class passes its arguments to
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Property name under which each frame's animator publishes the index of the first vertex of
     * the current quad.
     */
    public static final String PATH_VERTEX_INDEX = "vertexIndex";

    /**
     * Property name under which each frame's animator publishes the current position in the file
     * list, used as the texture index.
     */
    public static final String PATH_TEXTURE_INDEX = "textureIndex";

    private final StickerRes1 stickerRes;

    /**
     * Holds every quad of every frame and overlay back to back. Records written without index
     * columns use a 16-byte stride, and records with them use a 24-byte stride.
     */
    private ByteBuffer vertexBuffer;

    /**
     * Image files in the order their sprite sheets were visited, so a file's position here is the
     * texture index stored in the keyframes and the frame buffer.
     */
    private ArrayList<File> files;

    private ArrayList<StickerFrame> frames;

    private ArrayList<StickerFrame> overlays;

    /**
     * Scratch matrices reused by every computeTransform call.
     */
    private final float[] projectionMatrix = new float[16];

    private final float[] modelMatrix = new float[16];

    private final File resourceDir;

    /**
     * Holds one 16-byte record per sprite frame: start time in seconds (float), texture index,
     * vertex index and the constant 4 (ints). A StickerFrame's bufferOffset marks where its
     * records begin.
     */
    private ByteBuffer frameBuffer;

    public StickerBuilder(StickerRes1 stickerRes, File resourceDir) {
        this.stickerRes = stickerRes;
        this.resourceDir = resourceDir;
    }

    public void build() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Both buffers get a fixed 1 MiB, so content that needs more throws
        // BufferOverflowException during the puts. Calling build again discards all earlier
        // results.
        this.vertexBuffer = ByteBuffer.allocate(1 << 20);
        this.vertexBuffer.order(ByteOrder.nativeOrder());
        this.frameBuffer = ByteBuffer.allocateDirect(1 << 20);
        this.frameBuffer.order(ByteOrder.nativeOrder());
        this.files = new ArrayList<>();

        // gather all the drawable stages
        this.frames = new ArrayList<>();
        this.overlays = new ArrayList<>();

        for (StickerSubRes1 subRes : stickerRes.res) {
            addSubRes(subRes);
        }

        // prepare for drawing
        this.vertexBuffer.rewind();

        // prepare for animating
        this.frameBuffer.rewind();
    }

    public ByteBuffer getVertexBuffer() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (ByteBuffer) ipChange$.ipc$dispatch("b.()Ljava/nio/ByteBuffer;", new Object[]{this});
        }
        return vertexBuffer;
    }

    public File[] getFiles() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (File[]) ipChange$.ipc$dispatch("c.()[Ljava/io/File;", new Object[]{this});
        }
        // Returns a new array on each call, indexed by texture index.
        return files.toArray(new File[0]);
    }

    public int getFrameCount() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("d.()I", new Object[]{this})).intValue();
        }
        return this.frames.size();
    }

    public StickerFrame getFrame(int index) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (StickerFrame) ipChange$.ipc$dispatch("a.(I)Lcom/taobao/taopai/stage/content/h;", new Object[]{this, new Integer(index)});
        }
        return this.frames.get(index);
    }

    public int getOverlayCount() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("e.()I", new Object[]{this})).intValue();
        }
        return this.overlays.size();
    }

    public StickerFrame getOverlay(int index) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (StickerFrame) ipChange$.ipc$dispatch("b.(I)Lcom/taobao/taopai/stage/content/h;", new Object[]{this, new Integer(index)});
        }
        return this.overlays.get(index);
    }

    /**
     * Writes projection × model for overlay index into destMatrix. If classifyAspectRatio returns
     * anything but 0–3, it returns early and leaves destMatrix untouched. The quad's width is
     * scale × 2 in view units, and its height keeps the sprite's own aspect ratio. Example: scale
     * 0.25 and a 200×100 sprite in a 720×1280 view give w = 0.5, h = 0.25 and l2 ≈ 1.778. With
     * anchor (0,0), the translation is (-0.75, 1.653), and the ortho box spans x -1..1 and y
     * -1.778..1.778.
     */
    public void computeTransform(int index, int viewWidth, int viewHeight, float[] destMatrix) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(III[F)V", new Object[]{this, new Integer(index), new Integer(viewWidth), new Integer(viewHeight), destMatrix});
            return;
        }
        StickerFrame frame = overlays.get(index);
        int aspectMode = FaceRigUtils.classifyAspectRatio(viewWidth, viewHeight);
        switch (aspectMode) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            default:
                return;
        }
        // Anchors are chosen per aspect mode, and each one is a fraction of the quad's size. Here
        // x moves right from the left edge and y moves down from the top.
        float anchorX = frame.getAnchorX(aspectMode);
        float anchorY = frame.getAnchorY(aspectMode);
        float l = frame.scale * 2.f;
        float w = l;
        float h = (float) frame.height / frame.width * l;
        float l2 = (float) viewHeight / viewWidth;
        Matrix.setIdentityM(modelMatrix, 0);
        // position the quad by its anchor
        Matrix.translateM(modelMatrix, 0,
                -1 + w / 2 + anchorX * w,
                l2 / 1 - h / 2 - anchorY * h,
                0);
        // orthographic projection keeping the view's aspect ratio
        Matrix.orthoM(projectionMatrix, 0, -1, 1, -l2, l2, 1, -1);
        // projection x model
        Matrix.multiplyMM(destMatrix, 0, projectionMatrix, 0, modelMatrix, 0);
    }

    private void addSubRes(StickerSubRes1 subRes) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautysticker/json/StickerSubRes1;)V", new Object[]{this, subRes});
            return;
        }
        // Frame types 0–6 are kept and later written into every vertex. Types 16 and 17 become
        // overlays, and any other type is dropped without a trace.
        switch (subRes.typeI) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                addFrame(subRes, subRes.typeI);
                break;
            case 17:
            case 16:
                addOverlay(subRes);
                break;
        }
	}

    private void addFrame(StickerSubRes1 subRes, int type) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautysticker/json/StickerSubRes1;I)V", new Object[]{this, subRes, new Integer(type)});
            return;
        }
        StickerFrame frame = createFrame(subRes, type, false);
        this.frames.add(frame);
    }

    private void addOverlay(StickerSubRes1 subRes) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b.(Lcom/taobao/taopai/business/beautysticker/json/StickerSubRes1;)V", new Object[]{this, subRes});
            return;
        }
        // Overlays are built with type -1 and hidden = true, so their vertices carry no type/edge
        // columns and they ignore subRes.offset.
        StickerFrame frame = createFrame(subRes, -1, true);
        this.overlays.add(frame);
    }

    /**
     * Needs at least one sprite sheet with at least one frame, and dataList[j] must exist for
     * every sheet j; otherwise indexing throws. Width and height come from the first frame of the
     * first sheet only.
     */
    private StickerFrame createFrame(StickerSubRes1 subRes, int type, boolean hidden) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (StickerFrame) ipChange$.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautysticker/json/StickerSubRes1;IZ)Lcom/taobao/taopai/stage/content/h;", new Object[]{this, subRes, new Integer(type), new Boolean(hidden)});
        }
        StickerFrame frame = new StickerFrame();
        // Taken before any records are written, so it points at this frame's first 16-byte record.
        frame.bufferOffset = frameBuffer.position();
        frame.aspectMode = subRes.aspectModeMask;
        frame.scale = subRes.scale;
        frame.actionIndex = subRes.actionI;
        // Anchor slots 0–3 come from the default, 1:1, 3:4 and 16:9 offsets. An offset that is
        // null or not exactly two values leaves that slot at 0.
        setAnchor(frame, 0, subRes.offset);
        setAnchor(frame, 1, subRes.mode1v1Offset);
        setAnchor(frame, 2, subRes.mode3v4Offset);
        setAnchor(frame, 3, subRes.mode16v9Offset);
        RectObject frame0 = subRes.spriteSheetList[0].frames[0].frame;
        frame.width = frame0.w;
        frame.height = frame0.h;
        // vertex stride in bytes
        int vertexPerFrameLog2;
        // Despite its name, vertexPerFrameLog2 is the per-vertex byte stride: 4 floats, or 6 when
        // index columns are written.
        boolean hasIndex = !hidden;
        if (hidden) {
            // 2 (corner position) + 2 (texture coordinate) floats
            vertexPerFrameLog2 = 16;
        } else {
            // 2 (corner position) + 2 (texture coordinate) + 2 (index) floats
            vertexPerFrameLog2 = 24;
        }
        // The total length of one loop in seconds, summed over every frame of every sheet. It is
        // also the divisor for the keyframe fractions.
        float duration = 0.f;
        // calculate the overall animation time of this sticker
        for (SpriteSheet1 spriteSheet : subRes.spriteSheetList) {
            for (FrameInfo1 frameInfo : spriteSheet.frames) {
                duration += frameInfo.duration;
            }
        }
        frame.durationSeconds = duration;
        ArrayList<Keyframe> textureIndexKeys = new ArrayList<>();
        ArrayList<Keyframe> vertexIndexKeys = new ArrayList<>();
        float timeoffset = 0.f;
        for (int j = 0; j < subRes.spriteSheetList.length; j++) {
            SpriteSheet1 spriteSheet = subRes.spriteSheetList[j];
            int baseWidth = spriteSheet.meta.size.w;
            int baseHeight = spriteSheet.meta.size.h;
            // Only non-hidden frames shift their quad by subRes.offset. The same offset array also
            // serves as anchor slot 0 above.
            float offsetX = subRes.offset != null && !hidden ? subRes.offset[0] : 0;
            float offsetY = subRes.offset != null && !hidden ? subRes.offset[1] : 0;
            float roic = subRes.scale;
            // align
            int vertexPosition = (vertexBuffer.position() + vertexPerFrameLog2 - 1) / vertexPerFrameLog2 * vertexPerFrameLog2;
            vertexBuffer.position(vertexPosition);
            // Every frame in this sheet shares the one texture index of the file added next.
            int textureIndex = files.size();
            String data = subRes.dataList[j];
            files.add(new File(resourceDir, data));
            for (FrameInfo1 frameInfo : spriteSheet.frames) {
                // With a zero total duration, every keyframe lands at fraction 0.
                float currentProgress = duration > 0 ? timeoffset / duration : 0;
                // Index of the quad's first vertex. Each quad writes four vertices, so consecutive
                // frames in a sheet differ by 4.
                int vertexIndex = vertexBuffer.position() / vertexPerFrameLog2;
                textureIndexKeys.add(Keyframe.ofInt(currentProgress, textureIndex));
                vertexIndexKeys.add(Keyframe.ofInt(currentProgress, vertexIndex));
                frameBuffer.putFloat(timeoffset);
                frameBuffer.putInt(textureIndex);
                frameBuffer.putInt(vertexIndex);
                frameBuffer.putInt(4);
                // Advanced after the keyframes are added, so each keyframe marks the start of its
                // frame. Example: durations 0.1, 0.1 and 0.2 give fractions 0, 0.25 and 0.5.
                timeoffset += frameInfo.duration;
                writeQuadVertices(vertexBuffer, frameInfo, type, offsetX, offsetY, roic,
                        baseWidth, baseHeight, hasIndex);
            }
        }
        // Without a keyframe at fraction 1 the last frame would not be held to the end of the
        // loop. The example above gets a copy of its 0.5 key at 1.
        ensureEndKeyframe(textureIndexKeys);
        ensureEndKeyframe(vertexIndexKeys);
        // sticker animation
        PropertyValuesHolder textureIndexHolder = PropertyValuesHolder.ofKeyframe(PATH_TEXTURE_INDEX, textureIndexKeys.toArray(new Keyframe[0]));
        // Both evaluators return the start value, so indices jump from key to key instead of
        // blending between them.
        textureIndexHolder.setEvaluator(TextureIndexEvaluator.INSTANCE);
        PropertyValuesHolder vertexIndexHolder = PropertyValuesHolder.ofKeyframe(PATH_VERTEX_INDEX, vertexIndexKeys.toArray(new Keyframe[0]));
        vertexIndexHolder.setEvaluator(VertexIndexEvaluator.INSTANCE);
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(textureIndexHolder, vertexIndexHolder);
        // Seconds become milliseconds, truncated: 0.4 s gives 400 ms.
        animator.setDuration((long) (duration * 1e3f));
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        frame.animator = animator;
        return frame;
    }

    /**
     * Assumes the list is not empty; an empty list throws at get(-1). A clone is added, so the
     * original key stays at its own fraction.
     */
    private void ensureEndKeyframe(ArrayList<Keyframe> indexKeys) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[]{this, indexKeys});
            return;
        }
        Keyframe last = indexKeys.get(indexKeys.size() - 1);
        if (last.getFraction() < 1.f) {
            last = last.clone();
            last.setFraction(1.f);
            indexKeys.add(last);
        }
    }

    /**
     * Writes an anchor only when xy has exactly two values.
     */
    private static void setAnchor(StickerFrame frame, int index, float[] xy) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Lcom/taobao/taopai/stage/content/h;I[F)V", new Object[]{frame, new Integer(index), xy});
        } else if (xy != null && xy.length == 2) {
            frame.setAnchor(index, xy[0], xy[1]);
        }
    }

    private static void writeQuadVertices(ByteBuffer destVertices,
                                          FrameInfo1 frameInfo,
                                          int type,
                                          float offsetX,
                                          float offsetY,
                                          float scale,
                                          int baseWidth,
                                          int baseHeight,
                                          boolean hasIndex) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Ljava/nio/ByteBuffer;Lcom/taobao/taopai/business/beautysticker/json/FrameInfo1;IFFFIIZ)V", new Object[]{destVertices, frameInfo, new Integer(type), new Float(offsetX), new Float(offsetY), new Float(scale), new Integer(baseWidth), new Integer(baseHeight), new Boolean(hasIndex)});
            return;
        }
        // Half-width of the quad before scaling, also written as the last float of each indexed
        // vertex.
        float pixelEdge = 1.f;
        // Height-to-width ratio times scale, so the quad keeps the sprite's shape. Example: a
        // 100×50 frame at scale 0.5 gives ratio 0.25.
        float ratio = (float) frameInfo.frame.h * scale / frameInfo.frame.w;
        float centerX = offsetX * 2.f;
        // Offsets are doubled into view units, and y is negated so that a positive offset moves
        // down.
        float centerY = -offsetY * 2.f;
        // calculate the four corners of the quad
        float left = (centerX - pixelEdge) * scale;
        float right = (centerX + pixelEdge) * scale;
        float bottom = (centerY - pixelEdge) * ratio;
        float top = (centerY + pixelEdge) * ratio;
        // calculate the texture coordinates for the four corners
        float u0 = (float) frameInfo.frame.x / baseWidth;
        float v0 = (float) frameInfo.frame.y / baseHeight;
        float u1 = (float) (frameInfo.frame.w + frameInfo.frame.x) / baseWidth;
        float v1 = (float) (frameInfo.frame.h + frameInfo.frame.y) / baseHeight;
        // corner 0 (Top-Left)
        destVertices.putFloat(left);
        destVertices.putFloat(top);
        destVertices.putFloat(u0);
        destVertices.putFloat(v0);
        // The indexed form adds the frame type and the edge value as floats, giving the 24-byte
        // stride.
        if (hasIndex) {
            destVertices.putFloat(type);
            destVertices.putFloat(pixelEdge);
        }
        // corner 1 (Top-Right)
        destVertices.putFloat(right);
        destVertices.putFloat(top);
        destVertices.putFloat(u1);
        destVertices.putFloat(v0);
        if (hasIndex) {
            destVertices.putFloat(type);
            destVertices.putFloat(pixelEdge);
        }
        // corner 2 (Bottom-Left)
        destVertices.putFloat(left);
        destVertices.putFloat(bottom);
        destVertices.putFloat(u0);
        destVertices.putFloat(v1);
        if (hasIndex) {
            destVertices.putFloat(type);
            destVertices.putFloat(pixelEdge);
        }
        // corner 3 (Bottom-Right)
        destVertices.putFloat(right);
        destVertices.putFloat(bottom);
        destVertices.putFloat(u1);
        destVertices.putFloat(v1);
        if (hasIndex) {
            destVertices.putFloat(type);
            destVertices.putFloat(pixelEdge);
        }
    }

    /**
     * Gives TextureIndexEvaluator a step function: the earlier keyframe's index is held until the
     * next key is reached.
     */
    public static Object evaluateTexture(float fraction, Object startValue, Object endValue) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ipChange$.ipc$dispatch("a.(FLjava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{new Float(fraction), startValue, endValue});
        }
        return holdStartValue(fraction, startValue, endValue);
    }

    /**
     * Used by VertexIndexEvaluator: it ignores fraction and the end value and returns the earlier
     * keyframe's vertex index.
     */
    public static Object evaluateVertex(float fraction, Object startValue, Object endValue) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ipChange$.ipc$dispatch("b.(FLjava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{new Float(fraction), startValue, endValue});
        }
        return snapToStart(fraction, startValue, endValue);
    }

    private static Object snapToStart(float fraction, Object startValue, Object endValue) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ipChange$.ipc$dispatch("c.(FLjava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{new Float(fraction), startValue, endValue});
        }
        return startValue;
    }

    private static Object holdStartValue(float fraction, Object startValue, Object endValue) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ipChange$.ipc$dispatch("d.(FLjava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{new Float(fraction), startValue, endValue});
        }
        return startValue;
    }

}
