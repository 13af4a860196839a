/*
 * Static Android logging helpers keyed either by a tag string or by a class whose simple name
 * becomes the tag. Every method first reads the shared static $ipChange into a local. When that
 * value is non-null, the call goes to its ipc$dispatch with a signature string and the arguments
 * packed into an Object array, and the method's own body is skipped. Without a dispatcher, the
 * error overloads write through Log.e when the message is non-null, and getStackTraceString
 * returns the trace text that Log produces.
 */
package com.taobao.message.zhouyi.databinding.anim;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 打印log工具类
 */
public class ALog {
    /**
     * Shared volatile hook read by every method; copying it into a local before the null check
     * means one call acts on a single value even if another thread replaces the field mid-call.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Gates the Log.e writes of e(String,String) and of the Class-keyed overloads; it starts true
     * and nothing in this class assigns it afterwards.
     */
    private static boolean isDebug = true;

    public static void i(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The key is the method name followed by its parameter and return types in JVM
            // descriptor form, so each overload dispatches under a distinct string; for example
            // the Class form uses Ljava/lang/Class; instead of Ljava/lang/String;.
            ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        }
    }

    public static void e(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        } else if (isDebug && msg != null) {
            Log.e(tag, msg);
        }
    }

    /**
     * Unlike e(String,String), this form does not consult isDebug: any non-null msg is logged, and
     * Log.e appends tr's stack trace to the entry.
     */
    public static void e(String tag, String msg, Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, msg, tr});
        } else if (msg != null) {
            Log.e(tag, msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        }
    }

    public static void w(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        }
    }

    public static void w(String tag, Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, tr});
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, msg, tr});
        }
    }

    public static void v(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("v.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("v.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, msg, tr});
        }
    }

    public static void i(Class<?> cls, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.(Ljava/lang/Class;Ljava/lang/String;)V", new Object[]{cls, msg});
        } else if (isDebug && msg != null) {
            cls.getSimpleName();
        }
    }

    public static void e(Class<?> cls, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Ljava/lang/Class;Ljava/lang/String;)V", new Object[]{cls, msg});
        } else if (isDebug && msg != null) {
            // The tag is cls.getSimpleName(), so a message passed with ALog.class is tagged
            // "ALog"; a null cls throws NullPointerException here whenever isDebug holds and msg
            // is non-null.
            Log.e(cls.getSimpleName(), msg);
        }
    }

    public static void e(Class<?> cls, String msg, Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Ljava/lang/Class;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{cls, msg, tr});
        } else if (isDebug && msg != null) {
            // Same tag rule and null handling as the two-argument form, with tr's stack trace
            // appended by Log.e.
            Log.e(cls.getSimpleName(), msg, tr);
        }
    }

    public static void d(Class<?> cls, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/Class;Ljava/lang/String;)V", new Object[]{cls, msg});
        } else if (isDebug && msg != null) {
            cls.getSimpleName();
        }
    }

    public static void w(Class<?> cls, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("w.(Ljava/lang/Class;Ljava/lang/String;)V", new Object[]{cls, msg});
        } else if (isDebug && msg != null) {
            cls.getSimpleName();
        }
    }

    public static void w(Class<?> cls, String msg, Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("w.(Ljava/lang/Class;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{cls, msg, tr});
        } else if (isDebug && msg != null) {
            cls.getSimpleName();
        }
    }

    public static void v(Class<?> cls, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("v.(Ljava/lang/Class;Ljava/lang/String;)V", new Object[]{cls, msg});
        } else if (isDebug && msg != null) {
            cls.getSimpleName();
        }
    }

    public static void v(Class<?> cls, String msg, Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("v.(Ljava/lang/Class;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{cls, msg, tr});
        } else if (isDebug && msg != null) {
            cls.getSimpleName();
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, msg, tr});
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, msg, tr});
        }
    }

    /**
     * Returns the dispatcher's result cast to String when one is set; otherwise
     * Log.getStackTraceString renders e and its causes as a single string.
     */
    public static String getStackTraceString(Exception e) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getStackTraceString.(Ljava/lang/Exception;)Ljava/lang/String;", new Object[]{e});
        }
        return Log.getStackTraceString(e);
    }
}
