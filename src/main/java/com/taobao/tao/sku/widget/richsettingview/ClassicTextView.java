/*
 * Builds a fixed-height settings row with a main text on the left and a tip text on the right, and
 * relies on RichSettingsView for measuring, the arrow and the divider. The constructor sizes both
 * labels from the screen metrics that the base init fills in during super(). The base onLayout
 * calls childLayout to place the labels, and getWishedHeight supplies the 48dp height that the
 * base onMeasure resolves. hideTipRight can later drop the tip and widen the main text.
 */
package com.taobao.tao.sku.widget.richsettingview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

@Deprecated
public class ClassicTextView extends RichSettingsView {

    public static transient volatile IpChange $ipChange;

    //左侧主要文本
    private TextView contentText;
    //右侧提示文本
    private TextView rightTipText;

    public ClassicTextView(Context context, int appearence, String text) {
        // The base constructor runs init, so mScreenWidth and mScreenDensity are already set when
        // the sizes below are computed.
        super(context, null, R.style.Theme_TextView_SpinnerNormal);

        contentText = new TextView(context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        String color = "333333";
        // The hex string parses to 0x333333, whose red, green and blue are each 0x33 (51);
        // Color.rgb rebuilds it as opaque 0xFF333333 for both labels.
        int intColor = Color.rgb(Color.red(Integer.valueOf(color, 16)), Color.green(Integer.valueOf(color, 16)), Color.blue(Integer.valueOf(color, 16)));
        contentText.setTextColor(intColor);
        contentText.setMaxLines(2);
        rightTipText = new TextView(context);
        rightTipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        rightTipText.setTextColor(intColor);
        rightTipText.setMaxLines(2);

        // Passing -1 keeps the 17dp size and color set above; any other style is applied
        // afterwards and can override them.
        if (appearence != -1) {
            contentText.setTextAppearance(context, appearence);
            rightTipText.setTextAppearance(context, appearence);
        }

        // Two thirds of the screen width minus 20dp, divided before multiplying: at 1080px and
        // density 3, (1080 - 60) / 3 * 2 = 680px wide and 144px high, which leaves 340px for the
        // tip below.
        int width = (mScreenWidth - (int) (20 * mScreenDensity)) / 3 * 2;
        int height = (int) (48 * mScreenDensity);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(width, height);
        contentText.setEllipsize(TruncateAt.valueOf("END"));
        contentText.setText(text);
        contentText.setGravity(Gravity.CENTER_VERTICAL);
        addView(contentText, param);

        param = new ViewGroup.LayoutParams((mScreenWidth - (int) (20 * mScreenDensity)) / 3, (int) (48 * mScreenDensity));
        rightTipText.setEllipsize(TruncateAt.valueOf("END"));
        rightTipText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        addView(rightTipText, param);
        setArrowRightVisibility(View.INVISIBLE);
    }

    public void hideTipRight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideTipRight.()V", new Object[]{this});
            return;
        }
        rightTipText.setVisibility(View.GONE);
        // With the tip GONE, the main text takes the whole width minus 20dp and a content-wrapping
        // height, and requestLayout has the row measured and placed again.
        int width = mScreenWidth - (int) (20 * mScreenDensity);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(width, LayoutParams.WRAP_CONTENT);
        contentText.setEllipsize(TruncateAt.valueOf("END"));
        contentText.setText(contentText.getText());
        contentText.setLayoutParams(param);
        requestLayout();
    }

    @Override
    public void childLayout(int l, int t, int r, int b) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("childLayout.(IIII)V", new Object[]{this, new Integer(l), new Integer(t), new Integer(r), new Integer(b)});
            return;
        }
        int x = (int) (10 * mScreenDensity) + 0;
        // Both labels use the top offset that centers the main text, e.g. (144 - 60) / 2 = 42; the
        // main text starts 10dp in, and the tip ends mHorizontalPadding (8dp) short of the right
        // edge.
        int y = (b - t - contentText.getMeasuredHeight()) / 2;
        contentText.layout(x, y, x + contentText.getMeasuredWidth(), y + contentText.getMeasuredHeight());
        rightTipText.layout(r - l - mHorizontalPadding - rightTipText.getMeasuredWidth(), y, r - l - mHorizontalPadding, y + contentText.getMeasuredHeight());
    }

    @Override
    public int getWishedHeight() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getWishedHeight.()I", new Object[]{this})).intValue() : (int) ((mScreenDensity) * 48);
    }

    public TextView getTextView() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (TextView) ipChange.ipc$dispatch("getTextView.()Landroid/widget/TextView;", new Object[]{this}) : contentText;
    }

    public TextView getRightTipView() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (TextView) ipChange.ipc$dispatch("getRightTipView.()Landroid/widget/TextView;", new Object[]{this}) : rightTipText;
    }
}
