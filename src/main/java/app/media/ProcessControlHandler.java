/*
 * Handles process-control messages that reach this process over IPC. Code 201 makes every
 * registered app exit through AppExitManager and then kills the current process. Code 204 unpacks
 * app start data from the message bundle and passes it to an extension point. Any other code is
 * ignored.
 */
package app.media;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.ipc.IpcMessage;
import com.alibaba.ariver.kernel.ipc.IpcMessageHandler;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.point.c;
import com.android.alibaba.ip.runtime.IpChange;

public class ProcessControlHandler implements IpcMessageHandler {
    public static transient volatile IpChange $ipChange;
    /**
     * Empty fallback bundle, reused across calls, for messages without data; the getters below
     * then return null or 0 instead of failing.
     */
    private final Bundle defaultData = new Bundle();

    public ProcessControlHandler() {
    }

    @Override
    public void handleMessage(IpcMessage ipcMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleMessage.(Lcom/alibaba/ariver/kernel/ipc/IpcMessage;)V", new Object[]{this, ipcMessage});
        } else {
            Message message = ipcMessage.bizMsg;
            Bundle data = message.getData();
            if (data == null) {
                data = this.defaultData;
            }

            switch(message.what) {
                case 201:
                    AppExitManager.exitAll();
                    // Must run after exitAll, because code after killing the own pid is not
                    // expected to run.
                    android.os.Process.killProcess(ProcessUtils.getPid());
                    break;
                case 204:
                    Parcelable nodeInfo = data.getParcelable("appInfo");
                    String url = data.getString("url");
                    long startToken = data.getLong("startToken");
                    Bundle bundle = data.getBundle("startParams");
                    // If appInfo is missing or is not an AppModel, the message is dropped with no
                    // error.
                    if (nodeInfo instanceof AppModel) {
                        ExtensionPoint.as(c.class).create().a(url, startToken, (AppModel)nodeInfo, bundle);
                    }
            }

        }
    }
}
