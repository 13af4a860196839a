/*
 * Exits an App when run, holding it weakly so a queued task never keeps it alive; a null or
 * collected app means nothing happens.
 */
package app.core;

import com.alibaba.ariver.app.api.App;

import java.lang.ref.WeakReference;

public class AppExitTask implements Runnable {
    private WeakReference<App> appRef;

    public AppExitTask(App app) {
        if (app != null) {
            appRef = new WeakReference<>(app);
        }
    }

    @Override
    public void run() {
        if (appRef != null && appRef.get() != null) {
            appRef.get().exit();
        }
    }
}
