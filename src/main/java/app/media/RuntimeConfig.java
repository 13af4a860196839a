/*
 * Reads string settings from the APM facade and forwards two APM event codes to calls on class e.
 */
package app.media;

import com.taobao.application.common.ApmFacade;
import com.taobao.application.common.ConfigProvider;
import com.taobao.application.common.IApmEventListener;
import com.taobao.zcache.e;

public class RuntimeConfig {

    public static void registerLifecycleListener() {
        ApmFacade.addApmEventListener(new IApmEventListener() {
            @Override
            public void onEvent(int event) {
                // Event 2 calls e.c() and event 50 calls e.b(). All other events are ignored.
                switch (event) {
                    case 2:
                        e.c();
                        break;
                    case 50:
                        e.b();
                        break;
                
                }
            }
        });
    }

    public static String getConfig(String name, String defaultValue) {
        ConfigProvider config = null;
        // When getConfig throws or returns null, the caller's default is returned, so callers
        // never get an exception from here.
        try {
            config = ApmFacade.getConfig();
        } catch (Exception e) {
            config = null;
        }

        if (config == null) {
            return defaultValue;
        }

        return config.getString(name, defaultValue);
    }
}
