package app.media;

import android.graphics.drawable.Drawable;

import com.taobao.android.detail.datasdk.event.params.SkuBottomBarStyleDTO;
import com.taobao.tao.newsku.NewSkuModel;

/**
 * Asks the detail page to open the SKU panel with the given bottom bar: its style, the action it
 * runs (sendGift, multiMethodBuy...) with its confirm text, the SKU model of another item (a
 * bundle's) and the confirm button's drawables.
 */
public class BottomBarStyle extends BaseEvent {
    public SkuBottomBarStyleDTO styleDto;
    public String action;
    public String confirmText;
    /** The gift the panel sends when its action is sendGift. */
    public String giftId;
    public NewSkuModel skuModel;
    public Drawable normalDrawable;
    public Drawable pressedDrawable;
    public Drawable gradientDrawable;
    /** The SKU panel's buy, confirm and add-to-cart buttons' backgrounds, when the bar that opens it gives them. */
    public Drawable buyBackground;
    public Drawable confirmBackground;
    public Drawable addCartBackground;

    public BottomBarStyle(SkuBottomBarStyleDTO styleDto) {
        this.styleDto = styleDto;
    }

    @Override
    public Object getParam() {
        return styleDto;
    }
}
