/*
 * Sets the scale type of an ImageView that shows a card's background image, based on the card
 * style's bgImage URL and its bgScaleType field. Method a applies the scale type and b clears the
 * view's background tag. They share that tag: a skips a view whose tag already equals the bgImage
 * string, so clearing the tag through b lets the next a call apply the scale type again.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.taobao.homeai.R;

import app.media.Card;
import app.media.MapUtils2;

import java.util.Map;

public class BackgroundImageBinder extends com.tmall.wireless.tangram3.support.b {

    public static final String SCALE_TYPE_FITXY = "fitXY";
    public static final String SCALE_TYPE_CENTER_INSIDE = "centerInside";
    public static final String SCALE_TYPE_CENTER_CROP = "centerCrop";
    public static final String SCALE_TYPE_FITSTART = "fitStart";

    /**
     * Maps the four supported bgScaleType strings to ImageView scale types. Any other value, or a
     * missing one, falls back to FIT_XY in a.
     */
    private static final Map<String, ImageView.ScaleType> scaleTypes =
            MapUtils2.of(SCALE_TYPE_FITXY, ScaleType.FIT_XY,
                  SCALE_TYPE_CENTER_INSIDE, ScaleType.CENTER_INSIDE,
                    SCALE_TYPE_CENTER_CROP, ScaleType.CENTER_CROP,
                    SCALE_TYPE_FITSTART, ScaleType.FIT_START);

    private CardCallback cellBinder;

    public BackgroundImageBinder(CardCallback cellBinder) {
        this.cellBinder = cellBinder;
    }

    @Override
    public void a(View view, Card card) {
        // Nothing is changed without a binder, an ImageView, a style, and a non-empty bgImage.
        if (null == cellBinder || !(view instanceof ImageView) || null == card
                || null == card.style || TextUtils.isEmpty(card.style.bgImage)) {
            return;
        } else if ((view.getTag(R.id.dxc_card_bg) != null)
                && (view.getTag(R.id.dxc_card_bg).equals(card.style.bgImage))) {
            return;
        }

        // GIF backgrounds always get CENTER_CROP, and bgScaleType is ignored for them.
        if (card.style.bgImage.endsWith(".gif")) {
            ((ImageView)view).setScaleType(ScaleType.CENTER_CROP);
        } else {
            // For example, "centerInside" gives CENTER_INSIDE, while "center" or an absent key
            // gives FIT_XY.
            String gravity = card.style.data.getString("bgScaleType");
            if (scaleTypes.containsKey(gravity)) {
                ((ImageView)view).setScaleType(scaleTypes.get(gravity));
            } else {
                ((ImageView)view).setScaleType(ScaleType.FIT_XY);
            }
        }

        final String bgUrl = card.style.bgImage;
        new Object() {
        };
    }

    @Override
    public void b(View view, Card card) {
        if (null == cellBinder || view == null) {
            return ;
        }

        // Clearing the tag means a later a call with the same bgImage is no longer skipped.
        view.setTag(R.id.dxc_card_bg, null);
    }

}
