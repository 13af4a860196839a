/*
 * Passes a click to every wrapped listener and then posts one event to the view model's bus,
 * adding the item's position and data when the binding context has a position.
 */
package com.taobao.message.zhouyi.databinding.event.listener;

import android.view.View;

import com.taobao.message.zhouyi.databinding.event.ClickEvent;
import com.taobao.message.zhouyi.databinding.event.OpenURLActionEvent;
import com.taobao.message.zhouyi.databinding.event.UserTrackActionEvent;
import com.taobao.message.zhouyi.databinding.support.BindContext;
import com.taobao.message.zhouyi.databinding.support.ViewModel;
import com.taobao.message.zhouyi.databinding.support.ViewModelPOJO;

import java.util.HashSet;

/**
 * Click listener that first forwards the click to every source listener and then
 * posts an event on the view model's event bus, chosen by the click action
 * ("onClick", "openUrl" or "userTrack").
 */
public class MultiOnClickListener implements View.OnClickListener {
    private BindContext bindContext;
    private String clickAction;
    private String event;
    /**
     * Because this is a HashSet, a listener added twice is registered once, and the order in which
     * listeners are called is not fixed.
     */
    public HashSet<View.OnClickListener> sourceOnClickListeners = new HashSet<>();

    public MultiOnClickListener(String clickAction, String event, BindContext bindContext) {
        this.clickAction = clickAction;
        this.event = event;
        this.bindContext = bindContext;
    }
    public void addSourceOnClickListener(View.OnClickListener listener) {
        if(listener != null) {
            sourceOnClickListeners.add(listener);
        }
    }

    @Override
    public void onClick(View v) {
        for(View.OnClickListener listener : sourceOnClickListeners) {
            listener.onClick(v);
        }

        // These defaults are sent when the context has no position: position -1 and a null data
        // model.
        int position = -1;
        Object dataModel = null;
        if(this.bindContext.position != null) {
            position = this.bindContext.position.get();
            // The cast assumes iViewModel is a ViewModel whenever a position is set, and a
            // ViewModelPOJO wrapper is unwrapped so that events carry the inner object.
            dataModel = ((ViewModel)this.bindContext.iViewModel).getDataModel();
            if(dataModel instanceof ViewModelPOJO) {
                dataModel = ((ViewModelPOJO)dataModel).getPojo();
            }
        }
        // clickAction must not be null, and each match posts once and returns. Any other action
        // runs only the source listeners.
        if(clickAction.equals("onClick")) {
            ClickEvent clickEvent = new ClickEvent(v, this.event, this.bindContext.currentXpath, position, dataModel);
            this.bindContext.iViewModel.getEventBus().post(clickEvent);
            return;
        }
        if(clickAction.equals("openUrl")) {
            // Unlike the other two events, this one receives the view model itself instead of the
            // resolved data model.
            OpenURLActionEvent openUrlEvent = new OpenURLActionEvent(v, this.event, this.bindContext.currentXpath, position, this.bindContext.iViewModel);
            this.bindContext.iViewModel.getEventBus().post(openUrlEvent);
            return;
        }
        if(clickAction.equals("userTrack")){
            UserTrackActionEvent userTrackActionEvent = new UserTrackActionEvent(v, this.event, this.bindContext.currentXpath, position, dataModel);
            bindContext.iViewModel.getEventBus().post(userTrackActionEvent);
        }
    }
}
