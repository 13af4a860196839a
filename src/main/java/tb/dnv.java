package tb;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * An executor over one named handler thread (the message kit's `SingletonHandlerThread` runs its
 * tasks on it, now or after a delay).
 */
public class dnv {
    private final Handler handler;

    public dnv(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void run(Runnable runnable) {
        handler.post(runnable);
    }

    public void run(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
