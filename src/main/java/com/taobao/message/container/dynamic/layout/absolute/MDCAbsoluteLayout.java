/*
 * Lays out a child view by absolute positioning for the "absolute" style type. Each child is
 * wrapped in its own full-size ConstraintLayout whose constraints come from
 * AbsoluteProtocol.convertItemInfo, and the string overload parses a template first.
 */
package com.taobao.message.container.dynamic.layout.absolute;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.container.common.layout.MDCLayout;

public class MDCAbsoluteLayout implements MDCLayout<AbsoluteProtocol.AbsoluteItemInfo> {

    public MDCAbsoluteLayout() {
    }

    @Override
    public String getStyleType() {
        return "absolute";
    }

    @Override
    public void addView(AbsoluteProtocol.AbsoluteItemInfo absoluteItemInfo, View child, ViewGroup parent) {
        // Any null argument, including a null result from AbsoluteProtocol.parse, makes the call a
        // no-op.
        if(absoluteItemInfo == null || child == null || parent == null){
            return;
        }
        ConstraintLayout constraintLayout = new ConstraintLayout(child.getContext());
        constraintLayout.addView(child,AbsoluteProtocol.convertItemInfo(absoluteItemInfo));

        // The wrapper fills the parent, so the child's constraints are relative to the parent's
        // whole area.
        parent.addView(constraintLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void addView(String template, View child, ViewGroup paent) {
        addView(AbsoluteProtocol.parse(template),child,paent);
    }

}
