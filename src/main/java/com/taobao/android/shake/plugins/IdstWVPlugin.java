/*
 * A WindVane JS bridge plugin that lets a web page start and end a microphone recognition task and
 * get its result through the call's callback. execute routes the "startACRListening" and
 * "stopACRListening" actions. A start parses JSON params, probes the microphone, asks for
 * RECORD_AUDIO through a permission task, probes again, and only then creates a RecognizeTask. The
 * taskRecord field is the state these methods share: it holds at most one task, and it is cleared
 * by the task's success or error callback or by a stop or cancel. When the static $ipChange hook
 * is set, every method here hands its arguments to ipc$dispatch and returns that answer instead of
 * running its own body.
 */
package com.taobao.android.shake.plugins;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.shake.mrecognizer.util.AudioUtils;
import com.taobao.homeai.R;
import com.taobao.runtimepermission.CropWindow;
import com.taobao.tao.Globals;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;


import org.json.JSONObject;

import app.core.RecognizeTask;
import app.core.ShakeLog;

/**
 * @describe hybird 录音识别插件
 */
public class IdstWVPlugin extends WVApiPlugin {
    /**
     * Null in normal runs; when set, each method forwards to it using a signature string plus the
     * receiver and arguments.
     */
    public volatile static transient IpChange $ipChange;
    /**
     * Kept from initialize and handed to each RecognizeTask, so initialize must run before a
     * start.
     */
    private Context context;
    /**
     * The running recognition task, or null when idle; a non-null value makes doStartRecord reject
     * new starts.
     */
    private RecognizeTask taskRecord;
    /**
     * The name WVPluginsService.getBridgeClass matches to hand out this class; also used as the
     * log prefix.
     */
    public static final String PLUGIN_NAME = "IdstWVPlugin";

    private static final String ACT_START_ACR_DETECT = "startACRListening";
    private static final String ACT_STOP_ACR_DETECT = "stopACRListening";

    @Override
    public void initialize(Context mContext, IWVWebView webView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initialize.(Landroid/content/Context;Landroid/taobao/windvane/webview/IWVWebView;)V", new Object[]{this, mContext, webView});
            return;
        }
        super.initialize(mContext, webView);
        context = mContext;
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        IpChange ipChange = $ipChange;
        // The result stays true for every action, so an unknown action counts as handled and never
        // gets a callback.
        if (ipChange != null) return (Boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callbackContext});
        String message = PLUGIN_NAME + " execute " + action + " | params: " + params;
        boolean result = true;
        if (ACT_START_ACR_DETECT.equals(action)) {
            doStartACTDetect(params, callbackContext);
        } else if (ACT_STOP_ACR_DETECT.equals(action)) {
            doStopACTDetect(params, callbackContext);
        }
        return result;
    }

    /**
     * The parameter named action holds the JSON params string from execute.
     */
    private void doStartACTDetect(String action, final WVCallBackContext callbackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doStartACTDetect.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, action, callbackContext});
            return;
        }
        // These defaults survive any parse failure, such as empty or malformed params: a 3000
        // timeout and null ids.
        int outTime = 3000;
        String groupid = null;
        String bizName = null;
        try {
            JSONObject e = new JSONObject(action);
            outTime = e.optInt("outTime", 3000);
            // "groupid" wins over "groupId"; for example {"groupId":"g1"} gives "g1", and with
            // neither key the value is "" rather than null.
            groupid = e.optString("groupid", e.optString("groupId"));
            bizName = e.optString("bizName");
        } catch (Exception ignored) {
        }

        // First probe: if a recorder can't be prepared, the call fails at once and a toast shows
        // the tips text, with no permission request.
        if (AudioUtils.checkMicrophone(true)) {
            // Copies into final locals so the anonymous permission callbacks can capture them.
            final int finalOutTime = outTime;
            final String finalGroupid = groupid;
            final String finalBizName = bizName;
            // The denied action reports "Permission Fail"; the granted action still re-checks the
            // microphone before recording.
            CropWindow.buildPermissionTask(Globals.getApplication(), new String[]{"android.permission.RECORD_AUDIO"}).setRationale(Globals.getApplication().getString(R.string.audio_permission_tips)).setDeniedAction(new Runnable() {
                public volatile static transient IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    callbackContext.error(AudioUtils.buildResult(false, "Permission Fail"));
                    ShakeLog.info(PLUGIN_NAME + "not auth!");
                }
            }).setGrantedAction(new Runnable() {
                public volatile static transient IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // A grant alone doesn't start recording: the recorder probe must also pass, or
                    // the page gets the same "Permission Fail" error.
                    if (checkAudioPermissionWithRequestBeforeLevel23()) {
                        doStartRecord(finalOutTime, finalGroupid, finalBizName, callbackContext);
                    } else {
                        callbackContext.error(AudioUtils.buildResult(false, "Permission Fail"));
                        ShakeLog.info(PLUGIN_NAME + "not auth!");
                    }
                }
            }).execute();
        } else {
            callbackContext.error(AudioUtils.buildResult(false, "Permission Fail"));
            TBToast.makeText(Globals.getApplication(), Globals.getApplication().getString(R.string.audio_permission_tips)).show();
            ShakeLog.info(PLUGIN_NAME + "not auth!");
        }
    }

    /**
     * "cancel" defaults to true, so missing params or bad JSON cancel; only an explicit
     * {"cancel":false} takes the stop path.
     */
    private void doStopACTDetect(String action, WVCallBackContext callbackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doStopACTDetect.(Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, action, callbackContext});
            return;
        }

        boolean cancel = true;
        try {
            JSONObject e = new JSONObject(action);
            cancel = e.optBoolean("cancel", true);
        } catch (Exception ignored) {
        }

        if (cancel) {
            doCancelRecord(callbackContext);
        } else {
            doStopRecord(callbackContext);
        }
    }

    /**
     * Synchronized with doStopRecord and doCancelRecord, so checking and setting taskRecord can't
     * interleave with a stop or cancel.
     */
    private synchronized void doStartRecord(int outTime, String groupid, String bizName, final WVCallBackContext callbackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doStartRecord.(ILjava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, Integer.valueOf(outTime), groupid, bizName, callbackContext});
            return;
        }

        // A second start while a task runs gets an error; the running task is left untouched.
        if (taskRecord != null) {
            callbackContext.error(AudioUtils.buildResult(false, "Already in recording"));
            ShakeLog.info(PLUGIN_NAME + "already recognizing!");
            return;
        }

        // A success passes the raw result string to the page, and an error wraps msg; both clear
        // taskRecord so a later start is accepted.
        taskRecord = new RecognizeTask(context, outTime, groupid, bizName, new RecognizeTask.MediaNode2() {
            public volatile static transient IpChange $ipChange;

            @Override
            public void onSuccess(String result) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, result});
                    return;
                }

                callbackContext.success(result);
                String message = PLUGIN_NAME + "onResult " + result;
                taskRecord = null;
            }

            @Override
            public void onError(String code, String msg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, msg});
                    return;
                }

                callbackContext.error(AudioUtils.buildResult(false, msg));
                ShakeLog.info(PLUGIN_NAME + "code " + code + " msg " + msg);
                taskRecord = null;
            }
        });
        // taskRecord is assigned before execute, so a callback that fires from execute clears the
        // field rather than being overwritten.
        taskRecord.execute();
    }

    /**
     * Reports success even when nothing was recording, so a stop is never an error.
     */
    private synchronized void doStopRecord(WVCallBackContext callbackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doStopRecord.(Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, callbackContext});
            return;
        }

        if (taskRecord != null) {
            taskRecord.stop();
            taskRecord = null;
        }

        callbackContext.success();
    }

    /**
     * Like doStopRecord, but it calls cancel on the task; it reports success whether or not a task
     * existed.
     */
    private synchronized void doCancelRecord(WVCallBackContext callbackContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doCancelRecord.(Landroid/taobao/windvane/jsbridge/WVCallBackContext;)V", new Object[]{this, callbackContext});
            return;
        }
        if (taskRecord != null) {
            taskRecord.cancel();
            taskRecord = null;
        }

        callbackContext.success();
    }

    // 尝试准备一次录音，失败则视为没有麦克风权限
    private boolean checkAudioPermissionWithRequestBeforeLevel23() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (Boolean) ipChange.ipc$dispatch("checkAudioPermissionWithRequestBeforeLevel23.()Z", new Object[]{this});
        // The same probe as AudioUtils.checkMicrophone(true): a recorder on the mic is only
        // prepared, never started, and any exception counts as no microphone permission.
        return AudioUtils.checkMicrophone(true);
    }
}
