// Stand-in for the video SDK's login adapter (com.taobao.avplayer.common.UserLoginAdapter): whether the user is logged in, and asking for a login; the host hands one in.
package com.taobao.avplayer.common;

public interface UserLoginAdapter {
    boolean isLogin();

    void login(boolean showUi);
}
