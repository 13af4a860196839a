/*
 * Default navigator bar that, after the normal setup, shows the title view's IVisibleAction only
 * when the page config sets showAction.
 */
package com.alibaba.triver.kit.widget;

import android.content.Context;

import com.alibaba.triver.kit.api.AppContext2;
import com.alibaba.triver.kit.api.widget.action.IVisibleAction;

public class SettingsNavigatorBar extends DefaultNavigatorBar {

    public SettingsNavigatorBar(Context context) {
        super(context);
    }

    public SettingsNavigatorBar(TRiverTitleView titleView) {
        super(titleView);
    }

    @Override
    public void addAction(AppContext2 page) {
        super.addAction(page);
        IVisibleAction action = titleView.getAction(IVisibleAction.class);
        if (action != null) {
            // 0 and 8 are View.VISIBLE and View.GONE, so a missing config hides the action.
            action.setVisibility((pageContext.getPageConfig() != null && pageContext.getPageConfig().showAction) ? 0 : 8);
        }
    }
}
