/*
 * Process-wide singleton that configures the control layer once and forwards listener registration
 * and event checks to it. init substitutes a default LogConfig when given null. It proceeds only
 * if the config's process name equals the one reported by the logging library's LogConfig and no
 * earlier init has passed. It then stores the config and hands the user nick, app key, upload URL
 * and ttid to com.taobao.tao.log.godeye.core.control.a.c(). registerListener and shouldHandle
 * forward straight to that object and do not check initialized.
 */
package app.core;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

public class GodEyeManager {

    /**
     * The single instance is created when InstanceHolder is first loaded, on the first call here.
     */
    public static synchronized GodEyeManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * compareAndSet in init lets only one caller through, even when several threads call at once.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    public LogConfig config = null;

    private GodEyeManager() {
    }

    /**
     * The process-name check runs before compareAndSet, so a call from a non-matching process
     * never consumes the one-time flag.
     */
    public void init(Application application, LogConfig config) {
        if (config == null) {
            // The default config has an empty processName, so init proceeds only if the library
            // also reports an empty name.
            config=new LogConfig();
        }

        //只初始化一次
        if (config.processName.equals(com.taobao.tao.log.LogConfig.getInstance().getProcessName()) && initialized.compareAndSet(false, true)) {
            this.config = config;
            String uploadUrl = this.config.uploadUrl;
            String ttid = this.config.ttid;
            String appKey = this.config.appKey;
            // The nick is assigned before the call taking application, appKey and uploadUrl, and
            // ttid is passed after it.
            com.taobao.tao.log.godeye.core.control.a.c().c = this.config.userNick;
            com.taobao.tao.log.godeye.core.control.a.c().a(application, appKey, uploadUrl);
            com.taobao.tao.log.godeye.core.control.a.c().a(ttid);
        }

    }

    public void registerListener(String commandKey, TraceListener traceListener) {
        // A null key or listener is ignored without error.
        if (commandKey == null || traceListener == null) {
            return;
        }

        com.taobao.tao.log.godeye.core.control.a.c().a.put(commandKey, traceListener);
    }

    public boolean shouldHandle(TraceEvent traceEvent) {
        return com.taobao.tao.log.godeye.core.control.a.c().a(traceEvent);
    }


    public static class InstanceHolder {

        private static GodEyeManager instance = new GodEyeManager();

        public static GodEyeManager getInstance() {
            return instance;
        }
    }

}
