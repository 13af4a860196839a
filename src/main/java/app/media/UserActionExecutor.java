/*
 * Runs posted work one task at a time, in posting order, on a single background HandlerThread
 * started when the class loads. Any Exception a task throws is reported through BehaviXMonitor.
 */
package app.media;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

/**
 * Runs user action work on a dedicated handler thread.
 */
public class UserActionExecutor {
    public static transient volatile IpChange $ipChange;

    private static HandlerThread thread = new HandlerThread("UserActionHandlerThread");
    private static Handler handler;

    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * The action argument becomes the report's bizCode. When RuntimeSwitch is enabled,
     * reportException rethrows, so the exception then escapes on the handler thread.
     */
    public static void post(final Runnable runnable, final String action, final String actionName, final String actionType) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    reportException(e, action, actionName, actionType);
                }

            }
        };
        handler.post(task);
    }

    public static void reportException(Exception e, String bizCode, String actionName, String actionType) {
        HashMap<String,String> args = new HashMap<String,String>();
        args.put("actionType",actionType);
        args.put("actionName",actionName);
        BehaviXMonitor.reportException("exception", bizCode, args, e);
    }
}
