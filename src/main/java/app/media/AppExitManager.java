/*
 * Keeps weak references to registered app nodes and to one client service so that a single exitAll
 * call can shut them all down. Registering only stores a reference. exitAll walks the nodes and
 * calls exit on each one still reachable, then asks the stored service to stop itself. When the
 * static $ipChange hook is set, each method hands its arguments to that hook and skips its own
 * body.
 */
package app.media;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.triver.ipc.client.IpcMsgClientService;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppExitManager {
    public static transient volatile IpChange $ipChange;
    /**
     * Shared static list of weak references, so registered nodes can still be garbage collected;
     * cleared entries stay in the list and exitAll skips them.
     */
    private static List<WeakReference<AppNode>> appNodes = new ArrayList<>();
    /**
     * Holds only one service; a later registerClientService call replaces the earlier reference.
     */
    private static WeakReference<IpcMsgClientService> clientService = null;

    public AppExitManager() {
    }

    public static void registerAppNode(AppNode appNode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/app/AppNode;)V", new Object[]{appNode});
        } else {
            // A null node is dropped rather than wrapped.
            if (appNode != null) {
                appNodes.add(new WeakReference(appNode));
            }

        }
    }

    public static void registerClientService(IpcMsgClientService ipcMsgClientService) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/ipc/client/IpcMsgClientService;)V", new Object[]{ipcMsgClientService});
        } else {
            if (ipcMsgClientService != null) {
                clientService = new WeakReference<>(ipcMsgClientService);
            }

        }
    }

    public static void exitAll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
        } else {
            Iterator<WeakReference<AppNode>> iterator = appNodes.iterator();

            while(iterator.hasNext()) {
                WeakReference<AppNode> appNode = iterator.next();

                try {
                    // The referent is read once for the check and again for the call, so a node
                    // cleared in between can throw, and the catch below absorbs that.
                    if (appNode != null && appNode.get() != null) {
                        appNode.get().exit();
                    }
                } catch (Exception e) {
                    // ignored, keep exiting the remaining nodes
                }
            }

            // The service is stopped only after every node in the list has been tried.
            try {
                if (clientService != null && clientService.get() != null) {
                    clientService.get().stopSelf();
                }
            } catch (Exception e) {
                // ignored
            }

        }
    }
}
