// Stand-in for com.alibaba.ariver.app.view.EmbedPageContext, a class that the first commit uses and holds in no file of its package, written from its callers: the context of a mini-app page shown inside a view of another screen (its activity, the view its render is added to and that view's size); the engine that attaches pages is not rebuilt.
package com.alibaba.ariver.app.view;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;

public class EmbedPageContext implements PageContext {
    private final FragmentActivity activity;
    private ViewGroup view;

    public EmbedPageContext(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /** The page shown here: no built file asks it back, so it is not kept. */
    public void attachPage(Page page) {
    }

    /** The view the page's render is shown in, made on first use. */
    public ViewGroup getView() {
        if (view == null) {
            view = new FrameLayout(activity);
        }
        return view;
    }

    /** Shows the page's render view in this context's view. */
    public void addRenderView(View contentView) {
        ViewGroup container = getView();
        container.removeAllViews();
        container.addView(contentView);
    }

    public int getContentViewWidth() {
        return getView().getWidth();
    }

    public int getContentViewHeight() {
        return getView().getHeight();
    }
}
