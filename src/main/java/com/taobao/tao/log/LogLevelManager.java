/*
 * Keeps one default log level plus per-module overrides, and mirrors them into TLogNative once its
 * native library reports open. Each public method first reads the static $ipChange. When it is
 * non-null, the call goes through ipc$dispatch and the body is skipped. setModuleLevel and
 * applyLogLevel update Java state first, then push to native only under LogConfig strategy 2.
 * setDefaultLevel and clearModuleLevels change Java state alone, and syncToNative later replays
 * that state into native.
 */
package com.taobao.tao.log;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogLevelManager {
    public static transient volatile IpChange $ipChange;
    /**
     * Level returned for any module without an override; it starts as LogLevel.E and is replaced
     * by applyLogLevel or setDefaultLevel.
     */
    private LogLevel defaultLevel;
    /**
     * Being a ConcurrentHashMap, it lets getModuleLevel and the loop in syncToNative run while
     * other threads put, and it rejects null keys and values.
     */
    private Map<String, LogLevel> moduleLevels;

    private LogLevelManager() {
        defaultLevel = LogLevel.E;
        moduleLevels = new ConcurrentHashMap<>();
    }

    /**
     * The constructor is private, so Holder.INSTANCE is the only LogLevelManager built here.
     */
    public static final LogLevelManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LogLevelManager) ipChange.ipc$dispatch("a.()Lcom/taobao/tao/log/c;", new Object[0]);
        }
        return Holder.getInstance();
    }


    /**
     * Each entry goes through setModuleLevel, so it reaches native under the same conditions. A
     * null or empty map does nothing, and an entry with a null level makes the map put throw
     * NullPointerException partway through.
     */
    public void putModuleLevels(Map<String, LogLevel> levels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, levels});
        } else if (levels != null && levels.size() > 0) {
            Iterator<String> iterator = levels.keySet().iterator();
            LogLevel mLevel;
            while (iterator.hasNext()) {
                String module = iterator.next();
                mLevel = levels.get(module);
                getInstance().setModuleLevel(module, mLevel);
            }
        }
    }

    public void setModuleLevel(String module, LogLevel level) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/tao/log/LogLevel;)V", new Object[]{this, module, level});
        } else {
            // The override is stored before the native call, so a skipped or failed native update
            // still leaves it visible to getModuleLevel and to a later syncToNative.
            moduleLevels.put(module, level);

            if (LogConfig.getInstance().getStrategy() == 2 && TLogNative.isSoOpen()) {
                try {
                    TLogNative.addModuleFilter(module, level.getIndex());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void clearModuleLevels() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            // This makes no TLogNative call, so filters pushed earlier are not removed here.
            moduleLevels.clear();
        }
    }

    public void applyLogLevel(LogLevel level) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tao/log/LogLevel;)V", new Object[]{this, level});
        } else {
            this.defaultLevel = level;
            if (LogConfig.getInstance().getStrategy() == 2 && TLogNative.isSoOpen()) {
                try {
                    TLogNative.setLogLevel(defaultLevel.getIndex());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void shutdown() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else {
            if (LogConfig.getInstance().getStrategy() == 2 && TLogNative.isSoOpen()) {
                try {
                    // The native level is set to LogLevel.L before the appender closes; the
                    // Java-side default and overrides keep their values.
                    TLogNative.setLogLevel(LogLevel.L.getIndex());
                    TLogNative.appenderClose();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void setDefaultLevel(LogLevel level) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/tao/log/LogLevel;)V", new Object[]{this, level});
        }else {
            // Unlike applyLogLevel, this changes only the Java field; native receives it on the
            // next syncToNative.
            this.defaultLevel = level;
        }
    }

    public void syncToNative() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else if (moduleLevels != null
                && defaultLevel != null && TLogNative.isSoOpen()) {
            try {
                LogLevel mLevel;
                for (Map.Entry<String, LogLevel> entry : moduleLevels.entrySet()) {
                    mLevel = entry.getValue();
                    TLogNative.addModuleFilter(entry.getKey(), mLevel.getIndex());
                }
                TLogNative.setLogLevel(defaultLevel.getIndex());
             } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public LogLevel getModuleLevel(String moduleName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LogLevel) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/tao/log/LogLevel;", new Object[]{this, moduleName});
        }else {
            if(TextUtils.isEmpty(moduleName)){
                return defaultLevel;
            }
            // Example: with "net" mapped to N, "net" returns N, while an unmapped "ui" returns
            // defaultLevel (E until changed).
            return moduleLevels.get(moduleName) == null ?  defaultLevel : moduleLevels.get(moduleName);
        }
    }

    public static class Holder {
        public static transient volatile IpChange $ipChange;

        /**
         * Holder's class initialization runs once, on first use, so INSTANCE is built exactly
         * once.
         */
        private static final LogLevelManager INSTANCE = new LogLevelManager();

        public static LogLevelManager getInstance() {
            return INSTANCE;
        }
    }
}
