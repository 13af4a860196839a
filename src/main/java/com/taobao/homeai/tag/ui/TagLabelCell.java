/*
 * Renders one tag label cell in a Tangram list: createView inflates the layout, and bindView fills
 * it from the cell's JSON and two per-cell flags. bindView shows or hides a tick from the
 * isSelected flag. Only when doAnim is also "true" does it run a 100 ms animation that moves the
 * label's gray level and dip text size between their selected and unselected values. Every method
 * first reads the static $ipChange and, when it is set, forwards the call to it instead of running
 * its own body.
 */
package com.taobao.homeai.tag.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.tmall.wireless.tangram3.structure.BaseCell;

import app.media.ComponentInfo3;
import app.media.NativeCellRenderer;
import app.media.NativeRenderService;

public class TagLabelCell implements NativeCellRenderer {
    public static transient volatile IpChange $ipChange;
    /**
     * These flags are read from the BaseCell, not from the JSON, and each counts as set only when
     * its value is exactly the string "true".
     */
    public static final String KEY_IS_SELECTED = "isSelected";
    public static final String KEY_DO_ANIM = "doAnim";

    /**
     * Inflates without attaching, so the caller adds the view to the parent. The layout must
     * contain the tag_label TextView and the tab_label_gou view that bindView looks up, or
     * bindView fails on a null view.
     */
    @Override
    public View createView(Context context, ViewGroup parent, ComponentInfo3 componentInfo2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/ViewGroup;Ltb/ewf;)Landroid/view/View;", this, context, parent, componentInfo2);
        } else {
            return LayoutInflater.from(context).inflate(R.layout.view_tag_label, parent, false);
        }
    }

    @Override
    public boolean bindView(JSONObject json, View view, NativeRenderService.NativeClickListener cellClickListener, BaseCell baseCell) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Landroid/view/View;Ltb/cso$a;Lcom/tmall/wireless/tangram3/structure/BaseCell;)Z", this, json, view, cellClickListener, baseCell)).booleanValue();
        }
        // The text comes from the JSON "name" key, and the click listener goes on this TextView.
        // bindView sets both on every bind, so a reused view never keeps the previous cell's text
        // or listener.
        TextView tagLabel = (TextView) view.findViewById(R.id.tag_label);
        tagLabel.setText(json.getString("name"));
        tagLabel.setOnClickListener(cellClickListener);
        View selectTag = view.findViewById(R.id.tab_label_gou);
        // The value must be a String or null. Null, or anything other than "true", makes the tick
        // INVISIBLE rather than GONE, so it keeps its layout space and the label does not shift
        // when selection toggles.
        String isSelected = (String) baseCell.b(KEY_IS_SELECTED);
        if ("true".equals(isSelected)) {
            selectTag.setVisibility(View.VISIBLE);
        } else {
            selectTag.setVisibility(View.INVISIBLE);
        }
        // Without doAnim, the label's color and size are left as they are. With it, the direction
        // follows the same isSelected check, so a selected cell animates toward the darker, larger
        // end state.
        String doAnim = (String) baseCell.b(KEY_DO_ANIM);
        if ("true".equals(doAnim)) {
            animateSelection(tagLabel, "true".equals(isSelected));
        }
        return true;
    }

    /**
     * Selecting goes from gray 0x9e at 14 dip to gray 0x3c at 21 dip, and unselecting runs the
     * same pair in reverse.
     */
    private void animateSelection(TextView tagLabel, boolean isSelected) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/widget/TextView;Z)V", this, tagLabel, new Boolean(isSelected));
        } else if (isSelected) {
            animateTextColorAndSize(tagLabel, 0x9e, 0x3c, 14, 21);
        } else {
            animateTextColorAndSize(tagLabel, 0x3c, 0x9e, 21, 14);
        }
    }

    private void animateTextColorAndSize(final TextView tagLabel, int start, final int end, final int startSize, final int endSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/widget/TextView;IIII)V", this, tagLabel, new Integer(start), new Integer(end), new Integer(startSize), new Integer(endSize));
            return;
        }
        // Progress runs from 0 to 1 over 100 ms, and each frame maps it linearly onto both the
        // gray level and the text size.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", this, animation);
                    return;
                }
                float progress = (Float) animation.getAnimatedValue();
                // For example, when selecting at progress 0.5, gray = 158 + (int)(0.5 × -98) = 109
                // and size = 14 + 0.5 × 7 = 17.5 dip. The int cast truncates toward zero, and the
                // same value fills all three channels at full alpha, so the color stays a neutral
                // gray.
                int gray = start + (int) (progress * (end - start));
                int color = Color.argb(0xFF, gray, gray, gray);

                float textSize = startSize + progress * (endSize - startSize);
                tagLabel.setTextColor(color);
                tagLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
        });
        valueAnimator.start();
    }

    @Override
    public void unbindView(JSONObject json, View view, BaseCell baseCell) {
        // Nothing is released here. bindView rewrites the text, listener and tick on each bind, so
        // the view can be rebound as is.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Landroid/view/View;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", this, json, view, baseCell);
        }
    }
}
