/*
 * Implements the "flexbox" layout style: each call takes a FlexboxInfo, or parses one from JSON,
 * and places a view inside the FlexboxLayout that belongs to the target group. The first view for
 * a group creates that FlexboxLayout and attaches it to the group so that it fills the group.
 * Later views for the same group reuse it through the map, so siblings share one flex container.
 */
package com.taobao.message.container.dynamic.layout.flexbox;

import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.android.flexbox.FlexboxLayout;
import com.taobao.message.container.common.layout.MDCLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * FlexBox布局
 */
public class MDCFlexboxLayout implements MDCLayout<FlexboxProtocol.FlexboxInfo> {
    public static transient volatile IpChange $ipChange;

    /**
     * Keyed by the host group; this class never removes an entry, so each FlexboxLayout stays
     * bound to the group that first created it.
     */
    private Map<ViewGroup, FlexboxLayout> mViewByLayout = new HashMap<>();

    @Override
    public String getStyleType() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getStyleType.()Ljava/lang/String;", new Object[]{this});
        }
        return "flexbox";
    }

    @Override
    public void addView(String json, View view, ViewGroup group) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addView.(Ljava/lang/String;Landroid/view/View;Landroid/view/ViewGroup;)V", new Object[]{this, json, view, group});
            return;
        }
        // A null parse result is absorbed by the null check in the overload below.
        FlexboxProtocol.FlexboxInfo itemInfo = FlexboxProtocol.parse(json);
        addView(itemInfo, view, group);
    }

    @Override
    public void addView(FlexboxProtocol.FlexboxInfo info, View view, ViewGroup group) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addView.(Lcom/taobao/message/container/dynamic/layout/flexbox/FlexboxProtocol$FlexboxInfo;Landroid/view/View;Landroid/view/ViewGroup;)V", new Object[]{this, info, view, group});
            return;
        }
        if (info == null || view == null || group == null) {
            return;
        }

        FlexboxLayout flexboxLayout = mViewByLayout.get(group);
        if (flexboxLayout == null) {
            flexboxLayout = new FlexboxLayout(group.getContext());
            mViewByLayout.put(group, flexboxLayout);
        }

        //设置container的样式
        if (info.container != null) {
            FlexboxProtocol.setContainerInfo(flexboxLayout, info.container);
        }

        // A missing item block falls back to an all-default FlexboxItemInfo, so the view gets
        // params built only from SizeUtil's initial sizes.
        FlexboxProtocol.FlexboxItemInfo itemInfo = info.item == null ? new FlexboxProtocol.FlexboxItemInfo() : info.item;

        flexboxLayout.addView(view, FlexboxProtocol.convertItemInfo(itemInfo));
        // a reused layout is already attached to the group
        if (flexboxLayout.getParent() == null) {
            group.addView(flexboxLayout, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

}
