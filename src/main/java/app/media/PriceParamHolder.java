/*
 * Holds public price and originalPrice PriceData fields, both null until assigned; getParam yields
 * null.
 */
package app.media;

import com.taobao.android.detail.sdk.model.node.PriceNode;

public class PriceParamHolder extends BaseEvent {

    public PriceNode.PriceData price;
    public PriceNode.PriceData originalPrice;

    @Override
    public Object getParam() {
        return null;
    }

}
