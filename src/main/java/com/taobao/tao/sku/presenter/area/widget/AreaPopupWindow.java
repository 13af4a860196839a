package com.taobao.tao.sku.presenter.area.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;

import app.core.AreaPresenter;

/**
 * The SKU panel's area chooser (written from its caller, {@code SkuAreaPanel}): shown over the
 * panel in the container it is given (the panel's area list frame), it lists one level of areas a
 * page through {@link AreaViewController}; the level and its areas are set from the presenter's
 * answers, a chosen area goes to the listener, and dismiss takes the list away again.
 */
public class AreaPopupWindow {
    private final ViewGroup container;
    private final View rootView;
    private final View loadingView;
    private AreaViewController controller;
    private boolean showing;

    public AreaPopupWindow(Context context, ViewGroup container, AreaViewController.AreaSelectedListener listener,
                           AreaPresenter presenter, String lastSelectedId) {
        this.container = container;
        rootView = LayoutInflater.from(context).inflate(R.layout.taosku_area_list, container, false);
        loadingView = rootView.findViewById(R.id.taosku_area_list_loading);
        container.addView(rootView);
        controller = new AreaViewController((ViewGroup) rootView, presenter);
        controller.setOnAreaSellectedListener(listener);
        controller.setLastSelectedId(lastSelectedId);
        show();
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    /** The level the next areas are for (0 the provinces). */
    public void setLevel(int level) {
        if (controller != null) {
            controller.setIndex(level);
        }
    }

    /** The areas of the current level, and the one to mark chosen. */
    public void setData(java.util.List<com.taobao.tao.sku.uimodel.AreaNewItemVO> areas,
                        com.taobao.tao.sku.uimodel.AreaNewItemVO selected) {
        setLoading(false);
        if (controller != null) {
            controller.init(areas, selected);
        }
        show();
    }

    public void setLoading(boolean loading) {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public void dismiss() {
        showing = false;
        container.removeView(rootView);
        container.setVisibility(View.GONE);
    }

    public void destroy() {
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
