/*
 * Builds and configures a coupon text view inside a widget node tree. Attributes arrive through
 * the two a(long, …) overrides, which compare the given name with the static key constants and
 * store the value in a field. When a node is reused, a(DXWidgetNode, boolean) copies those fields
 * from the old node. a(Context) creates the XRichTextViewByCouponV3, and both a(Context, View) and
 * a(TextView) end in bindText, which hands the stored values to applyFields. Fields must therefore
 * be set before binding, and image URLs become drawables only when DrawableFactory calls back.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.detail.core.detail.kit.view.holder.main.dinamic3.view.XRichTextViewByCouponV3;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class CouponTextWidget extends com.taobao.android.dinamicx.widget.r {

    /**
     * Hands out a fresh CouponTextWidget for every request; the tag argument is not read.
     */
    public static class Factory implements com.taobao.android.dinamicx.widget.s {

        @Override
        public DXWidgetNode a(@Nullable Object tag) {
            return new CouponTextWidget();
        }
    }

    /**
     * Set by a(Context); binding works on whichever view is passed in, not on this field.
     */
    private XRichTextViewByCouponV3 textView;

    /**
     * Attribute keys: each setter compares the incoming name with these values, and a name that
     * matches none of them is handled by the superclass alone.
     */
    public static long keyDefault = 2145753875487317443L;
    //图标的大小
    public static long keyXIconHeight = -6563447616862746523L;
    //图标的图片url
    public static long keyIconUrl = 6129867569828159030L;
    public static long keyTextBgPaddingH = -552088275168974636L;
    public static long keyTextBgPaddingV = -552088275168515870L;
    //分割符内容
    public static long keySeparator = -485287024816320973L;
    //素材背景图的url
    public static long keyTextBgUrl = 1114549396929390636L;
    //是否加粗
    public static long keyTextBold = -196800204739237802L;
    //字体颜色
    public static long keyTextColor = -8863296171374004228L;


    /**
     * Values held between attribute parsing and binding; they start at these defaults until a
     * setter or a node copy replaces them.
     */
    public int xIconHeight = 0;
    public int maxLines = 1;
    public int textBgPaddingH = 0;
    public int textBgPaddingV = 0;
    public String iconUrl = "";
    public String separator = "";
    public String textBgUrl = "";
    public boolean textBold = false;
    public String textColor="yellow";

    public CouponTextWidget() {
    }

    public CouponTextWidget(Context context) {
    }

    /**
     * Returns a new node with default fields; its values come later through the setters or the
     * copy in a(DXWidgetNode, boolean).
     */
    @Override
    public DXWidgetNode a(@Nullable Object tag) {
        return new CouponTextWidget();
    }

    @Override
    public View a(Context context) {
        textView = new XRichTextViewByCouponV3(context);
        return (View) textView;
    }

    @Override
    public void a(Context context, View view) {
        // The superclass runs first, then the view is filled only if it is the coupon view type;
        // any other view is left untouched.
        super.a(context, view);
        if (view instanceof XRichTextViewByCouponV3) {
            bindText((XRichTextViewByCouponV3) view);
        }
    }

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isDestory) {
        super.a(oldWidgetNode, isDestory);
        // Copies every stored attribute, maxLines included, from a node of the same class,
        // whatever isDestory is; an old node of another type leaves this node's fields as they
        // are.
        if (oldWidgetNode instanceof CouponTextWidget) {
            this.xIconHeight = ((CouponTextWidget) oldWidgetNode).xIconHeight;
            this.maxLines = ((CouponTextWidget) oldWidgetNode).maxLines;
            this.textBgPaddingH = ((CouponTextWidget) oldWidgetNode).textBgPaddingH;
            this.textBgPaddingV = ((CouponTextWidget) oldWidgetNode).textBgPaddingV;
            this.separator = ((CouponTextWidget) oldWidgetNode).separator;
            this.iconUrl = ((CouponTextWidget) oldWidgetNode).iconUrl;
            this.textBgUrl = ((CouponTextWidget) oldWidgetNode).textBgUrl;
            this.textBold = ((CouponTextWidget) oldWidgetNode).textBold;
            this.textColor = ((CouponTextWidget) oldWidgetNode).textColor;

        }
    }

    @Override
    public void a(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement is left entirely to the superclass.
        super.a(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void a(TextView textView) {
        // Binds after the superclass has handled the view; bindText ignores views that are not
        // XRichTextViewByCouponV3.
        super.a(textView);
        bindText(textView);
    }

    @Override
    public void a(long name, int value) {
        super.a(name, value);
        if (keyXIconHeight == name) {
            xIconHeight = value;
        }
        if (keyTextBgPaddingH == name) {
            textBgPaddingH = value;
        }
        if (keyTextBgPaddingV == name) {
            textBgPaddingV = value;
        }
        // Only the value 1 turns bold on; 0 or any other number, such as 2, turns it off.
        if (keyTextBold == name) {
            textBold = (value == 1) ? true : false;
        }
    }

    @Override
    public void a(long name, String value) {
        super.a(name, value);
        // Strings are stored as given, null included; applyFields later treats null and empty URLs
        // or separators alike and skips them.
        if (keyIconUrl == name) {
            iconUrl = value;
        }

        if (keySeparator == name) {
            separator = value;
        }

        if (keyTextBgUrl == name) {
            textBgUrl = value;
        }
        if (keyTextColor == name) {
            textColor = value;
        }


    }

    /**
     * The field values are read at this moment and passed as arguments, so setters called after
     * binding do not reach the view until the next bind.
     */
    private void bindText(TextView textView){
        if (textView instanceof XRichTextViewByCouponV3) {
            applyFields((XRichTextViewByCouponV3) textView, separator, textBgUrl,iconUrl,xIconHeight
                    ,textBgPaddingH,textBgPaddingV,textBold,textColor);
        }
    }

    public void applyFields(XRichTextViewByCouponV3 textView, String separatorParam, String textBgUrlParam,String iconUrlParam
            ,int xIconHeightParam,int textBgPaddingHParam,int textBgPaddingVParam,boolean textBoldParam,String textColorParam) {

        // A null view makes the whole call a no-op.
        if (textView == null) {
            return;
        }
        // Held in a final local so the anonymous load callbacks below can reach the view.
        final XRichTextViewByCouponV3 mTextView = textView;

        // An empty or null separator keeps whatever separator the view already has.
        if (!TextUtils.isEmpty(separatorParam)) {
            mTextView.setSeparator(separatorParam);
        }
        mTextView.setXIconHeight(xIconHeightParam);

        mTextView.setTextBgPaddingH(textBgPaddingHParam);

        mTextView.setTextBgPaddingV(textBgPaddingVParam);

        // Clearing the icon first means an empty iconUrl leaves no icon, and a non-empty one shows
        // only once its drawable arrives in the callback; the background gets no such reset, so an
        // empty textBgUrl keeps the view's earlier background.
        mTextView.setIcon(null);
        if (!TextUtils.isEmpty(textBgUrlParam)) {
            DrawableFactory.loadDrawable(textBgUrlParam, mTextView.getContext(), new com.taobao.android.detail.datasdk.protocol.adapter.core.c.a() {
                @Override
                public void a(@Nullable Drawable drawable) {
                    // The drawable may be null and is passed to the view as is.
                    mTextView.setTextBackground(drawable);
                }
            }, null);

        }
        if (!TextUtils.isEmpty(iconUrlParam)) {
            DrawableFactory.loadDrawable(iconUrlParam, mTextView.getContext(), new com.taobao.android.detail.datasdk.protocol.adapter.core.c.a() {
                @Override
                public void a(@Nullable Drawable drawable) {
                    mTextView.setIcon(drawable);
                }
            }, null);

        }

    }

}
