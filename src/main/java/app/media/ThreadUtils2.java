package app.media;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.taobao.taopai.exception.CalledFromWrongThreadException;

/**
 * Utilities to handle threading operations
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ThreadUtils2 {

    public static boolean isCurrentThread(Handler handler){
        return isCurrentThread(handler.getLooper());
    }

    public static boolean isCurrentThread(Looper looper){
        // Looper.isCurrentThread exists only from API 23; older versions compare the looper's
        // thread directly.
        if(Build.VERSION_CODES.M<=Build.VERSION.SDK_INT){
            return looper.isCurrentThread();
        }
        else{
            return looper.getThread()==Thread.currentThread();
        }
    }

    public static void postAtCurrentUptime(Handler handler, Runnable action, Object token){
        // Posting at the current uptime queues the action behind messages already due; the token
        // lets removeCallbacksAndMessages cancel it.
        handler.postAtTime(action, token, SystemClock.uptimeMillis());
    }

    public static void assertCurrentThread(Thread thread) throws CalledFromWrongThreadException {
        Thread current = Thread.currentThread();
        // Threads are compared by identity.
        if(current!=thread){
            throw new CalledFromWrongThreadException(thread);
        }
    }

    /**
     * Checks whether current thread matches the {@link Looper} of the desired thread.
     */
    public static void assertCurrentThread(Looper looper) throws CalledFromWrongThreadException {
        assertCurrentThread(looper.getThread());
    }

    /**
     * Checks whether current thread matches the {@link Looper} of the desired thread.
     */
    public static void assertCurrentThread(Handler handler) throws CalledFromWrongThreadException {
        assertCurrentThread(handler.getLooper());
    }

    /**
     * This is a compat method.
     * This is basically the {@link HandlerThread#quitSafely()} method available on API 18,
     * just for backward compatibility.
     */
    public static void quitSafely(HandlerThread thread){
        if(Build.VERSION_CODES.JELLY_BEAN_MR2<=Build.VERSION.SDK_INT){
            thread.quitSafely();
        }
        else{
            Looper looper = thread.getLooper();
            // getLooper returns null when the thread is not alive, so an unstarted or finished
            // thread is only logged, not quit.
            if(null==looper){
                /*
                 * The thread may not have been started.
                 */
                LogFacade.error("ThreadCompat", "thread is not alive: %s", thread.getName());
            }
            else{
                // quit from within the thread's own message queue
                Handler handler = new Handler(looper);
                // Messages already queued run before this one, so pending work drains first;
                // messages posted later or with future times are dropped when it quits.
                handler.post(new QuitThreadRunnable(thread));
            }
        }
    }

    private static void quitThreadInternal(HandlerThread handlerThread) {
        handlerThread.quit();
    }

    /**
     * Quits at once and drops every pending message, unlike quitSafely.
     */
    public static void quitThread(HandlerThread handlerThread) {
        quitThreadInternal(handlerThread);
    }
}
