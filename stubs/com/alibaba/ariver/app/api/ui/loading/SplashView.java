// Stand-in for com.alibaba.ariver.app.api.ui.loading.SplashView, an interface that the first commit uses and holds in no file of its package, written from its callers: the loading view a mini-app shows while it starts (its entry's title, icon and slogan), its error, its exit and back handling, and its state.
package com.alibaba.ariver.app.api.ui.loading;

import com.alibaba.ariver.app.api.EntryInfo;

import java.util.Map;

public interface SplashView {
    void update(EntryInfo entryInfo);

    void showLoading(EntryInfo entryInfo);

    void showError(String code, String message, Map<String, String> args);

    void exit(ExitListener listener);

    /** Whether the view took the back press. */
    boolean backPressed();

    Status getStatus();

    /** Told when the splash has gone. */
    interface ExitListener {
        void onExit();
    }

    /** The splash's state; no file names one of its values. */
    enum Status {
    }
}
