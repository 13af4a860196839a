/*
 * Logger8 backend that writes each entry as text to a PrintStream given at construction, in the
 * form [letter, tag] message, followed by the error's stack trace when there is one. Every level
 * method maps to a one-letter code (V, D, I, W, E) and delegates to writeEntry. LogFacade builds
 * one on System.err when neither TixelLogger nor AndroidLogger can be created. When $ipChange is
 * set, each method forwards to it and returns without writing.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.PrintStream;

public final class PrintStreamLogger extends Logger8 {
    public static transient volatile IpChange $ipChange;

    /**
     * This class never flushes or closes the stream; that stays with whoever supplied it.
     */
    private final PrintStream stream;

    /**
     * The stream is not checked; a null one makes the first entry throw NullPointerException.
     */
    public PrintStreamLogger(PrintStream stream) {
        this.stream = stream;
    }

    /**
     * Always throws, naming the requested method and its hash code.
     */
    public static Object ipc$super(PrintStreamLogger printStreamLogger, String methodName, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{methodName, Integer.valueOf(methodName.hashCode()), "tb/fxn"}));
    }

    @Override
    public void verbose(@NonNull String tag, @NonNull String message, @Nullable Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, error});
            return;
        }
        writeEntry('V', tag, message, error);
    }

    @Override
    public void debug(@NonNull String tag, @NonNull String message, @Nullable Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, error});
            return;
        }
        writeEntry('D', tag, message, error);
    }

    @Override
    public void info(@NonNull String tag, @NonNull String message, @Nullable Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, error});
            return;
        }
        writeEntry('I', tag, message, error);
    }

    @Override
    public void warn(@NonNull String tag, @NonNull String message, @Nullable Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, error});
            return;
        }
        writeEntry('W', tag, message, error);
    }

    @Override
    public void error(@NonNull String tag, @NonNull String message, @Nullable Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, message, error});
            return;
        }
        writeEntry('E', tag, message, error);
    }

    /**
     * Example: writeEntry('W', "Cam", "slow frame", null) prints "[W, Cam] slow frame" and a line
     * break.
     */
    private void writeEntry(char code, String tag, String message, Throwable error) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(CLjava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, Character.valueOf(code), tag, message, error});
            return;
        }
        PrintStream printStream = this.stream;
        printStream.print('[');
        // print(char) writes the letter itself, not its numeric value.
        printStream.print(code);
        printStream.print(", ");
        printStream.print(tag);
        printStream.print("] ");
        printStream.println(message);
        // The stack trace follows the message line on the same stream.
        if (error != null) {
            error.printStackTrace(printStream);
        }
    }
}
