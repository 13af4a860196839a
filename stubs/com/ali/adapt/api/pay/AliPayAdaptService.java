// Stand-in for the adapter layer's payment service interface (com.ali.adapt.api.pay.AliPayAdaptService): starts the cashier for an order, by its id or its signed order.
package com.ali.adapt.api.pay;

public interface AliPayAdaptService {
    void boot(String orderID, AliPayResultListener listener);

    void boot(AliPayOrder order, AliPayResultListener listener);
}
