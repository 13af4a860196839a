/*
 * Unchecked exception for code run on the wrong thread; the Thread constructor builds a message
 * comparing the expected thread with the thread that creates the exception.
 */
package com.taobao.taopai.exception;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Locale;

public class CalledFromWrongThreadException extends RuntimeException {
    public static transient volatile IpChange $ipChange;

    public CalledFromWrongThreadException() {
    }

    public CalledFromWrongThreadException(Thread expectedThread) {
        super(createMessage(expectedThread));
    }

    private static String createMessage(Thread expectedThread) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("createMessage.(Ljava/lang/Thread;)Ljava/lang/String;", new Object[]{expectedThread});
        }
        // The current thread is read during construction, so the message names the thread that
        // builds the exception; expectedThread must be non-null.
        Thread actualThread = Thread.currentThread();
        // Locale.ROOT keeps the ids as plain digits; expected id 1 "main" against id 57 "worker"
        // gives "Expected: Thread[1, main], Actual: Thread[57, worker]".
        return String.format(
            Locale.ROOT, "Expected: Thread[%d, %s], Actual: Thread[%d, %s]",
            expectedThread.getId(), expectedThread.getName(), actualThread.getId(), actualThread.getName()
        );
    }

    public static Object ipc$super(CalledFromWrongThreadException exception, String name, Object... args)
            throws InstantReloadException {
        // Always throws, since no superclass method is routed here.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/taopai/exception/CalledFromWrongThreadException"));
    }
}
