package com.taobao.homeai.discovery.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.taobao.homeai.view.refresh.HPRefreshHeader;

/**
 * The discovery page's pull-to-refresh header: the app's refresh animation over the page's dark
 * background.
 */
public class HPDiscoveryRefreshHeader extends HPRefreshHeader {

    public HPDiscoveryRefreshHeader(@NonNull Context context) {
        super(context);
        setBackgroundColor(context.getResources().getColor(com.taobao.homeai.R.color.discovery_black));
    }
}
