/*
 * Supplies the home badge for the navigation bar, built once in createView as a 30dp-high
 * PubIndexBadge with an 11.5dp left margin. setPage stores the page and passes its app type and
 * owner to the badge, so createView must run before setPage. Tapping the badge calls onResume on
 * the page's app info and reports a "MiniappIconNav" click, typed "index" or "subpage" by isReady.
 * hide sets the badge to GONE and does nothing before createView.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.api.utils.TriverUtils;
import com.alibaba.triver.kit.api.widget.action.CloseAction;
import com.alibaba.triver.kit.api.widget.action.IndexAction;
import com.alibaba.triver.kit.widget.PubIndexBadge;

import app.core.NavBarAction;
import app.media.AppContext2;

public class HomeBadgeAction extends NavBarAction implements CloseAction, IndexAction {


    private PubIndexBadge badgeView;

    private AppContext2 pageInfo;

    @Override
    public void setPage(AppContext2 page) {
        this.pageInfo = page;
        badgeView.setData(this.pageInfo.getAppInfo().getAppType(), this.pageInfo.getAppInfo().getAppOwner());
    }

    @Override
    public View createView(Context context) {
        if (badgeView == null) {
            badgeView = new PubIndexBadge(context);
            badgeView.setContentDescription("回首页");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, TriverUtils.dip2px(context, 30f));
            layoutParams.setMargins(TriverUtils.dip2px(context, 11.5f), 0, 0, 0);
            badgeView.setLayoutParams(layoutParams);
            // Relies on setPage having supplied pageInfo before the first tap, since the listener
            // reads it without a null check.
            badgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageInfo.getAppInfo().onResume();
                    TriverUtils.trackClick(pageInfo, "MiniappIconNav", new Pair<String, String>("miniapp_object_type",pageInfo.isReady() ? "index" : "subpage"));
                }
            });

        }
        return badgeView;
    }

    @Override
    public void hide() {
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
        }
    }
}
