/*
 * Sets the scale type of an ImageView from the background image settings of a card. a() chooses
 * the type and b() clears the view's background tag. Both first hand the call to $ipChange when it
 * is set and then skip their own body. The string-to-type table at the bottom backs the lookup in
 * a().
 */
package app.media;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.tmall.wireless.tangram3.support.b;

import java.util.Map;

/**
 * 背景图缩放类型插件
 */
public class ImageScalePlugin extends b {
    /**
     * When non-null, each method forwards its arguments to this object and returns without running
     * the code below.
     */
    public static transient volatile IpChange $ipChange;
    private LiquidSlot helper;

    public ImageScalePlugin(LiquidSlot helper) {
        this.helper = helper;
    }

    /**
     * Acts only for an ImageView whose card style has a non-empty bgImage that differs from the
     * view's dxc_card_bg tag. A null tag, as left by b(), always passes this check.
     */
    @Override
    public void a(View view, Card card) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ltb/glt;)V", new Object[]{this, view, card});
            return;
        }

        if (helper != null && view instanceof ImageView) {
            if (card != null && card.style != null && !TextUtils.isEmpty(card.style.bgImage)) {
                if (view.getTag(R.id.dxc_card_bg) == null || !view.getTag(R.id.dxc_card_bg).equals(card.style.bgImage)) {
                    // A URL ending in .gif is always center-cropped, and bgScaleType is not read.
                    if (card.style.bgImage.endsWith(".gif")) {
                        ((ImageView)view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        // Example: bgScaleType "centerInside" gives CENTER_INSIDE, while a value
                        // missing from the table, such as "center", falls back to FIT_XY.
                        String scaleType = card.style.data.getString("bgScaleType");
                        if (scaleTypes.containsKey(scaleType)) {
                            ((ImageView)view).setScaleType(scaleTypes.get(scaleType));
                        } else {
                            ((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void b(View view, Card card) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/view/View;Ltb/glt;)V", new Object[]{this, view, card});
            return;
        }

        // Clearing the tag lets the next a() on this view apply the scale type again.
        if (helper != null && view != null) {
            view.setTag(R.id.dxc_card_bg, null);
        }
    }

    public static final String SCALE_TYPE_FITXY = "fitXY";
    public static final String SCALE_TYPE_CENTER_INSIDE = "centerInside";
    public static final String SCALE_TYPE_CENTER_CROP = "centerCrop";
    public static final String SCALE_TYPE_FITSTART = "fitStart";

    private static final Map<String, ImageView.ScaleType> scaleTypes = MapUtils2.of(
            SCALE_TYPE_FITXY, ImageView.ScaleType.FIT_XY,
            SCALE_TYPE_CENTER_INSIDE, ImageView.ScaleType.CENTER_INSIDE,
            SCALE_TYPE_CENTER_CROP, ImageView.ScaleType.CENTER_CROP,
            SCALE_TYPE_FITSTART, ImageView.ScaleType.FIT_START);
}
