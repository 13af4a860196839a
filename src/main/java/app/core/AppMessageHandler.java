/*
 * Dispatches incoming IPC messages by their what code and reads the appId from the message bundle.
 * Codes 1, 2, 101, 102, 103 and 202 each call into the container and startup routines; any other
 * code is ignored. Code 1 also resolves the Android task id of the app's activity through
 * getTaskId, using the startToken in the bundle. Codes 2 and 101 may also post a Runnable,
 * depending on a flag that the Runnable itself sets.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.ipc.IpcMessage;
import com.alibaba.ariver.kernel.ipc.IpcMessageHandler;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;

public class AppMessageHandler implements IpcMessageHandler {
    public static transient volatile IpChange $ipChange;
    /**
     * Stands in for a message without data, so appId reads as null and startToken as 0 instead of
     * throwing.
     */
    private final Bundle emptyData = new Bundle();

    @Override
    public void handleMessage(IpcMessage ipcMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleMessage.(Lcom/alibaba/ariver/kernel/ipc/IpcMessage;)V", new Object[]{this, ipcMessage});
            return;
        }
        Message message = ipcMessage.bizMsg;
        Bundle data = message.getData();
        if (data == null) {
            data = this.emptyData;
        }
        String string = data.getString("appId");
        switch (message.what) {
            case 1:
                com.alibaba.triver.container.a.a().a(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), 7500L);
                // getTaskId yields -1 when no task can be matched to the start token.
                com.alibaba.triver.container.a.a(string, getTaskId(data.getLong("startToken")));
                return;
            case 2:
                com.alibaba.triver.container.a.a().a(string, false);
                if (!com.alibaba.triver.b.a()) {
                    com.alibaba.triver.utils.d.a(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            com.alibaba.triver.center.b.b();
                            // Sets the flag checked before posting, so after it runs, later
                            // messages of this code skip scheduling the job.
                            com.alibaba.triver.b.a(true);
                        }
                    });
                    return;
                }
                return;
            case 101:
                com.alibaba.triver.container.a.a().a(string);
                if (!com.alibaba.triver.b.a()) {
                    com.alibaba.triver.utils.d.a(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            com.alibaba.triver.center.b.b();
                            com.alibaba.triver.b.a(true);
                        }
                    });
                    return;
                }
                return;
            case 102:
                com.alibaba.triver.container.a.a().b(string);
                return;
            case 103:
                // Either value is null when its key is absent; both are passed on unchanged.
                Uri uri = (Uri) data.getParcelable("openUri");
                Bundle bundle = data.getBundle("openParams");
                Context applicationContext = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
                com.alibaba.triver.b.a(applicationContext, uri, bundle);
                return;
            case 202:
                com.alibaba.triver.container.a.d(string);
                return;
            // Unknown codes are ignored without any response.
            default:
                return;
        }
    }

    /**
     * Resolves a task id in order: the record's cached RunningTaskInfo id, otherwise a scan of
     * running tasks for one whose top activity class matches the record's activity class. Returns
     * -1 when there is no record, no activity class, no ActivityManager, or no match.
     */
    private int getTaskId(long j) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(J)I", new Object[]{this, Long.valueOf(j)})).intValue();
        }
        RVAppRecord appRecord = RVMain.getAppRecord(j);
        if (appRecord == null || appRecord.getActivityClz() == null) {
            return -1;
        }
        if (appRecord.getRunningTaskInfo() != null) {
            return appRecord.getRunningTaskInfo().id;
        }
        String name = appRecord.getActivityClz().getName();
        ActivityManager activityManager = (ActivityManager) RVProxy.get(RVEnvironmentService.class).getApplicationContext().getSystemService("activity");
        if (activityManager == null) {
            return -1;
        }
        // Integer.MAX_VALUE asks for every task; on newer Android releases getRunningTasks is
        // limited to the caller's own tasks.
        Iterator<ActivityManager.RunningTaskInfo> it = activityManager.getRunningTasks(Integer.MAX_VALUE).iterator();
        while (it.hasNext()) {
            ActivityManager.RunningTaskInfo next = it.next();
            // Compares full class names, skips tasks without a top activity, and returns the first
            // match.
            if (next.topActivity != null && TextUtils.equals(name, next.topActivity.getClassName())) {
                return next.id;
            }
        }
        return -1;
    }
}
