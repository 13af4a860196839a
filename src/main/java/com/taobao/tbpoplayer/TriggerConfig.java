package com.taobao.tbpoplayer;

import android.content.Context;

import com.alibaba.poplayer.norm.IFaceAdapter;
import com.taobao.android.nav.Nav;

/**
 * The app's host adapter that TBPopLayer makes the pop-up layer with: the time a pop-up's
 * configuration is checked against, and the app's router (Nav) for the links a pop-up opens.
 */
public class TriggerConfig implements IFaceAdapter {

    @Override
    public long getCurrentTimeStamp(Context context) {
        return System.currentTimeMillis();
    }

    @Override
    public void navToUrl(Context context, String url) {
        Nav.from(context).toUri(url);
    }
}
