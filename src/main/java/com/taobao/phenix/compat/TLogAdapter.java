/*
 * Routes the image library's BaseLogger calls to TLog when AdapterForTLog.isValid() reported it
 * usable at construction. Otherwise errors and log() go to android.util.Log, while debug, info and
 * warn messages are formatted and dropped. isLoggable first applies a minimum set through
 * setMinLevel. Without one, it compares against TLog's level, cached and refreshed periodically,
 * when TLog is enabled, and accepts everything when it is not. Each method first forwards to
 * $ipChange when that field holds an IpChange.
 */
package com.taobao.phenix.compat;

import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tlog.adapter.AdapterForTLog;

import app.core.BaseLogger;

public class TLogAdapter extends BaseLogger {
    public static transient volatile IpChange $ipChange;
    /**
     * Counts checks since the cached level was last read. The initial -1 forces a read on the
     * first isLoggable call.
     */
    private int callCount;
    /**
     * Priority derived from TLog's level string, used only when minLevel is null and enabled is
     * true.
     */
    private int currentLevel;
    /**
     * Set once in the constructor from AdapterForTLog.isValid(); this class never re-checks it.
     */
    private boolean enabled;
    /**
     * Explicit threshold from setMinLevel. While it is non-null it overrides TLog's level
     * entirely, and nothing in this class sets it back to null.
     */
    private Integer minLevel;

    public TLogAdapter() {
        this.enabled = AdapterForTLog.isValid();
        this.callCount = -1;
    }

    /**
     * Maps the first letter of a TLog level name to an android.util.Log priority: V=2, D=3, I=4,
     * W=5, E=6. L gives Integer.MAX_VALUE, so no priority passes isLoggable, and any other letter
     * falls back to 6 (ERROR).
     */
    private int levelToPriority(char level) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(C)I", new Object[]{this, new Character(level)})).intValue();
        }
        switch (level) {
            case 'D':
                return 3;
            case 'E':
                return 6;
            case 'I':
                return 4;
            case 'V':
                return 2;
            case 'W':
                return 5;
            case 'L':
                return Integer.MAX_VALUE;
            default:
                return 6;
        }
    }

    @Override // app.core.BaseLogger
    public void setMinLevel(int level) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(level)});
            return;
        }
        // Stored boxed so that null can mean "not set". For example, setMinLevel(5) makes
        // isLoggable(4) false and isLoggable(5) true, whatever TLog's level is.
        this.minLevel = Integer.valueOf(level);
    }

    @Override // app.core.BaseLogger
    public boolean isLoggable(int priority) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.(I)Z", new Object[]{this, new Integer(priority)})).booleanValue();
        }
        Integer num = this.minLevel;
        if (num != null) {
            return priority >= num.intValue();
        }
        if (this.enabled) {
            // re-read the TLog level on first use and then after every 200 further checks
            if (this.callCount < 0 || ++this.callCount > 200) {
                String level = AdapterForTLog.getLogLevel();
                // A null or empty level string falls back to 6, so only ERROR passes. Otherwise
                // only the first character counts; for example, "WARN" gives 'W' and priority 5.
                this.currentLevel = TextUtils.isEmpty(level) ? 6 : levelToPriority(level.charAt(0));
                this.callCount = 0;
            }
            return priority >= this.currentLevel;
        }
        // With no explicit minimum and TLog unavailable, every priority is loggable.
        return true;
    }

    @Override // app.core.BaseLogger
    public void logDebug(String tag, String fmt, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{this, tag, fmt, args});
        } else if (this.enabled) {
            AdapterForTLog.logd(tag, format(fmt, args));
        } else {
            // Without TLog, the debug message is formatted and the result discarded, so nothing is
            // written; info and warn below behave the same way.
            format(fmt, args);
        }
    }

    @Override // app.core.BaseLogger
    public void logInfo(String tag, String fmt, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{this, tag, fmt, args});
        } else if (this.enabled) {
            AdapterForTLog.logi(tag, format(fmt, args));
        } else {
            format(fmt, args);
        }
    }

    @Override // app.core.BaseLogger
    public void logWarn(String tag, String fmt, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{this, tag, fmt, args});
        } else if (this.enabled) {
            AdapterForTLog.logw(tag, format(fmt, args));
        } else {
            format(fmt, args);
        }
    }

    @Override // app.core.BaseLogger
    public void logError(String tag, String fmt, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{this, tag, fmt, args});
        } else if (this.enabled) {
            AdapterForTLog.loge(tag, format(fmt, args));
        } else {
            // Error is the only level method that falls back to android.util.Log when TLog is
            // disabled.
            Log.e(tag, format(fmt, args));
        }
    }

    @Override // app.core.BaseLogger
    public void log(int priority, String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Integer(priority), tag, msg});
        } else if (this.enabled) {
            // The priority argument is ignored: msg is sent unformatted at error level, through
            // TLog's loge when enabled and Log.e otherwise.
            AdapterForTLog.loge(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }
}
