package com.taobao.android;

import android.content.Context;

import com.taobao.android.nav.Nav;

/**
 * The app's navigation service, which NavLocator finds by the interface's name; its pages open
 * through Nav.
 */
public class AliNavServiceImp implements AliNavServiceInterface {

    @Override
    public Nav from(Context context) {
        return Nav.from(context);
    }
}
