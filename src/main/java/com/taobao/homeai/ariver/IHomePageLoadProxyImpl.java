/*
 * Extends the default page attachment: after the superclass builds the page options, the menu
 * action is adjusted and added back, unless the options are a com.alibaba.triver.kit.widget.b.
 */
package com.taobao.homeai.ariver;

import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.impl.PageLoadProxyImpl;

import app.core.NavBarAction;
import app.media.AppContext2;
import app.media.FollowOptions;

public class IHomePageLoadProxyImpl extends PageLoadProxyImpl {
    public IHomePageLoadProxyImpl() {
    }

    @Override
    public FollowOptions attachPage(FollowOptions options, AppContext2 tbAPPx) {
        FollowOptions followOptions  = super.attachPage(options, tbAPPx);
        // menuAction.b is called with AUTHORIZE_SETTING before the action is re-added. The cast to
        // NavBarAction throws if the returned action is not one.
        if(!(followOptions instanceof com.alibaba.triver.kit.widget.b)){
            IMenuAction menuAction = followOptions.getAction(IMenuAction.class);
            menuAction.b(IMenuAction.MENU_TYPE.AUTHORIZE_SETTING);
            followOptions.addAction((NavBarAction) menuAction);
        }
        return followOptions;
    }
}
