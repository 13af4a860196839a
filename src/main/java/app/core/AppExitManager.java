/*
 * Keeps weak handles to app nodes and to one IPC client service, so that a later exitAll call can
 * close every node that is still alive and then stop the service. register and registerIpcClient
 * only record targets, and exitAll reads them. Because only weak references are held, registering
 * never keeps a node or the service in memory. While the static $ipChange hook is set, each method
 * hands its arguments to that hook and skips its own body.
 */
package app.core;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.triver.ipc.client.IpcMsgClientService;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppExitManager {
    public static transient volatile IpChange $ipChange;
    /**
     * Entries are never removed, so the list grows with each registration; references whose target
     * was collected stay in it and are skipped by exitAll.
     */
    private static List<WeakReference<AppNode>> appNodes = new ArrayList();
    /**
     * Holds one client only: a later registration replaces the earlier one, and null arguments are
     * ignored.
     */
    private static WeakReference<IpcMsgClientService> ipcClient = null;

    public static void register(AppNode appNode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/app/AppNode;)V", new Object[]{appNode});
        } else if (appNode != null) {
            appNodes.add(new WeakReference<>(appNode));
        }
    }

    public static void registerIpcClient(IpcMsgClientService ipcMsgClientService) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ipc/client/IpcMsgClientService;)V", new Object[]{ipcMsgClientService});
        } else if (ipcMsgClientService != null) {
            ipcClient = new WeakReference<>(ipcMsgClientService);
        }
    }

    public static void exitAll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
            return;
        }
        for (WeakReference<AppNode> weakReference : appNodes) {
            if (weakReference != null) {
                // Exceptions from one node's exit are swallowed, so the remaining nodes and the
                // client stop below still run.
                try {
                    if (weakReference.get() != null) {
                        weakReference.get().exit();
                    }
                } catch (Exception unused) {
                }
            }
        }
        // The client service is stopped only after every node has been asked to exit.
        try {
            if (ipcClient != null && ipcClient.get() != null) {
                ipcClient.get().stopSelf();
            }
        } catch (Exception unused2) {
        }
    }
}
