/*
 * Maps a CartFrom to spacing values and paints view backgrounds whose rounded corners follow a
 * component's CornerType. setCornerBackground builds the drawable through createCornerDrawable and
 * installs it on the view, while the two style getters are independent lookups. When $ipChange is
 * set, each method returns its result instead.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class CartViewHelper {
    public static transient volatile IpChange $ipChange;

    public static int getPaddingStyle(CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("b.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)I", new Object[]{cartFrom})).intValue();
        }
        // Returns 6 for the three listed CartFrom values and 2 for every other value, including
        // null.
        return (cartFrom == CartFrom.TAOBAO_CLIENT || cartFrom == CartFrom.TSM_NATIVE_TAOBAO || cartFrom == CartFrom.TAOBAO_CLIENT_CROSS_STORE) ? 6 : 2;
    }

    public static int getDividerStyle(CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)I", new Object[]{cartFrom})).intValue();
        }
        // Uses the same three sources as getPaddingStyle, but returns 12 instead of 6; all others
        // get 2.
        return (cartFrom == CartFrom.TAOBAO_CLIENT || cartFrom == CartFrom.TSM_NATIVE_TAOBAO || cartFrom == CartFrom.TAOBAO_CLIENT_CROSS_STORE) ? 12 : 2;
    }

    /**
     * GradientDrawable takes eight radii, an x and y pair per corner in the order top-left,
     * top-right, bottom-right, bottom-left, so TOP fills the first four and BOTTOM the last four.
     * cornerRadius passes through ViewUtils4.dpToPx first. Returns null when there is no context.
     */
    public static GradientDrawable createCornerDrawable(Context context, @ColorInt int color, Component.CornerType cornerType, int cornerRadius) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (GradientDrawable) ipChange.ipc$dispatch("a.(Landroid/content/Context;ILcom/taobao/wireless/trade/mcart/sdk/co/Component$CornerType;I)Landroid/graphics/drawable/GradientDrawable;", new Object[]{context, new Integer(color), cornerType, new Integer(cornerRadius)});
        }
        if (context == null) {
            return null;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        int radiusPx = ViewUtils4.dpToPx(context, cornerRadius);
        float[] radii = null;
        // A null cornerType throws here, as a switch on an enum does. Any type other than the
        // three cases leaves radii null, so the drawable keeps square corners.
        switch (cornerType) {
            case TOP:
                radii = new float[]{radiusPx, radiusPx, radiusPx, radiusPx, 0.0f, 0.0f, 0.0f, 0.0f};
                break;
            case BOTTOM:
                radii = new float[]{0.0f, 0.0f, 0.0f, 0.0f, radiusPx, radiusPx, radiusPx, radiusPx};
                break;
            case BOTH:
                radii = new float[]{radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx};
                break;
        }
        if (radii != null) {
            gradientDrawable.setCornerRadii(radii);
        }
        return gradientDrawable;
    }

    /**
     * Returns the same view so calls can be chained. A null view is returned untouched, and a null
     * drawable leaves the existing background in place.
     */
    public static View setCornerBackground(View view, @ColorInt int color, Component.CornerType cornerType, int cornerRadius) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/view/View;ILcom/taobao/wireless/trade/mcart/sdk/co/Component$CornerType;I)Landroid/view/View;", new Object[]{view, new Integer(color), cornerType, new Integer(cornerRadius)});
        }
        if (view != null) {
            GradientDrawable cornerDrawable = createCornerDrawable(view.getContext(), color, cornerType, cornerRadius);
            if (cornerDrawable != null) {
                view.setBackgroundDrawable(cornerDrawable);
            }
        }
        return view;
    }
}
