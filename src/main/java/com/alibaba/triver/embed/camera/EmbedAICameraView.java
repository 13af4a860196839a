/*
 * Hosts a camera preview as an embedded view of type "ai-camera" inside a web page and answers
 * bridge messages that take photos, report whether a headset is attached, and run real-time face
 * detection on preview frames. The host calls onCreate, which starts orientation tracking, then
 * getView, which records the size and builds the CameraView, then onReceivedRender, which applies
 * pushed settings and checks permissions before the camera first starts; pause, resume, detach and
 * destroy stop or restart it. Face detection shares the faceNet field, the rotation updated by the
 * orientation listener and the frame callback installed on cameraView. Photos are decoded,
 * optionally recompressed and saved off the main thread by TakePictureCallback, while
 * LocalPermissionReceiver starts the camera once a permission result arrives. Most methods hand
 * their call to $ipChange when it is set and run their own body only otherwise.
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
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.commonability.file.proxy.TempFileProxy;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.embed.camera.base.AspectRatio;
import com.alibaba.triver.embed.camera.base.CameraCallbacks.FrameCallback;
import com.alibaba.triver.embed.camera.base.CameraCallbacks.PictureCallback;
import com.alibaba.triver.embed.camera.view.CameraView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.alinnkit.core.AliNNFlipType;
import com.taobao.android.alinnkit.entity.FaceDetectionReport;
import com.taobao.android.alinnkit.net.FaceDetectionNet;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tb.NetPrepareListener;

public class EmbedAICameraView extends BaseEmbedView {
    /**
     * When non-null, the methods below pass their call to it as a method-descriptor string plus an
     * argument array whose first element is this, and return whatever it returns instead of
     * running their own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "EmbedAICameraView";

    /**
     * Returned by getType so the host can match this embed view to the "ai-camera" element.
     */
    public static final String TYPE = "ai-camera";
    /**
     * Checked one by one in requestPermissions; only the ungranted ones are requested, and
     * LocalPermissionReceiver starts the camera only if every requested one comes back granted.
     */
    public static String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Width divided by height from the getView size, set by updateAspectRatio; 0 when the height
     * is not positive.
     */
    private float aspectRatio;
    /**
     * Created in getView and null before it. onReceivedMessage returns early while it is null,
     * which guards takePhoto, checkHeadset and the face detection paths that use it without their
     * own check.
     */
    private CameraView cameraView;
    //基础信息
    private int width;
    /**
     * Together with width, the last size passed to getView. applyParams passes them to
     * AspectRatio.of as (height, width), so a view 1080 wide and 1920 high gives
     * AspectRatio.of(1920, 1080).
     */
    private int height;

    /**
     * The face detection net in use. It is non-null only between a successful prepare and
     * releaseFaceNet, and the frame callback skips every frame while it is null.
     */
    private FaceDetectionNet faceNet;
    /**
     * Device orientation snapped to 0, 90, 180 or 270 by the orientation listener, read on each
     * preview frame to work out the rotation passed to inference.
     */
    private int rotation;
    /**
     * Created and enabled in onCreate through startOrientationListener, disabled in onDestroy.
     */
    private OrientationEventListener orientationListener;

    /**
     * Runs the base setup first, then starts the orientation listener so rotation is tracked
     * before any face detection can begin.
     */
    @Override
    public void onCreate(Map<String, String> xmlAttrs) {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("onCreate.(Ljava/util/Map;)V", new Object[]{this, xmlAttrs});
        }else {
            super.onCreate(xmlAttrs);
            startOrientationListener(mOuterApp.getAppContext().getContext());
        }
    }

    /**
     * Stores the size before applyParams runs, because applyParams reads width and height for the
     * aspect ratio, and assigns cameraView before it, because applyParams returns at once while
     * cameraView is null. The camera is not started here; that waits for the permission check in
     * onReceivedRender.
     */
    @Override
    public View getView(int width, int height, String id, String attrString, Map<String, String> xmlAttrs) {
        if(null != $ipChange) {
            return (View) $ipChange.ipc$dispatch("getView.(IILjava/lang/String;Ljava/lang/String;Ljava/util/Map;)Landroid/view/View;", new Object[]{this, width, height, id, attrString, xmlAttrs});
        }else {
            updateAspectRatio(width, height);
            //记录尺寸
            this.width = width;
            this.height = height;
            Context context = mOuterApp.getAppContext().getContext();
            cameraView = new CameraView(context);
            applyParams(xmlAttrs);
            FrameLayout layout = new FrameLayout(context);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layout.addView(cameraView, p);
            return layout;
        }
    }

    /**
     * Only logs when the page has no activity; requestPermissions later needs that activity to
     * check and request permissions.
     */
    @Override
    public void onAttachedToWebView() {

        if(null != $ipChange) {
            $ipChange.ipc$dispatch("onAttachedToWebView.()V", new Object[]{this});
        } else if (mOuterPage.getPageContext().getActivity() == null) {
            RVLogger.e(TAG, "onAttachedToWebView Get activity context is null!");
        }

    }

    /**
     * Stops the camera when the view leaves the web view; it is restarted by onWebViewResume or by
     * a later permission check.
     */
    @Override
    public void onDetachedToWebView() {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("onDetachedToWebView.()V", new Object[]{this});
        }else {
            if (cameraView != null) {
                cameraView.stop();
            }
        }
    }

    /**
     * Pairs the parallel key and value arrays by index into a map and reapplies every setting
     * through applyParams, so keys absent from the change fall back to the defaults of back camera
     * and auto flash. If value is shorter than key, value[i] throws; that and any other exception
     * is logged and swallowed.
     */
    @Override
    public void onParamChanged(String[] key, String[] value) {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("onParamChanged.([Ljava/lang/String;[Ljava/lang/String;)V", new Object[]{this, key, value});
        }else {
            try {
                super.onParamChanged(key, value);
                Map<String, String> attrMap = new HashMap<>();
                for (int i = 0; i < key.length; i++) {
                    attrMap.put(key[i], value[i]);
                }
                applyParams(attrMap);
            } catch (Exception e) {
                Log.e(TAG, "onParamChanged exception:", e);
            }
        }
    }

    @Override
    public String getType() {
        if(null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }else return TYPE;
    }

    /**
     * Converts each pushed value to a string and applies it through updateParams, which changes
     * only settings that are present. A null params skips the update but still runs the permission
     * check, which is what first starts the camera.
     */
    @Override
    public void onReceivedRender(JSONObject params, BridgeCallback callback) {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("onReceivedRender.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[]{this, params, callback});
        }else {
            //push过来的配置，修改
            if (params != null) {
                Map<String, String> attrMap = new HashMap<>();
                for (String key : params.keySet()) {
                    attrMap.put(key, params.getString(key));
                }
                updateParams(attrMap);
            }
            requestPermissions(mOuterPage.getPageContext().getActivity());
        }
    }

    /**
     * Starts the camera only when it is not already open, so repeated resumes do not reopen it.
     */
    @Override
    public void onWebViewResume() {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("onWebViewResume.()V", new Object[]{this});
        }else {
            if (cameraView != null && !cameraView.isCameraOpened()) {
                cameraView.start();
            }
        }
    }

    /**
     * Stops the camera only when it is open; onWebViewResume reverses this.
     */
    @Override
    public void onWebViewPause() {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("onWebViewPause.()V", new Object[]{this});
        }else {
            if (cameraView != null && cameraView.isCameraOpened()) {
                cameraView.stop();
            }
        }
    }

    /**
     * Has no body beyond the $ipChange hand-off; permission results reach this view through
     * LocalPermissionReceiver instead.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("onRequestPermissionResult.(I[Ljava/lang/String;[I)V", new Object[]{this, requestCode, permissions, grantResults});
        }
    }

    /**
     * Has no body beyond the $ipChange hand-off, so visibility changes neither stop nor start the
     * camera.
     */
    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("onEmbedViewVisibilityChanged.(I)V", new Object[]{this, visibility});
        }
    }

    /**
     * Returns null unless $ipChange supplies a snapshot.
     */
    @Override
    public Bitmap getSnapshot() {
        if(null != $ipChange) {
            return (Bitmap) $ipChange.ipc$dispatch("getSnapshot.()Landroid/graphics/Bitmap;", new Object[]{this});
        }else {
            return null;
        }
    }

    /**
     * Dispatches on the action name, ignoring case. With a null cameraView the call ends after a
     * log and the callback gets no response. An exception from any handler, such as a null params
     * reaching takePhoto or startVideoRecognize, is logged and swallowed, again leaving the
     * callback unanswered.
     */
    @Override
    public void onReceivedMessage(String action, JSONObject params, BridgeCallback callback) {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("onReceivedMessage.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[]{this, action, params, callback});
        }else {
            if (cameraView == null) {
                RVLogger.e(TAG, "onReceivedMessage error, view is null");
                return;
            }

            JSON.toJSONString(params);

            try {
                if ("takePhoto".equalsIgnoreCase(action)) {
                    takePhoto(params, callback);
                } else if ("startRecord".equalsIgnoreCase(action)) {

                } else if ("stopRecord".equalsIgnoreCase(action)) {

                } else if ("startAudioRecognize".equalsIgnoreCase(action)) {

                } else if ("stopAudioRecognize".equalsIgnoreCase(action)) {

                } else if ("hasHeadset".equalsIgnoreCase(action)) {
                    //是否有耳机
                    checkHeadset(callback);
                } else if ("startVideoRecognize".equalsIgnoreCase(action)) {
                    //开启实时人脸识别
                    startVideoRecognize(params, callback);
                } else if ("stopVideoRecognize".equalsIgnoreCase(action)) {
                    //关闭
                    stopVideoRecognize(params, callback);
                }
            } catch (Exception e) {
                RVLogger.e(TAG, "onReceivedMessage exception:", e);
            }
        }
    }

    /**
     * Ignores both arguments and sends no response; it only releases the net and detaches the
     * frame callback.
     */
    private void stopVideoRecognize(JSONObject params, BridgeCallback callback) {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[]{this, params, callback});
        }else {
            //释放人脸检测
            releaseFaceNet();
        }
    }

    /**
     * Releases the net before clearing the field and removing the frame callback, and does nothing
     * when no net is held, so a second call is harmless. The frame callback is removed only when a
     * net existed.
     */
    private void releaseFaceNet() {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }else {
            if (faceNet != null) {
                faceNet.release();
                faceNet = null;
                cameraView.setOnFrameCallback(null);
            }
        }
    }

    /**
     * Releases face detection and removes the frame callback, disables orientation tracking, then
     * stops the camera if it is open.
     */
    @Override
    public void onDestroy() {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        }else {
            super.onDestroy();
            releaseFaceNet();
            if (orientationListener != null) {
                orientationListener.disable();
            }
            if (cameraView != null) {
                if (cameraView.isCameraOpened()) {
                    cameraView.stop();
                }
            }
        }
    }

    /**
     * Reads bizType and starts work only for "FaceDetect", matched case-sensitively unlike the
     * action names. An empty or unknown type returns without answering the callback.
     */
    private void startVideoRecognize(JSONObject params, BridgeCallback callback) {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[]{this, params, callback});
        }else {
            String recognizeType = params.getString("bizType");
            if (TextUtils.isEmpty(recognizeType)) {
                return;
            }
            switch (recognizeType) {
                case "FaceDetect":
                    startFaceDetect(params, callback);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the listener that keeps rotation current. It is enabled only when the device can
     * report orientation; otherwise rotation stays 0 and inference uses the camera rotation alone.
     */
    public void startOrientationListener(Context context) {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
        }else {
            orientationListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onOrientationChanged(int orientation) {
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onOrientationChanged.(I)V", new Object[]{this, orientation});
                    } else {
                        if (orientation == ORIENTATION_UNKNOWN) {
                            return;//手机平放时，检测不到有效的角度
                        }
                        //只检测是否有四个角度的改变
                        orientation = (orientation + 45) / 90 * 90;
                        orientation = orientation % 360;
                        // Read by the frame callback in startFaceDetect to combine device and
                        // camera rotation.
                        rotation = orientation;
                    }
                }
            };
            // Enables sensor updates only when orientation can be detected; the listener is
            // otherwise left disabled.
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            } else {
                orientationListener.disable();
            }
        }
    }

    /**
     * Prepares a video-mode face detection net asynchronously, so nothing happens until the
     * listener fires. On success the old net is released, the new one configured and a frame
     * callback installed that runs inference on each preview frame and sends one response per
     * frame to the same bridge callback, answering it repeatedly until stopVideoRecognize or
     * onDestroy removes the callback. On failure only a log is written and the callback gets
     * nothing.
     */
    private void startFaceDetect(JSONObject params, BridgeCallback callback) {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("c.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[]{this, params, callback});
        }else {
            FaceDetectionNet.prepareFaceNet(cameraView.getContext(), FaceDetectionNet.FaceDetectMode.MOBILE_DETECT_MODE_VIDEO,
                    true, true, "jwH6QKsj+j1mHV3+pbi26Kh55aMzO/mKmHUqTY+E414CkWcXIqkh8kYP+7hkQn3lvEfmfx4RrRcitG0aMWLRsz2upDoAfAG/Yd5ry/iQf2M=", new NetPrepareListener<FaceDetectionNet>() {
                        public static transient volatile IpChange $ipChange;

                        // Logs the failure only; faceNet stays as it was and no frame callback is
                        // installed.
                        @Override
                        public void onFailed(Throwable totalBytesExpected) {
                            if (null != $ipChange) {
                                $ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[]{this, totalBytesExpected});
                            } else {
                                RVLogger.e(TAG, "prepareFaceNet error " + totalBytesExpected.getStackTrace());
                            }
                        }

                        // Logs the progress value only.
                        @Override
                        public void onProgressUpdate(int totalBytesExpected) {
                            if (null != $ipChange) {
                                $ipChange.ipc$dispatch("a.(I)V", new Object[]{this, totalBytesExpected});
                            } else {
                                RVLogger.d(TAG, "onProgressUpdate: " + totalBytesExpected);
                            }
                        }

                        @Override
                        public void onSucceeded(final FaceDetectionNet faceDetectionNet) {
                            if (null != $ipChange) {
                                $ipChange.ipc$dispatch("a.(Lcom/taobao/android/alinnkit/net/FaceDetectionNet;)V", new Object[]{this, faceDetectionNet});
                            } else {
                                RVLogger.d(TAG, "onSucceeded");

                                // Releasing first means starting detection twice replaces the
                                // earlier net and its frame callback instead of keeping both.
                                releaseFaceNet();
                                faceNet = faceDetectionNet;
                                faceNet.setSmileThreshold(0.1f);
                                faceNet.setParamThreshold(FaceDetectionNet.DetectParamType.FACE_PARAM_DETECT_INTERVAL, 5);
                                faceNet.setSmileThreshold(0.1f);

                                // Replaces any earlier frame callback; this callback captures the
                                // bridge callback of this startVideoRecognize call.
                                cameraView.setOnFrameCallback(new FrameCallback() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void onFrame(byte[] data, int format, int width, int height, int cameraRotation, int index, boolean isMirror) {
                                        if (null != $ipChange) {
                                            $ipChange.ipc$dispatch("a.([BIIIIIZ)V", new Object[]{this, data, format, width, height, cameraRotation, index, isMirror});
                                        } else {
                                            // Skips frames that arrive after releaseFaceNet has
                                            // cleared the net.
                                            if (faceNet == null) {
                                                return;
                                            }
                                            int finalRotation;
                                            // Mirrored frames subtract the device rotation, others
                                            // add it. Back camera with cameraRotation 90 and
                                            // rotation 90 gives (90+90)%360=180; a mirrored frame
                                            // with cameraRotation 0 and rotation 270 gives
                                            // (0+360-270)%360=90. Adding 360 keeps the value
                                            // non-negative, since Java's % keeps the sign of its
                                            // left side and would give -270 here.
                                            if (isMirror) {
                                                finalRotation = (cameraRotation + 360 - rotation) % 360;
                                            } else {
                                                finalRotation = (rotation + cameraRotation) % 360;
                                            }

                                            long start = System.currentTimeMillis();
                                            // Mirrored frames are also flipped with FLIP_Y so the
                                            // points match the shown image.
                                            FaceDetectionReport[] std_result = faceNet.inference(data, width, height,
                                                    finalRotation, 62, 0, isMirror ? AliNNFlipType.FLIP_Y : AliNNFlipType.FLIP_NONE,
                                                    true, null);
                                            RVLogger.d(TAG, "FaceDetect:" + (System.currentTimeMillis() - start));
                                            // Only the first report's key points are sent, and
                                            // frames with no face send {"success": false}.
                                            // buildFaceResult adds its own success flag inside
                                            // "result", so a report whose point count is not 212
                                            // yields an outer true and an inner false.
                                            if (std_result != null && std_result.length > 0) {
                                                JSONObject result = new JSONObject();
                                                result.put("success", Boolean.valueOf(true));
                                                JSONObject resultPoints = buildFaceResult(std_result[0].keyPoints);
                                                result.put("result", resultPoints);
                                                callback.sendJSONResponse(result);
                                            } else {
                                                JSONObject result = new JSONObject();
                                                result.put("success", Boolean.valueOf(false));
                                                callback.sendJSONResponse(result);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * On API 23 and up, scans every input and output device and stops at the first wired headset,
     * wired headphones, USB device or USB headset; older versions use isWiredHeadsetOn. Responds
     * with {"hasHeadset": true or false}.
     */
    private void checkHeadset(BridgeCallback callback) {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[]{this, callback});
        }else {
            AudioManager audioManager = (AudioManager) cameraView.getContext().getSystemService(Context.AUDIO_SERVICE);
            boolean hasHeadset;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AudioDeviceInfo deviceInfos[] = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
                hasHeadset = false;
                for (AudioDeviceInfo device : deviceInfos) {
                    int type = device.getType();
                    if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || type == AudioDeviceInfo.TYPE_USB_DEVICE || type == AudioDeviceInfo.TYPE_USB_HEADSET) {
                        hasHeadset = true;
                        break;
                    }
                }
            } else {
                hasHeadset = audioManager.isWiredHeadsetOn();
            }

            JSONObject result = new JSONObject();
            result.put("hasHeadset", hasHeadset);
            callback.sendJSONResponse(result);
        }
    }

    /**
     * Turns a flat x,y array into [x, y] pairs for point indexes startIndex through endIndex
     * inclusive, point i reading src[2i] and src[2i+1]. For example buildPoints(points, 33, 37)
     * gives five pairs from src[66] to src[75]. A reversed range or an endIndex past the guard
     * returns an empty array; with the 212-value arrays used here any endIndex up to 105 passes.
     */
    private JSONArray buildPoints(float[] src, int starIndex, int endIndex) {
        if(null != $ipChange) {
            return (JSONArray) $ipChange.ipc$dispatch("a.([FII)Lcom/alibaba/fastjson/JSONArray;", new Object[]{this, src, starIndex, endIndex});
        }else {
            JSONArray result = new JSONArray();
            if (endIndex >= starIndex && (endIndex << 1) < src.length) {
                int index = starIndex;
                while (index <= endIndex) {
                    JSONArray point = new JSONArray();
                    point.add(src[index << 1]);
                    point.add(src[(index << 1) + 1]);
                    result.add(point);
                    ++index;
                }
            }
            return result;
        }
    }

    /**
     * Requires exactly 212 floats, which is 106 x,y points numbered 0 to 105; any other length
     * gives {"success": false} and no points. Otherwise the points are grouped into labelled
     * regions by fixed index ranges, some regions joining two ranges, so the grouping depends on
     * the key points always arriving in the same order.
     */
    private JSONObject buildFaceResult(float[] points) {
        if(null != $ipChange) {
            return (JSONObject) $ipChange.ipc$dispatch("a.([F)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, points});
        }else {
            JSONObject results = new JSONObject();
            if (points.length != 212) {
                RVLogger.e(TAG, "result length is error");
                results.put("success", Boolean.valueOf(false));
                return results;
            }
            results.put("success", Boolean.valueOf(true));
            JSONArray resultPoints = new JSONArray();

            JSONObject face_frame = new JSONObject();
            face_frame.put("label", "face_frame");
            // Points 0 through 32, so the face outline carries 33 pairs.
            face_frame.put("points", buildPoints(points, 0, 32));
            resultPoints.add(face_frame);

            JSONObject left_eyebrow = new JSONObject();
            left_eyebrow.put("label", "left_eyebrow");
            JSONArray leftEyebrowPoints = buildPoints(points, 33, 37);
            // The eyebrow joins points 33 to 37 with 64 to 67, nine pairs in all, in that order.
            leftEyebrowPoints.addAll(buildPoints(points, 64, 67));
            left_eyebrow.put("points", leftEyebrowPoints);
            resultPoints.add(left_eyebrow);

            JSONObject left_eyelid = new JSONObject();
            left_eyelid.put("label", "left_eyelid");
            left_eyelid.put("points", buildPoints(points, 52, 57));
            resultPoints.add(left_eyelid);

            JSONObject left_eye_pupil = new JSONObject();
            left_eye_pupil.put("label", "left_eye_pupil");
            JSONArray leftEyePupilPoints = buildPoints(points, 72, 74);
            // A one-point range: buildPoints(points, 104, 104) yields the single pair at src[208]
            // and src[209].
            leftEyePupilPoints.addAll(buildPoints(points, 104, 104));
            left_eye_pupil.put("points", leftEyePupilPoints);
            resultPoints.add(left_eye_pupil);

            JSONObject lower_nose = new JSONObject();
            lower_nose.put("label", "lower_nose");
            lower_nose.put("points", buildPoints(points, 47, 51));
            resultPoints.add(lower_nose);

            JSONObject upper_lip = new JSONObject();
            upper_lip.put("label", "upper_lip");
            // The upper lip joins points 84 to 90 with 96 to 100, twelve pairs in all.
            JSONArray upperLipPoints = buildPoints(points, 84, 90);
            upperLipPoints.addAll(buildPoints(points, 96, 100));
            upper_lip.put("points", upperLipPoints);
            resultPoints.add(upper_lip);

            JSONObject nose_bridge = new JSONObject();
            nose_bridge.put("label", "nose_bridge");
            nose_bridge.put("points", buildPoints(points, 43, 46));
            resultPoints.add(nose_bridge);

            JSONObject right_eyebrow = new JSONObject();
            right_eyebrow.put("label", "right_eyebrow");
            JSONArray rightEyebrowPoints = buildPoints(points, 38, 42);
            rightEyebrowPoints.addAll(buildPoints(points, 68, 71));
            right_eyebrow.put("points", rightEyebrowPoints);
            resultPoints.add(right_eyebrow);

            JSONObject right_eyelid = new JSONObject();
            right_eyelid.put("label", "right_eyelid");
            right_eyelid.put("points", buildPoints(points, 58, 63));
            resultPoints.add(right_eyelid);

            JSONObject right_eye_pupil = new JSONObject();
            right_eye_pupil.put("label", "right_eye_pupil");
            JSONArray rightEyePupilPoints = buildPoints(points, 75, 77);
            // Mirrors the left pupil: points 75 to 77 plus the single point 105, the last one the
            // 212-value array holds.
            rightEyePupilPoints.addAll(buildPoints(points, 105, 105));
            right_eye_pupil.put("points", rightEyePupilPoints);
            resultPoints.add(right_eye_pupil);

            JSONObject nose_outside = new JSONObject();
            nose_outside.put("label", "nose_outside");
            nose_outside.put("points", buildPoints(points, 78, 83));
            resultPoints.add(nose_outside);

            JSONObject lower_lip = new JSONObject();
            lower_lip.put("label", "lower_lip");
            JSONArray lowerLipPoints = buildPoints(points, 91, 95);
            lowerLipPoints.addAll(buildPoints(points, 101, 103));
            lower_lip.put("points", lowerLipPoints);
            resultPoints.add(lower_lip);

            results.put("result", resultPoints);
            return results;
        }
    }

    /**
     * Maps quality "normal" to 80 and "low" to 60; anything else, including a missing value, gives
     * 100, which TakePictureCallback treats as no recompression. The result reaches the page later
     * through TakePictureCallback on success or error.
     */
    private void takePhoto(JSONObject params, BridgeCallback callback) {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("d.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)V", new Object[]{this, params, callback});
        }else {
            String quality = params.getString("quality");
            // The rate at which the image is compressed. Supported values: high (original image), normal, low
            int qualityRateOfCompress;
            if ("normal".equalsIgnoreCase(quality)) {
                qualityRateOfCompress = 80;
            } else if ("low".equalsIgnoreCase(quality)) {
                qualityRateOfCompress = 60;
            } else {
                qualityRateOfCompress = 100;
            }
            // The value is unboxed by cast, so a non-boolean such as the string "true" throws
            // ClassCastException, which onReceivedMessage catches and logs.
            boolean needBase64 = (boolean) params.getOrDefault("isNeedBase64", false);
            cameraView.takePicture(new TakePictureCallback(cameraView.getContext(), qualityRateOfCompress, needBase64, callback));
        }
    }

    /**
     * Has no $ipChange hand-off. Collects the permissions not yet granted; when none remain the
     * camera starts at once. Otherwise it requests them through the activity and waits for a local
     * broadcast. Any exception is logged and swallowed, leaving the camera unstarted.
     */
    private void requestPermissions(Activity activity) {
        try {
            List<String> neededRequestPermissions = new ArrayList<String>();
            String[] permissionsDeclared = REQUIRED_PERMISSIONS;
            for (String permission : permissionsDeclared) {
                int result = ContextCompat.checkSelfPermission(activity, permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    neededRequestPermissions.add(permission);
                }
            }

            //If all have been authorized
            if (neededRequestPermissions.size() == 0) {
                if (cameraView != null) {
                    cameraView.start();
                }
            } else {
                //Otherwise request to grant
                String[] permissionsNeededArray = new String[neededRequestPermissions.size()];
                neededRequestPermissions.toArray(permissionsNeededArray);
                // Looks up the public requestPermissions(String[], int) by reflection; if the
                // activity class has no such method, getMethod throws and the catch below logs it.
                Method method = activity.getClass().getMethod("requestPermissions", String[].class, int.class);
                // Must equal the code LocalPermissionReceiver compares against; broadcasts with
                // any other code are ignored but still unregister the receiver.
                int permsRequestCode = 275;
                method.invoke(activity, permissionsNeededArray, permsRequestCode);
                // The receiver listens for the "actionRequestPermissionsResult" local broadcast,
                // which must carry requestCode and grantResults extras; each call that requests
                // permissions registers a new receiver, which unregisters itself on its first
                // broadcast.
                LocalBroadcastManager.getInstance(activity).registerReceiver(new LocalPermissionReceiver(activity),
                        new IntentFilter("actionRequestPermissionsResult"));
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "requestPermission exception:", e);
        }
    }

    /**
     * A full reset: missing keys fall back to the back camera and auto flash, any devicePosition
     * other than "back" selects the front camera, and any flash other than "auto" or "on" turns it
     * off. The aspect ratio is rebuilt from the stored getView size, not from the map.
     */
    private void applyParams(Map<String, String> xmlAttr) {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, xmlAttr});
        }else {
            if (cameraView == null) {
                return;
            }
            String devicePosition = "back";
            if (xmlAttr != null && xmlAttr.containsKey("devicePosition")) {
                devicePosition = xmlAttr.get("devicePosition");
            }
            String flash = "auto";
            if (xmlAttr != null && xmlAttr.containsKey("flash")) {
                flash = xmlAttr.get("flash");
            }
            String orientation = null;
            if (xmlAttr != null && xmlAttr.containsKey("orientation")) {
                orientation = xmlAttr.get("orientation");
            }

            String outputDimension = null;
            if (xmlAttr != null && xmlAttr.containsKey("outputDimension")) {
                outputDimension = xmlAttr.get("outputDimension");
            }

            if (devicePosition.equalsIgnoreCase("back")) {//0：后置摄像头。 1前置摄像头
                cameraView.setFacing(0);
            } else {
                cameraView.setFacing(1);
            }

            // flash: 3 auto, 1 on, 0 off
            if (flash.equalsIgnoreCase("auto")) {
                cameraView.setFlash(3);
            } else if (flash.equalsIgnoreCase("on")) {
                cameraView.setFlash(1);
            } else {
                cameraView.setFlash(0);
            }
            cameraView.setAspectRatio(AspectRatio.of(height, width));
        }
    }

    /**
     * A partial update: only keys that are present and non-empty change anything, and only when
     * the value differs from the current facing or flash. Unrecognised values leave the setting
     * alone, unlike applyParams, which turns them into front camera or flash off; the aspect ratio
     * is not touched.
     */
    private void updateParams(Map<String, String> xmlAttr) {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("b.(Ljava/util/Map;)V", new Object[]{this, xmlAttr});
        }else {
            if (cameraView == null) {
                return;
            }

            String devicePosition = null;
            if (xmlAttr != null && xmlAttr.containsKey("devicePosition")) {
                devicePosition = xmlAttr.get("devicePosition");
            }
            String flash = null;
            if (xmlAttr != null && xmlAttr.containsKey("flash")) {
                flash = xmlAttr.get("flash");
            }
            String orientation = null;
            if (xmlAttr != null && xmlAttr.containsKey("orientation")) {
                orientation = xmlAttr.get("orientation");
            }

            String outputDimension = null;
            if (xmlAttr != null && xmlAttr.containsKey("outputDimension")) {
                outputDimension = xmlAttr.get("outputDimension");
            }

            if (!TextUtils.isEmpty(devicePosition)) {
                if (devicePosition.equalsIgnoreCase("back") && cameraView.getFacing() != 0) {//0：后置摄像头。 1前置摄像头
                    cameraView.setFacing(0);
                } else if (devicePosition.equalsIgnoreCase("front") && cameraView.getFacing() != 1) {
                    cameraView.setFacing(1);
                }
            }

            // flash: 3 auto, 1 on, 0 off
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
     * Builds the {"error", "errorMessage"} shape sent both by onError and by a failed photo save.
     */
    private JSONObject buildError(int error, String errMsg) {
        if(null != $ipChange) {
            return (JSONObject) $ipChange.ipc$dispatch("a.(ILjava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, error, errMsg});
        }else {
            JSONObject result = new JSONObject();
            result.put("error", error);
            result.put("errorMessage", errMsg);
            return result;
        }
    }

    /**
     * Divides as floats, so 1080 by 1920 gives 0.5625 rather than integer 0; a zero or negative
     * height sets 0 instead of an infinite or NaN ratio.
     */
    private void updateAspectRatio(int width, int height) {
        if(null != $ipChange) {
            $ipChange.ipc$dispatch("a.(II)V", new Object[]{this, width, height});
        }else {
            if (height > 0) {
                aspectRatio = (float) width / (float) height;
            } else {
                aspectRatio = 0;
            }
        }
    }

    // Lets hot patches call the superclass implementations
    public static Object ipc$super(EmbedAICameraView view, String name, Object... args) throws InstantReloadException {
        // Matches the method name by its String hash code and calls the matching super$ helper;
        // only onDestroy, onCreate and onParamChanged are routed, any other name throws
        // InstantReloadException, and a match always returns null.
        switch (name.hashCode()) {
            case -1504501726:
                view.super$onDestroy();
                break;
            case 1664325763:
                view.super$onCreate((Map) args[0]);
                break;
            case 2111529549:
                view.super$onParamChanged((String[]) args[0], (String[]) args[1]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/alibaba/triver/embed/camera/EmbedAICameraView"));
        }
        return null;
    }

    /**
     * Carries the settings of one takePicture call and answers its bridge callback from
     * onPictureTaken on success or failure, or from onError; a null callback gets nothing sent.
     */
    public class TakePictureCallback implements PictureCallback {
        public static transient volatile IpChange $ipChange;
        private Context context;
        private BridgeCallback callback;
        /**
         * JPEG quality from takePhoto; 100 keeps the decoded bitmap as it is, lower values
         * recompress it.
         */
        private int quality;//0-100
        private boolean needBase64;

        public TakePictureCallback(Context context, int quality, boolean needBase64, BridgeCallback callback) {
            this.quality = quality;
            this.needBase64 = needBase64;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onPictureTaken(final byte[] data) {
            if(null != $ipChange) {
                $ipChange.ipc$dispatch("a.([B)V", new Object[]{this, data});
            }else {
                // Decoding, compressing and saving run on the AsyncTask thread pool so the caller
                // of onPictureTaken is not blocked, and the bridge response is sent from that pool
                // thread.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        if(null != $ipChange) {
                            $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        }else {
                            try {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                                // Encodes the bitmap as JPEG at the chosen quality and decodes it
                                // back, so the saved image carries the compression loss; the first
                                // bitmap is recycled once its bytes are encoded because only the
                                // compressed copy is used after that.
                                if (quality != 100) {
                                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                                    bitmap.recycle();
                                    byte[] compressed = outputStream.toByteArray();
                                    bitmap = BitmapFactory.decodeByteArray(compressed, 0, compressed.length);
                                    outputStream.flush();
                                    outputStream.close();
                                }

                                String base64Image = null;
                                if (needBase64) {
                                    base64Image = Base64.encodeToString(data, Base64.DEFAULT);
                                }

                                // Saves the bitmap to the shared image store under a timestamped
                                // title and gets its content URI string back; the scan broadcast
                                // then announces that URI.
                                String imageUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                        bitmap, generateFileName(), "");
                                Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri contentUri = Uri.parse(imageUrl);
                                mediaScannerIntent.setData(contentUri);
                                context.sendBroadcast(mediaScannerIntent);

                                JSONObject result = new JSONObject();
                                // The page receives the temp path mapped from the content URI, and
                                // imageBase64 is an empty string when base64 was not requested.
                                String tempImageUrl = TempFileProxy.getInstance().toTempPath(imageUrl);
                                result.put("tempImagePath", tempImageUrl);
                                result.put("imageBase64", TextUtils.isEmpty(base64Image) ? "" : base64Image);
                                if (callback != null) {
                                    callback.sendJSONResponse(result);
                                }
                            } catch (Throwable e) {
                                RVLogger.e(TAG, "onPictureTaken e:", e);
                                if (callback != null) {
                                    // Same {"error", "errorMessage"} shape as onError; 3 is the
                                    // unknown-error code.
                                    callback.sendJSONResponse(buildError(3, String.valueOf(e.getMessage())));
                                }
                            }
                        }
                    }
                });
            }
        }

        /**
         * Passes the camera's error code and message through unchanged in the buildError shape.
         */
        @Override
        public void onError(int error, String errMsg) {
            if(null != $ipChange) {
                $ipChange.ipc$dispatch("a.(ILjava/lang/String;)V", new Object[]{this, error, errMsg});
            }else {
                JSONObject result = buildError(error, errMsg);
                if (callback != null) {
                    callback.sendJSONResponse(result);
                }
            }
        }

        /**
         * Builds "AI-CAMERA" followed by the time as yyyy-MM-dd_HH-mm-ss and ".jpg"; Locale.US
         * keeps the digits ASCII on any device locale. Two photos taken in the same second get the
         * same title.
         */
        private String generateFileName() {
            if(null != $ipChange) {
                return (String) $ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
            }else {
                long currentTime = System.currentTimeMillis();
                Date date = new Date(currentTime);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
                String fileName = "AI-CAMERA" + format.format(date) + ".jpg";
                return fileName;
            }
        }
    }

    /**
     * Waits for the relayed permission result and starts this view's camera when it is fully
     * granted; it unregisters itself in the finally block whatever the outcome, so it handles at
     * most one broadcast.
     */
    public class LocalPermissionReceiver extends BroadcastReceiver {
        public static transient volatile IpChange $ipChange;
        public final Context activity;

        public LocalPermissionReceiver(Context activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(null != $ipChange) {
                $ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            }else {
                try {
                    // A missing requestCode extra defaults to 0, which does not match 275 and so
                    // is ignored.
                    int requestCode = intent.getIntExtra("requestCode", 0);
                    int[] grantResults = intent.getIntArrayExtra("grantResults");
                    if (requestCode == 275) {
                        // The first entry decides whether no camera permission is reported, and the
                        // camera starts only when every entry is granted. A later denied entry just
                        // logs and returns. A missing grantResults array throws and is caught
                        // below.
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            for (int result : grantResults) {
                                if (result != PackageManager.PERMISSION_GRANTED) {
                                    RVLogger.e("LocalPermissionReceiver", "No permission");
                                    return;
                                }
                            }
                            // cameraView is the outer view's field, so this starts the camera of
                            // the view that made the request.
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
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                }
            }
        }

        /**
         * Only logs; nothing is sent to the page about the denied camera.
         */
        private void reportNoCameraPermission() {
            if(null != $ipChange) {
                $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            }else {
                RVLogger.e("LocalPermissionReceiver", "No Camera permission");
            }
        }
    }

    /**
     * These helpers expose the base implementations so the static ipc$super can invoke them on a
     * given instance.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Map p0) {
        super.onCreate(p0);
    }

    private void super$onParamChanged(String[] p0, String[] p1) {
        super.onParamChanged(p0, p1);
    }

}
