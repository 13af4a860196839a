package app.media;

/**
 * The SKU chosen in the SKU panel, posted on the page's bus with the label of its values.
 */
public class SkuIdEvent extends BaseEvent {

    public String skuId;
    /** The chosen values' text; "" until the caller sets it. */
    public String label = "";

    public SkuIdEvent(String skuId) {
        this.skuId = skuId;
    }

    @Override
    public Object getParam() {
        return skuId;
    }
}
