/*
 * Opens the user settings page when its item event fires. The URI is read from a string resource
 * looked up in the my_home_android_resource_config namespace, passed through IHomeAppEnv.getPhaUrl
 * and opened from the application context.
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

public class UserSettingEventHandler implements FeedView.ItemClickListener {
    private String settingsUrl = "https://pages.example/app/setup/settings?pha=true&disableNav=YES&status_bar_transparent=true";
    /**
     * Name under which the handler is registered to receive the event.
     */
    public static final String EVENT_NAME = "usersetting";


    @Override
    public void onItemClick(@NonNull View view, @NonNull Object[] data, @Nullable BaseCell baseCell) {
        // The event arguments are not read; a null array only stops the navigation.
        if(data == null){
            return;
        }
        Nav.from(AppContextProvider.getContext()).toUri(IHomeAppEnv.getInstance().getPhaUrl(ResourceConfig.getStringResInNamespace(R.string.user_info_settings_url_new, "my_home_android_resource_config")));
    }
}
