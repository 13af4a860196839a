/*
 * Declares the context a page offers its parts. It gives the host Activity, the launch Bundle, a
 * stream of page lifecycle states, the layer manager and view layout. It also registers RxJava
 * observables and observers under a source frame name. Modules and components are looked up by
 * name, either as Observables or through the FromMemory calls.
 */
package com.taobao.message.container.common.custom.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.container.common.layer.ILayerManager;
import com.taobao.message.container.common.module.IModularized;

import io.reactivex.ObservableSource;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;

public interface OpenContext {

    <T> void registerObservable(String sourceFrame, ObservableSource<T> observable);

    <T> void registerObserver(String sourceFrame, DisposableObserver<T> observer);

    Activity getContext();


    Observable<PageLifecycle> getPageLifecycle();

    Bundle getParam();

    /**
     * Places the body view into the given layout for the source id at the named position string.
     */
    void layout(ViewGroup layout, View body, String sourceId, String position);

    ILayerManager getLayerManager();

    Observable<IModularized> getModule(final String name);

    IModularized getModuleFromMemory(final String name);

    /**
     * Components can be asked for by name alone or by name plus tag; the FromMemory variants below
     * mirror both forms.
     */
    Observable<IComponentized> getComponent(final String name, final String tag);

    Observable<IComponentized> getComponent(final String name);

    IComponentized getComponentFromMemory(String name);

    IComponentized getComponentFromMemory(String name, String tag);

}
