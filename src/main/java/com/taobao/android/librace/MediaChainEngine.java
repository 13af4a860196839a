package com.taobao.android.librace;

import android.content.Context;
import android.graphics.Bitmap;

import com.taobao.android.librace.exception.InitializationException;
import com.taobao.android.librace.platform.IVoiceListener;

/**
 * The Race render chain: one native engine that draws the input texture through the beauty, face
 * shaper, filter, effect, text, sticker and guide materials set on it, into the current surface
 * or an output texture. Its calls keep the short names RaceCompositor makes them by; its handle is
 * the context that its materials (StickerMaterial, AlgRecognizeScene) are created in.
 */
public class MediaChainEngine extends RaceHandle {

    /**
     * Receives the engine's business events (code 1 with a JSON guide to show).
     */
    public interface BizCallBackListener {
        void onBizCallBack(int code, String json);
    }

    /**
     * Loads the Race libraries first; without them there is no engine.
     */
    public MediaChainEngine(Context context, boolean renderToSurface) throws InitializationException {
        if (!RaceLoader.ensureLoaded()) {
            throw new InitializationException(null != RaceLoader.loadError
                    ? RaceLoader.loadError : new UnsatisfiedLinkError("race"));
        }
        handle = nCreate(context.getApplicationContext().getAssets(), renderToSurface);
        contextHandle = handle;
        if (!isValid()) {
            throw new InitializationException("failed to create the race engine");
        }
    }

    public long getHandle() {
        return handle;
    }

    /** Releases the engine; its materials must be released before. */
    public void g() {
        if (isValid()) {
            nRelease(handle);
        }
        reset();
    }

    /** The input texture (its id and size) and whether it is flipped. */
    public void a(int textureId, int width, int height, boolean flip) {
        checkValid();
        nSetInputTexture(handle, textureId, width, height, flip);
    }

    /** The input's texture matrix. */
    public void a(float[] matrix) {
        checkValid();
        nSetInputMatrix(handle, matrix);
    }

    /** Crops the input to the rect (left, top, right, bottom). */
    public void b(int left, int top, int right, int bottom) {
        checkValid();
        nSetInputCrop(handle, left, top, right, bottom);
    }

    /** Draws into the rect (left, top, right, bottom) of the output. */
    public void a(int left, int top, int right, int bottom) {
        checkValid();
        nSetOutputRect(handle, left, top, right, bottom);
    }

    /** Draws into a texture of the given size instead of the current surface. */
    public void a(int textureId, int width, int height) {
        checkValid();
        nSetOutputTexture(handle, textureId, width, height);
    }

    /** Draws into the current surface again. */
    public void d() {
        checkValid();
        nSetOutputTexture(handle, 0, 0, 0);
    }

    /** The fit of the content: clipped, the content width and height, the view size. */
    public void a(boolean clipped, int contentWidth, int contentHeight, int viewWidth, int viewHeight) {
        checkValid();
        nSetFitStyle(handle, clipped, contentWidth, contentHeight, viewWidth, viewHeight);
    }

    /** The frame's time in milliseconds. */
    public void a(long timeMillis) {
        checkValid();
        nSetTime(handle, timeMillis);
    }

    /** Renders one frame. */
    public void b() {
        checkValid();
        nRender(handle);
    }

    /** Turns a feature (0, 4 skin beautifier, 3 face shaper, 6 filter) on or off. */
    public void a(int feature, boolean enabled) {
        checkValid();
        nEnableFeature(handle, feature, enabled);
    }

    /** A beauty or filter parameter. */
    public void a(int key, float value) {
        checkValid();
        nSetBeautyParam(handle, key, value);
    }

    /** A face shaper parameter. */
    public void b(int key, float value) {
        checkValid();
        nSetShapeParam(handle, key, value);
    }

    public void a(int key, int value) {
        checkValid();
        nSetIntParam(handle, key, value);
    }

    public void a(int key, String value) {
        checkValid();
        nSetStringParam(handle, key, value);
    }

    /** A named option or event: ("AppEvent", "RecordStart"), ("taopai_sticker", "align_top"). */
    public void a(String key, String value) {
        checkValid();
        nSetOption(handle, key, value);
    }

    public void a(boolean first, boolean second, boolean third) {
        checkValid();
        nSetFlags(handle, first, second, third);
    }

    public void a(boolean enabled) {
        checkValid();
        nSetDebug(handle, enabled);
    }

    /** Whether the segmentation model that render mode 25 needs is loaded. */
    public boolean f() {
        checkValid();
        return nIsSegmentationLoaded(handle);
    }

    /** Loads the segmentation model. */
    public void e() {
        checkValid();
        nLoadSegmentation(handle);
    }

    /** Selects the effect at the index; 0 for none. */
    public void a(int effectIndex) {
        checkValid();
        nSelectEffect(handle, effectIndex);
    }

    /** The filter's colour lookup table; null clears it. */
    public void a(String lutPath, boolean encrypted) {
        checkValid();
        nSetFilter(handle, lutPath, encrypted);
    }

    /** Adds the material package at the path. */
    public void c(String path) {
        checkValid();
        nAddMaterial(handle, path);
    }

    /** Removes the material package at the path. */
    public void d(String path) {
        checkValid();
        nRemoveMaterial(handle, path);
    }

    /** Adds an image element under the name, centered at (x, y) with the size. */
    public void a(Bitmap image, String name, float centerX, float centerY, float width, float height) {
        checkValid();
        nAddImage(handle, image, name, centerX, centerY, width, height);
    }

    /** Whether an element of the name is there. */
    public boolean b(String name) {
        checkValid();
        return nHasElement(handle, name);
    }

    /** Removes the element of the name. */
    public void a(String name) {
        checkValid();
        nRemoveElement(handle, name);
    }

    public void a(IVoiceListener listener) {
        checkValid();
        nSetVoiceListener(handle, listener);
    }

    public void a(BizCallBackListener listener) {
        checkValid();
        nSetBizCallBack(handle, listener);
    }

    private static native long nCreate(Object assetManager, boolean renderToSurface);

    private static native void nRelease(long handle);

    private static native void nSetInputTexture(long handle, int textureId, int width, int height, boolean flip);

    private static native void nSetInputMatrix(long handle, float[] matrix);

    private static native void nSetInputCrop(long handle, int left, int top, int right, int bottom);

    private static native void nSetOutputRect(long handle, int left, int top, int right, int bottom);

    private static native void nSetOutputTexture(long handle, int textureId, int width, int height);

    private static native void nSetFitStyle(long handle, boolean clipped, int contentWidth, int contentHeight, int viewWidth, int viewHeight);

    private static native void nSetTime(long handle, long timeMillis);

    private static native void nRender(long handle);

    private static native void nEnableFeature(long handle, int feature, boolean enabled);

    private static native void nSetBeautyParam(long handle, int key, float value);

    private static native void nSetShapeParam(long handle, int key, float value);

    private static native void nSetIntParam(long handle, int key, int value);

    private static native void nSetStringParam(long handle, int key, String value);

    private static native void nSetOption(long handle, String key, String value);

    private static native void nSetFlags(long handle, boolean first, boolean second, boolean third);

    private static native void nSetDebug(long handle, boolean enabled);

    private static native boolean nIsSegmentationLoaded(long handle);

    private static native void nLoadSegmentation(long handle);

    private static native void nSelectEffect(long handle, int effectIndex);

    private static native void nSetFilter(long handle, String lutPath, boolean encrypted);

    private static native void nAddMaterial(long handle, String path);

    private static native void nRemoveMaterial(long handle, String path);

    private static native void nAddImage(long handle, Bitmap image, String name, float centerX, float centerY, float width, float height);

    private static native boolean nHasElement(long handle, String name);

    private static native void nRemoveElement(long handle, String name);

    private static native void nSetVoiceListener(long handle, IVoiceListener listener);

    private static native void nSetBizCallBack(long handle, BizCallBackListener listener);
}
