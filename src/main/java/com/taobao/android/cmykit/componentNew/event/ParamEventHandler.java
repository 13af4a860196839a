/*
 * Drops params[0] and hands the remaining params, the cell's data, the cell and the container to a
 * new CommentBrowserHandler on every click. The handler holds no state between clicks.
 */
package com.taobao.android.cmykit.componentNew.event;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import app.media.ClickListenerHolder;
import app.media.FeedsContainer;

import com.taobao.android.cmykit.event.CommentBrowserHandler;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards a cell event to CommentBrowserHandler.
 */
public class ParamEventHandler implements ClickListenerHolder.ClickEventHandler {
    @Override
    public void onClick(@NonNull FeedsContainer container, @NonNull View view, @NonNull Object[] params, @Nullable BaseCell cell) {
        dispatchEvent(view, params, cell, container);
    }

    private void dispatchEvent(View view, Object[] params, BaseCell cell, FeedsContainer manager){
        try {
            List args = new ArrayList();
            // For example, params ["x", "a", "b"] become args ["a", "b"].
            for(int i = 1;i < params.length; i++){
                args.add(params[i]);
            }
            CommentBrowserHandler handler = new CommentBrowserHandler();
            // cell.l is dereferenced, so a null cell throws and is only logged, and nothing is
            // dispatched.
            handler.bindAndHandle(view, null,  args, cell.l, null, manager, cell);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
