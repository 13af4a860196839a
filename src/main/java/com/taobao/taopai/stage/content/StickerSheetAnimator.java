/*
 * Turns a sticker resource description into vertex data, frame records and looping frame
 * animations. prepare walks the sub-resources and sends types 0–6 to frame sprites and 16–17 to
 * overlay sprites. For each sprite it appends one quad per frame to the vertex buffer, one 16-byte
 * record per frame to the index buffer and one image file per sprite sheet. Each sprite gets an
 * endlessly repeating ValueAnimator whose two int properties step through the file index and the
 * first-vertex index over time. computeTransform later places an overlay in the view from its
 * per-aspect offset. prepare must run before any getter or computeTransform.
 */
package com.taobao.taopai.stage.content;

import android.animation.Keyframe;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.opengl.Matrix;

import com.taobao.taopai.business.beautysticker.json.FrameInfo1;
import com.taobao.taopai.business.beautysticker.json.RectObject;
import com.taobao.taopai.business.beautysticker.json.SpriteSheet1;
import com.taobao.taopai.business.beautysticker.json.StickerRes1;
import com.taobao.taopai.business.beautysticker.json.StickerSubRes1;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class StickerSheetAnimator {

    /**
     * Property names of the two animated ints; the vertex value counts vertices of stepSize bytes,
     * and the texture value indexes getFiles().
     */
    public static final String PATH_VERTEX_INDEX = "vertexIndex";
    public static final String PATH_TEXTURE_INDEX = "textureIndex";

    private final StickerRes1 stickerRes;

    private final File baseDir;

    /**
     * Scratch matrices reused by every computeTransform call; only the caller's output array keeps
     * the result.
     */
    private final float[] projectionMatrix = new float[16];
    private final float[] modelMatrix = new float[16];

    /**
     * Every sprite appends to these same two buffers, so the offsets written for one sprite depend
     * on all sprites built before it.
     */
    private ByteBuffer vertexBuffer;
    private ByteBuffer indexBuffer;

    /**
     * One entry per sprite sheet across all sprites, in build order; a frame's texture index is
     * its position here.
     */
    private ArrayList<File> files;

    private ArrayList<StickerSprite> frameSprites;
    private ArrayList<StickerSprite> overlaySprites;

    public StickerSheetAnimator(StickerRes1 stickerRes, File baseDir) {
        this.stickerRes = stickerRes;
        this.baseDir = baseDir;
    }

    /**
     * Rebuilds both buffers and all lists from nothing, so a second call drops earlier results.
     * The closing rewinds set both positions to 0 for readers, while the limits stay at the full 1
     * MiB rather than the written length.
     */
    public void prepare() {

        vertexBuffer = ByteBuffer.allocate(1024 * 1024);
        vertexBuffer.order(ByteOrder.nativeOrder());

        indexBuffer = ByteBuffer.allocateDirect(1024 * 1024);
        indexBuffer.order(ByteOrder.nativeOrder());

        files = new ArrayList<>();
        frameSprites = new ArrayList<>();
        overlaySprites = new ArrayList<>();

        for (StickerSubRes1 res : stickerRes.res) {
            addResource(res);
        }

        vertexBuffer.rewind();
        indexBuffer.rewind();

    }

    public ByteBuffer getVertexBuffer() {
        return vertexBuffer;
    }

    public File[] getFiles() {
        return files.toArray(new File[0]);
    }

    public int getFrameCount() {
        return frameSprites.size();
    }

    public StickerSprite getFrame(int i) {
        return frameSprites.get(i);
    }

    public int getOverlayCount() {
        return overlaySprites.size();
    }

    public StickerSprite getOverlay(int i) {
        return overlaySprites.get(i);
    }

    /**
     * Writes projection times translation for overlay i into matrix. Aspect types other than 0–3
     * leave matrix unchanged.
     */
    public void computeTransform(int i, int viewW, int viewH, float[] matrix) {
        StickerSprite overlay = overlaySprites.get(i);
        int aspectType = FaceUtils.getAspectRatioType(viewW, viewH);
        switch (aspectType) {
            case 0: {
                float offsetX = overlay.getOffsetX(aspectType);
                float offsetY = overlay.getOffsetY(aspectType);
                float k = 0.5f;
                // With x spanning [-1,1] and y spanning [-r,r], w is the overlay width and h keeps
                // its frame aspect. The left and top edges sit on the view's edges, then move
                // right by offsetX widths and down by offsetY heights. Example: a 720x1280 view
                // gives r≈1.778; scale 0.25 on a square sprite gives w=h=0.5, so zero offsets give
                // translateX=-0.75 and translateY≈1.528.
                float w = 2.0f * overlay.scale;
                float h = w * ((float) overlay.height / overlay.width);
                float r = (float) viewH / (float) viewW;
                float scaleX = w * k;
                float translateX = -1f + scaleX;
                translateX = translateX + w * offsetX;
                float scaleY = r - h * k;
                float translateY = scaleY - h * offsetY;
                float translateZ = 0.0f;
                Matrix.setIdentityM(modelMatrix, 0);
                Matrix.translateM(modelMatrix, 0, translateX, translateY, translateZ);
                Matrix.orthoM(projectionMatrix, 0,
                        -1.0f, 1.0f, -r, r,
                        1.0f, -1.0f);
                Matrix.multiplyMM(matrix, 0,
                        projectionMatrix, 0,
                        modelMatrix, 0);
                break;
            }
            // Same steps as case 0, with the offsets read from this aspect type's slot.
            case 1: {
                float offsetX = overlay.getOffsetX(aspectType);
                float offsetY = overlay.getOffsetY(aspectType);
                float k = 0.5f;
                float w = 2.0f * overlay.scale;
                float h = w * ((float) overlay.height / overlay.width);
                float r = (float) viewH / (float) viewW;
                float scaleX = w * k;
                float translateX = -1f + scaleX;
                translateX = translateX + w * offsetX;
                float scaleY = r - h * k;
                float translateY = scaleY - h * offsetY;
                float translateZ = 0.0f;
                Matrix.setIdentityM(modelMatrix, 0);
                Matrix.translateM(modelMatrix, 0, translateX, translateY, translateZ);
                Matrix.orthoM(projectionMatrix, 0,
                        -1.0f, 1.0f, -r, r,
                        1.0f, -1.0f);
                Matrix.multiplyMM(matrix, 0,
                        projectionMatrix, 0,
                        modelMatrix, 0);
                break;
            }
            case 2: {
                float offsetX = overlay.getOffsetX(aspectType);
                float offsetY = overlay.getOffsetY(aspectType);
                float k = 0.5f;
                float w = 2.0f * overlay.scale;
                float h = w * ((float) overlay.height / overlay.width);
                float r = (float) viewH / (float) viewW;
                float scaleX = w * k;
                float translateX = -1f + scaleX;
                translateX = translateX + w * offsetX;
                float scaleY = r - h * k;
                float translateY = scaleY - h * offsetY;
                float translateZ = 0.0f;
                Matrix.setIdentityM(modelMatrix, 0);
                Matrix.translateM(modelMatrix, 0, translateX, translateY, translateZ);
                Matrix.orthoM(projectionMatrix, 0,
                        -1.0f, 1.0f, -r, r,
                        1.0f, -1.0f);
                Matrix.multiplyMM(matrix, 0,
                        projectionMatrix, 0,
                        modelMatrix, 0);
                break;
            }
            case 3: {
                float offsetX = overlay.getOffsetX(aspectType);
                float offsetY = overlay.getOffsetY(aspectType);
                float k = 0.5f;
                float w = 2.0f * overlay.scale;
                float h = w * ((float) overlay.height / overlay.width);
                float r = (float) viewH / (float) viewW;
                float scaleX = w * k;
                float translateX = -1f + scaleX;
                translateX = translateX + w * offsetX;
                float scaleY = r - h * k;
                float translateY = scaleY - h * offsetY;
                float translateZ = 0.0f;
                Matrix.setIdentityM(modelMatrix, 0);
                Matrix.translateM(modelMatrix, 0, translateX, translateY, translateZ);
                Matrix.orthoM(projectionMatrix, 0,
                        -1.0f, 1.0f, -r, r,
                        1.0f, -1.0f);
                Matrix.multiplyMM(matrix, 0,
                        projectionMatrix, 0,
                        modelMatrix, 0);
                break;
            }
        }
    }

    /**
     * Other type values build no sprite and add nothing to the buffers or the file list.
     */
    private void addResource(StickerSubRes1 res) {

        switch (res.typeI) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                addFrameSprite(res, res.typeI);
                break;
            }
            case 16:
            case 17: {
                addOverlaySprite(res);
                break;
            }
        }
    }

    private void addFrameSprite(StickerSubRes1 res, int type) {
        StickerSprite sprite = buildSprite(res, type, false);
        frameSprites.add(sprite);
    }

    private void addOverlaySprite(StickerSubRes1 res) {
        StickerSprite sprite = buildSprite(res, -1, true);
        overlaySprites.add(sprite);
    }

    /**
     * Needs at least one sprite sheet with a first frame, whose rectangle gives the sprite's width
     * and height, and one dataList entry per sheet. bufferOffset is the byte position of this
     * sprite's first frame record in the index buffer.
     */
    private StickerSprite buildSprite(StickerSubRes1 res, int type, boolean preMultipled) {
        StickerSprite sprite = new StickerSprite();
        sprite.bufferOffset = indexBuffer.position();
        sprite.aspectMode = res.aspectModeMask;
        sprite.scale = res.scale;
        sprite.actionType = res.actionI;
        applyOffset(sprite, 0, res.offset);
        applyOffset(sprite, 1, res.mode1v1Offset);
        applyOffset(sprite, 2, res.mode3v4Offset);
        applyOffset(sprite, 3, res.mode16v9Offset);
        RectObject frame = res.spriteSheetList[0].frames[0].frame;
        sprite.width = frame.w;
        sprite.height = frame.h;

        // frame sprites carry two extra floats per vertex
        final boolean alpha = !preMultipled;
        // Bytes per vertex: 24 for frame sprites and 16 for overlays (x, y, u, v).
        final int stepSize = alpha ? 6 * 4 : 4 * 4;

        // Calculate the total duration for normalization
        float duration = 0;
        for (SpriteSheet1 sheet : res.spriteSheetList) {
            for (FrameInfo1 frameInfo : sheet.frames) {
                duration += frameInfo.duration;
            }
        }
        sprite.duration = duration;

        ArrayList<Keyframe> textureFrames = new ArrayList<>();
        ArrayList<Keyframe> vertexFrames = new ArrayList<>();

        // build vertices
        float accumulateDuration = 0;
        for (int i = 0; i < res.spriteSheetList.length; ++i) {
            SpriteSheet1 sheet = res.spriteSheetList[i];
            int texW = sheet.meta.size.w;
            int texH = sheet.meta.size.h;
            float ox = 0.0f;
            float oy = 0.0f;
            // Only frame sprites bake res.offset into their vertex positions; overlays are placed
            // through computeTransform.
            if (null != res.offset && !preMultipled) {
                ox = res.offset[0];
                oy = res.offset[1];
            }
            float s = res.scale;
            // the position must be a multiple of the stepSize
            int n = (vertexBuffer.position() + stepSize - 1) / stepSize * stepSize;
            // Rounds up to the next whole vertex. Example: position 40 with stepSize 24 gives
            // (40+23)/24*24 = 48, so the division below is exact.
            vertexBuffer.position(n);
            // resource path
            int resourceIndex = files.size();
            String path = res.dataList[i];
            files.add(new File(baseDir, path));
            for (FrameInfo1 frameInfo : sheet.frames) {
                // A keyframe's fraction is the frame's start time over the total. Durations 0.1
                // and 0.2 give fractions 0 and about 0.333. A zero total keeps every fraction at
                // 0.
                float t = 0;
                if (duration > 0) {
                    t = accumulateDuration / duration;
                }
                int bufferIndex = vertexBuffer.position() / stepSize;
                textureFrames.add(Keyframe.ofInt(t, resourceIndex));
                vertexFrames.add(Keyframe.ofInt(t, bufferIndex));
                // Frame record, 16 bytes: start time, texture index, first vertex index and vertex
                // count.
                indexBuffer.putFloat(accumulateDuration);
                indexBuffer.putInt(resourceIndex);
                indexBuffer.putInt(bufferIndex);
                indexBuffer.putInt(4); // vertex count
                accumulateDuration += frameInfo.duration;
                writeQuad(vertexBuffer,
                        frameInfo, type,
                        ox, oy, s,
                        texW, texH,
                        alpha);
            }
        }
        // Repeats the last values at fraction 1.0, so the final frame stays in effect until the
        // loop ends.
        addEndKeyframe(textureFrames);
        addEndKeyframe(vertexFrames);
        // save the animator
        PropertyValuesHolder textureKeyframes = PropertyValuesHolder.ofKeyframe(PATH_TEXTURE_INDEX, textureFrames.toArray(new Keyframe[0]));
        textureKeyframes.setEvaluator(TextureIndexEvaluator.INSTANCE);
        PropertyValuesHolder vertexKeyframes = PropertyValuesHolder.ofKeyframe(PATH_VERTEX_INDEX, vertexFrames.toArray(new Keyframe[0]));
        vertexKeyframes.setEvaluator(VertexIndexEvaluator.INSTANCE);
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(textureKeyframes, vertexKeyframes);
        // The total is multiplied by 1000 into milliseconds; for example, a 0.3 total gives a 300
        // ms loop.
        animator.setDuration((long) (duration * 1000L));
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        sprite.animator = animator;
        return sprite;
    }

    // step interpolation: keep the start keyframe's value
    public static final Object evaluateTextureIndex(float v, Object startValue, Object endValue) {
        return startValue;
    }

    // step interpolation: keep the start keyframe's value
    public static final Object evaluateVertexIndex(float v, Object startValue, Object endValue) {
        return startValue;
    }

    /**
     * Needs a non-empty list: get throws when the sprite produced no frames.
     */
    private void addEndKeyframe(ArrayList<Keyframe> frames) {
        Keyframe last = frames.get(frames.size() - 1);
        if (last.getFraction() < 1.0f) {
            Keyframe end = last.clone();
            end.setFraction(1.0f);
            frames.add(end);
        }
    }

    /**
     * A null array, or one whose length is not 2, leaves that slot at 0.
     */
    private static void applyOffset(StickerSprite sprite, int index, float[] val) {
        if (null != val && val.length == 2) {
            sprite.setOffset(index, val[0], val[1]);
        }
    }

    /**
     * Appends four vertices in the order top-left, top-right, bottom-left, bottom-right. Each
     * holds position and then normalized texture coordinates, followed by type and 1.0 when the
     * last flag is true.
     */
    private static void writeQuad(
        ByteBuffer buffer,
        FrameInfo1 frame, int type,
        float originX, float originY, float scale,
        int texW, int texH,
        boolean preMultipled)
    {
        int x0 = frame.frame.x;
        int y0 = frame.frame.y;
        int x1 = frame.frame.x + frame.frame.w;
        int y1 = frame.frame.y + frame.frame.h;

        // The half-width is scale, and the half-height keeps the frame's aspect; the origin shifts
        // both by twice its value. Example: scale 0.5 on a 100x200 frame gives a=1.0, so a zero
        // origin spans x -0.5..0.5 and y -1..1.
        float a = frame.frame.h * scale / frame.frame.w;

        float s0 = scale * (-1.0f + 2.0f * originX);
        float t0 = a * (-1.0f + 2.0f * originY);
        float s1 = scale * (1.0f + 2.0f * originX);
        float t1 = a * (1.0f + 2.0f * originY);

        // Pixel edges divided by sheet size; for example, x 128 and width 64 on a 512-wide sheet
        // give 0.25 to 0.375.
        float p0 = (float) x0 / texW;
        float q0 = (float) y0 / texH;
        float p1 = (float) x1 / texW;
        float q1 = (float) y1 / texH;

        buffer.putFloat(s0);
        // Y is negated, so the rows using q0, the frame's top pixel row, land at the higher y.
        buffer.putFloat(-t0);
        buffer.putFloat(p0);
        buffer.putFloat(q0);
        if (preMultipled) {
            buffer.putFloat(type);
            buffer.putFloat(1.0f);
        }

        buffer.putFloat(s1);
        buffer.putFloat(-t0);
        buffer.putFloat(p1);
        buffer.putFloat(q0);
        if (preMultipled) {
            buffer.putFloat(type);
            buffer.putFloat(1.0f);
        }

        buffer.putFloat(s0);
        buffer.putFloat(-t1);
        buffer.putFloat(p0);
        buffer.putFloat(q1);
        if (preMultipled) {
            buffer.putFloat(type);
            buffer.putFloat(1.0f);
        }

        buffer.putFloat(s1);
        buffer.putFloat(-t1);
        buffer.putFloat(p1);
        buffer.putFloat(q1);
        if (preMultipled) {
            buffer.putFloat(type);
            buffer.putFloat(1.0f);
        }
    }

}
