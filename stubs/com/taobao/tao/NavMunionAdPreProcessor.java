// Stand-in for the ad SDK's navigation hook (com.taobao.tao.NavMunionAdPreProcessor): no ad service here, so it lets every navigation through unchanged.
package com.taobao.tao;

import android.content.Intent;

import com.taobao.android.nav.Nav;

public class NavMunionAdPreProcessor implements Nav.e {
    @Override
    public boolean beforeNavTo(Intent intent) {
        return true;
    }
}
