/*
 * Contract for log consumers: write receives the keyed bean cache and the new bean, and reset
 * receives the cache.
 */
package app.core;

import com.taobao.tools.looker.core.LogBean;

import java.util.HashMap;
import java.util.List;

/**
 * 日志的消费者
 */
public interface LogSink2 {

    void write(HashMap<String, List<LogBean>> cachedLogBeans, LogBean lb);

    void reset(HashMap<String, List<LogBean>> cachedLogBeans);

}
