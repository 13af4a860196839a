/*
 * Wraps a component so that its view is not built until inflate is called. Before that, getUIView
 * returns null and componentDidMount is skipped. Name, version, will-mount, will-unmount and
 * notify events go straight to the wrapped component, while onCreate and componentWillReceiveProps
 * do nothing. inflate runs only once: it fetches the view, then fires componentDidMount.
 */
package com.taobao.message.container.common.component;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.EventProcessor;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.mvp.BaseProps;

public class ComponentStub<C extends AbsComponent> extends EventProcessor implements IComponentized {

    private C mComponent;
    private boolean isInflated = false;

    public static <C extends AbsComponent> ComponentStub<C> create(@NonNull final C component) {
        // A null argument fails here at creation rather than on the first call passed to the
        // component.
        if (component == null) {
            throw new NullPointerException("component is null!!!");
        }
        return new ComponentStub<>(component);
    }

    public ComponentStub(C component) {
        this.mComponent = component;
    }

    public void inflate() {
        if (!isInflated) {
            // The flag is set first so that getUIView returns the wrapped view and
            // componentDidMount passes its guard; a second inflate does nothing.
            isInflated = true;
            getUIView();
            componentDidMount();
        }
    }

    @NonNull
    @Override
    public String getName() {
        return mComponent.getName();
    }

    @Override
    public int getVersion() {
        return mComponent.getVersion();
    }

    @Nullable
    @Override
    public View getUIView() {
        return isInflated ? mComponent.getUIView() : null;
    }

    @Override
    public void onCreate(OpenContext context) {

    }

    @Override
    public void componentWillMount(BaseProps props) {
        // Will-mount is passed on even before inflate, so props reach the component while its view
        // is still unbuilt.
        mComponent.componentWillMount(props);
    }

    @Override
    public void componentDidMount() {
        if (isInflated) {
            mComponent.componentDidMount();
        }
    }

    @Override
    public void componentWillUnmount() {
        mComponent.componentWillUnmount();
    }

    @Override
    public void componentWillReceiveProps(BaseProps props) {

    }

    @Override
    public void onReceive(NotifyEvent event) {
        mComponent.onReceive(event);
    }
}
