/*
 * Server-side handler for IPC messages from app processes. handleMessage reads a start token and
 * appId from the message bundle, then dispatches on message.what. Case 1 works out whether the app
 * runs in a sub process and records its task id through findTaskId. Case 2 either queues work on
 * the idle executor or starts a per-app resource update, depending on
 * OrangeController.isAppInfoUpdateOptimizationClosed(). Case 203 goes to writeApmOnlineLog, which
 * appends a JSON stage record to a file off the calling thread. Other codes call container methods
 * with the appId or bundle contents, and a set $ipChange hook takes over every method.
 */
package app.media;

import android.app.ActivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.ipc.IpcMessage;
import com.alibaba.ariver.kernel.ipc.IpcMessageHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.appinfo.core.PluginInfoCenter;
import com.alibaba.triver.appinfo.core.b;
import com.alibaba.triver.c;
import com.alibaba.triver.container.a_2;
import com.alibaba.triver.utils.CommonUtils;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

public class TriverIpcServerHandler implements IpcMessageHandler {
    public static transient volatile IpChange $ipChange;
    /**
     * Empty fallback bundle for messages without data, so startToken reads as 0 and appId as null
     * instead of failing.
     */
    private final Bundle defaultData = new Bundle();

    public TriverIpcServerHandler() {
    }

    @Override
    public void handleMessage(final IpcMessage ipcMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleMessage.(Lcom/alibaba/ariver/kernel/ipc/IpcMessage;)V", new Object[]{this, ipcMessage});
        } else {
            Message message = ipcMessage.bizMsg;
            Bundle bundle = message.getData();
            if (bundle == null) {
                bundle = this.defaultData;
            }

            // Defaults to the main process; only a _sub_process start parameter that parses as
            // true flips this.
            boolean isMain = true;
            long startToken = bundle.getLong("startToken");
            String appId = bundle.getString("appId");
            Bundle params;
            switch(message.what) {
                case 1:
                    params = (Bundle)BundleUtils.getParcelable(bundle, "startParams");
                    if (params != null) {
                        // The value is turned into text first, so both Boolean true and the string
                        // true in any letter case mark a sub process; any other value leaves
                        // isMain true.
                        Object finalUrl = params.get("_sub_process");
                        if (finalUrl != null) {
                            isMain = !Boolean.parseBoolean(finalUrl.toString());
                        }
                    }

                    // This extra call with 7500L runs only for sub-process launches, and before
                    // the task id is looked up.
                    if (!isMain) {
                        a_2.a().a(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), 7500L);
                    }

                    // findTaskId returns -1 when no task can be found, and that value is passed on
                    // unchanged.
                    a_2.a(appId, this.findTaskId(startToken));
                    break;
                case 2:
                    a_2.a().a(appId, false);
                    params = (Bundle)BundleUtils.getParcelable(bundle, "startParams");
                    // When this returns true, the per-app update below is skipped, and the idle
                    // work is queued only if c.c() returns false.
                    if (OrangeController.isAppInfoUpdateOptimizationClosed()) {
                        if (!c.c()) {
                            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.IDLE).execute(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null && ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    } else {
                                        b.b();
                                        c.a(true);
                                        // The single value from CommonUtils.n() is handed to both
                                        // calls that follow, so they receive the same number.
                                        long current = CommonUtils.n();
                                        b.a(current);
                                        PluginInfoCenter.a(current);
                                    }
                                }
                            });
                        }
                    } else if (!TextUtils.isEmpty(appId) && params != null) {
                        final String finalUrl1 = appId;
                        final Bundle finalStartParams = params;
                        (new com.alibaba.triver.resource.a_2(finalUrl1, finalStartParams)).a();
                    }
                    break;
                case 101:
                    a_2.a().a(appId);
                    break;
                case 102:
                    a_2.a().b(appId);
                    break;
                case 105:
                    Bundle processMessage = bundle.getBundle("processMessage");
                    a_2.a().a(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), processMessage);
                    break;
                case 202:
                    a_2.d(appId);
                    break;
                case 203:
                    writeApmOnlineLog(bundle);
                    break;
                default:
                    // Codes not matched above fall into this nested switch, where only 103 is
                    // handled; it reads openUri and openParams and passes them on with the
                    // application context, and every other code is ignored.
                    switch(message.what) {
                        case 103:
                            Uri finalUrl2 = (Uri)bundle.getParcelable("openUri");
                            Bundle startParams1 = bundle.getBundle("openParams");
                            c.a(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), finalUrl2, startParams1);
                    }
            }

        }
    }

    /**
     * Uses the task info stored on the app record when present; otherwise it scans running tasks
     * for one whose top activity class matches the record's activity class, and the first match
     * wins. Returns -1 when the record or its activity class is missing, when the activity manager
     * is unavailable, or when no task matches.
     */
    private int findTaskId(long startToken) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("a.(J)I", new Object[]{this, startToken})).intValue();
        } else {
            RVAppRecord record = RVMain.getAppRecord(startToken);
            if (record != null && record.getActivityClz() != null) {
                if (record.getRunningTaskInfo() == null) {
                    // no recorded task, look for a running task whose top activity is the app's activity
                    String clsName = record.getActivityClz().getName();
                    ActivityManager am = (ActivityManager)RVProxy.get(RVEnvironmentService.class).getApplicationContext().getSystemService("activity");
                    if (am == null) {
                        return -1;
                    }

                    // Integer.MAX_VALUE asks for every task the system will report, so the order
                    // of that list decides which of several matching tasks is returned.
                    Iterator<ActivityManager.RunningTaskInfo> iterator = am.getRunningTasks(2147483647).iterator();

                    while(iterator.hasNext()) {
                        ActivityManager.RunningTaskInfo info = iterator.next();
                        if (info.topActivity != null && TextUtils.equals(clsName, info.topActivity.getClassName())) {
                            return info.id;
                        }
                    }
                } else {
                    return record.getRunningTaskInfo().id;
                }
            }

            return -1;
        }
    }

    /**
     * Does nothing unless the bundle has a stage key; all file work then runs later on the idle
     * executor, off the handler's thread.
     */
    private void writeApmOnlineLog(final Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
        } else {
            if (bundle != null && bundle.containsKey("stage")) {
                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.IDLE).execute(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            try {
                                // the stage record is only appended when the marker file exists
                                if ((new File("/data/local/tmp/.apm_online")).exists()) {
                                    String stage = bundle.getString("stage");
                                    String extra = bundle.getString("extra");
                                    // A stage key that holds an empty value still reaches this
                                    // point, and it ends here without writing.
                                    if (TextUtils.isEmpty(stage)) {
                                        return;
                                    }

                                    // stage must parse as a JSON array and extra, when present, as
                                    // a JSON object; a parse failure throws into the outer catch,
                                    // so nothing is written.
                                    JSONArray stageInfo = JSON.parseArray(stage);
                                    JSONObject extraInfo = TextUtils.isEmpty(extra) ? null : JSON.parseObject(extra);
                                    JSONObject jsonBody = new JSONObject();
                                    jsonBody.put("type", "Triver");
                                    jsonBody.put("stage", stageInfo);
                                    jsonBody.put("extra", extraInfo);
                                    // url and pageName are always written as empty strings, while
                                    // extra may be null when no extra text was sent.
                                    jsonBody.put("url", "");
                                    jsonBody.put("pageName", "");
                                    File externalDir = new File(Environment.getExternalStorageDirectory(), "com.taobao.taobao");
                                    if (!externalDir.exists()) {
                                        // The mkdirs result is unchecked; if the folder cannot be
                                        // made, createNewFile below fails and only logs the error.
                                        externalDir.mkdirs();
                                    }

                                    File outputFile = new File(externalDir, "APM_ONLINE");
                                    if (!outputFile.exists()) {
                                        try {
                                            outputFile.createNewFile();
                                        } catch (IOException e) {
                                            RVLogger.e("Triver:ServerIpcCommonHandler", "log2TMQ error", e);
                                        }
                                    }

                                    FileOutputStream fos = null;
                                    // Checked again because createNewFile may have failed; in that
                                    // case the record is dropped.
                                    if (outputFile.exists()) {
                                        try {
                                            // Opened in append mode, and each record is framed by
                                            // a line separator before and after, so two calls
                                            // leave their JSON objects separated by a blank line.
                                            fos = new FileOutputStream(outputFile, true);
                                            String value = System.getProperty("line.separator");
                                            fos.write(value.getBytes());
                                            fos.write(jsonBody.toString().getBytes());
                                            fos.write(value.getBytes());
                                            fos.flush();
                                            fos.close();
                                        } catch (FileNotFoundException e) {
                                            RVLogger.e("Triver:ServerIpcCommonHandler", "log2TMQ error", e);
                                        } catch (IOException e) {
                                            RVLogger.e("Triver:ServerIpcCommonHandler", "log2TMQ error", e);
                                        } finally {
                                            // Close also runs here, so the stream is released even
                                            // when a write threw; a failure while closing is only
                                            // logged as a warning.
                                            if (fos != null) {
                                                try {
                                                    fos.close();
                                                } catch (IOException e) {
                                                    String logString = Log.getStackTraceString(e);
                                                    RVLogger.w(logString);
                                                }
                                            }

                                        }

                                    }
                                }
                            } catch (Exception e) {
                                RVLogger.e("Triver:ServerIpcCommonHandler", "log2TMQ error", e);
                            }

                        }
                    }
                });
            }

        }
    }
}
