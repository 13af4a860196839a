/*
 * A single shared instance inflates a layout and binds each created view to a view model. A bind
 * call stores the view model and a new SyncManager on the BindContext and passes the host to the
 * view model's event bus. It then inflates through an inflater whose creation listener hands every
 * view and its attributes to an XmlAttributeParser built on that context. After inflation the
 * SyncManager's onViewCreated runs, followed by the registered hookers in registration order.
 */
package com.taobao.message.zhouyi.databinding.support;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.IViewModel;
import com.taobao.message.zhouyi.databinding.binding.SyncManager;
import com.taobao.message.zhouyi.databinding.core.ViewCreateListenerInstaller;
import com.taobao.message.zhouyi.databinding.core.ViewCreationListener;
import com.taobao.message.zhouyi.parser.XmlAttributeParser;

import de.greenrobot.event.EventBusException;

import java.util.ArrayList;
import java.util.List;

public class BindSupport {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    //-- instance --//
    private static BindSupport instance = new BindSupport();

    //-- hook --//
    private List<BindHooker> hookers;

    private BindSupport() {
    }

    public static BindSupport instance() {
        return instance;
    }

    public View bind(Activity activity, int layout, IViewModel iViewModel) {
        return bind(new BindContext(activity), layout, iViewModel);
    }

    /**
     * The host is the fragment itself and the context is its activity; parentView is null, so the
     * inflated root is returned unattached.
     */
    public View bind(Fragment fragment, int layout, IViewModel iViewModel) {
        return bind(new BindContext(fragment, fragment.getActivity()), layout, iViewModel);
    }

    public View bind(BindContext context, int layout, IViewModel iViewModel) {
        return bind(context, layout, iViewModel, true);
    }

    /**
     * With a parent and useParent true, LayoutInflater attaches the layout and returns the parent.
     * With a null parent it returns the layout's own root.
     */
    public View bind(BindContext context, int layout, IViewModel iViewModel, boolean useParent) {
        // These are set before the parser is created, so the context handed to it already carries
        // this view model and sync manager.
        context.iViewModel = iViewModel;
        context.syncManager = new SyncManager(iViewModel);
        // An EventBusException from the bus's a call is caught, so inflation still goes ahead.
        try {
            iViewModel.getEventBus().a(context.viewHost);
        } catch (EventBusException exp) {

        }
        final XmlAttributeParser parser = new XmlAttributeParser(context);
        LayoutInflater inflater = LayoutInflater.from(context.context);

        View v = new ViewCreateListenerInstaller(new ViewCreationListener() {
            @Override
            public void onViewCreated(View view, AttributeSet attrs) {
                parser.performBinding(view, attrs);
            }
        }).installWith(inflater).inflate(layout, context.parentView, useParent);

        // This runs only after the whole hierarchy is inflated and every created view has passed
        // through the parser.
        context.syncManager.onViewCreated();
        // The try wraps the whole hooker loop: the first exception is logged under tag mvvm, the
        // remaining hookers are skipped, and the view is still returned.
        try {
            bindHook(context, v);
        } catch (Exception e) {
            Log.e("mvvm", e.toString());
        }

        return v;
    }

    /**
     * Same steps as the four-argument bind, but the parent comes from the argument instead of
     * context.parentView.
     */
    public View bind(int layout, ViewGroup parent, boolean useParent, BindContext context, IViewModel iViewModel) {
        context.iViewModel = iViewModel;
        context.syncManager = new SyncManager(iViewModel);
        try {
            iViewModel.getEventBus().a(context.viewHost);
        } catch (EventBusException exp) {

        }
        final XmlAttributeParser parser = new XmlAttributeParser(context);
        LayoutInflater inflater = LayoutInflater.from(context.context);
        View v = new ViewCreateListenerInstaller(new ViewCreationListener() {
            @Override
            public void onViewCreated(View view, AttributeSet attrs) {
                parser.performBinding(view, attrs);
            }
        }).installWith(inflater).inflate(layout, parent, useParent);

        context.syncManager.onViewCreated();
        try {
            bindHook(context, v);
        } catch (Exception e) {
            Log.e("mvvm", e.toString());
        }

        return v;
    }

    /**
     * Register the BindHooker.
     * Hookers only run for bindings made after they are registered.
     */
    public void registerHooker(BindHooker hooker) {
        // The list is created on first registration; a hooker added twice runs twice.
        if (hookers == null) {
            hookers = new ArrayList<>();
        }
        hookers.add(hooker);
    }

    private void bindHook(BindContext bindContext, View rootView) {
        if (hookers != null) {
            for (BindHooker h : hookers) {
                h.hook(bindContext, rootView);
            }
        }
    }


    /**
     * Called with the bind context and the root view after each binding.
     */
    public interface BindHooker {
        void hook(BindContext bindContext, View rootView);
    }
}
