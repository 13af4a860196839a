package com.taobao.homeai;

import android.content.Context;

/**
 * The application context, as AppContextProvider holds it.
 */
public class ContextHolder {
    public static Context getContext() {
        return AppContextProvider.getContext();
    }
}
