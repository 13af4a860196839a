package com.taobao.homeai.ariver;

import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.triver.kit.api.proxy.UserIdProxy;
import com.taobao.homeai.beans.impl.IHomeLogin;

/**
 * The user of the app's mini-apps: the one the app's sign-in holds, whichever mini-app asks, told as
 * the app's own login bridge tells it to a web page (id, nick and the sign-in's head picture).
 */
public class AccountServiceImpl implements RVAccountService, UserIdProxy {

    @Override
    public String getUserId(Node node) {
        return getUserId();
    }

    @Override
    public String getUserId() {
        return IHomeLogin.getInstance().getUserId();
    }

    @Override
    public String getNick() {
        return IHomeLogin.getInstance().getNick();
    }

    @Override
    public String getUserAvatar() {
        return IHomeLogin.getInstance().getHeadPicUrl();
    }
}
