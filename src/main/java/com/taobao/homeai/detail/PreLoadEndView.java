package com.taobao.homeai.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.ComponentInfo3;
import app.media.NativeCellRenderer;
import app.media.NativeRenderService;

/**
 * The native "PreLoadEndView" cell: the end mark above the first post, shown once no earlier
 * posts are left. It binds no data.
 */
public class PreLoadEndView implements NativeCellRenderer {

    @Override
    public View createView(Context context, ViewGroup container, ComponentInfo3 componentInfo3) {
        return LayoutInflater.from(context).inflate(R.layout.pre_load_end_view, container, false);
    }

    @Override
    public boolean bindView(JSONObject data, View view, NativeRenderService.NativeClickListener clickListener, BaseCell cell) {
        return false;
    }

    @Override
    public void unbindView(JSONObject data, View view, BaseCell cell) {
    }
}
