/*
 * Binds a component's action subscriptions to its lifecycle: onCreate keeps the component and
 * binds this bridge under the component's id, and onDestroy unbinds it and drops the component.
 */
package com.taobao.message.container.common.action;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.taobao.message.container.common.component.AbsComponent;

/**
 * 这里简单union了component，bridge与其绑定可用来接触组件的生命周期，onCreate时自动向ActionManager绑定订阅信息，onDestroy时自动解绑
 * 父类的客户端组件生命周期方法必须子类手动调用，否则不能保证行为正确
 */
public abstract class ActionBridge4Component<C extends AbsComponent>{

    public C mComponent;

    @CallSuper
    public void onCreate(@NonNull C component){
        this.mComponent = component;
        // The params bundle is passed only when the component has props.
        ActionManager.instance().bindObject(component.getId(),this,component.getProps()==null?null:component.getRuntimeContext().getParam());
    }

    @CallSuper
    public void onDestroy(){
        ActionManager.instance().unBindObject(this);
        mComponent = null;
    }
}
