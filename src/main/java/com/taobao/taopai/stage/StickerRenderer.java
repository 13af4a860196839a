/*
 * Draws an animated sticker with OpenGL ES 2.0 on the current context: frame quads through a
 * skeletal shader and overlay quads through a sprite shader, blended over the target. initPrograms
 * must run before setSticker. setSticker builds the content, one play state per frame, the
 * per-overlay matrices, the vertex buffer and the textures. setSize or updateTextureMatrix sets
 * the viewport and a camera in which the z = 0 plane spans the view in pixel units. setPlayTime
 * and then draw render that moment, and close frees the textures and the vertex buffer.
 */
package com.taobao.taopai.stage;

import android.content.res.AssetManager;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.taobao.taopai.business.beautysticker.json.StickerRes1;
import com.taobao.taopai.opengl.BufferSet;
import com.taobao.taopai.opengl.GlBuffer;
import com.taobao.taopai.opengl.GlProgram;
import com.taobao.taopai.opengl.GlRenderer;
import com.taobao.taopai.opengl.GlResourceFactory;
import com.taobao.taopai.opengl.PipelineBuilder;
import com.taobao.taopai.opengl.ShaderLoader;
import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.opengl.TextureSampler;
import com.taobao.taopai.stage.content.StickerBuilder;
import com.taobao.taopai.stage.content.StickerFrame;

import java.io.Closeable;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import app.media.BitmapPool2;
import app.media.LogFacade;

public class StickerRenderer implements Closeable {

    /**
     * One entry per content frame, with the same index as content.getFrame; rebuilt by setSticker.
     */
    private final ArrayList<StickerPlayState> states = new ArrayList<>();

    private final float[] viewMatrix = new float[16];
    private final float[] projectionMatrix = new float[16];
    private final float[] mvpMatrix = new float[16];
    private final ByteBuffer scratchBuffer = ByteBuffer.allocateDirect(64);

    /**
     * Direct buffer that holds textureMatrix as 16 native-order floats (64 bytes).
     */
    private final ByteBuffer textureMatrixBuffer = ByteBuffer.allocateDirect(16 * 4);
    private final float[] textureMatrix = new float[16];

    /**
     * Scratch matrix reused for each overlay in updateBoneMatrices.
     */
    private final float[] boneMatrix = new float[16];


    private final AssetManager assets;

    private int viewWidth;

    private int viewHeight;

    private int instanceCount;

    /**
     * Shared play time, measured against each frame state's start and passed straight to the
     * overlay animators.
     */
    private long playTime;

    private GlProgram skeletalProgram;

    private BufferSet skeletalBinding;

    private GlProgram spriteProgram;

    private BufferSet spriteBinding;

    private GlBuffer vertexBuffer;

    private Texture[] stickerTextures;

    private StickerBuilder content;

    /**
     * Built with a null first argument and the bitmap pool; it creates the vertex buffer and loads
     * textures from files.
     */
    private GlResourceFactory textureLoader;


    public StickerRenderer(AssetManager assets, BitmapPool2 bitmapPool) {
        this.assets = assets;
        textureLoader = new GlResourceFactory(null, bitmapPool);
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        updateProjection();
    }

    public void initPrograms() {
        ShaderLoader shaderLoader = new ShaderLoader(assets);

        // Skeletal vertices are 24 bytes: two position floats at 0, two texture coordinates at 8,
        // a bone index at 16 and a bone weight at 20. uBoneList takes 16 4x4 matrices from buffer
        // 1, which is 1024 bytes per instance.
        skeletalProgram = new PipelineBuilder()
                .addSampler("SkeletalTexture2D.vsh")
                .addUniform("Texture2D.fsh")
                .addBinding(0, GLES20.GL_TEXTURE_2D, "sImage")
                .addAttribute("aPosition", 0, 2, GLES20.GL_FLOAT, 24, 0)
                .addAttribute("aTexCoords", 1, 2, GLES20.GL_FLOAT, 24, 8)
                .addAttribute("aBoneIndexList", 2, 1, GLES20.GL_FLOAT, 24, 16)
                .addAttribute("aBoneWeightList", 3, 1, GLES20.GL_FLOAT, 24, 20)
                .addTexture(0, "uMVP", GLES20.GL_FLOAT_MAT4, 1, 0)
                .addTexture(0, "uMatrixImage", GLES20.GL_FLOAT_MAT4, 1, 64)
                .addTexture(1, "uBoneList", GLES20.GL_FLOAT_MAT4, 16, 0)
                .build(shaderLoader);
        skeletalBinding = new BufferSet(skeletalProgram);

        skeletalBinding.setState(0, TextureSampler.LINEAR_CLAMP_TO_EDGE);

        // Sprite vertices are 16 bytes: position at 0 and texture coordinates at 8. Buffer 0
        // supplies uMVP at offset 0 and uMatrixImage at 64 inside each overlay's 128-byte block.
        spriteProgram = new PipelineBuilder()
                .addSampler("Texture2D.vsh")
                .addUniform("Texture2D.fsh")
                .addBinding(0, GLES20.GL_TEXTURE_2D, "sImage")
                .addAttribute("aPosition", 0, 2, GLES20.GL_FLOAT, 16, 0)
                .addAttribute("aTexCoords", 1, 2, GLES20.GL_FLOAT, 16, 8)
                .addTexture(0, "uMVP", GLES20.GL_FLOAT_MAT4, 1, 0)
                .addTexture(0, "uMatrixImage", GLES20.GL_FLOAT_MAT4, 1, 64)
                .build(shaderLoader);
        spriteBinding = new BufferSet(spriteProgram);
        spriteBinding.setState(0, TextureSampler.LINEAR_CLAMP_TO_EDGE);
    }

    public boolean hasContent() {
        return content != null;
    }

    private void updateProjection() {
        // frustumM rejects a zero-width or zero-height frustum, so the matrices keep their last
        // values until both sides are non-zero.
        if (this.viewWidth == 0 || this.viewHeight == 0) {
            return;
        }

        // Example for 1080 by 1920: k = 3240, so the eye sits at (540, 960, 3240) and looks
        // straight along -z at (540, 960, 0).
        int k = Math.min(this.viewWidth, this.viewHeight) * 3;
        // position the eye in front of the origin
        float eyeX = this.viewWidth / 2;
        float eyeY = this.viewHeight / 2;
        float eyeZ = k;

        // we are looking toward the distance
        float lookX = this.viewWidth / 2;
        float lookY = this.viewHeight / 2;
        float lookZ = 0;

        // set our up vector. This is where our head would be pointing were we holding the camera.
        float upX = 0;
        float upY = 1;
        float upZ = 0;

        // set the view matrix. This matrix can be said to represent the camera position.
        Matrix.setLookAtM(this.viewMatrix, 0, eyeX, eyeY, eyeZ, lookX, lookY, lookZ, upX, upY, upZ);

        // The half extents are a quarter of the view at the near plane, k / 2 away, and double at
        // z = 0, k away. For 1080 wide, -270..270 at near 1620 grows to 1080 units across,
        // matching the pixels. Integer division drops odd remainders.
        float left = -this.viewWidth / 4;
        float right = this.viewWidth / 4;
        float bottom = -this.viewHeight / 4;
        float top = this.viewHeight / 4;

        float near = eyeZ / 2;
        float far = eyeZ * 3 / 2;

        Matrix.frustumM(this.projectionMatrix, 0, left, right, bottom, top, near, far);
        Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);

    }

    /**
     * Scales by 1.1 about the centre and mirrors vertically. Read right to left, a point is
     * shifted so the centre is at the origin, flipped, scaled, then shifted back. For 100 by 200,
     * (50, 0) becomes (0, -100), then (0, 100), then (0, 110), then (50, 210).
     */
    public void updateTextureMatrix(int width, int height) {
        setSize(width, height);
        Matrix.setIdentityM(this.textureMatrix, 0);
        Matrix.translateM(this.textureMatrix, 0, width / 2, height / 2, 0.0f);
        Matrix.scaleM(this.textureMatrix, 0, 1.1f, 1.1f, 1.0f);

        // flip vertically
        Matrix.scaleM(this.textureMatrix, 0, 1.0f, -1.0f, 1.0f);
        Matrix.translateM(this.textureMatrix, 0, -width / 2, -height / 2, 0.0f);
        // The byte order is set before the float view is taken, because asFloatBuffer uses the
        // order at that moment. Each new view starts at position 0, so the put overwrites the
        // earlier matrix.
        this.textureMatrixBuffer.order(ByteOrder.nativeOrder());
        this.textureMatrixBuffer.asFloatBuffer().put(this.textureMatrix);
    }


    public void draw() {
        if (content == null) {
            return;
        }

        GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);

        GLES20.glEnable(GLES20.GL_BLEND);
        // Source factor GL_ONE expects sticker colours already multiplied by alpha; blending is
        // switched off again at the end.
        GLES20.glBlendFunc(
                GLES20.GL_ONE,
                GLES20.GL_ONE_MINUS_SRC_ALPHA);

        int stickerCount = content.getFrameCount();

        for (int i = 0; i < stickerCount; ++i) {
            StickerFrame frame = content.getFrame(i);
            // states lines up with the frames because setSticker builds both from the same
            // content.
            StickerPlayState state = states.get(i);
            state.advance(this.playTime);
            if (!state.isPlaying()) {
                continue;
            }

            // A playing frame's animator is seeked to that frame's own elapsed time, not the
            // shared play time.
            frame.animator.setCurrentPlayTime(state.getElapsed());

            // The animator gives the first vertex of the frame's four-vertex strip and an index
            // into stickerTextures.
            int vertexOffset = (int) frame.animator.getAnimatedValue("vertexIndex");
            int textureIndex = (int) frame.animator.getAnimatedValue("textureIndex");

            for (int j = 0; j < instanceCount; ++j) {
                // Selects instance j's 1024-byte block of 16 bone matrices in buffer 1.
                skeletalBinding.setStride(1, j << 10);
                skeletalBinding.setSlot(0, this.stickerTextures[textureIndex]);
                GlRenderer.applyProgram(
                        skeletalProgram,
                        skeletalBinding,
                        vertexBuffer);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, vertexOffset, 4);
            }
        }

        int overlayCount = content.getOverlayCount();

        for (int i = 0; i < overlayCount; ++i) {
            StickerFrame frame = content.getOverlay(i);

            // Overlays have no play state and follow the shared play time directly.
            frame.animator.setCurrentPlayTime(this.playTime);

            int vertexOffset = (int) frame.animator.getAnimatedValue("vertexIndex");
            int textureIndex = (int) frame.animator.getAnimatedValue("textureIndex");

            // Selects overlay i's 128-byte matrix block in buffer 0.
            spriteBinding.setStride(0, i << 7);
            spriteBinding.setSlot(0, this.stickerTextures[textureIndex]);
            GlRenderer.applyProgram(
                    spriteProgram,
                    spriteBinding,
                    vertexBuffer);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, vertexOffset, 4);
        }

        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Gives the sprite binding a new direct buffer with 128 bytes per overlay, so 3 overlays take
     * 384. The identity pass comes first because computeTransform then overwrites boneMatrix.
     * Transforms use the view size at the time of the call, and a later setSize does not recompute
     * them.
     */
    private void updateBoneMatrices() {
        int overlayCount = content.getOverlayCount();

        // two 4x4 float matrices per overlay
        ByteBuffer modelBuffer = ByteBuffer.allocateDirect(
                overlayCount * 2 * 16 * 4);
        modelBuffer.order(ByteOrder.nativeOrder());
        this.spriteBinding.setBuffer(0, modelBuffer);

        Matrix.setIdentityM(this.boneMatrix, 0);
        for (int i = 0; i < overlayCount; ++i) {
            this.spriteBinding.writeFloats(0, (i << 7) + 64, this.boneMatrix);
        }

        for (int i = 0; i < overlayCount; ++i) {
            content.computeTransform(i,
                    this.viewWidth, this.viewHeight,
                    this.boneMatrix);
            this.spriteBinding.writeFloats(0, i << 7, this.boneMatrix);
        }
    }

    private void uploadStickerData(
            ByteBuffer vertexData,
            File[] imageFiles) throws Exception {
        // Existing textures are closed before any new ones load.
        if (this.stickerTextures != null) {
            for (Texture stickerTexture : this.stickerTextures) {
                stickerTexture.close();
            }
            this.stickerTextures = null;
        }

        if (vertexData != null) {
            // An existing buffer is refilled in place with the remaining bytes. Null vertex data
            // leaves the buffer untouched, so close frees it separately.
            if (this.vertexBuffer != null) {
                this.vertexBuffer.upload(vertexData, vertexData.remaining(), GLES20.GL_DYNAMIC_DRAW);
            } else {
                this.vertexBuffer = textureLoader.createBuffer(vertexData);
            }
        }

        if (imageFiles != null) {
            this.stickerTextures = new Texture[imageFiles.length];
            for (int i = 0; i < imageFiles.length; ++i) {
                String path = imageFiles[i].getAbsolutePath();
                this.stickerTextures[i] = textureLoader.loadTexture(path);
                // A failed load leaves an empty Texture in the slot, so draw's index lookups never
                // meet null.
                if (this.stickerTextures[i] == null) {
                    this.stickerTextures[i] = new Texture();
                    LogFacade.warn("Sticker", "failed to load sticker texture: %s", path);
                }
            }
        }
    }

    public void setSticker(StickerRes1 sticker) throws Exception {
        // Null clears the content and the textures, and draw then returns at once.
        if (sticker == null) {
            this.content = null;
            uploadStickerData(null, null);
            return;
        }

        StickerBuilder content = new StickerBuilder(sticker, sticker.dir);
        content.build();
        // content is assigned before updateBoneMatrices, which reads it; spriteBinding from
        // initPrograms must already exist by then.
        this.content = content;
        int sticker_count = content.getFrameCount();
        states.clear();
        states.ensureCapacity(sticker_count);
        for (int i = 0; i < sticker_count; ++i) {
            StickerFrame frame = content.getFrame(i);
            states.add(new StickerPlayState(frame));
        }

        updateBoneMatrices();
        uploadStickerData(content.getVertexBuffer(), content.getFiles());
    }

    @Override
    public void close() {
        // Failures while closing the textures are swallowed, so the vertex buffer below still gets
        // closed.
        try {
            uploadStickerData(null, null);
        } catch (Exception e) {}
        if (vertexBuffer != null) {
            vertexBuffer.close();
            vertexBuffer = null;
        }
    }

    /**
     * Playback state for one content frame. It starts playing only when the frame's animation is
     * not active, and advance can only stop it.
     */
    public static class StickerPlayState {
        public long startTime = 0L;
        public long elapsed = 0L;
        public StickerFrame animation;
        private boolean playing;

        public StickerPlayState(StickerFrame playAnimation1) {
            this.animation = playAnimation1;
            this.playing = !playAnimation1.isActive();
        }

        public void advance(long playTime) {
            if (!this.playing) {
                return;
            }
            // startTime stays 0 in the shown code, so elapsed equals the play time.
            this.elapsed = playTime - this.startTime;

            // An inactive animation keeps playing with no end. An active one stops once elapsed
            // reaches its duration; with duration 1000 and play time 1200, elapsed is 1200 and
            // playing becomes false.
            if (!this.animation.isActive()) {
                return;
            }

            long duration = this.animation.getDurationMillis();
            if (elapsed >= duration) {
                this.playing = false;
            }
        }

        public long getElapsed() {
            return elapsed;
        }

        public boolean isPlaying() {
            return playing;
        }
    }
}
