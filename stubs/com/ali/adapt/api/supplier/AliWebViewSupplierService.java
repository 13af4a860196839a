// Stand-in for the adapter layer's web view supplier (com.ali.adapt.api.supplier.AliWebViewSupplierService), as AliWebViewSupplierServiceImpl implements it: a new web view for a context.
package com.ali.adapt.api.supplier;

import android.content.Context;

import com.ali.adapt.api.supplier.item.IWebView;

public interface AliWebViewSupplierService {
    IWebView get(Context context);
}
