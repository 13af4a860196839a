/*
 * Gives extensions of an AbsComponent empty defaults for the lifecycle and event hooks, so
 * subclasses override only what they need. Its only state is mComponent, set in
 * componentWillMount; a subclass overriding that method must call super, or mComponent stays null
 * in its other hooks. The event hooks return false, meaning the event is neither handled nor
 * intercepted; delayInitTime returns 0 and isDefault false.
 */
package com.taobao.message.container.common.component;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;

public abstract class ComponentExtension<C extends AbsComponent> implements IComponentExtension<C> {

    public static transient volatile IpChange $ipChange;
    /**
     * Null until componentWillMount runs.
     */
    public C mComponent;


    @Override
    @CallSuper
    public void componentWillMount(@NonNull C mComponent) {
        this.mComponent = mComponent;
    }

    @Override
    public void componentDidMount() {
    }

    @Override
    public void componentWillReceiveProps() {
    }

    @Override
    public void componentWillUnmount() {
    }

    @Override
    public void onCreate(OpenContext mContext) {
    }

    @Override
    public void onReceive(NotifyEvent<?> event) {
    }

    @Override
    public long delayInitTime() {
        return 0;
    }

    @Override
    public boolean isDefault(){
        return false;
    }

    @Override
    public Class<?> getBindingComponentClass() {
        return null;
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        return false;
    }

    @Override
    public boolean intercept(BubbleEvent<?> event){
        return false;
    }


}
