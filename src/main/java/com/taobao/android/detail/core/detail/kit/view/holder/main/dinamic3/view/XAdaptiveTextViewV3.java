/*
 * Builds one line of text from a JSON array by joining the chosen strings with a separator and
 * keeping the longest leading run that fits a set pixel width. setViewAttr resets the state,
 * parses the optional item limit, and then calls loadData, getWidth and parseData in that order.
 * loadData fills the shared data list and sets hasMore when the limit stops it. parseData measures
 * each growing prefix with this view's paint and appends the ellipsis when hasMore is set.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.main.dinamic3.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.view.DXNativeTextView;

import java.util.ArrayList;
import java.util.Set;

import app.core.DensityUtils;

/**
 * Joins text items with a separator and keeps as many of them as fit into the given width.
 */

public class XAdaptiveTextViewV3 extends DXNativeTextView {
    private Context mContext;
    private int width;
    private boolean hasMore;
    private String separator;
    private int maxLen;
    /**
     * Used when setViewAttr gets an empty ellipsis.
     */
    private String xEllipsis = "...";

    public XAdaptiveTextViewV3(Context context) {
        super(context);
        mContext = context;
    }

    public XAdaptiveTextViewV3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setViewAttr(String width, String pad_width, JSONArray dataArray, String iteratorKey, String separator, String maxLenStr, String xEllipsis){
        // A null array returns at once and leaves the text already shown.
        if (dataArray == null){
            return;
        }
        this.separator = separator;
        if (!TextUtils.isEmpty(xEllipsis)) {
            this.xEllipsis = xEllipsis;
        }
        data.clear();
        maxLen = 0;
        hasMore = false;
        if(maxLenStr!=null)
        {
            // A limit that fails to parse falls back to 0, meaning no limit.
            try{
                maxLen = Integer.parseInt(maxLenStr);
            } catch (Exception e) {
                maxLen = 0;
            }
        }

        // maxLen must be set before this call because loadData reads it to stop early.
        loadData(data, dataArray, iteratorKey);
        this.width = getWidth(width,pad_width);
        setText(parseData());
    }

    private void loadData(ArrayList<String> list, JSONArray jsonArray, String iteratorKey) {
        int count = 0;
        // The unchecked cast expects every element to be a JSONObject; any other element type
        // throws a ClassCastException while looping.
        for(JSONObject obj:(Iterable<JSONObject>) (Iterable) jsonArray){
            // With no iterator key, every non-empty key of each object becomes an item. The limit
            // is tested before an item is added, so hasMore is set only when another key is still
            // waiting.
            if (TextUtils.isEmpty(iteratorKey)){
                Set<String> keySet = obj.keySet();
                for (String key: keySet){
                    if (isMaxLen(count, maxLen)){
                        hasMore = true;
                        return;
                    }
                    if (!TextUtils.isEmpty(key)){
                        list.add(key);
                        count ++;
                    }
                }
            } else {
                Object value = obj.get(iteratorKey);
                if (value == null){
                    continue;
                }
                String v = value.toString();
                if (!TextUtils.isEmpty(v)){
                    list.add(v);
                    count ++;
                }
                // In this branch the limit is tested after the add, so hasMore is set as soon as
                // the count reaches maxLen.
                if (isMaxLen(count, maxLen)){
                    hasMore = true;
                    return;
                }
            }
        }
    }

    private int getWidth(String width,String pad_width){
        // pad_width, when present, replaces width; both strings go to parseSize with 375.
        int w = DensityUtils.parseSize(mContext,width,375);
        if (pad_width != null){
            w = DensityUtils.parseSize(mContext,pad_width,375);
        }
        return w;
    }

    private ArrayList<String> data = new ArrayList<>();

    /**
     * Greedy fit: with "A", "A|B" and "A|B|C" measuring 40, 80 and 120 px against a width of 100,
     * the result is "A|B". When hasMore is set, each candidate is measured with the ellipsis
     * added, so the final text still fits.
     */
    private String parseData() {
        String res = "";
        String candidate = "";
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                candidate = candidate + data.get(i);
            } else {
                candidate = candidate + separator + data.get(i);
            }
            float strLength;
            if (!hasMore) {
                strLength = getTextViewLength(this, candidate);
            } else {
                strLength = getTextViewLength(this, candidate + xEllipsis);
            }
            // keep the last text that fitted; the first item is always shown
            if (strLength > width) {
                if (i == 0) {
                    res = data.get(i);
                }
                break;
            }
            res = candidate;
        }
        if (hasMore){
            res = res + xEllipsis;
        }
        return res;
    }

    // a maxLen of 0 means no limit
    private boolean isMaxLen(int count, int maxLen) {
        // A negative maxLen counts as reached at once, because count is never below it.
        if (maxLen == 0) {
            return false;
        } else if (count < maxLen) {
            return false;
        }
        return true;
    }


    public float getTextViewLength(TextView textView, String text) {
        // -1 is returned for null or empty input, and it passes any width test.
        float textLength = -1;
        if (textView == null || TextUtils.isEmpty(text)) {
            return textLength;
        }
        TextPaint paint = textView.getPaint();
        if (paint == null) {
            return textLength;
        }
        textLength = paint.measureText(text);
        return textLength;
    }

}
