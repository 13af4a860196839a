/*
 * Formats and routes log calls at verbose, debug, info, warn and error levels. Each public method
 * builds a tag by prefixing "NSlide." and a message from optional text plus key:value argument
 * pairs. Both go to the TLog adapter when the shared tLogEnabled flag is on. With the flag off,
 * verbose through warn calls write nothing, while the two error methods fall back to android
 * Log.e, so setTLogEnabled must succeed with true before any TLog output appears. Every static
 * method first hands its arguments to the static $ipChange hook when it is set and skips its own
 * body.
 */
package app.media;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tlog.adapter.AdapterForTLog;

public class LogRouter
{
    /**
     * Checked at the start of every static method. When non-null, the call goes to its
     * ipc$dispatch with a method signature string and the argument array, and that result, if any,
     * is returned instead.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Starts false and is read on every log call to pick the TLog path. It is volatile so a change
     * made by setTLogEnabled on one thread is seen by logging threads.
     */
    private static volatile boolean tLogEnabled;

    public LogRouter()
    {
    }

    /**
     * Passing false always clears the flag. Passing true sets it only after the adapter class
     * resolves; if resolving throws, the Throwable is swallowed and the flag keeps whatever value
     * it had.
     */
    public static void setTLogEnabled(boolean enabled)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("a.(Z)V", new Object[] {
                Boolean.valueOf(enabled)
            });
            return;
        }
        try
        {
            if (enabled)
            {
                // Fails when the TLog adapter is not on the classpath, leaving TLog disabled
                Class.forName("com.taobao.tlog.adapter.AdapterForTLog");
            }
            tLogEnabled = enabled;
            return;
        }
        catch (Throwable throwable)
        {
            return;
        }
    }

    /**
     * Example: logVerbose("Play", "start", "id", 7) with TLog on calls logv with tag "NSlide.Play"
     * and message " start id:7". With TLog off nothing is written.
     */
    public static void logVerbose(String s, String s1, Object... aobj)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[] {
                s, s1, aobj
            });
            return;
        }
        if (tLogEnabled)
        {
            AdapterForTLog.logv(prefixTag(s), formatMessage(s1, aobj));
            return;
        } else
        {
            prefixTag(s);
            formatMessage(s1, aobj);
            return;
        }
    }

    /**
     * Same routing as logVerbose at debug level, so output appears only when TLog is enabled.
     */
    public static void logDebug(String s, String s1, Object... aobj)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[] {
                s, s1, aobj
            });
            return;
        }
        if (tLogEnabled)
        {
            AdapterForTLog.logd(prefixTag(s), formatMessage(s1, aobj));
            return;
        } else
        {
            prefixTag(s);
            formatMessage(s1, aobj);
            return;
        }
    }

    public static void logInfo(String s, String s1, Object... aobj)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[] {
                s, s1, aobj
            });
            return;
        }
        if (tLogEnabled)
        {
            AdapterForTLog.logi(prefixTag(s), formatMessage(s1, aobj));
            return;
        } else
        {
            prefixTag(s);
            formatMessage(s1, aobj);
            return;
        }
    }

    /**
     * Same routing as logVerbose at warn level; with TLog off nothing is written.
     */
    public static void logWarn(String s, String s1, Object... aobj)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[] {
                s, s1, aobj
            });
            return;
        }
        if (tLogEnabled)
        {
            AdapterForTLog.logw(prefixTag(s), formatMessage(s1, aobj));
            return;
        } else
        {
            prefixTag(s);
            formatMessage(s1, aobj);
            return;
        }
    }

    /**
     * The throwable reaches output only through the TLog branch; with TLog off the call writes
     * nothing, throwable included.
     */
    public static void logWarnWithThrowable(String s, String s1, Throwable throwable, Object... aobj)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;[Ljava/lang/Object;)V", new Object[] {
                s, s1, throwable, aobj
            });
            return;
        }
        if (tLogEnabled)
        {
            AdapterForTLog.logw(prefixTag(s), formatMessage(s1, aobj), throwable);
            return;
        } else
        {
            prefixTag(s);
            formatMessage(s1, aobj);
            return;
        }
    }

    /**
     * Error level never goes silent: with TLog off the same tag and message go to android Log.e,
     * so errors still reach logcat.
     */
    public static void logError(String s, String s1, Object... aobj)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[] {
                s, s1, aobj
            });
            return;
        }
        if (tLogEnabled)
        {
            AdapterForTLog.loge(prefixTag(s), formatMessage(s1, aobj));
            return;
        } else
        {
            Log.e(prefixTag(s), formatMessage(s1, aobj));
            return;
        }
    }

    /**
     * Like logError, with the throwable passed along on both the TLog and the Log.e path.
     */
    public static void logErrorWithThrowable(String s, String s1, Throwable throwable, Object... aobj)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;[Ljava/lang/Object;)V", new Object[] {
                s, s1, throwable, aobj
            });
            return;
        }
        if (tLogEnabled)
        {
            AdapterForTLog.loge(prefixTag(s), formatMessage(s1, aobj), throwable);
            return;
        } else
        {
            Log.e(prefixTag(s), formatMessage(s1, aobj), throwable);
            return;
        }
    }

    /**
     * A null key or value is written as an empty string, so joinPair(null, 5) gives ":5" and
     * joinPair("id", null) gives "id:".
     */
    private static String joinPair(Object key, Object value)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            return (String)ipchange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/String;", new Object[] {
                key, value
            });
        }
        String s;
        if (key == null)
        {
            s = "";
        } else
        {
            s = key.toString();
        }
        String s1;
        if (value == null)
        {
            s1 = "";
        } else
        {
            s1 = value.toString();
        }
        return (new StringBuilder()).append(s).append(":").append(s1).toString();
    }

    /**
     * A null tag becomes "NSlide.null", since StringBuilder appends null as that text.
     */
    private static String prefixTag(String s)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            return (String)ipchange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[] {
                s
            });
        } else
        {
            return (new StringBuilder()).append("NSlide").append(".").append(s).toString();
        }
    }

    /**
     * Any non-empty result starts with a space, because every piece, text or argument, is preceded
     * by one. Null text together with an empty array also ends up as an empty string.
     */
    private static String formatMessage(String s, Object... aobj)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            return (String)ipchange.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/String;", new Object[] {
                s, aobj
            });
        }
        if (s == null && aobj == null)
        {
            return "";
        }
        StringBuilder stringbuilder = new StringBuilder();
        if (s != null)
        {
            stringbuilder.append(" ");
            stringbuilder.append(s);
        }
        if (aobj != null)
        {
            // Arguments are written as key:value pairs; an odd trailing one is appended alone
            int i = 0;
            // Trace for {"a", 1, "b"}: i=0 appends " a:1" and moves to i=2; valueIndex 3 is past
            // the end, so the loop stops with i=2. That equals length-1, so " b" is added. For an
            // empty array the loop stops at i=0, which is not -1, so nothing is added.
            do
            {
                int valueIndex = i + 1;
                if (valueIndex >= aobj.length)
                {
                    break;
                }
                stringbuilder.append(" ");
                stringbuilder.append(joinPair(aobj[i], aobj[valueIndex]));
                i = valueIndex + 1;
            } while (true);
            if (i == aobj.length - 1)
            {
                stringbuilder.append(" ");
                // A lone trailing argument goes through append(Object), so a null here prints as
                // "null". A null inside a pair is turned into an empty string by joinPair instead.
                stringbuilder.append(aobj[i]);
            }
        }
        return stringbuilder.toString();
    }
}
