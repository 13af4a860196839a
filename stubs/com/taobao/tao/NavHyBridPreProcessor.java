// Stand-in for the hybrid (web container) navigation hook (com.taobao.tao.NavHyBridPreProcessor): no web container runs here, so it lets every navigation through unchanged.
package com.taobao.tao;

import android.content.Intent;

import com.taobao.android.nav.Nav;

public class NavHyBridPreProcessor implements Nav.e {
    @Override
    public boolean beforeNavTo(Intent intent) {
        return true;
    }
}
