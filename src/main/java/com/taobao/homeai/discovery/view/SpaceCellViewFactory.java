/*
 * Renders a cell as an empty Android Space view. createView returns a new Space on every call,
 * bindView does nothing, and unbindView does nothing.
 */
package com.taobao.homeai.discovery.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.ComponentInfo3;
import app.media.NativeCellRenderer;
import app.media.NativeRenderService;

public class SpaceCellViewFactory implements NativeCellRenderer {

    @Override
    public View createView(final Context context, final ViewGroup parent, final ComponentInfo3 componentInfo) {
        return new Space(context);
    }

    @Override
    public boolean bindView(final JSONObject eventInfoConf, final View eventSourceView, final NativeRenderService.NativeClickListener cellClickListener, final BaseCell cell) {
        // Returns true without reading the config, the view, the listener or the cell, so every
        // cell binds the same way.
        return true;
    }

    @Override
    public void unbindView(final JSONObject jsonObject, final View view, final BaseCell baseCell) {

    }

}
