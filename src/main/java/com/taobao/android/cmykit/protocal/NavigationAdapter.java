package com.taobao.android.cmykit.protocal;

import android.content.Context;
import android.os.Bundle;

import com.taobao.android.nav.Nav;

import app.media.INavigator;

/**
 * Every open goes through Nav; when a bundle is given, it is attached as extras before the uri is
 * resolved.
 */
public class NavigationAdapter implements INavigator {
    @Override
    public void openPageWithArgs(Context context, String uri, Bundle bundle) {
        Nav.from(context).withExtras(bundle).toUri(uri);
    }

    @Override
    public void openPage(Context context, String uri) {
        Nav.from(context).toUri(uri);
    }

    @Override
    public void openPageForResult(Context context, String uri, Bundle bundle, int requestCode) {

        Nav.from(context).withExtras(bundle).forResult(requestCode).toUri(uri);
    }

}
