/*
 * Lazily creates a single file loader on the first synchronized getFileLoader call and hands back
 * that same instance on later calls.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class LazyFileLoader {
    // Hot-patch hook; when set, calls are dispatched to the patched implementation.
    public static transient volatile IpChange $ipChange;
    private boolean initialized;
    private com.taobao.phenix.loader.file.b fileLoader;

    public synchronized com.taobao.phenix.loader.file.b getFileLoader() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (com.taobao.phenix.loader.file.b) ipChange.ipc$dispatch("a.()Lcom/taobao/phenix/loader/file/b;", new Object[]{this});
        } else {
            // The flag keeps the null check and creation from running again, so only the first
            // call can create the loader.
            if (!this.initialized) {
                this.initialized = true;
                if (fileLoader == null) {
                    fileLoader = new com.taobao.phenix.loader.file.a();
                }
            }
            return fileLoader;
        }
    }
}
