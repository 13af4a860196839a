package com.taobao.weex.adapter;

import android.content.Intent;

import com.taobao.android.nav.Nav;

/**
 * The Weex pages' navigation hook. With no Weex container among the app's screens, a Weex page's
 * url goes on unchanged, to whichever of the app's screens takes it.
 */
public class TBWXNavPreProcessor implements Nav.e {
    @Override
    public boolean beforeNavTo(Intent intent) {
        return true;
    }
}
