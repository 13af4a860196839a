/*
 * Builds a sized container view from ZyWeexParams and gives its embedded ZyWeexView a context that
 * carries the Weex URL and data under the context's keys.
 */
package com.taobao.message.zhouyi.container.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.Map;

public class ZyWeexViewManager {

    public static View createZyWeexView(ZyWeexParams params){
        // The view is inflated with no root, so it gets no layout params from a parent, and they
        // are set explicitly below.
        View rootView = LayoutInflater.from(params.context).inflate(R.layout.zy_weex_view_container_layout,null);
        // A size of 0 means the default: width 0 becomes MATCH_PARENT and height 0 becomes
        // WRAP_CONTENT. For example, width 0 and height 300 give a full-width view 300 pixels
        // tall.
        int width = params.width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : params.width;
        int height = params.height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
        rootView.setLayoutParams(new FrameLayout.LayoutParams(width,height));
        ZyWeexView zyWeexView = (ZyWeexView) rootView.findViewById(R.id.zy_weex_view);
        // If the layout has no zy_weex_view, the container is returned without any Weex setup.
        if(zyWeexView == null){
            return rootView;
        }
        Map<String , Object> zyData = new HashMap<>();
        zyData.put(ZyWeexViewContext.ZY_DATA_WEEX_BUNDLE_URL, params.wxURL);
        zyData.put(ZyWeexViewContext.ZY_DATA_WEEX_DATA, params.wxData);

        ZyWeexViewContext weexViewContext = new ZyWeexViewContext();
        weexViewContext.zyType = "weex";
        weexViewContext.zyData = zyData;
        // zyDelayed keeps its default of false, so placeholder data from this context is applied
        // when the view's model is first built.
        weexViewContext.zyCallBack = params.zyCallBack;
        //使得model和view生效
        zyWeexView.setZyWeexViewContext(weexViewContext);
        zyWeexView.setVisibility(View.VISIBLE);
        return rootView;
    }
}
