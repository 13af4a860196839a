package com.taobao.homeai.liquid_ext.business.comment;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.cmykit.componentNew.CommentsListView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The Weex component of a comment list (tag "commentlist", registered by InitWeexComponent): the
 * community's CommentsListView, showing the first of the comments the page gives as dataList.
 */
public class CommentListViewComponent extends WXComponent<CommentsListView> {

    public CommentListViewComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected CommentsListView initComponentHostView(Context context) {
        return new CommentsListView(context);
    }

    @WXComponentProp(name = "dataList")
    public void setDataList(JSONArray comments) {
        if (comments != null && !comments.isEmpty()) {
            getHostView().setData(comments);
        }
    }
}
