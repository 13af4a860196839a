/*
 * Hosts an ExpandableTextView that fills the layout, with a small TextView tip stacked on top and
 * pinned to the bottom-right corner. Most setters just forward to the content view. The layout
 * keeps its own isExpanded flag, which picks the tip's text from expandText or foldText. A click
 * on either child goes to onClick, which expands the content once through open() and then tells
 * the OnTipClickListener. Setters that change the tip strings do not refresh the tip, so call
 * setExpand (or let a click happen) after them.
 */
package com.taobao.android.cmykit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.android.cmykit.view.expandabletv.ExpandableTextView;
import com.taobao.android.community.comment.ait.model.AitData;

import java.util.HashMap;

public class ExpandLayout extends FrameLayout implements View.OnClickListener {

    private ExpandableTextView mContentView;
    private TextView mActionView;
    private CharSequence mOriginalText;
    private OnTipClickListener mTipClickListener;
    private String expandText = "展开";
    private String foldText = "";
    private int actionColor = Color.parseColor("#0D94A3");
    private int contentColor = Color.parseColor("#3C3C3C");
    private int actionSize = 14;
    /**
     * The layout's own flag: it picks the tip text and decides whether a click still expands;
     * setExpand changes it without calling open() or close on the content view.
     */
    private boolean isExpanded = false;
    /**
     * Used only as a gate in setMaxLines: while it is zero or less, setMaxLines calls are dropped.
     */
    private int expandMaxLines = 0;
    private boolean isBold = true;

    public ExpandLayout(@NonNull Context context) {
        this(context, null);
    }

    public ExpandLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers have already run here, so the default colors, size and bold flag are the
     * values applied below.
     */
    public ExpandLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //content view
        mContentView = new ExpandableTextView(context);
        mContentView.setLineSpacing(0, 1.5f);
        mContentView.setTextColor(contentColor);
        setBold(isBold);
        mContentView.setIncludeFontPadding(false);
        mContentView.setPadding(0, 0, 0, 0);
        // actionSize is reused as the body size: the body gets 14 sp and the tip gets 13 sp, one
        // less.
        mContentView.setTextSize(actionSize);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(lp);
        addView(mContentView);

        //action view
        mActionView = new TextView(context);
        mActionView.setTextSize(actionSize - 1);
        // The tip uses the content view's custom typeface in bold, so both views share one font
        // family.
        mActionView.setTypeface(mContentView.getCustomTypeface(), Typeface.BOLD);
        mActionView.setTextColor(actionColor);
        mActionView.setOnClickListener(this);
        // Both children report clicks to this layout, so tapping the body expands it just as
        // tapping the tip does.
        mContentView.setOnClickListener(this);
        // INVISIBLE keeps the tip's measured size while hiding it; nothing in this class makes it
        // visible, so callers use getActionView for that.
        mActionView.setVisibility(View.INVISIBLE);
        mActionView.setGravity(Gravity.CENTER);
        mActionView.setIncludeFontPadding(false);
        mActionView.setPadding(0, 3, 0, 3);
        Paint.FontMetrics fontMetrics = mContentView.getPaint().getFontMetrics();
        float ex = fontMetrics.descent - fontMetrics.ascent;
        LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Bottom-right gravity lays the tip over the end of the last visible line of the full-size
        // content view.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        addView(mActionView, layoutParams);
    }

    public void init(int width) {
        mContentView.initWidth(width);
    }

    // Enables or disables clicks on both views according to the argument
    public void setListenerEnable(boolean clickable) {
        mActionView.setClickable(clickable);
        mContentView.setClickable(clickable);
    }

    public void setContent(AitData aitData) {
        mContentView.setContent(aitData);
    }

    public void needHighLight(boolean needHighLight) {
        mContentView.needHighLight(needHighLight);
    }

    public void setAitLinkState(boolean enable) {
        mContentView.setAitLinkState(enable);
    }

    public void setAitColor(String color) {
        mContentView.setAitColor(color);
    }

    public void setAitBold(boolean needBold) {
        mContentView.setAitBold(needBold);
    }

    public void setBold(boolean bold) {
        isBold = bold;
        mContentView.setNeedBold(bold);
    }

    public void setTextSize(float size) {
        mContentView.setTextSize(size);
    }

    public void setTextSize(int unit, float size) {
        mContentView.setTextSize(unit, size);
    }

    public void setExpandMaxLines(int expandMaxLines) {
        this.expandMaxLines = expandMaxLines;
    }

    public void setUTParam(HashMap<String, String> utParam) {
        mContentView.setUtParam(utParam);
    }

    public void setExpandText(String text) {
        // Four leading spaces keep a gap between the body text and the tip; setExpandOriText
        // instead adds three trailing spaces.
        expandText = "    " + text;
    }

    public void setExpandOriText(String text) {
        expandText = text + "   ";
    }

    /**
     * Folded shows expandText and expanded shows foldText; foldText is empty by default, so after
     * expanding the tip is blank unless setFoldText was called.
     */
    private void updateActionViewText() {
        if (!isExpanded) {
            mActionView.setText(expandText);
        } else {
            mActionView.setText(foldText);
        }
    }

    /**
     * The argument is forwarded only when expandMaxLines is positive; for example, after
     * setExpandMaxLines(5), setMaxLines(3) gives the content 3 lines, while with the default 0
     * nothing happens.
     */
    public void setMaxLines(int maxLines) {
        if (expandMaxLines > 0) {
            mContentView.setMaxLines(maxLines);
        }
    }

    public void setFoldText(String text) {
        foldText = text;
    }

    public void setLineSpacing(float add, float mult) {
        mContentView.setLineSpacing(0, mult);
        mActionView.setLineSpacing(0, mult);
    }

    public void setLineSpacing(float mult) {
        mContentView.setLineSpacing(0, mult);
        mActionView.setLineSpacing(0, mult);
    }

    public void setTipColor(@ColorInt int color) {
        mActionView.setTextColor(color);
    }

    /**
     * Only the tip view changes size, and the actionSize field keeps its old value; passing 16
     * gives the tip 15 sp.
     */
    public void setActionSize(int actionSize) {
        mActionView.setTextSize(actionSize - 1);
    }

    public void setExpand(boolean isExpand) {
        isExpanded = isExpand;
        updateActionViewText();
    }

    /**
     * Besides the state, this sets the expandMaxLines gate that setMaxLines checks.
     */
    public void setExpand(boolean isExpand, int maxLines) {
        isExpanded = isExpand;
        expandMaxLines = maxLines;
        updateActionViewText();
    }

    public void setEnableHtmlText(boolean enableHtmlText) {
        mContentView.setEnableHtmlText(enableHtmlText);
    }

    public void setText(String text) {
        mContentView.setText(text);
    }

    public void setShowMaxLine(int maxLine) {
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        mTipClickListener = listener;
    }

    public void setTextColor(int textColor) {
        mContentView.setTextColor(textColor);
    }


    @Override
    public void onClick(View v) {
        // Clicks act only while folded: the first one opens the content, swaps the tip text and
        // notifies the listener, and later clicks do nothing because nothing here sets the flag
        // back to false.
        if (!isExpanded) {
            isExpanded = true;
            mContentView.open();
            updateActionViewText();
            if (mTipClickListener != null) {
                mTipClickListener.onExpandStateChanged(isExpanded);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnTipClickListener {

        void onExpandStateChanged(boolean isExpanded);

    }

    public void setOpenAndCloseCallback(ExpandableTextView.OpenCloseCallback openAndCloseCallback) {
        mContentView.setOpenAndCloseCallback(openAndCloseCallback);
    }

    public ExpandableTextView getExpandableTextView() {
        return mContentView;
    }

    public TextView getActionView() {
        return mActionView;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        mContentView.setClickable(clickable);
        mActionView.setClickable(clickable);
        // The content view gets the inverse flag as well, so turning clicks off also sets its own
        // disable-click state.
        mContentView.setDisableClick(!clickable);
    }

}
