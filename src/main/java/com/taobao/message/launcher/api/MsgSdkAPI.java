package com.taobao.message.launcher.api;

import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.launcher.login.ILoginService;

/**
 * The message SDK's entry point. Services are found in GlobalContainer under the account's
 * identifier and the channel ("im_bc", "im_cc", "imba").
 */
public class MsgSdkAPI {

    private static final MsgSdkAPI INSTANCE = new MsgSdkAPI();

    public static MsgSdkAPI getInstance() {
        return INSTANCE;
    }

    public IDataSDKServiceFacade getDataService(String identifier, String type) {
        return GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, identifier, type);
    }

    public ILoginService getLoginService(String identifier, String type) {
        return GlobalContainer.getInstance().get(ILoginService.class, identifier, type);
    }
}
