package com.taobao.message.ui.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.layer.LayerInfo;
import com.taobao.message.container.dynamic.container.DynamicContainer;
import com.taobao.message.container.common.custom.protocol.INeedDynamicContainer;
import com.taobao.message.launcher.TaoIdentifierProvider;

import java.util.Collections;

/**
 * A message search page (SearchContainerActivity's first page, and each page that
 * WeexSearchModule.openNewSearchPage opens on top): its own container with the search layer
 * (WeexSearchLayer), whose Weex page is the arguments' "url" with their "dataParams" as its data.
 */
public class SearchFragment extends Fragment implements INeedDynamicContainer {

    private DynamicContainer mContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = new DynamicContainer(this, "amp", TaoIdentifierProvider.getIdentifier());
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        JSONObject bizData = new JSONObject();
        bizData.put("weexUrl", arguments.getString("url"));
        bizData.put("weexData", arguments.getString("dataParams"));
        LayerInfo layer = new LayerInfo();
        layer.name = WeexSearchLayer.NAME;
        layer.bizData = bizData.toJSONString();
        mContainer.render(Collections.singletonList(layer));
        return mContainer.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mContainer.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mContainer.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mContainer != null) {
            mContainer.onDestroy();
        }
    }

    @Override
    public OpenContext getDynamicContainer() {
        return mContainer;
    }
}
