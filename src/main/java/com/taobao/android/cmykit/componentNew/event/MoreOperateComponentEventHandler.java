/*
 * Routes a feed component's click to a new MoreOperateEventHandler. onClick keeps the container
 * weakly and then calls dispatchEvent, which drops the first click argument, keeps the rest in
 * order, and binds the handler to the view, those arguments, the cell, its l field and the
 * container. A missing cell is passed on as null.
 */
package com.taobao.android.cmykit.componentNew.event;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.event.MoreOperateEventHandler;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.media.ClickListenerHolder;
import app.media.FeedsContainer;

public class MoreOperateComponentEventHandler implements ClickListenerHolder.ClickEventHandler {
    public transient static volatile IpChange $ipChange;
    private WeakReference<FeedsContainer> engineRef;

    @Override
    public void onClick(@NonNull FeedsContainer feedsManager, @NonNull View view, @NonNull Object[] objects, @Nullable BaseCell baseCell) {
        IpChange ipChange = $ipChange;
        // When the static hook is set, the receiver and every argument go to it and none of the
        // local body runs.
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/csa;Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, feedsManager, view, objects, baseCell});
            return;
        }
        this.engineRef = new WeakReference<>(feedsManager);
        dispatchEvent(view, objects, baseCell);
    }

    private void dispatchEvent(View view, Object[] objects, BaseCell baseCell) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;[Ljava/lang/Object;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, view, objects, baseCell});
            return;
        }
        try {
            List<Object> params = new ArrayList<>();
            // the first argument is skipped
            int i = 1;
            for (; i < objects.length; i++) {
                params.add(objects[i]);
            }
            // If the container has been garbage-collected since the click, nothing is bound and
            // the click does nothing.
            if (this.engineRef != null && this.engineRef.get() != null) {
                // When baseCell is null, null is passed in place of its l field.
                new MoreOperateEventHandler().bind(view, null, params, baseCell != null ? baseCell.l : null, null, baseCell, engineRef.get());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
