// Stand-in for com.alibaba.triver.app.EmbedAppContext, a class that the first commit uses and holds in no file of its package, written from its callers: the context of a mini-app shown inside a view of another screen (the app, the screen and the id of the view it is shown in), handing out its splash view and the contexts of its pages.
package com.alibaba.triver.app;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.app.view.EmbedPageContext;

public class EmbedAppContext implements AppContext {
    private final App app;
    private final FragmentActivity activity;
    private final int containerId;

    public EmbedAppContext(App app, FragmentActivity activity, int containerId) {
        this.app = app;
        this.activity = activity;
        this.containerId = containerId;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    public App getApp() {
        return app;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    /** The id of the view the app is shown in. */
    public int getContainerId() {
        return containerId;
    }

    /** The view shown while the app starts; a plain embedded app has none. */
    public SplashView getSplashView() {
        return null;
    }

    /** A context for a page of the app, shown in this screen. */
    public EmbedPageContext createPageContext() {
        return new EmbedPageContext(activity);
    }
}
