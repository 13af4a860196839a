/*
 * Reports a lifecycle step as an Action value. It can also carry a LifecycleModel and a set of
 * public weex fields (page, width, height, id, error code, message) that callers assign directly.
 * Only the action has accessors, and they hand off to ipc$dispatch when the static $ipChange field
 * is set.
 */
package com.taobao.message.zhouyi.databinding.event;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.support.LifecycleModel;

public class LifecycleEvent {
    public static transient volatile IpChange $ipChange;
    private LifecycleEvent.Action action;
    public LifecycleModel lifecycleModel;
    public String weexPage;
    public int weexWidth;
    public int weexHeight;
    public int weexID;
    public String weexErrCode;
    public String weexMsg;

    /**
     * Leaves action null until setAction is called.
     */
    public LifecycleEvent() {
    }

    public LifecycleEvent(LifecycleEvent.Action action) {
        this.action = action;
    }

    public void setAction(LifecycleEvent.Action action) {
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setAction.(Lcom/taobao/message/zhouyi/databinding/event/LifecycleEvent$Action;)V",new Object[]{this,action});
            return;
        }
        this.action = action;
    }

    public LifecycleEvent.Action getAction() {
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            return (LifecycleEvent.Action) ipChange.ipc$dispatch("getAction.()Lcom/taobao/message/zhouyi/databinding/event/LifecycleEvent$Action;",new Object[]{this});
        }
        return this.action;
    }

    /**
     * The enum declares its own static $ipChange field, separate from the outer class's field, and
     * no code shown here reads it.
     */
    public static enum Action {
        ON_CREATE_VIEW,
        ON_DATA_LOADED,
        ON_RESUME,
        ON_STOP,
        ON_PAUSE,
        ON_DESOTRY,
        WEEX_VIEW_CREATED,
        WEEX_RENDER_SUCCESS,
        WEEX_REFRESH_SUCCESS,
        WEEX_EXCEPTION;

        public static transient volatile IpChange $ipChange;

        private Action() {
        }
    }
}
