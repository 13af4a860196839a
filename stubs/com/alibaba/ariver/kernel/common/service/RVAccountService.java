// Stand-in for the mini-app kernel's account service (com.alibaba.ariver.kernel.common.service.RVAccountService, a sign-in service the host registers): the signed-in user of a mini-app, and the user's nick and avatar; a mini-app's user is signed in when there is one.
package com.alibaba.ariver.kernel.common.service;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.node.Node;

public interface RVAccountService {
    String getUserId(Node node);

    String getUserId();

    String getNick();

    String getUserAvatar();

    default boolean isLogin(App app) {
        return getUserId(app) != null;
    }
}
