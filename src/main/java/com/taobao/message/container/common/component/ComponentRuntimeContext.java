package com.taobao.message.container.common.component;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.layer.ILayerManager;
import com.taobao.message.container.common.module.IModularized;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.observers.DisposableObserver;

/**
 * The RuntimeContext a component makes for itself from the OpenContext it is created or mounted
 * in (a container, a fragment): that page's context for this component, under its props' account
 * identifier.
 */
class ComponentRuntimeContext implements RuntimeContext {

    private final OpenContext page;
    private final AbsComponent<?> component;

    ComponentRuntimeContext(OpenContext page, AbsComponent<?> component) {
        this.page = page;
        this.component = component;
    }

    @Override
    public String getIdentifier() {
        return component.getProps() == null ? null : component.getProps().getIdentify();
    }

    @Override
    public IComponentized getComponent() {
        return component;
    }

    @Override
    public <T> void registerObservable(String sourceFrame, ObservableSource<T> observable) {
        page.registerObservable(sourceFrame, observable);
    }

    @Override
    public <T> void registerObserver(String sourceFrame, DisposableObserver<T> observer) {
        page.registerObserver(sourceFrame, observer);
    }

    @Override
    public Activity getContext() {
        return page.getContext();
    }

    @Override
    public Observable<PageLifecycle> getPageLifecycle() {
        return page.getPageLifecycle();
    }

    @Override
    public Bundle getParam() {
        return page.getParam();
    }

    @Override
    public void layout(ViewGroup layout, View body, String sourceId, String position) {
        page.layout(layout, body, sourceId, position);
    }

    @Override
    public ILayerManager getLayerManager() {
        return page.getLayerManager();
    }

    @Override
    public Observable<IModularized> getModule(String name) {
        return page.getModule(name);
    }

    @Override
    public IModularized getModuleFromMemory(String name) {
        return page.getModuleFromMemory(name);
    }

    @Override
    public Observable<IComponentized> getComponent(String name, String tag) {
        return page.getComponent(name, tag);
    }

    @Override
    public Observable<IComponentized> getComponent(String name) {
        return page.getComponent(name);
    }

    @Override
    public IComponentized getComponentFromMemory(String name) {
        return page.getComponentFromMemory(name);
    }

    @Override
    public IComponentized getComponentFromMemory(String name, String tag) {
        return page.getComponentFromMemory(name, tag);
    }
}
