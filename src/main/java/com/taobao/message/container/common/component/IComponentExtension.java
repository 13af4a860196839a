package com.taobao.message.container.common.component;

import android.support.annotation.NonNull;

import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;

/**
 * IComponentExtension
 * <p>
 * 对{@link IComponentized} 扩展机制
 */
public interface IComponentExtension<C extends AbsComponent> {

    /**
     * onCreate 可以注入address-mapping，但是拿不到component实例，因为lifecycle还没走到
     * @param openContext AppContext
     */
    void onCreate(OpenContext openContext);

    /**
     * {@link IComponentized#componentWillMount(BaseProps)}
     * @param component
     */
    void componentWillMount(@NonNull C component);

    /**
     * ComponentExtension gives these hooks empty defaults.
     */
    void componentDidMount();

    void componentWillUnmount();

    /**
     * Takes no props, unlike IComponentized. An extension reaches its component through the
     * instance passed to componentWillMount.
     */
    void componentWillReceiveProps();

    /**
     * 事件拦截
     *
     * @param event
     */
    boolean intercept(BubbleEvent<?> event);

    /**
     * 事件处理
     *
     * @param event
     */
    boolean handleEvent(BubbleEvent<?> event);

    /**
     * ComponentExtension ignores notify events by default.
     */
    void onReceive(NotifyEvent<?> event);

    /**
     * @return Default return name
     */
    @NonNull String getName();

    /**
     * A default extension is attached to every component of its binding class.
     */
    boolean isDefault();

    /**
     * The component class a default extension binds to; null to take it from the type argument.
     */
    Class<?> getBindingComponentClass();

    /**
     * 返回延迟初始化的时间
     *
     * @return
     */
    long delayInitTime();
}
