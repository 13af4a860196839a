// Stand-in for the mini-app kit's shop helper (com.alibaba.triver.kit.api.utils.j, short name): whether an app is a shop app, whose preloaded worker comes in a holder (its start parameters say so).
package com.alibaba.triver.kit.api.utils;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;

public class j {
    public static boolean b(App app) {
        Bundle params = app == null ? null : app.getStartParams();
        return params != null && "true".equals(String.valueOf(params.get("isShop")));
    }
}
