/*
 * Carries the state of one binding pass: the host object, the Android context used for inflation
 * and the optional parent view. BindSupport.bind later fills in the view model and a fresh
 * SyncManager before it inflates.
 */
package com.taobao.message.zhouyi.databinding.support;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.IViewModel;
import com.taobao.message.zhouyi.databinding.binding.SyncManager;

public class BindContext {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    public Context context;

    public Object viewHost;

    public ViewGroup parentView;

    public SyncManager syncManager;

    public PositionHolder position;

    public IViewModel iViewModel;

    public String currentXpath;

    /**
     * The activity serves as both host and context, and parentView stays null, so the layout
     * inflates without a parent.
     */
    public BindContext(Activity activity) {
        viewHost = activity;
        context = activity;
    }

    public BindContext(Object viewHost, Context context) {
        this(viewHost, context, null);
    }

    public BindContext(Object action, Context context, ViewGroup parentView) {
        viewHost = action;
        this.context = context;
        this.parentView = parentView;
    }
}
