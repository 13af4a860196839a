/*
 * Renders up to three pill-shaped text labels in one inflated row, driven by a JSON array of tag
 * objects. Setters keyed by long ids store the array, margin, text color and text size in fields,
 * and the copy override moves those fields over from a node of the same class. View creation
 * inflates the row layout, and binding turns each array entry into a TagItem2 and passes the list
 * to bindLabels. bindLabels styles the three fixed TextView slots, hides unused ones and attaches
 * a click listener that may send a tracking event before it navigates to the tag's target URL.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.view.HomeOneLineLabelView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.s;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.ColorUtils2;
import com.taobao.homeai.foundation.utils.DisplayUtils;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlexLabelLayoutWidgetNode extends DXWidgetNode {
    /**
     * These three view ids are the only label slots, and bindLabels walks exactly these, so a
     * dataList with more than three entries shows only its first three.
     */
    private int[] labelIds = new int[]{R.id.home_label_1, R.id.home_label_2, R.id.home_label_3};

    public static final int DEFAULT_COLOR = Color.parseColor("#018A99");
    public static final int DEFAULT_BG_COLOR = Color.parseColor("#F8F8F8");

    public static final long DXWIDGET_TPFlexLabelLayout = -4856657784458459742L;
    public static final long DXTPFLEXLABELLAYOUTWIDGETNODE_DATALIST = 2034718913754788926L;
    public static final long DXTPFLEXLABELLAYOUTWIDGETNODE_LABELMARGIN = -5368526185032035479L;
    public static final long DXTPFLEXLABELLAYOUTWIDGETNODE_LABELTEXTCOLOR = -2741486391123223374L;
    public static final long DXTPFLEXLABELLAYOUTWIDGETNODE_LABELTEXTSIZE = -1126333987648347827L;

    private JSONArray dataList;
    private int labelMargin;
    private String labelTextColor;
    private int labelTextSize;

    @Override
    public DXWidgetNode a(Object token) {
        return new FlexLabelLayoutWidgetNode();
    }

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean includeEvent) {
        // When the other node is null or of another class, the method returns before calling
        // super, so neither base state nor these fields are copied.
        if (oldWidgetNode == null || !(oldWidgetNode instanceof FlexLabelLayoutWidgetNode)) {
            return;
        }
        super.a(oldWidgetNode, includeEvent);
        FlexLabelLayoutWidgetNode node = (FlexLabelLayoutWidgetNode) oldWidgetNode;
        // The JSONArray reference is shared with the old node rather than duplicated.
        dataList = node.dataList;
        labelMargin = node.labelMargin;
        labelTextColor= node.labelTextColor;
        labelTextSize= node.labelTextSize;
    }

    @Override
    public View a(Context context) {
        // Inflated without a parent; a null result falls back to an empty Space, which the binding
        // override leaves unbound because it is not a HomeOneLineLabelView.
        View view = LayoutInflater.from(context).inflate(R.layout.home_view_one_line_label, null);
        if (view == null) {
            view = new Space(context);
        }
        return view;
    }

    @Override
    public void a(Context context, View view) {
        super.a(context, view);
        if (view instanceof HomeOneLineLabelView) {
            view.setVisibility(View.VISIBLE);
            List<TagItem2> labels = new ArrayList<>();
            // With a null or empty dataList, every label slot is hidden, so nothing from an earlier
            // render stays visible.
            if (dataList != null && dataList.size() != 0){
                for(int i=0; i<dataList.size(); i ++){
                    labels.add(new TagItem2(dataList.getJSONObject(i)));
                }
            }
            HomeOneLineLabelView home_label = (HomeOneLineLabelView) view;
            bindLabels(home_label,labels);
        }
    }

    @Override
    public void a(Context context, View view, long eventIndex) {
        super.a(context, view, eventIndex);
    }

    @Override
    public void a(int widthMeasureSpec, int heightMeasureSpec) {
        super.a(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void a(long index, JSONArray value) {
        // Each setter matches only its own keys and hands every other key to super, so base
        // properties are still handled.
        if (index == DXTPFLEXLABELLAYOUTWIDGETNODE_DATALIST) {
            dataList = value;
        } else {
            super.a(index, value);
        }
    }

    @Override
    public void a(long index, String value) {
        if (index == DXTPFLEXLABELLAYOUTWIDGETNODE_LABELTEXTCOLOR) {
            labelTextColor = value;
        } else {
            super.a(index, value);
        }
    }

    @Override
    public void a(long index, int value) {
        if (index == DXTPFLEXLABELLAYOUTWIDGETNODE_LABELMARGIN) {
            labelMargin = value;
        } else if (index == DXTPFLEXLABELLAYOUTWIDGETNODE_LABELTEXTSIZE) {
            labelTextSize = value;
        } else {
            super.a(index, value);
        }
    }

    private void bindLabels(HomeOneLineLabelView homeLabel, List<TagItem2> labels) {
        // labelMargin is in dp and is applied only to slots after the first, so it spaces labels
        // apart without indenting the first one.
        int leftMargin = DisplayUtils.dip2px(labelMargin);
        for (int index = 0; index < 3; index++) {
            TextView label = homeLabel.findViewById(labelIds[index]);
            // With two labels, size minus one is 1, so slot index 2 is hidden; with an empty list
            // the bound is -1 and all three slots are hidden.
            if (index > labels.size() - 1) {
                label.setVisibility(View.GONE);
            } else {
                label.setVisibility(View.VISIBLE);
                final TagItem2 tag = labels.get(index);
                // An entry with an empty name hides its slot but still occupies it, so later
                // entries do not shift left: names A, empty, C show in slots one and three, and C
                // still gets the left margin.
                if (tag != null && !TextUtils.isEmpty(tag.tagName)) {
                    label.setText(tag.tagName);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelTextSize);
                    // labelTextColor is parsed with DEFAULT_COLOR passed as the fallback color.
                    label.setTextColor(ColorUtils2.parseColor(labelTextColor, DEFAULT_COLOR));
                    if (tag.group) {
                        label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hp_icon_tag_group, 0, 0, 0);
                        label.setCompoundDrawablePadding(DisplayUtils.dip2px(4.0F));
                    } else {
                        // The same slot views are bound again on each render, so the icon has to
                        // be cleared here; otherwise a slot that once showed a group tag would
                        // keep its icon.
                        label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        label.setCompoundDrawablePadding(DisplayUtils.dip2px(4.0F));
                    }
                    int paddingH = DisplayUtils.dip2px(9.0F);
                    int paddingV = DisplayUtils.dip2px(9.0F);
                    label.setPadding(paddingH, paddingV, paddingH, paddingV);
                    // A new rounded, stroked background is built for each label on every bind, so
                    // no drawable is shared between slots.
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(DisplayUtils.dip2px(18.0F));
                    drawable.setStroke(DisplayUtils.dip2px(0.5f), Color.parseColor("#E5E5E5"));
                    label.setBackgroundDrawable(drawable);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) label.getLayoutParams();
                    if (index > 0) {
                        params.leftMargin = leftMargin;
                    } else {
                        // The first slot is reset to wrap its content, and its left margin is left
                        // as the layout defines it.
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    label.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tag.clickParam == null) return;
                            // Tracking runs only when arg1 is present; any exception while
                            // converting utParams (looked up through s().d()) or sending the event
                            // is caught and printed, so the navigation below still happens.
                            if (!TextUtils.isEmpty(tag.clickParam.getString("arg1"))) {
                                // UT埋点
                                try{
                                    Map params = JSONObject.toJavaObject(s().d().getJSONObject("utParams"), Map.class);
                                    TrackingUtils.clickEventTrack(tag.clickParam.getString("pageName"),
                                            tag.clickParam.getString("arg1"),params);
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                            // Navigation is attempted on every click that has a clickParam,
                            // whether or not tracking ran; for a tag built from clickUrl, the
                            // target is that URL.
                            Nav.from(v.getContext()).toUri(tag.clickParam.getString("targetUrl"));
                        }
                    });
                } else {
                    label.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Holds one parsed tag object; group reads as false when the key is absent, because
     * getBooleanValue returns false for a missing key.
     */
    public static class TagItem2 {
        public String tagId;
        public String tagName;
        public JSONObject clickParam;
        public boolean group;

        public TagItem2(JSONObject json) {
            this.tagId = json.getString("tagId");
            this.tagName = json.getString("tagName");
            this.clickParam = json.getJSONObject("clickParam");
            this.group = json.getBooleanValue("group");
            // Without a clickParam object, a minimal one is built that holds only targetUrl, taken
            // from clickUrl, so the click handler finds no arg1 and skips tracking but still
            // navigates.
            if (clickParam == null) {
                clickParam = new JSONObject();
                clickParam.put("targetUrl", json.getString("clickUrl"));
            }
        }
    }


    public static class NodeFactory implements s {

        @Override
        public DXWidgetNode a(Object token) {
            return new FlexLabelLayoutWidgetNode();
        }
    }
}
