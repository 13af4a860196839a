// Stand-in for the share SDK's app interface (com.taobao.share.multiapp.IShareBiz): what the share module asks of the app it runs in.
package com.taobao.share.multiapp;

import app.media.IShareAppEnv;
import app.media.IShareChannel;
import app.media.IShareFriendsProvider;
import app.media.IShareLogin;
import app.media.IShareWeexSdk;

public interface IShareBiz {
    IShareAppEnv getAppEnv();

    IShareChannel getShareChannel();

    IShareLogin getLogin();

    IShareWeexSdk getShareWeexSdk();

    IShareFriendsProvider getFriendsProvider();
}
