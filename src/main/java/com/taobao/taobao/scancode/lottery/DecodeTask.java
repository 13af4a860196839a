/*
 * Decodes one camera preview frame off the main thread and hands the result to a listener on the
 * main thread. The caller builds the task with the frame bytes plus either an explicit preview
 * size and format or a Camera to read them from. It may then set the crop region, decoder options
 * and double encoding before executing. decodeFrame fills in missing preview parameters, times
 * decodeImage and records the outcome; decodeImage picks a square scan area and runs
 * SimpleMaDecoder in greyscale. onPostExecute passes the result, which may be null, to
 * deliverResult.
 */
package com.taobao.taobao.scancode.lottery;

import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.taobao.util.LogUtil;

import com.alibaba.android.lottery.SimpleMaDecoder;
import com.alibaba.android.lottery.SimpleResult;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taobao.scancode.huoyan.object.KakaLibImageWrapper;

import java.lang.ref.WeakReference;
import java.util.Locale;

import app.core.DecodeStats;

public class DecodeTask extends AsyncTask<Void, Void, SimpleResult> {
    public static transient volatile IpChange $ipChange = null;
    static final String LOG_TAG = "scancode";
    private Camera camera;
    private Rect cropRect;
    private byte[] frameData;
    /**
     * Held weakly so a pending task does not keep the listener alive; once the listener is
     * collected, the result is dropped.
     */
    private WeakReference<ScanResultListener> listener;
    /**
     * These decoder options default to on unless setMaDecodeOptions changes them before the task
     * runs.
     */
    private boolean maDecodeEnabled = true;
    private boolean maDecodeFallback = true;
    private int previewFormat;
    private int previewHeight;
    private int previewWidth;
    private int rotation;
    private boolean doubleEncode = true;

    public DecodeTask(ScanResultListener scanResultListener, byte[] data, int width, int height, int format) {
        this.listener = new WeakReference<>(scanResultListener);
        this.frameData = data;
        this.previewWidth = width;
        this.previewHeight = height;
        this.previewFormat = format;
    }

    /**
     * Preview size and format stay zero here, so decodeFrame reads them from the camera.
     */
    public DecodeTask(ScanResultListener scanResultListener, byte[] data, Camera camera) {
        this.listener = new WeakReference<>(scanResultListener);
        this.frameData = data;
        this.camera = camera;
    }

    /**
     * A null rect, or one whose right or bottom is zero, makes decodeImage keep the centred square
     * from computeScanRect.
     */
    public void setCropRegion(Rect rect, int rotation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Rect;I)V", new Object[]{this, rect, new Integer(rotation)});
            return;
        }
        this.cropRect = rect;
        this.rotation = rotation;
    }

    public void setMaDecodeOptions(boolean enabled, boolean fallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ZZ)V", new Object[]{this, new Boolean(enabled), new Boolean(fallback)});
            return;
        }
        this.maDecodeEnabled = enabled;
        this.maDecodeFallback = fallback;
    }

    public void setDoubleEncode(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(enabled)});
            return;
        }
        this.doubleEncode = enabled;
    }

    public SimpleResult decodeFrame(Void... params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SimpleResult) ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Lcom/alibaba/android/lottery/SimpleResult;", new Object[]{this, params});
        }
        try {
            if (this.frameData != null) {
                long currentTimeMillis = System.currentTimeMillis();
                SimpleResult simpleResult = null;
                // Without explicit preview parameters, read them from the camera.
                if (this.previewWidth <= 0 || this.previewHeight <= 0 || this.previewFormat < 0) {
                    // When the parameters are missing and there is no camera to read them from,
                    // the decode ends with a null result.
                    if (this.camera == null) {
                        return null;
                    }
                    Camera.Parameters parameters = this.camera.getParameters();
                    Camera.Size previewSize = parameters.getPreviewSize();
                    this.previewWidth = previewSize.width;
                    this.previewHeight = previewSize.height;
                    this.previewFormat = parameters.getPreviewFormat();
                }
                simpleResult = decodeImage();
                // The elapsed milliseconds include any camera parameter lookup, and they are
                // recorded even when the result is null.
                DecodeStats.record(System.currentTimeMillis() - currentTimeMillis, simpleResult);
                return simpleResult;
            }
            return null;
        } catch (Throwable e) {
            LogUtil.log(LOG_TAG, e.getMessage());
            return null;
        }
    }

    public void deliverResult(SimpleResult simpleResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/android/lottery/SimpleResult;)V", new Object[]{this, simpleResult});
            return;
        }
        try {
            // instanceof is false for a cleared reference, so a collected listener is skipped; the
            // boolean returned by handleResult is ignored.
            if (this.listener != null && (this.listener.get() instanceof ScanResultListener)) {
                this.listener.get().handleResult(simpleResult);
            }
        } catch (Throwable e) {
            LogUtil.log(LOG_TAG, e.getMessage());
        }
    }

    private SimpleResult decodeImage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SimpleResult) ipChange.ipc$dispatch("a.()Lcom/alibaba/android/lottery/SimpleResult;", new Object[]{this});
        }
        KakaLibImageWrapper kakaLibImageWrapper = new KakaLibImageWrapper(this.frameData, this.previewWidth, this.previewHeight, this.previewFormat);
        kakaLibImageWrapper.cropRect = this.cropRect;
        kakaLibImageWrapper.rotation = this.rotation;
        YuvImage yuvImage = kakaLibImageWrapper.getYuvImage();
        Rect computeScanRect = computeScanRect(yuvImage.getWidth(), yuvImage.getHeight());
        // The crop-based scan region is not used on Nexus 5X.
        if (!Build.MODEL.toLowerCase(Locale.US).replace(" ", "").contains("nexus5x") && kakaLibImageWrapper.cropRect != null && kakaLibImageWrapper.cropRect.right != 0 && kakaLibImageWrapper.cropRect.bottom != 0) {
            int longSide = yuvImage.getWidth() > yuvImage.getHeight() ? yuvImage.getWidth() : yuvImage.getHeight();
            int shortSide = yuvImage.getWidth() > yuvImage.getHeight() ? yuvImage.getHeight() : yuvImage.getWidth();
            int cropLong = kakaLibImageWrapper.cropRect.right > kakaLibImageWrapper.cropRect.bottom ? kakaLibImageWrapper.cropRect.right : kakaLibImageWrapper.cropRect.bottom;
            int cropShort = kakaLibImageWrapper.cropRect.right > kakaLibImageWrapper.cropRect.bottom ? kakaLibImageWrapper.cropRect.bottom : kakaLibImageWrapper.cropRect.right;
            float scale = ((float) shortSide) / ((float) cropShort);
            // Worked example: a 1280x720 frame with a cropRect of right 1080 and bottom 1920 gives
            // longSide 1280, shortSide 720, cropLong 1920, cropShort 1080 and scale 0.667. left is
            // then round(1280/1920 * (960 - 540)) = 280.
            int left = (Math.round((((float) longSide) / ((float) cropLong)) * ((float) ((cropLong / 2) - (cropShort / 2)))) / 8) << 3;
            // size is round(1080 * 0.667) = 720, so the scan area is Rect(280, 0, 1000, 720).
            // Dividing by 8 and shifting left by 3 rounds each value down to a multiple of 8.
            int size = (Math.round(((float) cropShort) * scale) / 8) << 3;
            computeScanRect = new Rect(left, 0, left + size, size);
        }
        SimpleMaDecoder simpleMaDecoder = new SimpleMaDecoder();
        simpleMaDecoder.enableDoubleEncode(this.doubleEncode);
        simpleMaDecoder.enableMaDecode(this.maDecodeEnabled, this.maDecodeFallback);
        // The decoder options are applied before decodeInGrey, which takes the YUV image and the
        // chosen scan area.
        return simpleMaDecoder.decodeInGrey(yuvImage, computeScanRect, true);
    }

    public Rect computeScanRect(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Rect) ipChange.ipc$dispatch("a.(II)Landroid/graphics/Rect;", new Object[]{this, new Integer(width), new Integer(height)});
        }
        // For a 1280x720 frame, abs is 280 and size is 720, giving Rect(280, 0, 1000, 720): a
        // square with the short side's length, centred along the width, its size rounded down to a
        // multiple of 8.
        int abs = Math.abs((width - height) / 2);
        int size = (Math.min(width, height) / 8) << 3;
        return new Rect(abs, 0, abs + size, size + 0);
    }

    @Override
    public SimpleResult doInBackground(Void... params) {
        return decodeFrame(params);
    }

    @Override
    public void onPostExecute(SimpleResult simpleResult) {
        deliverResult(simpleResult);
    }
}
