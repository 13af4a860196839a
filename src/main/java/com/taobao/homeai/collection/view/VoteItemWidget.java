package com.taobao.homeai.collection.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.ComponentInfo3;
import app.media.NativeCellRenderer;
import app.media.NativeRenderService;

/**
 * The vote collection's native cell: the vote's title, with a check box while the list is being
 * edited ("checking") that shows the cell's "checked". Taps on the cell and on the box both go to
 * the container's click listener, which tells them apart by the view.
 */
public class VoteItemWidget implements NativeCellRenderer {

    @Override
    public View createView(Context context, ViewGroup container, ComponentInfo3 componentInfo3) {
        return LayoutInflater.from(context).inflate(R.layout.collection_vote_item, container, false);
    }

    @Override
    public boolean bindView(JSONObject data, View view, NativeRenderService.NativeClickListener clickListener, BaseCell cell) {
        TextView title = (TextView) view.findViewById(R.id.vote_title);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.vote_check);
        title.setText(data.getString("title"));
        checkBox.setVisibility(data.getBooleanValue("checking") ? View.VISIBLE : View.GONE);
        checkBox.setChecked(data.getBooleanValue("checked"));
        checkBox.setOnClickListener(clickListener);
        return true;
    }

    @Override
    public void unbindView(JSONObject data, View view, BaseCell cell) {
        view.findViewById(R.id.vote_check).setOnClickListener(null);
    }
}
