package app.media;

import com.taobao.zcache.i;

public class ZcacheBootstrap {

    /**
     * Installs the stat reporter into zcache, then registers the lifecycle listener.
     */
    public static void init() {
        i.a(new ZcacheStatReporter());
        RuntimeConfig.registerLifecycleListener();
    }
}
