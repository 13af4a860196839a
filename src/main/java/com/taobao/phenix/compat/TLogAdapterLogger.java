/*
 * Sends log output to the t-log adapter when it reported itself valid at construction, and
 * otherwise uses android Log for errors only. The level check is resolved in this order: an
 * explicit minimum set through setMinLevel wins. Failing that, a level cached from the adapter's
 * level string is used and re-read periodically. With neither available, every level passes.
 * tlogValid is read once in the constructor and never changes afterwards.
 */
package com.taobao.phenix.compat;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;

import app.core.BaseLogger;

/**
 * Logger which is adapted for t-log module.
 */
public class TLogAdapterLogger extends BaseLogger {
    private boolean tlogValid;
    private int refreshCounter;
    private int cachedLevel;
    /**
     * Null until setMinLevel is called, and once set it overrides the t-log level for all later
     * checks.
     */
    private Integer minLevel;

    public TLogAdapterLogger() {
        tlogValid = AdapterForTLog.isValid();
        // A negative counter forces a level read on the first isLoggable call.
        refreshCounter = -1;
    }

    @Override
    public void setMinLevel(int level) {
        minLevel = level;
    }

    @Override
    public boolean isLoggable(int level) {
        if (minLevel != null) {
            return level >= minLevel;
        }
        if (tlogValid) {
            // re-read the t-log level on first use and after every 200 checks
            boolean needRefresh = refreshCounter < 0 || (++refreshCounter > 200);
            if (needRefresh) {
                String logLevel = AdapterForTLog.getLogLevel();
                // An empty level string yields 6, the same as an unrecognised letter. Only the
                // first character is examined.
                cachedLevel = TextUtils.isEmpty(logLevel) ? 6 : toTlogLevel(logLevel.charAt(0));
                refreshCounter = 0;
            }
            return level >= cachedLevel;
        }
        return true;
    }

    @Override
    public void logDebug(String module, String msgFmt, Object... args) {
        if (tlogValid) {
            AdapterForTLog.logd(module, format(msgFmt, args));
        } else {
            // The message is still formatted but then discarded, so argument formatting happens
            // even when nothing is written.
            format(msgFmt, args);
        }
    }

    @Override
    public void logInfo(String module, String msgFmt, Object... args) {
        if (tlogValid) {
            AdapterForTLog.logi(module, format(msgFmt, args));
        } else {
            format(msgFmt, args);
        }
    }

    @Override
    public void logWarn(String module, String msgFmt, Object... args) {
        if (tlogValid) {
            AdapterForTLog.logw(module, format(msgFmt, args));
        } else {
            format(msgFmt, args);
        }
    }

    @Override
    public void logError(String module, String msgFmt, Object... args) {
        if (tlogValid) {
            AdapterForTLog.loge(module, format(msgFmt, args));
        } else {
            Log.e(module, format(msgFmt, args));
        }
    }

    @Override
    public void log(int errorCode, String module, String msg) {
        if (tlogValid) {
            // The error code is ignored, and the message always goes out at error level.
            AdapterForTLog.loge(module, msg);
        } else {
            Log.e(module, msg);
        }
    }

    /**
     * Maps the level letter to android Log priorities (V 2, D 3, I 4, W 5). Any other letter,
     * including E, gives 6. L gives Integer.MAX_VALUE, so isLoggable rejects every level.
     */
    private int toTlogLevel(char char0) {
        int level = 6;
        switch (char0) {
            case 'D':
                level = 3;
                break;
            case 'I':
                level = 4;
                break;
            case 'W':
                level = 5;
                break;
            case 'V':
                level = 2;
                break;
            case 'L':
                level = Integer.MAX_VALUE;
                break;
            default:
                break;
        }
        return level;
    }

}
