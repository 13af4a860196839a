package com.taobao.android.detail.core.detail.fragment.desc;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder;
import com.taobao.android.detail.core.detail.widget.container.ContainerWidget;
import com.taobao.android.detail.core.detail.widget.container.NestedScrollContainer;
import com.taobao.android.detail.core.open.DetailBusinessContext;
import com.taobao.android.detail.core.open.DetailBusinessRegistry;

import app.media.DescModel2;
import app.media.DescPageData;
import app.media.DetailBottomContainer;

/**
 * The item description shown natively: a scrolling column of its blocks, each made by the page's
 * description holders. When no block gets a view, the switch listener is told the render failed
 * (the page then shows the description another way).
 */
public class DescNativeController implements ContainerWidget {
    private final Activity activity;
    private ScrollView view;
    private DescPageData pageData;
    private String tabName;
    private NestedScrollContainer.ScrollCallback scrollCallback;
    private ContainerWidget callbackView;
    private DetailBottomContainer.StatusCallback switchListener;

    public DescNativeController(Activity activity) {
        this.activity = activity;
    }

    public void setPageData(DescPageData pageData) {
        this.pageData = pageData;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setScrollCallback(NestedScrollContainer.ScrollCallback scrollCallback, ContainerWidget callbackView) {
        this.scrollCallback = scrollCallback;
        this.callbackView = callbackView;
    }

    public void setSwitchListener(DetailBottomContainer.StatusCallback switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    public View getView() {
        if (view == null) {
            view = new ScrollView(activity);
            LinearLayout column = new LinearLayout(activity);
            column.setOrientation(LinearLayout.VERTICAL);
            view.addView(column);
            DetailBusinessContext business = DetailBusinessRegistry.get(activity);
            if (pageData != null && business != null) {
                for (DescModel2 item : pageData.descItems) {
                    DescViewHolder<DescModel2> holder = business.createDescHolder(activity, item);
                    View itemView = holder == null ? null : holder.getView2(item);
                    if (itemView != null) {
                        holder.bindModel(item);
                        column.addView(itemView);
                    }
                }
            }
            if (column.getChildCount() == 0 && switchListener != null) {
                // told once the page has taken this view
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        switchListener.accept(DetailBottomContainer.StatusCallback.RENDERFAILED);
                    }
                });
            }
        }
        return view;
    }
}
