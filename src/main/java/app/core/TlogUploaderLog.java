/*
 * Routes uploader log calls either to TLog or to android.util.Log and decides which levels pass.
 * Levels are the bit flags 1, 2, 4, 8 and 16. While enabled, a(int) tests a level against a mask
 * refreshed from the current TLog level name through levelMap. While disabled, it uses the last
 * stored mask. Writing through a(int, String, String, Throwable) does not check the mask itself.
 */
package app.core;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.uploader.export.IUploaderLog;

import java.util.HashMap;
import java.util.Map;

public class TlogUploaderLog implements IUploaderLog {

    public static transient volatile IpChange $ipChange;

    /**
     * TLog 日志级别到日志掩码的映射
     */
    private static Map<String, Integer> levelMap = new HashMap<String, Integer>(6);

    static  {
        // Each mask holds its own level bit and every higher one: "W" maps to 24 = 8 | 16, so only
        // warnings and errors pass, while "L" maps to 0, so nothing passes.
        levelMap.put("V", 31);
        levelMap.put("D", 30);
        levelMap.put("I", 28);
        levelMap.put("W", 24);
        levelMap.put("E", 16);
        levelMap.put("L", 0);
    }

    /**
     * Starts at 31, which sets all five level bits, so every level passes while disabled until a
     * mask has been read from TLog.
     */
    private volatile int logMask = 31;
    private volatile boolean enabled = true;

    @Override
    public boolean a(int level) {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{this, new Integer(level)})).booleanValue();
        }
        // While enabled, the mask is read again from TLog on each call, so a level change there
        // takes effect at once.
        if (enabled) {
            return isLevelEnabled(level);
        }
        // Example: with logMask 24, level 4 gives 24 & 4 = 0, so info is off, while level 16 gives
        // 16, so errors are on.
        return (logMask & level) != 0;
    }

    @Override
    public int a(int level, String tag, String msg, Throwable ex) {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)I", new Object[]{this, new Integer(level), tag, msg, ex})).intValue();
        }
        // While enabled, output goes through AdapterForTLog and 0 is returned; otherwise Log's
        // return value is passed back. Levels other than 1, 2, 4, 8 and 16 log nothing and return
        // 0, and only warnings and errors pass the Throwable on.
        switch (level){
            case 1:
                if (enabled) {
                    AdapterForTLog.logv(tag, msg);
                    return 0;
                }
                return Log.v(tag, msg);
            case 2:
                if (enabled) {
                    AdapterForTLog.logd(tag, msg);
                    return 0;
                }
                return Log.d(tag, msg);
            case 4:
                if (enabled) {
                    AdapterForTLog.logi(tag, msg);
                    return 0;
                }
                return Log.i(tag, msg);
            case 8:
                if (enabled) {
                    AdapterForTLog.logw(tag, msg, ex);
                    return 0;
                }
                return Log.w(tag, msg, ex);
            case 16:
                if (enabled) {
                    AdapterForTLog.loge(tag, msg, ex);
                    return 0;
                }
                return Log.e(tag, msg, ex);
        }
        return 0;
    }

    public void setEnabled(boolean enabled) {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
             ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(enabled)});
            return;
        }
        this.enabled = enabled;
    }

    private boolean isLevelEnabled(int level) {
         IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(I)Z", new Object[]{this, new Integer(level)})).booleanValue();
        }
        // The TLog level name has to be one of the six keys in levelMap: for any other name, get
        // returns null, and unboxing null into an int throws NullPointerException.
        int logMask = levelMap.get(AdapterForTLog.getLogLevel());
        // The refreshed mask is stored, so after setEnabled(false) a(int) keeps using the last
        // level read from TLog.
        if (logMask != this.logMask) {
            this.logMask = logMask;
        }

        return (this.logMask & level) != 0;
    }
}
