/*
 * Builds and configures a category coupon view that shows a bonus list. Text and number attributes
 * arrive as strings through a(long, String) and the list through a(long, JSONArray); each is
 * matched against the static keys and stored in a field. a(DXWidgetNode, boolean) copies those
 * fields from a reused node, cloning the list when isDestory is true. Binding from a(Context,
 * View) or a(TextView) goes through bindText to applyFields, which parses the number strings, sets
 * each non-empty value on the view and loads the icon through DrawableFactory. After measuring,
 * a(int, int) hands the view's measured size to k.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.detail.core.detail.kit.view.holder.main.dinamic3.view.XRichTextViewByCategoryCouponV3;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class RichTextCouponWidget extends com.taobao.android.dinamicx.widget.r {
    /**
     * Hands out a fresh RichTextCouponWidget for every request; the tag argument is not read.
     */
    public static class Factory implements com.taobao.android.dinamicx.widget.s {

        @Override
        public DXWidgetNode a(@Nullable Object tag) {
            return new RichTextCouponWidget();
        }
    }

    /**
     * Set in a(Context) and read only during measurement; binding uses the view it is given.
     */
    private XRichTextViewByCategoryCouponV3 richTextView;

    /**
     * Attribute keys: a setter stores its value in every field whose key equals the given name,
     * and other names reach only the superclass.
     */
    public static long keyDefault = -1249277414851879911L;
    public static long keyBonusList = 8149065464571961125L;
    public static long keyXIconHeight = -6563447616862746523L;
    public static long keySeparator = -485287024816320973L;
    public static long keyTextBgPaddingV = -552088275168515870L;
    public static long keyTextBgPaddingH = -196800204739237802L;
    public static long keyTextBgUrl = -8863296171374004228L;
    public static long keyVipTextColor = 4066839280822632728L;
    public static long keyTextLeftGap = 3958981860664598988L;
    public static long keyVipTextRightGap = -8289030898177851598L;
    public static long keyCouponGap = -3577052199863591922L;
    public static long keyIconUrl = 7896749355056729660L;
    public static long keySplitLineColor = -1485582649622385638L;
    public static long keySplitLineWidth = -1482726928486703333L;
    public static long keySplitLineGap = -1566266168168592847L;
    public static long keyEllipsisSize = -2856314709562814107L;
    public static long keyEllipsis = 878022811155589830L;

    /**
     * Everything except the bonus list is held as a raw string and parsed only in applyFields, so
     * a malformed number goes unnoticed until binding.
     */
    public String title = "";
    public String xIconHeight = "";
    public String separator = "";
    public String textBgPaddingV = "";
    public String textBgPaddingH = "";
    public String textBgUrl = "";
    public String vipTextColor="";
    public String textLeftGap="";
    public String vipTextLeftGap="";
    public String vipTextRightGap="";
    public String couponGap="";
    public String iconUrl="";
    public String splitLineColor="";
    public String splitLineWidth="";
    public String splitLineGap="";
    public String ellipsisSize="";
    public String ellipsis="";
    /**
     * Null means no list was set; applyFields then leaves the view's list as it was.
     */
    public JSONArray bonusList = null;

    public RichTextCouponWidget() {
    }

    public RichTextCouponWidget(Context context) {
    }

    @Override
    public DXWidgetNode a(@Nullable Object tag) {
        // Returns a new node with empty fields; values arrive later through the setters or the
        // copy below.
        return new RichTextCouponWidget();
    }

    @Override
    public View a(Context context) {
        // Keeping the view here is what lets a(int, int) report its measured size; a node that
        // never ran this has a null field and skips that step.
        richTextView = new XRichTextViewByCategoryCouponV3(context);
        return (View) richTextView;
    }

    @Override
    public void a(Context context, View view) {
        // The superclass step always runs first; only the category coupon view type is then bound.
        super.a(context, view);
        if (view instanceof XRichTextViewByCategoryCouponV3) {
            bindText((XRichTextViewByCategoryCouponV3) view);
        }
    }

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isDestory) {
        super.a(oldWidgetNode, isDestory);
        if (oldWidgetNode instanceof RichTextCouponWidget) {
            // With isDestory true this node takes its own clone of the old list, with false both
            // nodes share one JSONArray; if isDestory is true and the old list is null, this node
            // keeps the list it already had.
            if (isDestory) {
                if (((RichTextCouponWidget) oldWidgetNode).bonusList != null) {
                    this.bonusList = (JSONArray) ((RichTextCouponWidget) oldWidgetNode).bonusList.clone();
                }
            } else {
                this.bonusList = ((RichTextCouponWidget) oldWidgetNode).bonusList;
            }
            // The remaining string fields are copied the same way whatever isDestory is.
            this.xIconHeight = ((RichTextCouponWidget) oldWidgetNode).xIconHeight;
            this.separator = ((RichTextCouponWidget) oldWidgetNode).separator;
            this.textBgPaddingV = ((RichTextCouponWidget) oldWidgetNode).textBgPaddingV;
            this.textBgPaddingH = ((RichTextCouponWidget) oldWidgetNode).textBgPaddingH;
            this.textBgUrl = ((RichTextCouponWidget) oldWidgetNode).textBgUrl;
            this.vipTextColor = ((RichTextCouponWidget) oldWidgetNode).vipTextColor;
            this.textLeftGap = ((RichTextCouponWidget) oldWidgetNode).textLeftGap;
            this.vipTextRightGap = ((RichTextCouponWidget) oldWidgetNode).vipTextRightGap;
            this.couponGap = ((RichTextCouponWidget) oldWidgetNode).couponGap;
            this.iconUrl = ((RichTextCouponWidget) oldWidgetNode).iconUrl;
            this.splitLineColor = ((RichTextCouponWidget) oldWidgetNode).splitLineColor;
            this.splitLineWidth = ((RichTextCouponWidget) oldWidgetNode).splitLineWidth;
            this.splitLineGap = ((RichTextCouponWidget) oldWidgetNode).splitLineGap;
            this.ellipsisSize = ((RichTextCouponWidget) oldWidgetNode).ellipsisSize;
            this.ellipsis = ((RichTextCouponWidget) oldWidgetNode).ellipsis;

        }
    }

    @Override
    public void a(int widthMeasureSpec, int heightMeasureSpec) {
        super.a(widthMeasureSpec, heightMeasureSpec);
        // After the superclass measures, the view's measured width and height, state bits
        // included, go to k; before a(Context) has run the field is null and this step is skipped.
        if (richTextView != null) {
            k(richTextView.getMeasuredWidthAndState(), richTextView.getMeasuredHeightAndState());
        }
    }

    @Override
    public void a(TextView textView) {
        // Binds after the superclass has handled the view; views of any other type are ignored by
        // bindText.
        super.a(textView);
        bindText(textView);
    }

    @Override
    public void a(long name, JSONArray value) {
        super.a(name, value);
        // A null array under keyBonusList clears the stored list, so applyFields will then leave
        // the view's list unchanged.
        if (keyBonusList == name) {
            bonusList = value;
        }
    }

    @Override
    public void a(long name, String value) {
        // Values are kept exactly as given; nothing is parsed or checked at this point.
        super.a(name, value);
        if (keyXIconHeight == name) {
            xIconHeight = value;
        }
        if (keySeparator == name) {
            separator = value;
        }
        if (keyTextBgPaddingV == name) {
            textBgPaddingV = value;
        }
        if (keyTextBgPaddingH == name) {
            textBgPaddingH = value;
        }
        if (keyTextBgUrl == name) {
            textBgUrl = value;
        }
        if (keyVipTextColor == name) {
            vipTextColor= value;
        }

        if (keyTextLeftGap== name) {
            textLeftGap= value;
        }

        if (keyVipTextRightGap== name) {
            vipTextRightGap= value;
        }

        if (keyCouponGap== name) {
            couponGap= value;
        }
        if (keyIconUrl== name) {
            iconUrl= value;
        }

        if (keySplitLineColor== name) {
            splitLineColor= value;
        }

        if (keySplitLineWidth== name) {
            splitLineWidth= value;
        }

        if (keySplitLineGap== name) {
            splitLineGap= value;
        }

        if (keyEllipsisSize == name) {
            ellipsisSize= value;
        }
        if (keyEllipsis == name) {
            ellipsis= value;
        }


    }

    private void bindText(TextView textView){
        // Any exception from applyFields is caught and printed: for example an xIconHeight of
        // "12px" makes Float.parseFloat throw before anything is set, while a bad couponGap lets
        // the earlier setters run and skips all later ones, icon included.
        try {
            if (textView instanceof XRichTextViewByCategoryCouponV3) {
                applyFields((XRichTextViewByCategoryCouponV3) textView, xIconHeight, textBgPaddingV,vipTextColor,textLeftGap,vipTextLeftGap,vipTextRightGap,bonusList,couponGap,iconUrl,splitLineColor,splitLineWidth,
                        splitLineGap,ellipsis,ellipsisSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies only non-empty strings and a non-null list, so an empty field keeps the view's
     * current setting. rootView must be an XRichTextViewByCategoryCouponV3, since the cast below
     * throws otherwise; bindText only passes that type.
     */
    public void applyFields(View rootView, String xIconHeightParam, String textBgPaddingVParam, String vipTextColorParam, String textLeftGapParam,
                            String vipTextLeftGapParam, String vipTextRightGapParam,JSONArray bonusListParam,String couponGapParam,String iconUrlParam,
                            String splitLineColorParam,String splitLineWidthParam,String splitLineGapParam,String ellipsisParam,String ellipsisSizeParam) {

        if (rootView == null) {
            return;
        }
        final XRichTextViewByCategoryCouponV3 contentLayout = (XRichTextViewByCategoryCouponV3) rootView;

        // Float.parseFloat accepts forms such as "8", "8.5" or " 8 " with surrounding spaces, and
        // throws on "8dp".
        if (!TextUtils.isEmpty(xIconHeightParam)) {
            contentLayout.setXIconHeight(Float.parseFloat(xIconHeightParam));
        }

        if (!TextUtils.isEmpty(textBgPaddingVParam)) {
            contentLayout.setTextBgPaddingV(Float.parseFloat(textBgPaddingVParam));
        }

        // Colour strings are passed through unparsed; the view decides how to read them.
        if (!TextUtils.isEmpty(vipTextColorParam)) {
            contentLayout.setVIPTextColor(vipTextColorParam);
        }

        if (!TextUtils.isEmpty(textLeftGapParam)) {
            contentLayout.setTextLeftGap(Float.parseFloat(textLeftGapParam));
        }
        if (!TextUtils.isEmpty(vipTextLeftGapParam)) {
            contentLayout.setVIPTextLeftGap(Float.parseFloat(vipTextLeftGapParam));
        }

        if (!TextUtils.isEmpty(vipTextRightGapParam)) {
            contentLayout.setVIPTextRightGap(Float.parseFloat(vipTextRightGapParam));
        }

        if (!TextUtils.isEmpty(couponGapParam)) {
            contentLayout.setCouponGap(Float.parseFloat(couponGapParam));
        }

        if (!TextUtils.isEmpty(splitLineColorParam)) {
            contentLayout.setSplitLineColor(splitLineColorParam);
        }
        if (!TextUtils.isEmpty(splitLineWidthParam)) {
            contentLayout.setSplitLineWidth(Float.parseFloat(splitLineWidthParam));
        }
        if (!TextUtils.isEmpty(splitLineGapParam)) {
            contentLayout.setSplitLineGap(Float.parseFloat(splitLineGapParam));
        }
        if (!TextUtils.isEmpty(ellipsisSizeParam)) {
            // Unlike the float values this one must be a whole number: "12" works, while "12.0"
            // throws NumberFormatException.
            contentLayout.setEllipsisSize(Integer.parseInt(ellipsisSizeParam));
        }

        if (bonusListParam != null) {
            contentLayout.setBonusList(bonusListParam);
        }
        if (!TextUtils.isEmpty(ellipsisParam)) {
            contentLayout.setEllipsis(ellipsisParam);
        }

        // Clears any icon from an earlier bind so an empty iconUrl shows none, and a new icon
        // appears only when the load calls back.
        contentLayout.setIcon(null);
        if (!TextUtils.isEmpty(iconUrlParam)) {
            DrawableFactory.loadDrawable(iconUrlParam, contentLayout.getContext(), new com.taobao.android.detail.datasdk.protocol.adapter.core.c.a() {
                @Override
                public void a(@Nullable Drawable drawable) {
                    // contentLayout is final so this callback can use it; a null drawable is
                    // passed on as is.
                    contentLayout.setIcon(drawable);
                }
            }, null);

        }

    }
}
