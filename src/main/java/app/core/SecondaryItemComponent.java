/*
 * Adds nothing to BaseItemComponent; it only forwards the CartFrom source, giving items a separate
 * type.
 */
package app.core;

import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * Subclass of {@link BaseItemComponent}
 */

public class SecondaryItemComponent extends BaseItemComponent {

    public SecondaryItemComponent(CartFrom cartFrom) {
        super(cartFrom);
    }

}
