/*
 * Writes so-loader messages through TLog: info and debug messages go to TLog.logd, error messages
 * and exceptions to TLog.loge. The single-argument methods use the fixed "SoLoader" tag and
 * delegate to the tagged variants. Exceptions are first turned into a stack string by SoFileUtils.
 * Each static method defers to the $ipChange hook when it is set.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;

public class SoLoaderLog
{
    public transient static volatile IpChange $ipChange;

    /**
     * Tag used by logInfo, logError and logException; the tagged variants accept any tag.
     */
    public static final String TAG = "SoLoader";

    public SoLoaderLog()
    {
    }

    /**
     * Info messages are written at TLog debug level, not info level, under the SoLoader tag.
     */
    public static void logInfo(String s)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[] {
                s
            });
            return;
        } else
        {
            logDebugWithTag("SoLoader", s);
            return;
        }
    }

    public static void logDebugWithTag(String s, String s1)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[] {
                s, s1
            });
            return;
        }
        SoLoaderManager.getInstance().isDebuggable();
        TLog.logd(s, s1);
    }

    /**
     * The throwable is flattened to text by SoFileUtils.toStackString and logged as an error under
     * the SoLoader tag, so no Throwable object reaches TLog.
     */
    public static void logException(Throwable throwable)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[] {
                throwable
            });
            return;
        } else
        {
            logError(SoFileUtils.toStackString(throwable));
            return;
        }
    }

    public static void logError(String s)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[] {
                s
            });
            return;
        } else
        {
            logErrorWithTag("SoLoader", s);
            return;
        }
    }

    public static void logErrorWithTag(String s, String s1)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[] {
                s, s1
            });
            return;
        } else
        {
            TLog.loge(s, s1);
            return;
        }
    }

}
