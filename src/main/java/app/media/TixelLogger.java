/*
 * Logger8 backend that sends entries to TLog under the module name "Tixel", passing the caller's
 * tag as the second argument and a message that formatMessage extends with any error's class,
 * message and stack frames. The constructor writes one TLog info line and can throw
 * UnsatisfiedLinkError; tryCreate turns any such failure into null, which makes LogFacade fall
 * back to AndroidLogger. When $ipChange is set, the overrides, formatMessage and tryCreate forward
 * to it instead.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;

public class TixelLogger extends Logger8 {
    public static transient volatile IpChange $ipChange;

    /**
     * Constructing an instance already calls TLog, so a TLog that cannot link fails here rather
     * than on a later log call.
     */
    private TixelLogger() throws UnsatisfiedLinkError {
        TLog.logi("Tixel", "Logging", "Tixel Logger initialisation");
    }

    /**
     * Declares no checked exception, yet the InstantReloadException still reaches the caller
     * unchanged through rethrow.
     */
    public static Object ipc$super(TixelLogger tixelLogger, String methodName, Object... args) {
        try {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{methodName, Integer.valueOf(methodName.hashCode()), "tb/fxo"}));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and does nothing at run time, so the original throwable leaves
        // as is; the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    @Override
    public void verbose(@NonNull String tag, @NonNull String message, @Nullable Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, error});
        } else {
            // Each level calls the matching TLog method: logv, logd, logi, logw or loge.
            TLog.logv("Tixel", tag, formatMessage(message, error));
        }
    }

    @Override
    public void debug(@NonNull String tag, @NonNull String message, @Nullable Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, error});
        } else {
            TLog.logd("Tixel", tag, formatMessage(message, error));
        }
    }

    @Override
    public void info(@NonNull String tag, @NonNull String message, @Nullable Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, error});
        } else {
            TLog.logi("Tixel", tag, formatMessage(message, error));
        }
    }

    @Override
    public void warn(@NonNull String tag, @NonNull String message, @Nullable Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, error});
        } else {
            TLog.logw("Tixel", tag, formatMessage(message, error));
        }
    }

    @Override
    public void error(@NonNull String tag, @NonNull String message, @Nullable Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, error});
        } else {
            TLog.loge("Tixel", tag, formatMessage(message, error));
        }
    }

    /**
     * Example: message "decode failed" with new IOException("eof") gives "\tdecode
     * failed\tjava.io.IOException  eof\n", then one "\tat  " line per stack frame.
     */
    public static String formatMessage(String message, Throwable error) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Throwable;)Ljava/lang/String;", new Object[]{message, error});
        } else if (error == null) {
            return message;
        } else {
            StringBuilder sb = new StringBuilder();
            // getMessage can return null, which is appended as the text null.
            String eMessage = error.getMessage();
            String eName = error.getClass().getName();
            sb.append("\t");
            sb.append(message + "\t");
            sb.append(eName);
            sb.append("  ");
            sb.append(eMessage);
            sb.append("\n");
            // An empty stack trace adds no frame lines.
            for (StackTraceElement element : error.getStackTrace()) {
                sb.append("\tat  ");
                sb.append(element);
                sb.append("\n");
            }
            return sb.toString();
        }
    }

    @Nullable
    public static Logger8 tryCreate() {
        if (null != $ipChange) {
            return (Logger8) $ipChange.ipc$dispatch("a.()Ltb/fxm;", new Object[0]);
        }
        // Any Throwable, including the declared UnsatisfiedLinkError, becomes null so LogFacade
        // tries AndroidLogger next.
        try {
            return new TixelLogger();
        } catch (Throwable e) {
            return null;
        }
    }
}
