// Stand-in for com.alibaba.triver.app.EmbedAppContext, a class that the first commit uses and holds in no file of its package, written from its callers: the context of a mini-app shown inside a view of another screen (the screen it is shown in; the app and the id of its view are not kept), handing out its splash view and the contexts of its pages.
package com.alibaba.triver.app;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.app.view.EmbedPageContext;

public class EmbedAppContext implements AppContext {
    private final FragmentActivity activity;

    /** The app and the id of the view it is shown in are asked back by no built file, so they are not kept. */
    public EmbedAppContext(App app, FragmentActivity activity, int containerId) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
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
