/*
 * Abstract presenter for the expression panel, typed on ExpressionContract.State. Subclasses must
 * handle NotifyEvents in onReceive and implement notifyUpdate.
 */
package com.taobao.message.ui.expression.base;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;

public abstract class AbExpressionPresenter extends BaseReactPresenter<ExpressionContract.State> {
    public static transient volatile IpChange $ipChange;

    public abstract void onReceive(NotifyEvent notifyEvent);
    public abstract void notifyUpdate();
}
