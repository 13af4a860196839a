/*
 * Shows the mini app's logo and name as a tappable badge in a navigation bar; tapping it returns
 * the app to its home page. The badge can be shrunk or restored while it is visible. createView
 * builds the badge once and reuses it. setAction must come after createView, since it fills the
 * badge from the page's app right away. A click both navigates home and records a tracking hit for
 * the current page type.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.api.widget.action.IIndexBadgeAction;
import com.alibaba.triver.kit.api.widget.action.IScaleAction;
import com.alibaba.triver.kit.widget.PubIndexBadge;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.AppUtils;
import app.core.NavBarAction;

public class BadgeAction extends NavBarAction implements IIndexBadgeAction, IScaleAction {
    /**
     * When this is set, every method and listener forwards to ipc$dispatch instead of running its
     * own body.
     */
    public static transient volatile IpChange $ipChange;
    private PubIndexBadge badge;
    /**
     * Must be set by setAction before the badge is clicked, because the click handler uses it
     * without a null check.
     */
    private com.alibaba.triver.kit.api.AppContext2 page;

    public BadgeAction() {
    }

    @Override
    public void setAction(com.alibaba.triver.kit.api.AppContext2 page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/api/a;)V", new Object[]{this, page});
            return;
        }
        this.page = page;
        // Needs a non-null page that has an app, and needs createView to have run, because the
        // badge is filled here.
        this.badge.setData(this.page.getApp().getAppLogo(), this.page.getApp().getAppName());
    }

    @Override
    public View createView(Context context) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context}) : createViewInner(context);
    }

    private View createViewInner(Context context) {
        if (this.badge == null) {
            this.badge = new PubIndexBadge(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(context, 30.0f));
            // Leaves 11.5dp of space on the left and none on the other sides, beside the fixed
            // 30dp height.
            layoutParams.setMargins(AppUtils.dpToPx(context, 11.5f), 0, 0, 0);
            this.badge.setLayoutParams(layoutParams);
            this.badge.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    // Navigation comes first and tracking second; both read the same page, and the
                    // page type is "index" on the home page and "subpage" otherwise.
                    BadgeAction.this.page.getApp().backToHome();
                    AppUtils.trackButtonHit(BadgeAction.this.page, "MiniappIconNav", new Pair<String, String>("miniapp_object_type", BadgeAction.this.page.isHomePage() ? "index" : "subpage"));
                }
            });
        }
        return this.badge;
    }

    public boolean isBadgeVisible() {
        IpChange ipChange = $ipChange;
        // Both INVISIBLE and GONE count as hidden. Requires createView first.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue() : this.badge.getVisibility() == View.VISIBLE;
    }

    @Override
    public void shrinkBadge() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f_.()V", new Object[]{this});
        } else if (this.badge != null && isBadgeVisible()) {
            this.badge.scaleShort();
        }
    }

    @Override
    public void restoreBadge() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (this.badge != null && isBadgeVisible()) {
            this.badge.scaleRevert();
        }
    }
}
