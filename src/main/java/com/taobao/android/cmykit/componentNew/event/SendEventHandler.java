/*
 * Drops params[0] and forwards the remaining params, the cell's data, the cell and the container
 * to a new CommentDialogHandler on every click. The container is kept only weakly between the
 * click and the call.
 */
package com.taobao.android.cmykit.componentNew.event;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import app.media.ClickListenerHolder;
import app.media.FeedsContainer;

import com.taobao.android.cmykit.event.CommentDialogHandler;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Forwards a cell event to CommentDialogHandler together with the live container.
 */
public class SendEventHandler implements ClickListenerHolder.ClickEventHandler {

    /**
     * Replaced on every click, so it always refers to the container that delivered the latest
     * click.
     */
    private WeakReference<FeedsContainer> containerRef;

    @Override
    public void onClick(@NonNull FeedsContainer container, @NonNull View view, @NonNull Object[] params, @Nullable BaseCell cell) {
        containerRef = new WeakReference<>(container);
        sendEvent(view, params, cell);
    }

    private void sendEvent(View view, Object[] params, BaseCell cell) {
        try {
            List args = new ArrayList();
            for(int i = 1;i < params.length; i++){
                args.add(params[i]);
            }
            // If the container has already been collected, the event is dropped silently.
            if(containerRef != null && containerRef.get() != null) {
                CommentDialogHandler handler = new CommentDialogHandler();
                // The argument order differs from CommentBrowserHandler's call: the cell comes
                // before the container here. A null cell throws on cell.l and is only logged.
                handler.bindAndHandle(view, null, args, cell.l, null, cell, containerRef.get());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
