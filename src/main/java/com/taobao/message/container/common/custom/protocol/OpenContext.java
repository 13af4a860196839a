package com.taobao.message.container.common.custom.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.container.common.layer.ILayerManager;
import com.taobao.message.container.common.module.IModularized;

import io.reactivex.ac;
import io.reactivex.observers.b;
import io.reactivex.x;

public interface OpenContext {

    <T> void registerObservable(String sourceFrame, ac<T> observable);

    <T> void registerObserver(String sourceFrame, b<T> observer);

    Activity getContext();


    x<PageLifecycle> getPageLifecycle();

    Bundle getParam();

    void layout(ViewGroup layout, View body, String sourceId, String position);

    ILayerManager getLayerManager();

    /**
     * Asynchronous lookup; the result arrives through x rather than being returned directly.
     */
    x<IModularized> getModule(final String name);

    /**
     * Synchronous counterpart of getModule, returning the instance directly without x.
     */
    IModularized getModuleFromMemory(final String name);

    x<IComponentized> getComponent(final String name, final String tag);

    x<IComponentized> getComponent(final String name);

    /**
     * Synchronous counterpart of getComponent, returning the instance directly without x.
     */
    IComponentized getComponentFromMemory(String name);

    IComponentized getComponentFromMemory(String name, String tag);

}
