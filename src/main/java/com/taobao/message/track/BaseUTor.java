package com.taobao.message.track;

import android.app.Activity;

import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.IEventNode;

/**
 * A tracking node of a page: set as a layer's dispatch parent, it records each event that bubbles
 * up to it and hands the event on to its own parent.
 */
public abstract class BaseUTor implements IEventNode {
    protected String mPageName;
    protected Activity mActivity;
    private IEventNode mParentNode;

    public BaseUTor(String pageName, Activity activity) {
        this.mPageName = pageName;
        this.mActivity = activity;
    }

    public abstract void record(BubbleEvent<?> event);

    @Override
    public void setDispatchParent(IEventNode parentNode) {
        mParentNode = parentNode;
    }

    @Override
    public IEventNode getDispatchParent() {
        return mParentNode;
    }

    @Override
    public boolean dispatch(BubbleEvent<?> event) {
        handleEvent(event);
        return mParentNode != null && mParentNode.dispatch(event);
    }

    @Override
    public boolean intercept(BubbleEvent<?> event) {
        return false;
    }

    /** Records the event; tracking never consumes it. */
    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (event != null) {
            record(event);
        }
        return false;
    }
}
