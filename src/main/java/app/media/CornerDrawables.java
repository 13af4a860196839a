package app.media;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * Rounded backgrounds for cart cells, shaped by Component.CornerType.
 */
public class CornerDrawables {

    public static transient volatile IpChange $ipChange;

    /**
     * A null view is returned as is. If no drawable can be made (null context), the existing
     * background stays. Otherwise setBackgroundDrawable replaces it.
     */
    public static View applyCornerBackground(View view, @ColorInt int i, Component.CornerType cornerType, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/view/View;ILcom/taobao/wireless/trade/mcart/sdk/co/Component$CornerType;I)Landroid/view/View;", new Object[]{view, new Integer(i), cornerType, new Integer(i2)});
        } else if (view == null) {
            return view;
        } else {
            GradientDrawable createCornerDrawable = createCornerDrawable(view.getContext(), i, cornerType, i2);
            if (createCornerDrawable == null) {
                return view;
            }
            view.setBackgroundDrawable(createCornerDrawable);
            return view;
        }
    }

    public static GradientDrawable createCornerDrawable(Context context, @ColorInt int i, Component.CornerType cornerType, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GradientDrawable) ipChange.ipc$dispatch("a.(Landroid/content/Context;ILcom/taobao/wireless/trade/mcart/sdk/co/Component$CornerType;I)Landroid/graphics/drawable/GradientDrawable;", new Object[]{context, new Integer(i), cornerType, new Integer(i2)});
        } else if (context == null) {
            return null;
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(i);
            float[] fArr = null;
            // i2 is given in dp and converted before use.
            int dpToPx = ActionBarUtils.dpToPx(context, i2);
            float f = (float) dpToPx;
            // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and
            // bottom-left. So TOP fills indexes 0-3, BOTTOM fills 4-7, and BOTH fills all eight.
            switch (cornerType) {
                case BOTH:
                    fArr = new float[8];
                    fArr[0] = f;
                    fArr[1] = f;
                    fArr[2] = f;
                    fArr[3] = f;
                    fArr[4] = f;
                    fArr[5] = f;
                    fArr[6] = f;
                    fArr[7] = f;
                    break;
                case TOP:
                    fArr = new float[8];
                    fArr[0] = f;
                    fArr[1] = f;
                    fArr[2] = f;
                    fArr[3] = f;
                    fArr[4] = 0.0f;
                    fArr[5] = 0.0f;
                    fArr[6] = 0.0f;
                    fArr[7] = 0.0f;
                    break;
                case BOTTOM:
                    fArr = new float[8];
                    fArr[0] = 0.0f;
                    fArr[1] = 0.0f;
                    fArr[2] = 0.0f;
                    fArr[3] = 0.0f;
                    fArr[4] = f;
                    fArr[5] = f;
                    fArr[6] = f;
                    fArr[7] = f;
                    break;
            }
            // Any other corner type leaves fArr null, giving a plain filled rectangle.
            if (fArr != null) {
                gradientDrawable.setCornerRadii(fArr);
            }
            return gradientDrawable;
        }

    }

    /**
     * The three Taobao client sources get 12; any other source, including null, gets 2.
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
     * Same source split as getCornerRadius: 6 for the three Taobao client sources, 2 otherwise.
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
