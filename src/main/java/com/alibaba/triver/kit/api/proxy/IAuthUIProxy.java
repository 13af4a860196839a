package com.alibaba.triver.kit.api.proxy;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The host's look for the mini-app's authorization dialogs: the grant button's background, or null
 * for the kit's own.
 */
public interface IAuthUIProxy {
    Drawable getAuthGrantBgDrawable(Context context);
}
