/*
 * Logger8 backend over android.util.Log that writes only error-level entries; verbose, debug, info
 * and warn return without output. The private constructor leaves tryCreate as the only way to get
 * an instance, and LogFacade asks for one only after TixelLogger.tryCreate returns null. When
 * $ipChange is set, each override and tryCreate hand their arguments to its ipc$dispatch and skip
 * their own body.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class AndroidLogger extends Logger8 {
    public static transient volatile IpChange $ipChange;

    private AndroidLogger() {}

    /**
     * Always throws, naming the requested method and its hash code.
     */
    public static Object ipc$super(AndroidLogger logger, String methodName, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{methodName, Integer.valueOf(methodName.hashCode()), "tb/fxl"}));
    }

    @Override
    public void verbose(@NonNull String tag, @NonNull String message, @Nullable Throwable error) {
        // Without the hook this body is empty, so verbose entries are dropped; debug, info and
        // warn behave the same way.
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, error});
            return;
        }
    }

    @Override
    public void debug(@NonNull String tag, @NonNull String message, @Nullable Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, error});
            return;
        }
    }

    @Override
    public void info(@NonNull String tag, @NonNull String message, @Nullable Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, error});
            return;
        }
    }

    @Override
    public void warn(@NonNull String tag, @NonNull String message, @Nullable Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, error});
            return;
        }
    }

    @Override
    public void error(@NonNull String tag, @NonNull String message, @Nullable Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, error});
        } else {
            // The error may be null and goes to Log.e unchanged, along with tag and message.
            Log.e(tag, message, error);
        }
    }

    @Nullable
    public static Logger8 tryCreate() {
        if (null != $ipChange) {
            return (Logger8) $ipChange.ipc$dispatch("a.()Ltb/fxm;", new Object[0]);
        }
        // Any Throwable from construction becomes null, so LogFacade falls back to a
        // PrintStreamLogger.
        try {
            return new AndroidLogger();
        } catch (Throwable e) {
            return null;
        }
    }
}
