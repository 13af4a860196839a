/*
 * Process-wide singleton, created eagerly by InstanceHolder, that applies a LogInitConfig at most
 * once and forwards listener registration and filter checks to a_2.c(). An AtomicBoolean guards
 * setup, so concurrent init calls cannot both configure.
 */
package app.media;

import android.app.Application;

import com.taobao.tao.log.f;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 日志中心初始化类
 */
public class LogManager {

    public AtomicBoolean initialized = new AtomicBoolean(false);

    public LogInitConfig config = null;

    private LogManager() {

    }

    /**
     * 获取当前实例
     */
    public static synchronized LogManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 初始化函数，传入的 LogInitConfig 为空时使用默认配置
     * 只在当前进程名与 config.processName 一致时初始化一次
     * @param application 当前应用的 application
     */
    public void init(Application application, LogInitConfig config) {
        if (config == null) {
            config = new LogInitConfig();
        }
        // Nothing happens unless this value equals config.processName; compareAndSet then lets
        // only the first matching call store the config, so later calls, even with a different
        // config, are ignored.
        String currentProcessName = f.a().q();
        if(currentProcessName.equals(config.processName)) {
            if (initialized.compareAndSet(false, true)) {
                this.config = config;
                String appSecret = this.config.appSecret;
                String channelId = this.config.channel;
                String appKey = this.config.appKey;
                // The filter level is written before the setup calls that take the application,
                // key, secret and channel.
                com.taobao.tao.log.godeye.core.control.a_2.c().c = this.config.filterLevel;

                com.taobao.tao.log.godeye.core.control.a_2.c().a(application, appKey, appSecret);
                com.taobao.tao.log.godeye.core.control.a_2.c().a(channelId);
            }
        }
    }

    /**
     * 注册指定类型的日志事件回调
     */
    public void registerListener(String type, LogEventListener logEventListener) {
        // A null type or a null listener is dropped without any error.
        if (type != null && logEventListener != null) {
            com.taobao.tao.log.godeye.core.control.a_2.c().a.put(type, logEventListener);
        }
    }

    /**
     * 检查过滤条件
     */
    public boolean checkFilter(LogFilter filter) {
        return com.taobao.tao.log.godeye.core.control.a_2.c().a(filter);
    }


    public static class InstanceHolder {
        private static LogManager instance = new LogManager();

        public static LogManager getInstance() {
            return instance;
        }
    }

}
