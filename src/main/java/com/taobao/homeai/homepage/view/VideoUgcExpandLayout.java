/*
 * Wraps ExpandLayout as a collapsible post-text block. The setters only store values, and show()
 * applies them in one pass: line limits for the expanded or collapsed state, action text, colors,
 * text style, and then an AitData built from the text plus "at" and "loc" rich-text elements as
 * content. Values set after show() take effect only on the next show() call. The open/close
 * callback keeps textExpand in step with the user's toggling, so isTextExpand reports the current
 * state.
 */
package com.taobao.homeai.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.view.ExpandLayout;
import com.taobao.android.cmykit.view.expandabletv.ExpandableTextView;
import com.taobao.android.community.comment.ait.model.AitData;
import com.taobao.android.dinamicx.x;
import com.taobao.homeai.view.DensityUtils;

import java.util.ArrayList;

import app.media.DimenUtil2;

public class VideoUgcExpandLayout extends ExpandLayout {

    private String text;
    private JSONArray richTextElements;
    private int actionSize;
    private double lineSpace;
    /**
     * Defaults to 1 so line spacing is plain unless a multiplier is set.
     */
    private double lineSpacingMultiplier = 1;
    private double dTextSize;
    private boolean isBold = false;
    private String textColor;
    private String actionColor;
    private String actionText;
    private int maxLines;
    private String atColor;
    private boolean needHighlight;
    private boolean canClick;
    private static final int AT_BOLD_TRUE = 1;
    private static final int AT_BOLD_FALSE = 0;
    private static final String DEF_TEXT_COLOR = "#3C3C3C";
    private boolean textExpand;
    /**
     * -1 means unset; show() calls setAitBold only for 0 or 1.
     */
    private int atBold = -1;
    private JSONArray atUsers;

    /**
     * When positive, this caps the lines shown when expanded and makes show() disable the
     * expand/collapse listener.
     */
    private int expandMaxLines = DimenUtil2.dp2px(x.c(), 0.0f);

    public VideoUgcExpandLayout(@NonNull Context context) {
        super(context);
    }

    public VideoUgcExpandLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoUgcExpandLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    @Override
    public void setText(String text) {
        // Overrides the parent to only store the text; show() turns it into AitData content.
        this.text = text;
    }

    public void setRichTextElements(JSONArray richTextElements) {
        this.richTextElements = richTextElements;
    }

    @Override
    public void setActionSize(int actionSize) {
        // Only stored; show() passes it to the parent only when it is above 0.
        this.actionSize = actionSize;
    }

    public void setdTextSize(double dTextSize) {
        this.dTextSize = dTextSize;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setActionColor(String actionColor) {
        this.actionColor = actionColor;
    }

    public void show() {
        // 初始化
        init(DensityUtils.dipToPx(250));
        // maxLines is the collapsed line limit; it is 0 if setMaxLines was never called.
        setShowMaxLine(maxLines);
        // 设置padding
        getExpandableTextView().setPadding(0, 0, 0, 10);
        getActionView().setPadding(0, 0, 0, 10);
        // 展开和折叠的主代码（核心）
        if (textExpand) {
            // 如果下发字段是展开，则恢复UI展开状态
            getExpandableTextView().setMaxLines(expandMaxLines > 0 ? expandMaxLines : Integer.MAX_VALUE);
            setClickable(false);    // 如果是展开状态，不允许整个View单击进行展开折叠，只能点击按钮进行折叠
        } else {
            // 反之如果是下发字段为折叠状态，则恢复UI折叠状态
            getExpandableTextView().setMaxLines(maxLines);
            // When collapsed, a tap anywhere on the view can expand it.
            setClickable(true);
        }

        if (!TextUtils.isEmpty(actionText)) {
            // The split argument is a regex, so the pipe is escaped; each part is passed to
            // setExpandOriText in order.
            String[] texts = actionText.split("\\|");
            if (texts != null) {
                if (texts.length > 0) {
                    setExpandOriText(texts[0]);
                }

                if (texts.length > 1) {
                    setExpandOriText(texts[1]);
                }
            }
        }
        // 设置文字行间距
        setLineSpacing((float) lineSpace, (float) lineSpacingMultiplier);
        // 设置文字和展开收缩按钮的颜色
        textColor = TextUtils.isEmpty(textColor) ? DEF_TEXT_COLOR : textColor;
        actionColor = TextUtils.isEmpty(actionColor) ? DEF_TEXT_COLOR : actionColor;
        // Color.parseColor throws IllegalArgumentException for an unparseable string; only empty
        // values fall back to #3C3C3C.
        setTextColor(Color.parseColor(textColor));
        setTipColor(Color.parseColor(actionColor));
        // 设置发布详情的文字样式
        setTextSize((float) dTextSize);
        setBold(isBold);
        if (atBold == AT_BOLD_TRUE || atBold == AT_BOLD_FALSE) {
            setAitBold(atBold == AT_BOLD_TRUE ? true : false);
        }
        if (actionSize > 0) {
            super.setActionSize(actionSize);
        }
        // 设置展开状态是否可展开
        setExpand(textExpand, expandMaxLines);
        // 有展开行数上限时，关闭展开收起的监听
        if (expandMaxLines > 0) {
            setListenerEnable(false);
        }

        // After this, richText is never null, so an unset list just skips the rich-text block
        // below.
        JSONArray richText = new JSONArray();
        if (richTextElements != null) {
            richText = richTextElements;
        }
        // 设置整个View的点击事件
        setOnClickListener(this);

        AitData aitData = new AitData();
        if (!TextUtils.isEmpty(text)) {
            // 末尾追加零宽空格
            aitData.content = text + "\u200b";
        } else {
            // Null or empty text is passed unchanged, so a lone zero-width space is never shown.
            aitData.content = text;
        }

        // Highlighting, link state and at color are applied only when rich-text elements exist.
        if (richText != null && richText.size() > 0) {
            aitData.aitItemList = getAitData(richText);
            aitData.lbsItemList = getLbsData(richText);
            needHighLight(needHighlight);
            setAitLinkState(canClick);
            setAitColor(atColor);
        }

        // Click handling on the text view is disabled before the content is set, so taps are
        // handled by the layout's own listener.
        getExpandableTextView().setDisableClick(true);
        setContent(aitData);

        // Checked after setContent so it reflects the new text; INVISIBLE keeps the action view's
        // space when the text fits.
        if (getExpandableTextView().isExpandable()) {
            getActionView().setVisibility(VISIBLE);
        } else {
            getActionView().setVisibility(INVISIBLE);
        }

        setOpenAndCloseCallback(new ExpandableTextView.OpenCloseCallback() {
            @Override
            public void onOpen(int height) {
                // Sets the measured height to the reported height at once, then requestLayout lets
                // the parents remeasure.
                setMeasuredDimension(getMeasuredWidth(), height);
                textExpand = true;
                requestLayout();
            }

            @Override
            public void onClose(int height) {
                setMeasuredDimension(getMeasuredWidth(), height);
                textExpand = false;
                requestLayout();
            }
        });
    }

    public boolean isTextExpand() {
        return textExpand;
    }

    private ArrayList<AitData.AitItem> getAitData(JSONArray richTextElements) {
        ArrayList<AitData.AitItem> aitItemList = new ArrayList<>();
        try {
            for (int i = 0; i < richTextElements.size(); i++) {
                JSONObject richTextElement = (JSONObject) richTextElements.get(i);
                String itemType = richTextElement.getString("type");
                // Elements with no "type" count as mentions. An exception such as a non-JSONObject
                // element ends the loop, and the items parsed so far are returned.
                if (itemType == null || TextUtils.equals(itemType, "at")) {
                    AitData.AitItem aitItem = new AitData.AitItem(richTextElement.getString("displayName"), richTextElement.getString("userId"), richTextElement.getString("clickUrl"));
                    aitItemList.add(aitItem);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return aitItemList;
    }

    private ArrayList<AitData.LbsItem> getLbsData(JSONArray richTextElements) {
        ArrayList<AitData.LbsItem> lbsItemList = new ArrayList<>();
        try {
            for (int i = 0; i < richTextElements.size(); i++) {
                JSONObject richTextElement = (JSONObject) richTextElements.get(i);
                String itemType = richTextElement.getString("type");
                // Matches only "loc"; untyped elements go to the mention list, so no element lands
                // in both lists.
                if (TextUtils.equals(itemType, "loc")) {
                    AitData.LbsItem lbsItem = new AitData.LbsItem(richTextElement.getString("displayName"),
                            richTextElement.getString("address"),
                            richTextElement.getString("lat"),
                            richTextElement.getString("lng"),
                            richTextElement.getString("clickUrl"));
                    lbsItemList.add(lbsItem);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return lbsItemList;
    }

    public void setTextExpand(boolean textExpand) {
        // Only stored; show() uses it to restore the expanded or collapsed state.
        this.textExpand = textExpand;
    }

    public void setLineSpace(double lineSpace) {
        this.lineSpace = lineSpace;
    }

    public void setLineSpacingMultiplier(double lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

}
