/*
 * Turns calls on a local interface into NotifyEvents for components. newProxy builds a dynamic
 * proxy whose calls are pushed into one StickyPipe held by this object, and subscribe connects
 * that pipe's observable to a component's onReceive. Subclasses map each called method name to an
 * event name through method2Event.
 */
package com.taobao.message.container.common.layer;

import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.custom.appfrm.StickyPipe;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class RemoteInterfaceProxy<T extends IComponentized, INTERFACE> {
    private StickyPipe<NotifyEvent> mPip = new StickyPipe<>();

    public INTERFACE newProxy(Class<INTERFACE> interfaceClazz) {
        return (INTERFACE) Proxy.newProxyInstance(interfaceClazz.getClassLoader(), new Class[]{interfaceClazz},
                (Object proxy, Method method, Object[] args) -> {
                    // Calls without arguments emit nothing, and only the first argument travels as
                    // the event payload, so any further arguments are dropped.
                    if (args != null && args.length > 0) {
                        mPip.onNext(new NotifyEvent(method2Event(method.getName()), args[0]));
                    }
                    // Every proxied method returns null, so the caller gets no result back from
                    // the component.
                    return null;
                });
    }

    public abstract String method2Event(String name);

    /**
     * 组装本地接口与外部接口交给组建处理
     * 核心思想是生成一个代理，监听本地接口调用后通知到组件，让组件统一去调用外部实现的接口
     *
     * @param component
     */
    public Disposable subscribe(T component) {
        if (component != null) {
            Disposable sub = mPip.getObservable().subscribe(component::onReceive, e -> {
                MessageLog.w(RemoteInterfaceProxy.class.getSimpleName(), e.toString());
                // Stream errors are always logged; in debug builds they are also rethrown wrapped
                // in an Exception.
                if (Env.isDebug()) {
                    throw new Exception(e);
                }
            });
            return sub;
        }
        // A null component gets no subscription and a null Disposable.
        return null;
    }
}
