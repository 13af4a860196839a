/*
 * Runs Runnables now or after a delay in milliseconds, and exposes a Handler.
 */
package app.core;

import android.os.Handler;

public interface TaskExecutor5 {
    Handler getHandler();

    void post(Runnable r);

    void postDelayed(Runnable r, long delayMillis);
}
