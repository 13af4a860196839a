package app.media;

import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * sku invalid
 */
public class SkuInvalidCartItemComponent extends CartItemComponent {

    /**
     * Only the class differs; the view registry maps it to SkuInvalidGoodsViewHolder.
     */
    public SkuInvalidCartItemComponent(CartFrom from) {
        super(from);
    }

    /** Whether the row ends its group: the list builder gives a group's last row its bottom corners. */
    public boolean isLastItem() {
        return getCornerType() == CornerType.BOTTOM || getCornerType() == CornerType.BOTH;
    }

}
