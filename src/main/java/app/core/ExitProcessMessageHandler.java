/*
 * Handles the process-exit IPC message: on code 201 it asks AppExitManager to exit all registered
 * nodes and stop the IPC client, then kills its own process; other codes are ignored.
 */
package app.core;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.ipc.IpcMessage;
import com.alibaba.ariver.kernel.ipc.IpcMessageHandler;
import com.android.alibaba.ip.runtime.IpChange;

public class ExitProcessMessageHandler implements IpcMessageHandler {
    public static transient volatile IpChange $ipChange;
    private final Bundle emptyData = new Bundle();

    @Override
    public void handleMessage(IpcMessage ipcMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleMessage.(Lcom/alibaba/ariver/kernel/ipc/IpcMessage;)V", new Object[]{this, ipcMessage});
            return;
        }
        Message message = ipcMessage.bizMsg;
        message.getData();
        if (message.what == 201) {
            // exitAll must run first, because killProcess on the own pid ends the process and
            // nothing after it runs.
            AppExitManager.exitAll();
            android.os.Process.killProcess(ProcessUtils.getPid());
        }
    }
}
