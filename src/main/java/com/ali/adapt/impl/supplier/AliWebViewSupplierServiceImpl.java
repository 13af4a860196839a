/*
 * Supplies IWebView instances to callers. get builds a new AliWebView on the given context on
 * every call, unless the static $ipChange field is set, in which case the object returned by
 * ipc$dispatch is returned instead.
 */
package com.ali.adapt.impl.supplier;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ali.adapt.api.supplier.AliWebViewSupplierService;
import com.ali.adapt.api.supplier.item.IWebView;
import com.android.alibaba.ip.runtime.IpChange;

public class AliWebViewSupplierServiceImpl implements AliWebViewSupplierService {
    public static transient volatile IpChange $ipChange;

    @NonNull
    @Override
    public IWebView get(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (IWebView) ipChange.ipc$dispatch("get.(Landroid/content/Context;)Lcom/ali/adapt/api/supplier/item/IWebView;", new Object[]{this, context});
        }
        // Nothing is cached, so each call yields a separate view with its own client.
        return new AliWebView(context);
    }
}
