/*
 * Thread checks and looper helpers for Handler, Looper and HandlerThread that work across API
 * levels. The Handler overloads reduce to the Looper ones, which reduce to a comparison with the
 * looper's thread. checkThread throws CalledFromWrongThreadException whenever the caller is on any
 * other thread. quitSafely uses the platform method from API 18 and posts a HandlerThreadQuitter
 * below that.
 */
package app.core;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.exception.CalledFromWrongThreadException;

@TargetApi(14)
public class ThreadCompat {
    public static transient volatile IpChange $ipChange;

    public static boolean isCurrentThread(Handler handler) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("a.(Landroid/os/Handler;)Z", new Object[]{handler})).booleanValue() : isCurrentThread(handler.getLooper());
    }

    public static boolean isCurrentThread(Looper looper) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/os/Looper;)Z", new Object[]{looper})).booleanValue();
        }
        // Looper.isCurrentThread exists only from API 23; earlier levels compare the looper's
        // thread with the calling thread.
        if (23 <= Build.VERSION.SDK_INT) {
            return looper.isCurrentThread();
        }
        if (looper.getThread() != Thread.currentThread()) {
            return false;
        }
        return true;
    }

    public static void postAtUptime(Handler handler, Runnable runnable, Object token) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/os/Handler;Ljava/lang/Runnable;Ljava/lang/Object;)V", new Object[]{handler, runnable, token});
        } else {
            // Uses the current uptime, so the runnable runs after messages already due. token is the
            // token that removeCallbacks can match.
            handler.postAtTime(runnable, token, SystemClock.uptimeMillis());
        }
    }

    public static void checkThread(Thread thread) throws CalledFromWrongThreadException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Thread;)V", new Object[]{thread});
        } else if (Thread.currentThread() != thread) {
            throw new CalledFromWrongThreadException(thread);
        }
    }

    public static void checkThread(Looper looper) throws CalledFromWrongThreadException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/os/Looper;)V", new Object[]{looper});
        } else {
            checkThread(looper.getThread());
        }
    }

    public static void checkThread(Handler handler) throws CalledFromWrongThreadException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/os/Handler;)V", new Object[]{handler});
        } else {
            checkThread(handler.getLooper());
        }
    }

    public static void quitSafely(HandlerThread handlerThread) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/os/HandlerThread;)V", new Object[]{handlerThread});
        } else if (18 <= Build.VERSION.SDK_INT) {
            handlerThread.quitSafely();
        } else {
            // getLooper waits until the thread's looper is ready. It returns null if the thread is
            // not alive, for example not yet started or already finished.
            Looper looper = handlerThread.getLooper();
            if (looper == null) {
                // Nothing is posted in this case, so the thread is left as it is and only an error
                // is logged.
                LogUtils2.logError("ThreadCompat", "thread is not alive: %s", handlerThread.getName());
            } else {
                // The quitter goes to the back of the queue, so messages already posted run before
                // quit() drops whatever comes after.
                new Handler(looper).post(new HandlerThreadQuitter(handlerThread));
            }
        }
    }

    public static final void quit(HandlerThread handlerThread) {
        // Quits at once and drops pending messages, which is why quitSafely below API 18 only
        // reaches this from a task at the end of the queue.
        handlerThread.quit();
    }
}
