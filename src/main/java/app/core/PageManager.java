/*
 * Keeps the pages of one activity, keyed by class simple name, and passes that activity's resume
 * on to them. The constructor registers lifecycle callbacks on the application. Each callback acts
 * only when the reported activity is the same object as the stored context, and the destruction of
 * that activity unregisters them.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.taobao.homeai.AppGlobals;

import java.util.HashMap;
import java.util.Map;

public class PageManager {
    public Context context;
    public PageHost host;
    /**
     * Keyed by simple name, so page classes with the same simple name in different packages share
     * one slot.
     */
    public HashMap<String, BasePage> pages;

    public PageManager(Context context, PageHost host) {
        this.context = context;
        this.host = host;
        pages = new HashMap<>(8);
        // Field initializers run before the constructor body, so lifecycleCallbacks is already set
        // here even though it is declared below.
        AppGlobals.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // This identity check is needed because the application reports the lifecycle of every
            // activity to these callbacks.
            if (activity == context) {
                for (Map.Entry<String, BasePage> pageEntry : pages.entrySet()) {
                    BasePage page = pageEntry.getValue();

                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (activity == context) {
                for (Map.Entry<String, BasePage> pageEntry : pages.entrySet()) {
                    BasePage page = pageEntry.getValue();

                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity == context) {
                for (Map.Entry<String, BasePage> pageEntry : pages.entrySet()) {
                    BasePage page = pageEntry.getValue();
                    // BasePage implements ResumeAware, so every page gets onResume, in HashMap
                    // iteration order.
                    if (page instanceof ResumeAware){
                        ((ResumeAware) page).onResume(activity);
                    }
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == context) {
                for (Map.Entry<String, BasePage> pageEntry : pages.entrySet()) {
                    BasePage page = pageEntry.getValue();

                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity == context) {
                for (Map.Entry<String, BasePage> pageEntry : pages.entrySet()) {
                    BasePage page = pageEntry.getValue();

                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            if (activity == context) {
                for (Map.Entry<String, BasePage> pageEntry : pages.entrySet()) {
                    BasePage page = pageEntry.getValue();

                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == context) {
                for (Map.Entry<String, BasePage> pageEntry : pages.entrySet()) {
                    BasePage page = pageEntry.getValue();
                }
                // Without this, the application would keep calling into this manager after its
                // activity is gone.
                AppGlobals.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
    };

    /**
     * A second page whose simple name is already used is not stored, but attach still runs on it,
     * so it is initialized yet untracked.
     */
    public void addPage(final BasePage page) {
        String pageName = page.getClass().getSimpleName();
        if (!pages.containsKey(pageName)) {
            pages.put(pageName, page);
        }
        page.attach(this,context);
    }

    /**
     * Unchecked cast; returns null when no page with that simple name was added.
     */
    public <T extends BasePage> T getPage(@NonNull Class clazz) {
        return (T) pages.get(clazz.getSimpleName());
    }
}
