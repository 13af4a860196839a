/*
 * Builds colored background drawables with selectively rounded corners for cart views.
 * applyCornerBackground gets a GradientDrawable from createCornerDrawable and sets it as the view
 * background. createCornerDrawable converts the dp radius to pixels with ActionBarUtils.dpToPx and
 * rounds the top corners, the bottom corners or all four, depending on the Component.CornerType.
 * getCornerRadius and getCornerPadding return larger dp sizes for three listed CartFrom values and
 * 2 for every other value.
 */
package app.media;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class CornerDrawables {

    public static transient volatile IpChange $ipChange;

    /**
     * Returns the same view so calls can be chained. A null view, or a null context that yields no
     * drawable, leaves the view's background unchanged.
     */
    public static View applyCornerBackground(View view, @ColorInt int color, Component.CornerType cornerType, int radiusDp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/view/View;ILcom/taobao/wireless/trade/mcart/sdk/co/Component$CornerType;I)Landroid/view/View;", new Object[]{view, new Integer(color), cornerType, new Integer(radiusDp)});
        } else if (view == null) {
            return view;
        } else {
            GradientDrawable drawable = createCornerDrawable(view.getContext(), color, cornerType, radiusDp);
            if (drawable == null) {
                return view;
            }
            view.setBackgroundDrawable(drawable);
            return view;
        }
    }

    /**
     * Returns null only for a null context. cornerType must be non-null, because a switch on a
     * null enum throws.
     */
    public static GradientDrawable createCornerDrawable(Context context, @ColorInt int color, Component.CornerType cornerType, int radiusDp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GradientDrawable) ipChange.ipc$dispatch("a.(Landroid/content/Context;ILcom/taobao/wireless/trade/mcart/sdk/co/Component$CornerType;I)Landroid/graphics/drawable/GradientDrawable;", new Object[]{context, new Integer(color), cornerType, new Integer(radiusDp)});
        } else if (context == null) {
            return null;
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            float[] radii = null;
            // radiusDp is given in dp and converted before use.
            int radiusPx = ActionBarUtils.dpToPx(context, radiusDp);
            float radius = (float) radiusPx;
            // GradientDrawable reads radii as four x/y pairs for the top-left, top-right,
            // bottom-right and bottom-left corners. TOP therefore fills the first four values and
            // BOTTOM fills the last four.
            switch (cornerType) {
                case BOTH:
                    radii = new float[8];
                    radii[0] = radius;
                    radii[1] = radius;
                    radii[2] = radius;
                    radii[3] = radius;
                    radii[4] = radius;
                    radii[5] = radius;
                    radii[6] = radius;
                    radii[7] = radius;
                    break;
                case TOP:
                    radii = new float[8];
                    radii[0] = radius;
                    radii[1] = radius;
                    radii[2] = radius;
                    radii[3] = radius;
                    radii[4] = 0.0f;
                    radii[5] = 0.0f;
                    radii[6] = 0.0f;
                    radii[7] = 0.0f;
                    break;
                case BOTTOM:
                    radii = new float[8];
                    radii[0] = 0.0f;
                    radii[1] = 0.0f;
                    radii[2] = 0.0f;
                    radii[3] = 0.0f;
                    radii[4] = radius;
                    radii[5] = radius;
                    radii[6] = radius;
                    radii[7] = radius;
                    break;
            }
            // Any other corner type leaves radii null, giving a plain filled rectangle.
            if (radii != null) {
                gradientDrawable.setCornerRadii(radii);
            }
            return gradientDrawable;
        }

    }

    /**
     * Returns a radius in dp: 12 for the three listed sources and 2 for any other value, including
     * null.
     */
    public static int getCornerRadius(CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)I", new Object[]{cartFrom})).intValue();
        } else if (cartFrom == CartFrom.TAOBAO_CLIENT || cartFrom == CartFrom.TSM_NATIVE_TAOBAO || cartFrom == CartFrom.TAOBAO_CLIENT_CROSS_STORE) {
            return 12;
        } else {
            return 2;
        }
    }

    /**
     * Returns a padding in dp: 6 for the same three sources as getCornerRadius and 2 for any other
     * value.
     */
    public static int getCornerPadding(CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)I", new Object[]{cartFrom})).intValue();
        } else if (cartFrom == CartFrom.TAOBAO_CLIENT || cartFrom == CartFrom.TSM_NATIVE_TAOBAO || cartFrom == CartFrom.TAOBAO_CLIENT_CROSS_STORE) {
            return 6;
        } else {
            return 2;
        }
    }

}
