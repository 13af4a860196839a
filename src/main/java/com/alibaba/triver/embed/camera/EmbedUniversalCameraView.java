/*
 * Hosts a native camera preview inside a web page and reports decoded codes or frames back to it.
 * getView builds a CameraView in a FrameLayout and applies the element's attributes, and later
 * render and param-change messages adjust facing, flash, mode and frame size. Rendering checks
 * permissions and starts the camera either at once or when a local broadcast returns the grant
 * results. There are two frame consumers, and they share the CameraView's single frame-callback
 * slot: ScanFrameListener decodes throttled frames on a HandlerThread created in onCreate, and the
 * frameListenerStart message installs a CameraFrameProcessor. onDestroy releases the processor and
 * quits the thread.
 */
package com.alibaba.triver.embed.camera;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.embed.camera.base.AspectRatio;
import com.alibaba.triver.embed.camera.base.CameraBase;
import com.alibaba.triver.embed.camera.egl.CameraFrameProcessor;
import com.alibaba.triver.embed.camera.view.CameraView;
import com.alipay.ma.analyze.api.MaAnalyzeAPI;
import com.alipay.ma.decode.DecodeResult;
import com.alipay.ma.decode.DecodeType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EmbedUniversalCameraView extends BaseEmbedView {

    /**
     * Value returned by getType.
     */
    public static final String TYPE = "camera";

    /**
     * Names compared case-sensitively in startFrameListener; any other value, including a
     * differently cased one, selects the medium size.
     */
    public static final String LARGE_FRAME_SIZE = "large";
    public static final String MEDIUM_FRAME_SIZE = "medium";
    public static final String SMALL_FRAME_SIZE = "small";

    /**
     * Target sizes given as width by height. findPreviewSize takes an exact match, or else the
     * smallest supported size that is larger on both sides.
     */
    public static final FrameSize smallFrameSize = new FrameSize(360, 640);
    public static final FrameSize mediumFrameSize = new FrameSize(540, 960);
    public static final FrameSize largeFrameSize = new FrameSize(720, 1280);

    /**
     * View size from getView, with zero replaced by 1, so the aspect ratio never has a zero part.
     */
    private int width;
    private int height;
    private CameraView cameraView;
    /**
     * Set only by startFrameListener, so it stays null until a frame listener has been started
     * once.
     */
    private FrameSize frameSize;
    /**
     * Last recognised frame-size attribute. onParamChanged feeds it back in so a change to another
     * key does not reset it to medium.
     */
    private String frameSizeName;
    private HandlerThread handlerThread;
    /**
     * Runs scan decoding on handlerThread, off the camera callback thread. Scan frames can only be
     * queued after onCreate has created it.
     */
    private Handler handler;
    private String mode;
    /**
     * Written by the frame callback and by the decode runnable on another thread. While it is
     * true, every incoming frame is dropped, so at most one decode is pending.
     */
    private volatile boolean scanning;
    private String elementId;

    private CameraFrameProcessor frameRenderer;
    /**
     * Every entry must already be granted before requestPermissions starts the camera directly.
     */
    public static String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    public void onCreate(Map<String, String> params) {
        super.onCreate(params);
        handlerThread = new HandlerThread("universal-camera-thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public FrameSize getFrameSize() {
        return frameSize;
    }

    /**
     * Any key missing from params falls back to a default (normal, medium, back, auto). Callers
     * must therefore pass the full current state to keep a setting. Nothing is applied before
     * cameraView exists.
     */
    private void applyCameraParams(Map<String, String> params) {
        if (cameraView != null) {
            mode = params != null && params.containsKey("mode") ? params.get("mode") : "normal";
            frameSizeName = params != null && params.containsKey("frame-size") ? params.get("frame-size") : "medium";
            String devicePosition = params != null && params.containsKey("devicePosition") ? params.get("devicePosition") : "back";
            String flash = params != null && params.containsKey("flash") ? params.get("flash") : "auto";
            // The setter values follow the code's mapping: back gives 0 and any other position
            // gives 1. For flash, auto gives 3, on gives 1, and anything else gives 0.
            if (devicePosition.equalsIgnoreCase("back")) {
                cameraView.setFacing(0);
            } else {
                cameraView.setFacing(1);
            }

            if (flash.equalsIgnoreCase("auto")) {
                cameraView.setFlash(3);
            } else if (flash.equalsIgnoreCase("on")) {
                cameraView.setFlash(1);
            } else {
                cameraView.setFlash(0);
            }

            // The scan listener is installed only in scanCode mode. Other modes leave whatever
            // callback is already set in place.
            if (mode.equalsIgnoreCase("scanCode")) {
                cameraView.setOnFrameCallback(new ScanFrameListener());
            }

            // Height comes first. For example, a 300-wide, 400-high view yields
            // AspectRatio.of(400, 300).
            cameraView.setAspectRatio(AspectRatio.of(height, width));
        }
    }

    @Override
    public View getView(int width, int height, String viewType, String viewId, Map<String, String> params) {
        // Zero sizes become 1 because width and height later form the aspect ratio.
        this.width = width != 0 ? width : 1;
        this.height = height != 0 ? height : 1;
        elementId = params.get("id");
        Context context = mOuterApp.getAppContext().getContext();
        // The view must exist before applyCameraParams, which does nothing while cameraView is
        // null.
        cameraView = new CameraView(context);
        applyCameraParams(params);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams cameraViewlayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(cameraView, cameraViewlayoutParams);
        return frameLayout;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void onAttachedToWebView() {

    }

    @Override
    public void onDetachedToWebView() {
        if (cameraView != null) {
            cameraView.stop();
        }
    }

    /**
     * Any event that passes the null checks is answered with success true, including unknown
     * events. The two early returns send no response at all.
     */
    @Override
    public void onReceivedMessage(String event, JSONObject params, BridgeCallback callback) {
        Log.e("EmbedUniversalCameraView", event);
        if (cameraView == null) {
            RVLogger.e("EmbedUniversalCameraView", "onReceivedMessage error, view is null");
            return;
        }
        if (event == null) {
            RVLogger.e("EmbedUniversalCameraView", "onReceivedMessage error, action is null");
            return;
        }

        switch (event) {
            case "frameListenerStart":
                startFrameListener(params, callback);
                break;
            case "frameListenerStop":
                stopFrameListener();
                break;
            default:
                break;
        }
        JSONObject data = new JSONObject();
        data.put("success", "true");
        callback.sendJSONResponse(data);
    }

    /**
     * The preview is stopped before its size changes. The new parameters are pushed to both the
     * camera and cameraView, and then the preview restarts.
     */
    private void startFrameListener(JSONObject params, BridgeCallback callback) {
        String frameSize = "medium";
        if (params != null && params.containsKey("frame-size")) {
            frameSize = params.getString("frame-size");
        }
        if (frameSize.equals(SMALL_FRAME_SIZE)) {
            this.frameSize = smallFrameSize;
        } else if (frameSize.equals(LARGE_FRAME_SIZE)) {
            this.frameSize = largeFrameSize;
        } else {
            this.frameSize = mediumFrameSize;
        }
        Camera camera = cameraView.getRealCamera();
        cameraView.stopPreview();
        Camera.Size size = findPreviewSize(camera, this.frameSize);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size.width, size.height);
        camera.setParameters(parameters);
        cameraView.updateCameraParam(parameters);
        // The processor is built once, with the preview size chosen on the first start. A later
        // start changes the preview size but keeps the existing processor and its original
        // dimensions.
        if (frameRenderer == null) {
            frameRenderer = new CameraFrameProcessor(this, getOuterPage().getPageURI(),
                    getViewId(), elementId, callback,
                    mOuterApp.getAppContext().getContext(), size.width, size.height);
            cameraView.setOnFrameCallback(frameRenderer);
        }
        cameraView.startPreview();
    }

    /**
     * An exact match wins at once. Otherwise the smallest size strictly larger on both sides is
     * kept, and if there is none, the current preview size is used. Example for 540x960 with
     * supported 1080x1920, 720x1280 and 480x640: 1080x1920 is taken first, 720x1280 is smaller on
     * both sides and replaces it, and 480x640 is not larger, so the result is 720x1280.
     */
    private Camera.Size findPreviewSize(Camera camera, FrameSize frameSize) {
        Camera.Parameters parameters = camera.getParameters();
        List<android.hardware.Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
        Camera.Size suitablePreviewSize = null;
        Iterator<android.hardware.Camera.Size> iterator = previewSizeList.iterator();
        while (iterator.hasNext()) {
            Camera.Size nowSize = iterator.next();
            if (frameSize.matchesSize(nowSize)) {
                suitablePreviewSize = nowSize;
                Log.e("EmbedUniversalCameraView", "find suitable preview size : " + nowSize.width + "\t" + nowSize.height);
                break;
            }
            // A size equal to the target on one side only does not qualify, because both
            // comparisons are strict.
            if (suitablePreviewSize == null) {
                if (nowSize.width > frameSize.getWidth() && nowSize.height > frameSize.getHeight()) {
                    suitablePreviewSize = nowSize;
                }
            } else if (nowSize.width > frameSize.getWidth() && nowSize.height > frameSize.getHeight()
                    && nowSize.width < suitablePreviewSize.width && nowSize.height < suitablePreviewSize.height) {
                suitablePreviewSize = nowSize;
            }
        }
        if (suitablePreviewSize == null) {
            suitablePreviewSize = parameters.getPreviewSize();
            Log.e("EmbedUniversalCameraView", "Cant find suitable preview size , using default size : " + suitablePreviewSize.width + "\t" + suitablePreviewSize.height);
        }
        return suitablePreviewSize;
    }


    /**
     * Clearing the shared callback slot also removes a ScanFrameListener. Releasing and nulling
     * frameRenderer makes the next start build a fresh processor at the new size.
     */
    private void stopFrameListener() {
        cameraView.setOnFrameCallback(null);
        if (frameRenderer != null) {
            frameRenderer.release();
            frameRenderer = null;
        }
    }

    /**
     * The map is seeded with the current frame size, facing and flash, so applyCameraParams'
     * defaults only replace keys that actually changed. keys and values are read in parallel, and
     * any failure is logged and swallowed.
     */
    @Override
    public void onParamChanged(String[] keys, String[] values) {
        try {
            super.onParamChanged(keys, values);
            String previousMode = mode;
            Map<String, String> params = new HashMap<>();
            if (cameraView != null) {
                if (frameSizeName != null) {
                    params.put("frame-size", frameSizeName);
                }
                // Reverses the mapping in applyCameraParams: 0 means back and 3/1/other means
                // auto/on/off.
                params.put("devicePosition", cameraView.getFacing() == 0 ? "back" : "front");
                int currentFlash = cameraView.getFlash();
                params.put("flash", currentFlash == 3 ? "auto" : (currentFlash == 1 ? "on" : "off"));
            }
            for (int i = 0; i < keys.length; i++) {
                params.put(keys[i], values[i]);
            }
            // Keys absent from this change keep the current camera settings and mode.
            applyCameraParams(params);
            // applyCameraParams sets mode to normal when the key is absent. Restoring it keeps the
            // earlier mode, although the scan listener is reinstalled only when mode is passed as
            // scanCode.
            if (!params.containsKey("mode")) {
                mode = previousMode;
            }
        } catch (Exception e) {
            Log.e("EmbedUniversalCameraView", "onParamChanged exception:", e);
        }
    }

    /**
     * Unlike applyCameraParams, an absent devicePosition or flash leaves the camera unchanged, and
     * setters run only when the value differs. An absent mode still becomes normal and frame-size
     * becomes medium. Unrecognised values are ignored, and neither the scan listener nor the
     * aspect ratio is touched.
     */
    private void updateCameraParams(Map<String, String> params) {
        if (cameraView != null) {
            String style = params != null && params.containsKey("mode") ? params.get("mode") : "normal";
            String frameSize = params != null && params.containsKey("frame-size") ? params.get("frame-size") : "medium";
            String devicePosition = params != null && params.containsKey("devicePosition") ? params.get("devicePosition") : "";
            String flash = params != null && params.containsKey("flash") ? params.get("flash") : "";

            if (!TextUtils.isEmpty(style)) {
                if (style.equalsIgnoreCase("normal") || style.equalsIgnoreCase("scanCode")) {
                    mode = style;
                }
            }

            if (!TextUtils.isEmpty(frameSize)) {
                if (frameSize.equalsIgnoreCase("small")
                        || frameSize.equalsIgnoreCase("medium")
                        || frameSize.equalsIgnoreCase("large")) {
                    frameSizeName = frameSize;
                }
            }

            if (!TextUtils.isEmpty(devicePosition)) {
                if (devicePosition.equalsIgnoreCase("back") && cameraView.getFacing() != 0) {
                    cameraView.setFacing(0);
                } else if (devicePosition.equalsIgnoreCase("front") && cameraView.getFacing() != 1) {
                    cameraView.setFacing(1);
                }
            }

            if (!TextUtils.isEmpty(flash)) {
                if (flash.equalsIgnoreCase("auto") && cameraView.getFlash() != 3) {
                    cameraView.setFlash(3);
                } else if (flash.equalsIgnoreCase("on") && cameraView.getFlash() != 1) {
                    cameraView.setFlash(1);
                } else if (flash.equalsIgnoreCase("off") && cameraView.getFlash() != 0) {
                    cameraView.setFlash(0);
                }
            }
        }
    }

    /**
     * If all entries in PERMISSIONS are granted, the camera starts directly. Otherwise the
     * activity's public requestPermissions(String[], int) is called through reflection with
     * request code 275, and a one-shot receiver waits for the result. Any exception is logged and
     * the camera stays off.
     */
    private void requestPermissions(Activity activity) {
        try {
            //检查所有权限
            List<String> allPermissions = new ArrayList<>();
            for (String permission : PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    allPermissions.add(permission);
                }
            }
            if (allPermissions.size() == 0) {
                //已全部授权
                if (cameraView != null) {
                    cameraView.start();
                }
            } else {
                //申请所有未授权权限，申请结果通过LocalPermissionReceiver广播返回
                String[] permissionArray = allPermissions.toArray(new String[allPermissions.size()]);
                Method requestPermissionByFragment = activity.getClass().getMethod(
                        "requestPermissions", new Class[]{
                                String[].class, int.class});
                requestPermissionByFragment.invoke(activity, permissionArray, 275);
                // The receiver is registered after the request call, so a failing reflective call
                // leaves no receiver behind.
                LocalBroadcastManager.getInstance(activity).registerReceiver(new LocalPermissionReceiver(activity),
                        new IntentFilter("actionRequestPermissionsResult"));
            }
        } catch (Exception e) {
            RVLogger.e("EmbedUniversalCameraView", "requestPermission exception:", e);
        }
    }

    /**
     * Handles one permission-result broadcast and then unregisters itself. The camera is started
     * only when request code 275 arrives with every result granted.
     */
    public class LocalPermissionReceiver extends BroadcastReceiver {
        public final Context context;

        public LocalPermissionReceiver(Context mContext) {
            this.context = mContext;
        }

        private void reportNoCameraPermission() {
            RVLogger.e("LocalPermissionReceiver", "No Camera permission");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing request code reads as 0, so the broadcast is ignored but the receiver
                // is still unregistered.
                int requestCode = intent.getIntExtra("requestCode", 0);
                int[] grantResults = intent.getIntArrayExtra("grantResults");
                if (requestCode == 275) {
                    // The first result is checked before the loop so an empty or denied array
                    // reports the missing camera permission. The loop then rejects a partial
                    // grant. A missing array throws, and the exception is logged in the catch
                    // block.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        for (int result : grantResults) {
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                RVLogger.e("LocalPermissionReceiver", "No permission");
                                return;
                            }
                        }
                        if (cameraView != null) {
                            cameraView.start();
                        }
                    } else {
                        reportNoCameraPermission();
                    }
                }
            } catch (Exception e) {
                Log.e("LocalPermissionReceiver", "onReceive e:", e);
            } finally {
                // Uses the onReceive context, not the field, and runs on every path, so each
                // registration handles exactly one broadcast.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        }
    }

    /**
     * Every JSON value is converted to a string before updateCameraParams. A permission check
     * follows on every render, which starts the camera when access is already granted.
     */
    @Override
    public void onReceivedRender(JSONObject params, BridgeCallback callback) {
        if (params != null) {
            Map<String, String> params1 = new HashMap<>();
            for (String key : params.keySet()) {
                params1.put(key, params.getString(key));
            }
            updateCameraParams(params1);
        }
        requestPermissions(mOuterPage.getPageContext().getActivity());
    }

    /**
     * Reopens the camera on resume only if it is closed, so repeated resumes do not restart it.
     */
    @Override
    public void onWebViewResume() {
        if (cameraView != null && !cameraView.isCameraOpened()) {
            cameraView.start();
        }
    }

    @Override
    public void onWebViewPause() {
        if (cameraView != null && cameraView.isCameraOpened()) {
            cameraView.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The frame listener is stopped whether or not the camera is still open.
        if (cameraView != null) {
            if (cameraView.isCameraOpened()) {
                cameraView.stop();
            }
            stopFrameListener();
        }
        // Quitting the looper drops any decode still waiting in its 750 ms delay, so that runnable
        // never runs.
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    /**
     * Left empty. Permission results are handled by LocalPermissionReceiver, which
     * requestPermissions registers.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {
    }

    @Override
    public Bitmap getSnapshot() {
        return null;
    }

    /**
     * Holds a fixed target size. matchesSize requires exact equality of both sides in the same
     * order, so 640x360 does not match 360x640.
     */
    public static class FrameSize {
        private int width;
        private int height;

        public boolean matchesSize(Camera.Size size) {
            return size.width == width && size.height == height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public FrameSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Created only by applyCameraParams in scanCode mode.
     */
    public class ScanFrameListener implements CameraBase.FrameCallback {

        private ScanFrameListener() {
        }

        @Override
        public void onPreviewFrame(final byte[] data,
                                   final int format,
                                   final int previewWidth, final int previewHeight,
                                   final int imageWidth, final int imageHeight,
                                   final boolean isMirrored) {
            try {
                // Frames arriving while a decode is queued or running are dropped. At 30 fps, the
                // 750 ms delay alone skips about 22 frames per decode.
                if (data != null && !scanning) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Builds the image from the raw bytes at the preview size with default
                            // strides, so data must match format and previewWidth by
                            // previewHeight.
                            YuvImage image = new YuvImage(data, format, previewWidth, previewHeight, null);
                            // Only a centred region is decoded, for product codes, QR codes and
                            // all barcodes. Only the first result is reported.
                            DecodeResult results[] = MaAnalyzeAPI.decode(image, calculateCropRect(image),
                                    DecodeType.PRODUCT,
                                    DecodeType.QRCODE,
                                    DecodeType.ALLBARCODE);
                            if (results != null && results.length > 0 && results[0] != null) {
                                String resultStr = "Scan code result : " + results[0].strCode;
                                JSONObject params = new JSONObject();
                                params.put("type", results[0].type);
                                params.put("result", results[0].strCode);
                                params.put("charSet", results[0].encodeCharset);
                                sendEvent("scancode", params, null);
                            }
                            // Reset whether or not a code was found, so the next frame can queue a
                            // new decode.
                            scanning = false;
                        }
                    }, 750);
                    scanning = true;
                }
            } catch (Exception e) {
                RVLogger.e("EmbedUniversalCameraView", "onPreviewFrame exception:", e);
            }
        }
    }

    /**
     * Computes a box centred in the image that covers at most 450 view pixels along the view's
     * short side, scaled to image pixels on each axis. The view's right and bottom edges serve as
     * its extent. Example: a 1280x720 image in a 1080x1920 view gives both ratios 0.667 and a
     * half-size of 225×0.667=150, so the box spans left 490, right 790, top 210 and bottom 510.
     */
    private Rect calculateCropRect(YuvImage image) {
        int largeSide = image.getWidth() > image.getHeight() ? image.getWidth() : image.getHeight();
        int smallSide = image.getWidth() > image.getHeight() ? image.getHeight() : image.getWidth();
        int largeSide2 = cameraView.getRight() >= cameraView.getBottom() ? cameraView.getRight() : cameraView.getBottom();
        int smallSide2 = cameraView.getRight() >= cameraView.getBottom() ? cameraView.getBottom() : cameraView.getRight();

        float largeSideRatio = ((float) largeSide) / largeSide2;
        float smallSideRatio = ((float) smallSide) / smallSide2;

        // The cap is applied after the ratios, so the ratios still use the full view size.
        smallSide2 = Math.min(450, smallSide2);
        Rect rect = new Rect();

        // Integer division halves the image size and the capped side before scaling, so odd values
        // lose half a pixel.
        rect.left = Math.round(image.getWidth() / 2 - smallSide2 / 2 * (image.getWidth() >= image.getHeight() ? largeSideRatio : smallSideRatio));
        rect.right = Math.round(image.getWidth() / 2 + smallSide2 / 2 * (image.getWidth() >= image.getHeight() ? largeSideRatio : smallSideRatio));
        rect.top = Math.round(image.getHeight() / 2 - smallSide2 / 2 * (image.getWidth() < image.getHeight() ? largeSideRatio : smallSideRatio));
        rect.bottom = Math.round(image.getHeight() / 2 + smallSide2 / 2 * (image.getWidth() < image.getHeight() ? largeSideRatio : smallSideRatio));

        RVLogger.d("EmbedUniversalCameraView", "rect is " + rect.left + ", " + rect.right + ", " + rect.top + ", " + rect.bottom);
        return rect;
    }
}
