package com.taobao.android.detail.core.request.cart;

import java.io.Serializable;
import java.util.Map;

/**
 * The parameters of adding an item to the cart ("mtop.trade.addBag"): the item, its SKU, the
 * count, the service and the delivery area, with the extra params handed on to the cart.
 */
public class AddBagRequestParams implements Serializable {
    public String itemId;
    public String skuId;
    public String quantity;
    public String serviceId;
    public String areaId;
    public Map<String, String> exParams;

    public AddBagRequestParams(String itemId, String skuId, String quantity, String serviceId, String areaId,
                               Map<String, String> exParams) {
        this.itemId = itemId;
        this.skuId = skuId;
        this.quantity = quantity;
        this.serviceId = serviceId;
        this.areaId = areaId;
        this.exParams = exParams;
    }
}
