package app.core;

import com.taobao.android.detail.datasdk.event.params.SkuBottomBarStyleDTO;
import com.taobao.tao.newsku.NewSkuModel;

/**
 * Asks the detail page to open the SKU panel with the given bottom bar, for the page's item or for
 * the SKU page model it carries (a bundle's item).
 */
public class OpenSkuEvent extends BaseEvent {
    public SkuBottomBarStyleDTO style;
    public NewSkuModel skuPageModel;

    public OpenSkuEvent(SkuBottomBarStyleDTO style) {
        this.style = style;
    }

    @Override
    public Object getParam() {
        return style;
    }
}
