/*
 * Contract for a component: a logical name and version, an optional view, and a create step that
 * sets up address mapping from an OpenContext. It also has mount, receive-props and unmount
 * lifecycle calls, and takes part in events as both node and receiver.
 */
package com.taobao.message.container.common.component;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.IEventNode;
import com.taobao.message.container.common.event.IEventReceiver;
import com.taobao.message.container.common.mvp.BaseProps;

public interface IComponentized<PROPS extends BaseProps> extends IEventNode, IEventReceiver {

    /**
     * 返回Component逻辑层名称
     * @return
     */
    @NonNull String getName();

    int getVersion();

    /**
     * 返回UI层View
     * @return
     */
    @Nullable View getUIView();

    /**
     * 初始话URL地址映射
     */
    void onCreate(OpenContext openContext);

    /**
     * 生命周期
     *
     * @param props
     */
    void componentWillMount(PROPS props);

    /**
     * 生命周期
     */
    void componentDidMount();

    /**
     * 生命周期
     */
    void componentWillUnmount();

    /**
     * 生命周期
     *
     * @param props
     */
    void componentWillReceiveProps(PROPS props);
}
