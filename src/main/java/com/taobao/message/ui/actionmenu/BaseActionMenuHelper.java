/*
 * Ties an action-menu helper to the page lifecycle stream from the props' open context. On each
 * resume it calls the subclass init and then increments a static counter, on pause it decrements
 * the counter, and on destroy it disposes the subscription before calling unInit and onDestroy in
 * that order.
 */
package com.taobao.message.ui.actionmenu;

import android.content.Context;

import com.taobao.message.container.common.component.BaseComponentGroup;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionRuleManager;

import io.reactivex.disposables.Disposable;

public abstract class BaseActionMenuHelper {

    public final Context context;
    public final String identifier;
    public final String identifierType;
    public final BaseProps props;
    private Disposable disposable;

    private BaseComponentGroup componentGroup;

    public BaseActionMenuHelper(Context context, BaseProps mvvmCubeProps, BaseComponentGroup componentGroup) {
        this.context = context;
        this.props = mvvmCubeProps;
        this.identifier = mvvmCubeProps.getIdentify();
        this.identifierType = mvvmCubeProps.getDataSource();
        disposable = mvvmCubeProps.getOpenContext().getPageLifecycle().subscribe(pageLifecycle -> handlePageLifecycle(pageLifecycle));
        this.componentGroup = componentGroup;
    }

    /**
     * Static, so it is shared by every helper instance; balanced resume and pause pairs bring it
     * back to zero, the only value at which unInit removes the menu parser.
     */
    private static int initCount = 0;

    final void handlePageLifecycle(PageLifecycle pageLifecycle) {
        switch (pageLifecycle) {
            case PAGE_RESUME:
                init(componentGroup, props);
                initCount++;
                break;
            case PAGE_PAUSE: {
                initCount--;
                break;
            }
            case PAGE_DESTORY: {
                if (disposable != null) {
                    disposable.dispose();
                }
                unInit();
                onDestroy();
                break;
            }
        }
    }

    public void unInit() {
        // After one resume and one pause the count goes 1 then 0, so the parser is removed; a
        // destroy that arrives without a pause leaves it at 1 and the parser stays bound.
        if (initCount == 0) {
            ActionRuleManager.getInstance().removeActionParser("menu");
        }
    }

    public abstract void init(BaseComponentGroup componentGroup, BaseProps mvvmCubeProps);

    public abstract void onDestroy();

}
