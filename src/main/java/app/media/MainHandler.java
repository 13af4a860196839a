/*
 * Provides one Handler bound to the main looper, created on first use with double-checked locking
 * over a volatile field, so messages and runnables posted to it run on the main thread.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程Handler单例
 */
public class MainHandler extends Handler {

    private static volatile MainHandler instance;

    public static MainHandler getInstance() {
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }

        return instance;
    }

    private MainHandler(){
        super(Looper.getMainLooper());
    }

}
