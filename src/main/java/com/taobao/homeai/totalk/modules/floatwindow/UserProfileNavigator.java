package com.taobao.homeai.totalk.modules.floatwindow;

import android.content.Context;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;

/**
 * Opens a room member's user page from the room's panels.
 */
public class UserProfileNavigator {

    public static void open(Context context, String userId) {
        if (context == null) {
            return;
        }
        Nav.from(context).toUri(context.getString(R.string.url_myhome, userId));
    }
}
