// Stand-in for the adapter layer's payment result listener (com.ali.adapt.api.pay.AliPayResultListener): handed with a payment; the service reports the result by opening the order's callback page, or else the order's page, instead.
package com.ali.adapt.api.pay;

public interface AliPayResultListener {
}
