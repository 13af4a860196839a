/*
 * Routes WindVane's ILog calls to TLog and turns on WindVane debug mode on construction. Each
 * level goes to the matching TLog call, with verbose mapped to debug. Only the error overload
 * hands the throwable itself to TLog. isLogLevelEnabled compares the requested level with the
 * value WindVane's table holds for the current TLog level name.
 */
package app.core;

import android.taobao.windvane.util.log.ILog;
import android.taobao.windvane.util.WindVaneLog;

import com.taobao.tao.log.TLog;
import com.taobao.tlog.adapter.AdapterForTLog;

/**
 * ilog 接入
 */
public class TLogAdapter implements ILog {
    public TLogAdapter() {
        // Debug mode is switched on by every construction, whatever the TLog level is.
        WindVaneLog.setDebugMode(true);
    }

    @Override
    public void debug(String s, String s1) {
        TLog.logd(s, s1);
    }

    /**
     * With a null throwable only the message is logged. Otherwise only the throwable's message is
     * appended, not the stack trace. The info, verbose and warning overloads work the same way.
     */
    @Override
    public void debug(String s, String s1, Throwable throwable) {
        if (null != throwable) {
            TLog.logd(s, s1 + "\n" + throwable.getMessage());
        } else {
            TLog.logd(s, s1);
        }
    }

    @Override
    public void error(String s, String s1) {
        TLog.loge(s, s1);
    }

    @Override
    public void error(String s, String s1, Throwable throwable) {
        TLog.loge(s, s1, throwable);
    }

    @Override
    public void info(String s, String s1) {
        TLog.logi(s, s1);
    }

    @Override
    public void info(String s, String s1, Throwable throwable) {
        if (null != throwable) {
            TLog.logi(s, s1 + "\n" + throwable.getMessage());
        } else {
            TLog.logi(s, s1);
        }
    }

    @Override
    public void verbose(String s, String s1) {
        TLog.logd(s, s1);
    }

    @Override
    public void verbose(String s, String s1, Throwable throwable) {
        if (null != throwable) {
            TLog.logd(s, s1 + "\n" + throwable.getMessage());
        } else {
            TLog.logd(s, s1);
        }
    }

    @Override
    public void warning(String s, String s1) {
        TLog.logw(s, s1);
    }

    @Override
    public void warning(String s, String s1, Throwable throwable) {
        if (null != throwable) {
            TLog.logw(s, s1 + "\n" + throwable.getMessage());
        } else {
            TLog.logw(s, s1);
        }
    }

    @Override
    public boolean isLogLevelEnabled(int level) {
        String logMode = AdapterForTLog.getLogLevel();
        // The result is true only when the current level name is in the table and its value is at
        // most level. For example, a table value of 3 enables 3 and above. Any null along the way
        // gives false.
        return logMode != null && WindVaneLog.logLevels != null
                && WindVaneLog.logLevels.get(logMode) != null && WindVaneLog.logLevels.get(logMode) <= level;
    }
}
