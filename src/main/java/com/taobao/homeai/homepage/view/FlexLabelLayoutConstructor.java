/*
 * Builds a one-line row of up to three tag labels from template attributes. setAttributes turns
 * the dataList JSON array into TagInfo entries and passes them to updateTagLayout. updateTagLayout
 * styles the three fixed TextViews, hides the unused ones and wires clicks to tracking and
 * navigation.
 */
package com.taobao.homeai.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.component.BaseViewConstructor;
import com.taobao.android.cmykit.view.HomeOneLineLabelView;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import app.media.DisplayUtils4;
import com.taobao.homeai.foundation.utils.DensityUtils;
import app.media.TrackerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.media.EvalContext;

public class FlexLabelLayoutConstructor extends BaseViewConstructor {

    public final static int DEFAULT_COLOR = Color.parseColor("#018A99");
    public final static int DEFAULT_BG_COLOR = Color.parseColor("#F8F8F8");

    private final static String TAG_TARGET_URL = "targetUrl";

    /**
     * Slot order of the three label views; updateTagLayout loops over exactly these three.
     */
    private int[] mLabelIDs = {R.id.home_label_1, R.id.home_label_2, R.id.home_label_3};

    @Override
    public View initializeView(String s, Context context, AttributeSet attributeSet) {
        View flexLabel = LayoutInflater.from(context).inflate(R.layout.home_view_one_line_label, null);
        if (flexLabel != null) {
            return flexLabel;
        } else {
            return new Space(context);
        }
    }

    @Override
    public void setAttributes(View view, Map<String, Object> map, ArrayList<String> arrayList, EvalContext viewData) {
        super.setAttributes(view, map, arrayList, viewData);
        if (view instanceof HomeOneLineLabelView) {
            // A row is shown only when dataList is among the set attributes in arrayList;
            // otherwise it is hidden.
            if (arrayList.contains("dataList")) {
                view.setVisibility(View.VISIBLE);
                List<TagInfo> tagList = new ArrayList<TagInfo>();
                JSONArray ruleList = (JSONArray) map.get("dataList");
                for (int i = 0; i < ruleList.size(); i++) {
                    JSONObject tagData = ruleList.getJSONObject(i);
                    // Null entries stay in the list so each tag keeps its index, and
                    // updateTagLayout hides the matching slot.
                    tagList.add(tagData == null ? null : new TagInfo(tagData));
                }
                updateTagLayout((HomeOneLineLabelView) view, tagList, map, viewData);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新标签
     *
     * @param labelView  控件
     * @param tagList    标签信息列表
     * @param attributes 属性表
     */
    private void updateTagLayout(final HomeOneLineLabelView labelView, final List<TagInfo> tagList, Map<String, Object> attributes, EvalContext viewData) {

        // These attributes must be decimal integer strings, or parseInt throws; labelMargin is in
        // dp and converted to pixels below.
        final int labelTextSize = Integer.parseInt((String) attributes.get("labelTextSize"));
        final int labelMargin = Integer.parseInt((String) attributes.get("labelMargin"));
        final String labelTextColor = (String) attributes.get("labelTextColor");
        int margin = DensityUtils.dp2px(labelMargin);

        String pageName = "";
        // The page name for click tracking is the second value of viewData when that is a String,
        // else empty.
        if (viewData.getSecond() instanceof String) {
            pageName = (String) viewData.getSecond();
        }
        final String pageParam = pageName;
        for (int j = 0; j < 3; j++) {
            final TextView labelText = (TextView) labelView.findViewById(mLabelIDs[j]);
            // With two tags, slot index 2 is hidden; tags beyond the third are never shown.
            if (j > tagList.size() - 1) {
                labelText.setVisibility(View.GONE);
            } else {
                labelText.setVisibility(View.VISIBLE);
                final TagInfo tagInfo = tagList.get(j);
                // A blank entry hides only its own slot, so a blank second tag still leaves the
                // first and third labels shown.
                if (tagInfo == null || TextUtils.isEmpty(tagInfo.tagName)) {
                    labelText.setVisibility(View.GONE);
                    continue;
                }
                labelText.setText(tagInfo.tagName);
                labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelTextSize);
                labelText.setTextColor(DisplayUtils4.parseColor(labelTextColor, DEFAULT_COLOR));
                labelText.setTypeface(null, Typeface.BOLD);
                // The else branch clears the icon because the same views are rebound and may still
                // carry it.
                if (tagInfo.group) {
                    labelText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hp_icon_tag_group, 0, 0, 0);
                    labelText.setCompoundDrawablePadding(DensityUtils.dp2px(4.0F));
                } else {
                    labelText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    labelText.setCompoundDrawablePadding(DensityUtils.dp2px(4.0F));
                }

                int paddingHorizontal = DensityUtils.dp2px(6.0F);
                int paddingVertical = DensityUtils.dp2px(6.0F);
                labelText.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

                GradientDrawable corner = new GradientDrawable();
                corner.setColor(DEFAULT_BG_COLOR);
                corner.setCornerRadius(DensityUtils.dp2px(15.0F));
                labelText.setBackgroundDrawable(corner);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) labelText.getLayoutParams();
                // Later slots are spaced from the previous one by labelMargin; the first is forced
                // to wrap its text instead.
                if (j > 0) {
                    lp.leftMargin = margin;
                } else {
                    lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                }

                labelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The constructor always fills clickParam. Tracking is skipped when arg1
                        // is empty, but navigation to targetUrl still runs.
                        if (tagInfo.clickParam != null) {
                            if(!TextUtils.isEmpty(tagInfo.clickParam.getString("arg1"))) {
                                TrackerUtils.trackClick(pageParam, tagInfo.clickParam.getString("arg1"), null);
                            }
                            Nav.from(v.getContext()).toUri(tagInfo.clickParam.getString(TAG_TARGET_URL));

                        }
                    }
                });
            }
        }
    }

    public static class TagInfo {
        public String tagId;
        public String tagName;
        public JSONObject clickParam;
        public boolean group;

        public TagInfo(JSONObject data) {
            tagId = data.getString("tagId");
            tagName = data.getString("tagName");
            clickParam = data.getJSONObject("clickParam");
            group = data.getBooleanValue("group");
            // Entries without clickParam fall back to clickUrl, stored under targetUrl so the
            // click handler reads both shapes alike; such tags carry no arg1 and are not tracked.
            if(clickParam == null) {
                clickParam = new JSONObject();
                clickParam.put(TAG_TARGET_URL, data.getString("clickUrl"));
            }
        }
    }
}
