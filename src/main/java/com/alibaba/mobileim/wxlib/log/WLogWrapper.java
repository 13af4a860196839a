/*
 * Sends log calls from the app to one pluggable LogImp held in a static field, and formats and
 * normalizes them on the way. The instance methods i, d, w, e and log take a tag, an optional
 * sub-tag and a message. The static v through f take printf-style arguments. All of them build the
 * same eight-argument backend call, which carries the process id and two thread ids. Creating an
 * instance may load native libraries, open an appender through WLog and install a WLog as the
 * LogImp; until some LogImp is installed, every logging, flush and close call does nothing.
 */
package com.alibaba.mobileim.wxlib.log;

import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.wxlib.utils.LogUtil;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;

public class WLogWrapper implements ILog{
   /**
    * When this is non-null, each method in this class passes its name-and-descriptor string and
    * its arguments to it. The method then returns, or returns the dispatched result, and skips its
    * own body. The nested debugLog has its own field of the same name that works the same way.
    */
   public static transient volatile IpChange $ipChange;
    /**
     * Levels rise from VERBOSE 0 to NONE 6; in debugLog's checks a message passes when the shared
     * level is at most the message's severity.
     */
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    /**
     * Starts at LEVEL_NONE, so debugLog prints nothing until setLevel lowers it. For example,
     * after setLevel(4, false), logE prints (4 <= 4) and so does logF (4 <= 5).
     */
    private static int level = LEVEL_NONE;
    /**
     * The single backend shared by all instances and static calls. It is null until setLogImp
     * runs, and every method that calls into it checks for null first, so anything logged before
     * setup is dropped without error.
     */
    private static LogImp logImp;
    private static final String TAG = "wlog";
    /**
     * Backend that writes to android.util.Log and reads the shared static level; only logE and
     * logF produce output, both through Log.e.
     */
    private static LogImp debugLog = new LogImp() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void logV(String tag, String filename, String funcname, int line, int pid, long maintid, long curtid, String log) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("logV.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IIJJLjava/lang/String;)V", new Object[]{this, tag, filename, funcname, new Integer(line), new Integer(pid), new Long(maintid), new Long(curtid), log});
                return;
            }
        }

        @Override
        public void logI(String tag, String filename, String funcname, int line, int pid, long maintid, long curtid, String log) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("logI.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IIJJLjava/lang/String;)V", new Object[]{this, tag, filename, funcname, new Integer(line), new Integer(pid), new Long(maintid), new Long(curtid), log});
                return;
            }
        }

        @Override
        public void logD(String tag, String filename, String funcname, int line, int pid, long maintid, long curtid, String log) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("logD.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IIJJLjava/lang/String;)V", new Object[]{this, tag, filename, funcname, new Integer(line), new Integer(pid), new Long(maintid), new Long(curtid), log});
                return;
            }
        }

        @Override
        public void logW(String tag, String filename, String funcname, int line, int pid, long maintid, long curtid, String log) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("logW.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IIJJLjava/lang/String;)V", new Object[]{this, tag, filename, funcname, new Integer(line), new Integer(pid), new Long(maintid), new Long(curtid), log});
                return;
            }
        }

        @Override
        public void logE(String tag, String filename, String funcname, int line, int pid, long maintid, long curtid, String log) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("logE.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IIJJLjava/lang/String;)V", new Object[]{this, tag, filename, funcname, new Integer(line), new Integer(pid), new Long(maintid), new Long(curtid), log});
                return;
            }

            if (WLogWrapper.level <= LEVEL_ERROR) {
                Log.e(tag, log);
            }
        }

        @Override
        public void logF(String tag, String filename, String funcname, int line, int pid, long maintid, long curtid, String log) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("logF.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IIJJLjava/lang/String;)V", new Object[]{this, tag, filename, funcname, new Integer(line), new Integer(pid), new Long(maintid), new Long(curtid), log});
                return;
            }

            // Fatal passes at every level except NONE, one level wider than the error check in
            // logE.
            if (WLogWrapper.level <= LEVEL_FATAL) {
                Log.e(tag, log);
            }
        }

        @Override
        public void appenderClose() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("appenderClose.()V", new Object[]{this});
                return;
            }


        }

        @Override
        public void appenderFlush(boolean isSync) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("appenderFlush.(Z)V", new Object[]{this, new Boolean(isSync)});
                return;
            }


        }

        @Override
        public int getLogLevel() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getLogLevel.()I", new Object[]{this})).intValue();
            }

            // Reports the shared static level rather than any per-instance value, so setLevel
            // changes what this returns.
            return WLogWrapper.level;
        }
    };

    /**
     * Native libraries are loaded only when SysUtil reports app id 1. Any Throwable, including
     * UnsatisfiedLinkError, is swallowed and leaves isLoadSucess false; then no appender is opened
     * and logImp keeps whatever value it had.
     */
    public WLogWrapper() {
        int appId = SysUtil.getAppId();
        boolean isLoadSucess = false;
        if (appId == 1) {
            try {
                System.loadLibrary("stlport_shared");
                System.loadLibrary("marsxlog");
                isLoadSucess = true;
            } catch (Throwable e) {
                
            }
        }
        if (isLoadSucess) {
            String processName = SysUtil.getCurProcessName();
            String logDir = LogUtil.getLogPath();
            // The process name is appended directly to the LogUtil path with no separator, then
            // every colon becomes an underscore. So a process named com.example:push gives a path
            // ending in com.example_push. The files-dir path built two lines below uses the
            // unchanged name.
            logDir+=processName;
            logDir = logDir.replaceAll(":", "_");
            WLog.appenderOpen(1, 0, SysUtil.getApplication().getFilesDir() + "/wlog/" + processName, logDir, "wLog", "a0a3e50254ff04eb1af86620258359349b615e8fd013b676dba73c6e7b461be16df575c8cb4c13d0b4a5ad6c4e0af5312c3832698157c1dcdba3c010cae54dda");
            WLog.setConsoleLogOpen(false);
            // On success, this replaces any earlier backend with a new WLog, so all later calls
            // through this class reach it.
            WLogWrapper.setLogImp(new WLog());
        }
    }

    /**
     * A non-empty sub-tag is put in front of the tag with an ampersand: subTag net and tag chat
     * give net&chat. A null msg becomes empty. The file and function names are empty and the line
     * is 0. The process id, the calling thread's id and the main looper thread's id fill the
     * remaining slots.
     */
    @Override
    public void i(String tag, String subTag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, subTag, msg});
            return;
        }


        if (logImp != null) {
            if(msg == null){
                msg = "";
            }
            if (!TextUtils.isEmpty(subTag)) {
                logImp.logI(subTag+"&"+tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
            }
            else {
                logImp.logI(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
            }
        }
    }

    /**
     * Same tag joining and null handling as i, sent to logD.
     */
    @Override
    public void d(String tag, String subTag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, subTag, msg});
            return;
        }


        if (logImp != null) {
            if(msg == null){
                msg = "";
            }
            if (!TextUtils.isEmpty(subTag)) {
                logImp.logD(subTag+"&"+tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
            }
            else {
                logImp.logD(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
            }
        }
    }

    /**
     * Same tag joining and null handling as i, sent to logW.
     */
    @Override
    public void w(String tag, String subTag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, subTag, msg});
            return;
        }


        if (logImp != null) {
            if(msg == null){
                msg = "";
            }
            if (!TextUtils.isEmpty(subTag)) {
                logImp.logW(subTag+"&"+tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
            }
            else {
                logImp.logW(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
            }
        }
    }

    /**
     * A call with three String arguments resolves to this instance method rather than the static
     * e(String, String, Object...), because Java tries varargs overloads only after fixed-arity
     * ones fail. Tag joining and null handling match i.
     */
    @Override
    public void e(String tag, String subTag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, subTag, msg});
            return;
        }


        if (logImp != null) {
            if(msg == null){
                msg = "";
            }
            if (!TextUtils.isEmpty(subTag)) {
                logImp.logE(subTag+"&"+tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
            } else {
                logImp.logE(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
            }
        }
    }

    /**
     * Dispatches on android.util.Log priority constants, and only while LogUtil.sEnableLogToFile
     * is set. For example, minLevel Log.WARN (5) calls w. VERBOSE, ASSERT and any other value
     * match no case and are dropped.
     */
    @Override
    public void log(int minLevel, String tag, String subTag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("log.(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Integer(minLevel), tag, subTag, msg});
            return;
        }


        if (LogUtil.sEnableLogToFile) {
            switch (minLevel) {
                case Log.DEBUG:
                    d(tag, subTag, msg);
                    break;
                case Log.INFO:
                    i(tag, subTag, msg);
                    break;
                case Log.WARN:
                    w(tag, subTag, msg);
                    break;
                case Log.ERROR:
                    e(tag, subTag, msg);
                    break;
            }
        }
    }

    /**
     * Asks the current backend to flush with isSync false; the static appenderFlush lets callers
     * choose true.
     */
    @Override
    public void flush() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("flush.()V", new Object[]{this});
            return;
        }


        if (logImp != null) {
            logImp.appenderFlush(false);
        }
    }

    public interface LogImp {
        void appenderClose();

        void appenderFlush(boolean isSync);

        int getLogLevel();

        void logD(String tag, String filename, String funcname, int line, int pid, long maintid, long curtid, String log);

        void logE(String tag, String filename, String funcname, int line, int pid, long maintid, long curtid, String log);

        void logF(String tag, String filename, String funcname, int line, int pid, long maintid, long curtid, String log);

        void logI(String tag, String filename, String funcname, int line, int pid, long maintid, long curtid, String log);

        void logV(String tag, String filename, String funcname, int line, int pid, long maintid, long curtid, String log);

        void logW(String tag, String filename, String funcname, int line, int pid, long maintid, long curtid, String log);
    }

    /**
     * Replaces the shared backend for every instance and static call. Passing null turns output
     * off, since each caller skips a null logImp.
     */
    public static void setLogImp(LogImp log){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLogImp.(Lcom/alibaba/mobileim/wxlib/log/WLogWrapper$LogImp;)V", new Object[]{log});
            return;
        }


        logImp = log;
    }

    /**
     * Returns the backend currently installed, which is null before any setup.
     */
    public static LogImp getImpl(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LogImp) ipChange.ipc$dispatch("getImpl.()Lcom/alibaba/mobileim/wxlib/log/WLogWrapper$LogImp;", new Object[0]);
        }

        return logImp;
    }

    /**
     * Forwards to the current backend but leaves logImp set, so later log calls still reach that
     * same backend.
     */
    public static void appenderClose(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("appenderClose.()V", new Object[0]);
            return;
        }


        if(logImp != null){
            logImp.appenderClose();
        }
    }

    /**
     * Passes isSync through unchanged; does nothing when no backend is installed.
     */
    public static void appenderFlush(boolean isSync){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("appenderFlush.(Z)V", new Object[]{new Boolean(isSync)});
            return;
        }


        if(logImp != null){
            logImp.appenderFlush(isSync);
        }
    }

    /**
     * With no backend this reports 6, the LEVEL_NONE value. Otherwise it returns the backend's own
     * answer, which for debugLog is the static level.
     */
    public static int getLogLevel(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLogLevel.()I", new Object[0])).intValue();
        }


        if(logImp != null){
            return logImp.getLogLevel();
        }else{
            return 6;
        }
    }

    /**
     * level2 is stored in the shared field with no range check. WLog.setLogLevel is called only
     * when includeNative is true.
     */
    public static void setLevel(int level2, boolean includeNative) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLevel.(IZ)V", new Object[]{new Integer(level2), new Boolean(includeNative)});
            return;
        }


        level = level2;
        String message = "new log level: " + level2;
        if (includeNative) {
            WLog.setLogLevel(level2);
        }
    }


    /**
     * The cast to Object[] picks the varargs overload instead of recursing into this method, and
     * makes args null so msg is used without formatting. A message such as 100% done is therefore
     * logged as written.
     */
    public static void f(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }


        f(tag, msg, (Object[]) null);
    }

    /**
     * Same null-args forwarding as f(String, String), reaching the varargs e.
     */
    public static void e(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }


        e(tag, msg, (Object[]) null);
    }

    /**
     * Same null-args forwarding as f(String, String), reaching the varargs w.
     */
    public static void w(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }


        w(tag, msg, (Object[]) null);
    }

    /**
     * Same null-args forwarding as f(String, String), reaching the varargs i.
     */
    public static void i(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }


        i(tag, msg, (Object[]) null);
    }

    /**
     * Same null-args forwarding as f(String, String), reaching the varargs d.
     */
    public static void d(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }


        d(tag, msg, (Object[]) null);
    }

    /**
     * Same null-args forwarding as f(String, String), reaching the varargs v.
     */
    public static void v(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("v.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
            return;
        }


        v(tag, msg, (Object[]) null);
    }

    /**
     * When args is non-null, msg is treated as a String.format pattern, and a null msg then throws
     * NullPointerException before reaching the backend. No null-to-empty step follows, so a null
     * msg with null args reaches logF as null.
     */
    public static void f(String tag, String msg, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, msg, args});
            return;
        }


        if (logImp != null) {
            if (args != null) {
                msg = String.format(msg, args);
            }
            logImp.logF(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
        }
    }

    /**
     * Formatting runs before the null check, so the empty-string fallback covers only a null msg
     * with null args. For example, e(tag, "%d items", 3) logs 3 items.
     */
    public static void e(String tag, String msg, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, msg, args});
            return;
        }


        if (logImp != null) {
            if (args != null) {
                msg = String.format(msg, args);
            }
            if(msg == null){
                msg = "";
            }
            logImp.logE(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
        }
    }

    /**
     * Same format-then-null order as the varargs e, ending at logW.
     */
    public static void w(String tag, String msg, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, msg, args});
            return;
        }


        if (logImp != null) {
            if (args != null) {
                msg = String.format(msg, args);
            }
            if(msg == null){
                msg = "";
            }
            logImp.logW(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
        }
    }

    /**
     * Same format-then-null order as the varargs e, ending at logI.
     */
    public static void i(String tag, String msg, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, msg, args});
            return;
        }


        if (logImp != null) {
            if (args != null) {
                msg = String.format(msg, args);
            }
            if(msg == null){
                msg = "";
            }
            logImp.logI(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
        }
    }

    /**
     * Same format-then-null order as the varargs e, ending at logD.
     */
    public static void d(String tag, String msg, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, msg, args});
            return;
        }


        if (logImp != null) {
            if (args != null) {
                msg = String.format(msg, args);
            }
            if(msg == null){
                msg = "";
            }
            logImp.logD(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
        }
    }

    /**
     * Same format-then-null order as the varargs e, ending at logV; with debugLog installed, this
     * call prints nothing.
     */
    public static void v(String tag, String msg, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("v.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{tag, msg, args});
            return;
        }


        if (logImp != null) {
            if (args != null) {
                msg = String.format(msg, args);
            }
            if(msg == null){
                msg = "";
            }
            logImp.logV(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), Looper.getMainLooper().getThread().getId(), msg);
        }
    }
}
