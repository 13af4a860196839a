/*
 * Extends BaseTitleBarController so that, after the base refresh, the title action is shown, the
 * item-visibility action follows the app model's itemVisible flag, and showBackAction then
 * replaces a plain back action with a back-to-home action. Both overrides check the class's own
 * static $ipChange first and hand the call to its ipc$dispatch when one is set. ipc$super and
 * super$refreshActions give that hook a way back to the base refreshActions.
 */
package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.view.View;

import com.alibaba.triver.kit.api.widget.action.BackAction;
import com.alibaba.triver.kit.api.widget.action.ItemVisibilityAction;
import com.alibaba.triver.kit.api.widget.action.TitleAction;
import com.alibaba.triver.kit.widget.action.BackToHomeAction;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.NavBarAction;
import app.media.AppContext2;

public class TitleBarWidget2 extends BaseTitleBarController {
    /**
     * This hook belongs to this class and is separate from the one in TitleBarController2.
     */
    public static transient volatile IpChange $ipChange;

    public TitleBarWidget2(Context context) {
        super(context);
    }

    public TitleBarWidget2(View view) {
        super(view);
    }

    @Override // com.alibaba.triver.kit.widget.BaseTitleBarController
    public void refreshActions(AppContext2 appContext2) {
        int i = 0;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The base refresh runs first, so the visibility settings below override whatever it
            // set for these actions.
            super.refreshActions(appContext2);
            TitleAction titleAction = this.titleView.getAction(TitleAction.class);
            if (titleAction != null) {
                // 0 is View.VISIBLE.
                titleAction.setVisibility(0);
            }
            ItemVisibilityAction itemVisibilityAction = this.titleView.getAction(ItemVisibilityAction.class);
            if (itemVisibilityAction != null) {
                if (this.page.getAppModel() == null || this.page.getAppModel().itemVisible == null) {
                    // 8 is View.GONE. A missing app model or a null itemVisible hides the item
                    // action.
                    itemVisibilityAction.setVisibility(8);
                } else {
                    // i keeps the value 0 only when itemVisible is TRUE. For example, itemVisible
                    // false sets i to 8 and the action becomes GONE.
                    if (this.page.getAppModel() == null || !this.page.getAppModel().itemVisible.booleanValue()) {
                        i = 8;
                    }
                    itemVisibilityAction.setVisibility(i);
                }
            }
            // Its boolean result is not used here.
            showBackAction();
            return;
        }
        ipChange.ipc$dispatch("a.(Ltb/aux;)V", new Object[]{this, appContext2});
    }

    @Override // com.alibaba.triver.kit.widget.BaseTitleBarController
    public boolean showBackAction() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The back-to-home action is offered only when a page exists and is neither ready nor
            // closed; in every other case false is returned and the actions are left as they were.
            if (this.page == null || this.page.isReady() || this.page.isClosed()) {
                return false;
            }
            BackAction backAction = this.titleView.getAction(BackAction.class);
            if (backAction != null) {
                // The plain back action is removed so that it and the back-to-home action do not
                // both sit on the left.
                this.titleView.removeAction((NavBarAction) backAction);
            }
            BackToHomeAction backToHomeAction = this.titleView.getAction(BackToHomeAction.class);
            // An existing back-to-home action is reused, so repeated refreshes add no duplicates.
            // Only a newly created one gets setPage, so a reused one keeps the page it was first
            // given.
            if (backToHomeAction == null) {
                backToHomeAction = new BackToHomeAction();
                backToHomeAction.setPage(this.page);
                this.titleView.addLeftAction(backToHomeAction);
            }
            // show is called on both the new and the reused action.
            backToHomeAction.show();
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();
    }

    // Lets a hot patch reach the superclass implementation.
    public static Object ipc$super(TitleBarWidget2 widget, String methodName, Object... args) throws InstantReloadException {
        // Only the hashCode is compared, so any name with this hash is routed to the base
        // refreshActions. Any other name throws InstantReloadException, carrying the name and its
        // hash. args[0] must be an AppContext2, or the cast fails.
        if (methodName.hashCode() != -524071532) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/alibaba/triver/kit/widget/e"));
        }
        widget.super$refreshActions((AppContext2) args[0]);
        return null;
    }

    /**
     * A static method cannot call super on another instance, so this private instance method makes
     * the base call for ipc$super.
     */
    private void super$refreshActions(AppContext2 appContext2) {
        super.refreshActions(appContext2);
    }
}
