/*
 * Renders a widget node into an Android View through the flow object inherited from
 * DXRenderPipelineBase. The constructor passes engine, render type and version up to the base
 * class and installs a DXRenderListenerImpl. renderView stores the node, parent, target view,
 * context and measure values on flow, resets its state and runs it with the mode from resolveMode
 * and the caller's mode. It then returns the target view.
 */
package com.taobao.android.dinamicx;

import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeFrameLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class DXNativeRenderPipeline extends DXRenderPipelineBase {
    public transient static volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    public DXNativeRenderPipeline(@NonNull EngineBinding engine, int renderType, String version) {
        super(engine, renderType, version);

        setRenderListener(new DXRenderListenerImpl());
    }

    public View renderView(DXWidgetNode node, DXWidgetNode parentNode, View view, DXRenderContext context, int rmVersion,
                         int mode, int direction, int variableMeasure, int fixedMeasure) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            // With the static $ipChange hook set, the call goes to ipc$dispatch with the int
            // arguments boxed, and that result replaces this method body.
            return (View) ipChange.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Landroid/view/View;Lcom/taobao/android/dinamicx/q;IIIII)Landroid/view/View;", new Object[]{this, node, parentNode, view, context, new Integer(rmVersion), new Integer(mode), new Integer(direction), new Integer(variableMeasure), new Integer(fixedMeasure)});
        }

        // A null node renders nothing, and no view is created.
        if (node == null) {
            return null;
        }

        // Without a target view, a DXNativeFrameLayout is built from the context's Context, and
        // this new view is what the caller gets back.
        if (view == null) {
            view = new DXNativeFrameLayout(context.getContext());
        }
        context.setListenerRef(listenerRef);

        int defMode = resolveMode(node, rmVersion);
        // flow is one field reused by every call, so each of these writes replaces the previous
        // call's values, and state 0 restarts it before run.
        flow.direction = direction;
        flow.variableMeasure = variableMeasure;
        flow.fixedMeasure = fixedMeasure;
        flow.view = view;
        flow.renderContext = context;
        flow.widgetNode = node;
        flow.parentNode = parentNode;
        flow.state = 0;
        flow.run(defMode, mode);
        return view;
    }

    public static Object ipc$super(DXNativeRenderPipeline pipeline, String s, Object... objects)
            throws com.android.alibaba.ip.runtime.InstantReloadException {
        throw new com.android.alibaba.ip.runtime.InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, s.hashCode(), "com/taobao/android/dinamicx/s"));
    }
}
