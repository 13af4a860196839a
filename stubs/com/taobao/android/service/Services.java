// Stand-in for the bundle framework's service binder (com.taobao.android.service.Services): a(context, iface) binds the bundle service that implements the interface; the bundle framework is not here and no bundle service is installed, so none is found.
package com.taobao.android.service;

import android.content.Context;

public class Services {

    public static <T> T a(Context context, Class<T> iface) {
        return null;
    }
}
