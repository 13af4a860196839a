/*
 * Ties a chat action-menu helper to its page lifecycle. The constructor copies the context,
 * identifier and data-source type from the pipeline's RuntimeContext and subscribes to page
 * lifecycle events. Resume calls init and raises a shared count, and pause lowers it. Destroy
 * disposes the subscription and then calls unInit and onDestroy, which subclasses extend or
 * supply.
 */
package com.taobao.message.uibiz.chat.drawermenu.actionmenu;

import android.content.Context;

import com.taobao.message.chat.component.chat.ChatConstants;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionRuleManager;
import com.taobao.message.container.common.component.BaseComponentGroup;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 展示模板辅助类
 */
public abstract class BaseActionMenuHelper {
    /**
     * Held so that the lifecycle subscription can be disposed on PAGE_DESTORY.
     */
    private Disposable disposable;
    public final String identifier;
    public final String identifierType;
    public BaseComponentGroup componentGroup;
    /**
     * Static, so it counts resumes minus pauses across every helper instance, not per page; unInit
     * uses it to decide whether to drop the shared parser.
     */
    private static int initCount = 0;
    public final Context context;

    public BaseActionMenuHelper(BaseComponentGroup pipeline) {
        RuntimeContext runtimeContext = pipeline.getRuntimeContext();
        context  = runtimeContext.getContext();
        identifier = runtimeContext.getIdentifier();
        identifierType = ChatConstants.getDataSourceType(runtimeContext.getParam());
        this.componentGroup = pipeline;
        disposable = runtimeContext.getPageLifecycle().subscribe(new Consumer<PageLifecycle>() {
            @Override
            public void accept(PageLifecycle pageLifeCycle) throws Exception {
                handlePageLifecycle(pageLifeCycle);
            }
        });

    }

    /**
     * Disposing before unInit and onDestroy stops any later lifecycle event from reaching this
     * helper after teardown.
     */
    final void handlePageLifecycle(PageLifecycle pageLifeCycle){
        switch (pageLifeCycle) {
            case PAGE_RESUME:
                init();
                initCount++;
                break;
            case PAGE_PAUSE:
                initCount--;
                break;
            case PAGE_DESTORY:
                if (disposable != null) {
                    disposable.dispose();
                }
                unInit();
                onDestroy();
                break;
            default:
                break;
        }
    }

    public abstract void init();


    /**
     * Removes the parser only at count zero: after one resume and one pause it is removed, while
     * one unmatched resume anywhere keeps it.
     */
    public void unInit() {
        if (initCount == 0) {
            ActionRuleManager.getInstance().removeActionParser("menu");
        }
    }


    public abstract void onDestroy();

}
