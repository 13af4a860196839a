/*
 * Opens the user info edit page when its item event fires. The target URI comes from a string
 * resource passed through IHomeAppEnv.getPhaUrl and is opened from the application context.
 */
package com.taobao.homeai.myhome;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.feeds.FeedView;
import com.taobao.homeai.utils.ResourceConfig;
import com.tmall.wireless.tangram3.structure.BaseCell;

import com.taobao.homeai.share.environment.IHomeAppEnv;

public class UserEditEventHandler implements FeedView.ItemClickListener {

    public static final String EVENT_NAME = "useredit";

    @Override
    public void onItemClick(@NonNull View view, @NonNull Object[] data, @Nullable BaseCell baseCell) {
        // Only a null array is rejected; the event data is otherwise unused.
        if (data == null) {
            return;
        }
        Nav.from(AppContextProvider.getContext()).toUri(IHomeAppEnv.getInstance().getPhaUrl(ResourceConfig.getStringRes(R.string.user_info_edit_url_new)));
    }
}
