package com.taobao.message.container.dynamic.component;

import android.support.annotation.Nullable;

import com.taobao.message.container.common.component.IComponentized;

import io.reactivex.Observable;

import java.util.List;

/**
 * 组件工厂接口，用来从容器中获取组件实例
 */
public interface IComponentFactory {

    /**
     * 获取单一实例的组件
     *
     * @param componentName 组件名
     * @return 完成信号
     */
    Observable<IComponentized> getComponent(String componentName);

    /**
     * 获取指定id的组件实例
     *
     * @param componentName 组件名
     * @param componentId   组件id
     * @return 完成信号
     */
    Observable<IComponentized> getComponent(String componentName, String componentId);

    /**
     * 获取单一实例的组件，从容器内部获取组件
     *
     * @param componentName 组件名
     * @return 组件实例
     */
    @Nullable
    IComponentized getComponentFromMemory(String componentName);

    /**
     * 获取指定id的组件实例，从容器内部获取实例
     *
     * @param componentName 组件名
     * @param componentId   组件id
     * @return 组件实例
     */
    @Nullable
    IComponentized getComponentFromMemory(String componentName, String componentId);

    /**
     * 获取所有实例的组件，从容器内部获取所有的组件
     *
     * @return 组件实例
     */
    List<IComponentized> getAllComponentsFromMemory();

    /**
     * 向组件容器中注入组件。
     *
     * @param component 待注入的组件实例
     * @return 注入结果
     */
    int injectComponent(final IComponentized component);

    /**
     * 向组件容器中注入组件。
     *
     * @param component 待注入的组件实例
     * @param componentId 待注入的组件id
     * @return 注入结果
     */
    int injectComponent(final IComponentized component, String componentId);
}
