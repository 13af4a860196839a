// the publisher SDK's page root (com.taobao.android.publisher.sdk.framework.container.RootContainer, in no file): an edit screen's whole view: it makes the screen's page, has the plug-ins registered, adds its containers to the screen's root, each making the plug-ins its list names, and hands them the screen's events; a back that no plug-in takes closes the screen.
package com.taobao.android.publisher.sdk.framework.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.media.BasePage;
import app.media.VideoEditor;

public abstract class RootContainer {

    public final Context context;
    public BasePage page;
    private final FrameLayout contentView;
    private final List<BaseContainer> containers = new ArrayList<>();

    public RootContainer(Context context, FrameLayout contentView) {
        this.context = context;
        this.contentView = contentView;
    }

    public abstract BasePage createPage(Context context);

    public abstract void initPlugins();

    public abstract void createContainers();

    public FrameLayout getContentView() {
        return contentView;
    }

    /** The page's video editor, null for a page without one. */
    public VideoEditor getEditor() {
        return page.getHelper();
    }

    public List<BaseContainer> getContainers() {
        return containers;
    }

    public void init() {
        page = createPage(context);
        initPlugins();
        createContainers();
    }

    /** Adds the container to the root (in its own parent where it has one) and makes its plug-ins from the list. */
    public void addContainer(BaseContainer container, String config) {
        ViewGroup parent = container.getParentView();
        if (parent == null) {
            parent = contentView;
        } else if (parent.getParent() == null) {
            contentView.addView(parent);
        }
        container.bindView(parent);
        container.applyLayerConfig(config);
        containers.add(container);
    }

    public void onResume() {
        for (BaseContainer container : containers) {
            container.onResume();
        }
    }

    public void onPause() {
        for (BaseContainer container : containers) {
            container.onPause();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseContainer container : containers) {
            container.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The last container whose plug-in takes the back handles it; with none, the screen closes. */
    public void onBackPressed() {
        for (int i = containers.size() - 1; i >= 0; i--) {
            if (containers.get(i).onBackPressed()) {
                return;
            }
        }
        ((Activity) context).finish();
    }

    public void onDestroy() {
        for (BaseContainer container : containers) {
            container.onDestroy();
        }
        containers.clear();
    }
}
