/*
 * Forwards each navigation request to the Nav router from the given context, with the optional
 * bundle as extras, and returns the router's boolean result.
 */
package com.ali.adapt.impl.nav;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ali.adapt.api.nav.AliNaviService;
import com.taobao.android.nav.Nav;

public class AliNaviServiceImpl implements AliNaviService{

    @Override
    public boolean toUri(Context context, Uri uri, @Nullable Bundle bundle) {
        return Nav.from(context).withExtras(bundle).toUri(uri);
    }

    @Override
    public boolean toUriForResult(Context context, Uri uri, int requestCode, @Nullable Bundle bundle) {
        // Adds forResult so the target is opened for a result under requestCode.
        return Nav.from(context).withExtras(bundle).forResult(requestCode).toUri(uri);
    }
}
