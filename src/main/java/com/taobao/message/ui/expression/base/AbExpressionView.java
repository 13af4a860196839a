/*
 * Declares what a concrete expression panel view must provide over ExpressionContract.State, from
 * package data and bar selection to panel refresh and GIF-search button visibility. It also holds
 * the event names that clicks on the panel are reported under.
 */
package com.taobao.message.ui.expression.base;

import android.support.annotation.UiThread;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.mvp.BaseReactView;

import java.util.List;

public abstract class AbExpressionView extends BaseReactView<ExpressionContract.State> {
    public static transient volatile IpChange $ipChange;

    public abstract void enableBar(boolean enabled);

    public abstract void setCurrentBarItem(final int current);

    @UiThread
    public abstract void setExpressionData(final List<ExpressionPackageVO> expressions);

    public abstract void resetExpressPanel();

    public abstract void refreshExpressPanel();

    public abstract void setGifSearchBtnVisibility(boolean visibility);

    /**
     * Any listener compares against these exact event-name strings, so changing a value changes
     * the key it matches.
     */
    public static final String EVENT_CLICK_EXPRESSION_PACKAGE_ADD = "click_expression_package_add";
    public static final String EVENT_CLICK_EXPRESSION_PACKAGE_MANAGER = "click_expression_package_manager";
    public static final String EVENT_CLICK_EXPRESSION_PACKAGE_CTRL = "click_expression_package_ctrl";
    public static final String EVENT_CLICK_EXPRESSION = "click_expression";
    public static final String EVENT_CLICK_EXPRESSION_SEARCH = "click_expression_search";

}
