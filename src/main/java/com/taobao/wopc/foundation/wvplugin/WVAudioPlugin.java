/*
 * Exposes audio recording, local playback and upload of recorded files to web pages through a
 * WindVane JS bridge plugin. execute routes each action string to a private handler. Recording and
 * playback each keep one lazily created recorder or player plus one stored callback context, so
 * results that arrive later go to the context of the latest startRecord or playLocal call. Upload
 * answers the context of each individual call. The plugin registers as an event listener when
 * constructed, stops active recording and playback on two event types, and unregisters in
 * onDestroy.
 */
package com.taobao.wopc.foundation.wvplugin;

import android.Manifest;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.runtimepermission.PermissionProposer;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;

import app.media.AudioPlayer2;
import app.media.AudioRecorder;
import app.media.EventContext;
import app.media.EventListener;
import app.media.EventResult;
import app.media.EventService;
import app.media.FileUploader;
import app.media.VoiceFileUtils;

/**
 * 语音播放插件
 */

public class WVAudioPlugin extends WVApiPlugin implements EventListener {

    private static final String TAG = WVAudioPlugin.class.getSimpleName();

    public static final String WV_API_NAME = "WopcAudioPlugin";

    /**
     * Orange config key, read from the group below, that caps the recording length in seconds.
     */
    private static final String KEY_RECORD_MAX_SEC = "recordTimeLimit";

    private static final String ORANGE_CFG_GROUP_NAME = "msoa_foundation_service";

    /**
     * Cap used when the config value is empty or not an integer; it is also passed as the config
     * default.
     */
    private static final int DEFAULT_MAX_SEC = 60;

    private AudioRecorder mRecorder;
    /**
     * Replaced on every startRecord, so recorder results always go to the most recent start
     * request.
     */
    private WVCallBackContext mRecordCallBack;

    /**
     * Set by playLocal and read by the player callbacks when an error or completion arrives.
     */
    private WVCallBackContext mPlayerCallBack;
    private AudioPlayer2 mPlayer;
    private FileUploader mUploadService;

    /**
     * Registration makes onEvent receive EventService events until onDestroy removes this
     * listener.
     */
    public WVAudioPlugin() {
        EventService.getInstance().addEventListener(this);
    }

    @Override
    public boolean execute(String action, final String params, final WVCallBackContext callbackContext) {
        // Without a host context nothing can be created, so false is returned for every action.
        if (null == mContext) {
            return false;
        }

        if (TextUtils.equals(action, "startRecord")) {
            // Stored before the permission check so that both the denied path and the later
            // recorder results reply to this call.
            mRecordCallBack = callbackContext;
            pauseSystemPlayerService();
            // Parsed here and captured by the granted task; startRecord accepts a null object and
            // then uses the configured cap.
            final JSONObject object = JSON.parseObject(params);
            try {
                PermissionProposer.buildPermissionTask(mContext, new String[]{Manifest.permission.RECORD_AUDIO})
                        .setTaskOnPermissionGranted(new Runnable() {
                            @Override
                            public void run() {
                                startRecord(object);
                            }
                        }).setTaskOnPermissionDenied(new Runnable() {
                    @Override
                    public void run() {
                        callError(mRecordCallBack, "DEVICE_NO_PERMISSION", "DEVICE_NO_PERMISSION");
                    }
                }).execute();
            } catch (Exception e) {
                // A failure while building or running the permission task is reported the same way
                // as a denied permission.
                callError(mRecordCallBack, "DEVICE_NO_PERMISSION", "DEVICE_NO_PERMISSION");
                Log.e(TAG, "PermissionProposer error", e);
            }

        } else if (TextUtils.equals(action, "stopRecord")) {
            // This context is used only for the no-recorder error; the recording result itself
            // goes to the stored start context.
            stopRecord(callbackContext);
        } else if (TextUtils.equals(action, "playLocal")) {
            mPlayerCallBack = callbackContext;
            pauseSystemPlayerService();
            playLocal(JSON.parseObject(params), callbackContext);
        } else if (TextUtils.equals(action, "pauseLocal")) {
            pauseLocal(callbackContext);
        } else if (TextUtils.equals(action, "resumeLocal")) {
            resumeLocal(callbackContext);
        } else if (TextUtils.equals(action, "stopLocal")) {
            stopLocal(callbackContext);
        } else if (TextUtils.equals(action, "upload")) {
            // Upload replies through the context passed with this call, not a stored field.
            upload(JSON.parseObject(params), callbackContext);
        }

        // True is returned for any action, including unknown ones, which get no reply.
        return true;
    }

    /**
     * 暂停系统播放器播放
     */
    private void pauseSystemPlayerService() {
        if (null != mContext) {
            // Standard Android music service command broadcast asking music players to pause, so
            // they do not compete with recording or playback.
            Intent i = new Intent("com.android.music.musicservicecommand.pause");
            mContext.sendBroadcast(i);
        }
    }

    /**
     * Created once and reused; the callbacks read mRecordCallBack when they fire, not when
     * registered.
     */
    private void initRecorder() {
        if (null == mRecorder) {
            mRecorder = new AudioRecorder(mContext);
            mRecorder.setCallback(new AudioRecorder.RecordCallback() {
                @Override
                public void onSuccess(String localId) {
                    callSuccess(mRecordCallBack, localId);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callError(mRecordCallBack, errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * Created once; completion sends a bare success to the stored playLocal context.
     */
    private void iniPlayer() {
        if (null == mPlayer) {
            mPlayer = new AudioPlayer2(mContext);
            mPlayer.setCallback(new AudioPlayer2.PlayerCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    callError(mPlayerCallBack, errorCode, errorMsg);
                }

                @Override
                public void onComplete() {
                    mPlayerCallBack.success();
                }
            });
        }
    }

    private void startRecord(JSONObject params) {
        initRecorder();

        // Requested length in seconds from the "limit" field; a missing field or null params gives
        // 0.
        int recordSec = null == params ? 0 : params.getIntValue("limit");
        String sMaxSec = OrangeConfig.getInstance().getConfig(ORANGE_CFG_GROUP_NAME, KEY_RECORD_MAX_SEC, String.valueOf(DEFAULT_MAX_SEC));

        int maxRecordSec = DEFAULT_MAX_SEC;
        if (!TextUtils.isEmpty(sMaxSec)) {
            try {
                // A non-numeric config value leaves the default of 60 in place.
                maxRecordSec = Integer.parseInt(sMaxSec);
            } catch (Exception e) {
                //ignore
            }
        }

        // Non-positive or too-long requests fall back to the cap: with a cap of 60, a limit of 0
        // or 90 records 60 seconds, while 30 records 30.
        if (recordSec <= 0 || recordSec > maxRecordSec) {
            recordSec = maxRecordSec;
        }
        mRecorder.startRecording(recordSec);
    }

    private void stopRecord(WVCallBackContext callbackContext) {
        // Stopping needs a recorder from an earlier startRecord.
        if (null != mRecorder) {
            mRecorder.stopRecording();
        } else {
            callError(callbackContext, "INVALID_ACTION", "无效的行为N");
        }
    }

    private void playLocal(JSONObject params, WVCallBackContext callbackContext) {
        // Validation errors reply at once and leave the player untouched.
        if (null == params) {
            callError(callbackContext, "PARAMS_ERROR", "参数错误");
            return;
        }

        String localId = params.getString("localId");
        if (TextUtils.isEmpty(localId)) {
            callError(callbackContext, "PARAMS_ERROR", "localId为空");
            return;
        }

        iniPlayer();
        // Playback outcome arrives later through the player callback, not through this method.
        mPlayer.play(localId);
    }

    private void pauseLocal(WVCallBackContext callbackContext) {
        // Pause, resume and stop are only valid once playLocal has created the player.
        if (null != mPlayer) {
            mPlayer.pause();
            callbackContext.success();
        } else {
            callError(callbackContext, "INVALID_ACTION", "无效的行为N");
        }
    }

    private void resumeLocal(WVCallBackContext callbackContext) {
        if (null != mPlayer) {
            mPlayer.resume();
            callbackContext.success();
        } else {
            callError(callbackContext, "INVALID_ACTION", "无效的行为N");
        }
    }

    private void stopLocal(WVCallBackContext callbackContext) {
        if (null != mPlayer) {
            // On success this context receives a plain success result.
            mPlayer.stop();
            callbackContext.success();
        } else {
            callError(callbackContext, "INVALID_ACTION", "无效的行为N");
        }
    }

    private void upload(JSONObject params, final WVCallBackContext context) {
        // A missing params object and an empty localId give the same error.
        if (null == params || TextUtils.isEmpty(params.getString("localId"))) {
            callError(context, "PARAMS_ERROR", "localId为空");
            return;
        }

        String localId = params.getString("localId");
        // The localId is resolved to a file on the device; an empty path means no such file
        // exists.
        String upFilePath = VoiceFileUtils.buildFilePath(mContext, localId);
        if (TextUtils.isEmpty(upFilePath)) {
            callError(context, "PARAMS_ERROR", "未找到该文件");
            return;
        }

        if (mUploadService == null) {
            // One uploader is created lazily and shared by all later uploads.
            mUploadService = new FileUploader(mContext);
        }
        mUploadService.upload(upFilePath, "audio", null, new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(String remoteUrl) {
                callSuccess(context, remoteUrl);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                callError(context, errCode, errMsg);
            }
        });
    }

    /**
     * The value is always placed under the key "localId", including the remote URL sent after an
     * upload.
     */
    private void callSuccess(WVCallBackContext callbackContext, String localId) {
        // A null context is ignored, so no reply is attempted.
        if (null == callbackContext) {
            return;
        }
        WVResult response = new WVResult();
        response.a("HY_SUCCESS");
        response.a();

        try {
            org.json.JSONObject object = new org.json.JSONObject();
            object.put("localId", localId);
            response.a(object);
        } catch (Exception e) {
            Log.e(TAG, "callSuccess", e);
        }
        callbackContext.success(response);
    }

    /**
     * Sends a failure reply whose data carries errCode and errMessage; a null context is ignored.
     */
    private void callError(WVCallBackContext callbackContext, String errCode, String errMessage) {
        if (null == callbackContext) {
            return;
        }
        WVResult response = new WVResult();
        response.a("HY_FAILED");

        try {
            org.json.JSONObject data = new org.json.JSONObject();
            data.put("errCode", errCode);
            data.put("errMessage", errMessage);

            response.a(data);
        } catch (Exception e) {
            Log.e(TAG, "callError", e);
        }
        callbackContext.error(response);
    }

    @Override
    public EventResult onEvent(int eventType, EventContext msg, Object... args) {
        // Event types 3001 and 1002 stop any active recording and playback; every other type is
        // ignored, and null is returned in all cases.
        if (eventType == 3001 || eventType == 1002) {
            if (null != mRecorder && mRecorder.isRecording()) {
                mRecorder.stopRecording();
            }

            if (null != mPlayer && mPlayer.isPlaying()) {
                mPlayer.stop();
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no event arrives during teardown, then stops recording and playback
        // if they are active.
        super.onDestroy();
        EventService.getInstance().removeEventListener(this);
        if (null != mRecorder && mRecorder.isRecording()) {
            mRecorder.stopRecording();
        }
        if (null != mPlayer && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
    }
}
