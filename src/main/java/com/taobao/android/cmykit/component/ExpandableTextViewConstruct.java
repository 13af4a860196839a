/*
 * Configures an ExpandLayout from template attributes: expand and fold labels, line spacing, text
 * and label colors, label size, and the text itself. Expand state lives in the bound data object
 * under "textExpand": it is read back when the text changes and written when the user toggles.
 * Each toggle also sends a click tracking event when the data carries tracking parameters.
 */
package com.taobao.android.cmykit.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.view.ExpandLayout;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.ArrayList;
import java.util.Map;

import app.media.EvalContext;

/**
 * 折叠展开文本
 */
public class ExpandableTextViewConstruct extends BaseViewConstructor {

    private static final String TAG = "ExpandableTextView";

    private static final String LINE_SPACE = "lineSpacingMultiplier";
    private static final String LINE_COUNT = "maxLines";

    private static final String ACTION_TEXT = "actionText";
    private static final String ACTION_COLOR = "actionColor";
    private static final String ACTION_SIZE = "actionSize";
    private static final String TEXT_COLOR = "textColor";

    private static final String ACTION_EXPAND = "textExpand";

    @Override
    public View initializeView(String viewType, Context context, AttributeSet attributeSet) {
        ExpandLayout expLayout = new ExpandLayout(context, attributeSet);
        return expLayout;
    }

    @Override
    public void setAttributes(View view, Map<String, Object> attrs, ArrayList<String> modifiedAttrs, final EvalContext viewData) {
        super.setAttributes(view, attrs, modifiedAttrs, viewData);

        ExpandLayout expLayout = (ExpandLayout) view;
        if (attrs.containsKey(LINE_COUNT)) {
            String lineCountStr = (String) attrs.get(LINE_COUNT);
            try {
                int lineCount = Integer.parseInt(lineCountStr);

            } catch (Exception e) {

            }
        }


        if (attrs.containsKey(ACTION_TEXT)) {
            String actionText = (String) attrs.get(ACTION_TEXT);
            if (!TextUtils.isEmpty(actionText)) {
                // Split on a literal "|": "More|Less" sets "More" as the expand label and "Less"
                // as the fold label. A value without "|" sets only the expand label.
                String[] textArray = actionText.split("\\|");
                if (textArray != null) {
                    if (textArray.length > 0) {
                        expLayout.setExpandText(textArray[0]);
                    }
                    if (textArray.length > 1) {
                        expLayout.setFoldText(textArray[1]);
                    }
                }
            }
        }

        if (attrs.containsKey(LINE_SPACE)) {
            String space = (String) attrs.get(LINE_SPACE);
            try {
                float lineSpace = Float.parseFloat(space);
                // Multipliers of 1.0 or below, and unparseable values, leave the layout's spacing
                // as it was.
                if (lineSpace > 1.0) {
                    expLayout.setLineSpacing(lineSpace);
                }
            } catch (Exception e) {

            }
        }

        // A color string that Color.parseColor rejects throws out of this method, unlike the
        // numeric attributes above.
        if (attrs.containsKey(TEXT_COLOR)) {
            expLayout.setTextColor(Color.parseColor((String) attrs.get(TEXT_COLOR)));
        }

        if (attrs.containsKey(ACTION_COLOR)) {
            expLayout.setTipColor(Color.parseColor((String) attrs.get(ACTION_COLOR)));
        }

        if (attrs.containsKey(ACTION_SIZE)) {
            String size = (String) attrs.get(ACTION_SIZE);
            try {
                int actionSize = Integer.parseInt(size);
                // Zero, negative and unparseable sizes are ignored.
                if (actionSize > 0) {
                    expLayout.setActionSize(actionSize);
                }
            } catch (Exception e) {

            }
        }

        // State is restored before setText only when dText changed, so a rebound item reopens the
        // way the user left it. A missing "textExpand" reads as false, meaning collapsed.
        if (modifiedAttrs.contains("dText")) {
            Object clickParam = viewData.getValue();
            if (clickParam != null && clickParam instanceof JSONObject) {
                JSONObject clickParamJson = (JSONObject) clickParam;
                expLayout.setExpand(clickParamJson.getBooleanValue(ACTION_EXPAND));
            }
            expLayout.setText((String) attrs.get("dText"));
        }

        // A new listener is installed on every bind, replacing the old one, so toggles always
        // write into the current item's data object.
        expLayout.setOnTipClickListener(new ExpandLayout.OnTipClickListener() {
            @Override
            public void onExpandStateChanged(boolean isExpand) {
                Object clickParam = viewData.getValue();
                if (clickParam != null && clickParam instanceof JSONObject) {
                    JSONObject clickParamJson = (JSONObject) clickParam;
                    // Writing into the shared data object is what the restore step above reads on
                    // the next bind.
                    clickParamJson.put(ACTION_EXPAND, isExpand);
                    //track
                    if (clickParamJson.get("clickParam") != null) {
                        JSONObject trackJson = (JSONObject) clickParamJson.get("clickParam");
                        if (trackJson != null) {
                            // Tracking needs a "clickParam" object whose "args" field is a JSON
                            // string of a map. A "mode" entry of "1" for expanded or "0" for
                            // collapsed is added to it.
                            Map<String, String> args = JSON.parseObject(trackJson.getString("args"), Map.class);
                            if (args != null) {
                                args.put("mode", isExpand ? "1" : "0");
                                String ctrlName = trackJson.getString("arg1");
                                // Falls back to "Description" when "arg1" is empty or missing.
                                ctrlName = TextUtils.isEmpty(ctrlName) ? "Description" : trackJson.getString("arg1");

                                TrackingUtils.trackClickEvent(mPageName, ctrlName, args);
                            }
                        }
                    }
                }
            }
        });


    }
}
