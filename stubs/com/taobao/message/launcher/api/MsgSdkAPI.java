// Stand-in for com.taobao.message.launcher.api.MsgSdkAPI, a class that the first commit uses and holds in no file of its package, written from its callers: The message SDK's entry point.
package com.taobao.message.launcher.api;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.AccountProvider;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.impl.all.DataSDKServiceFacadeImpl;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.provider.IAppBackGroundProvider;
import com.taobao.message.kit.provider.IAppLoginStateProvider;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.UserParam;
import com.taobao.message.launcher.init.GlobalConfigInfo;
import com.taobao.message.launcher.init.PaasConfig;
import com.taobao.message.launcher.login.BcPaasLoginServiceImpl;
import com.taobao.message.launcher.login.ILoginService;

/**
 * The message SDK's entry point. Services are found in GlobalContainer under the account's
 * identifier and the channel ("im_bc", "im_cc", "imba").
 */
public class MsgSdkAPI {

    private static final MsgSdkAPI INSTANCE = new MsgSdkAPI();

    private volatile GlobalConfigInfo globalConfig;

    public static MsgSdkAPI getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the process-wide settings, once before any initSDK: the channels to open and the app's
     * login state and background providers, which are registered in GlobalContainer.
     */
    public void injectGlobalDependency(Application application, GlobalConfigInfo configInfo) {
        globalConfig = configInfo;
        GlobalContainer.getInstance().register(IAppLoginStateProvider.class, configInfo.getAppLoginStateProvider());
        GlobalContainer.getInstance().register(IAppBackGroundProvider.class, configInfo.getAppBackGroundProvider());
    }

    /**
     * Starts the SDK for the signed-in account: it becomes the current identifier, its account is
     * kept in AccountContainer, each enabled channel gets its data services (over that channel's
     * data SDK), and the PaaS channel ("im_bc"), when enabled, gets its login service. A second
     * call for the same account keeps the services it has. Without a user id (signed out before
     * the start read the session) there is no account, and nothing is started, as unInit has no
     * account to stop then.
     */
    public void initSDK(UserParam userParam) {
        if (TextUtils.isEmpty(userParam.getUserId())) {
            return;
        }
        TaoIdentifierProvider.setIdentifier(userParam.getNick(), userParam.getUserId());
        String identifier = TaoIdentifierProvider.getIdentifier(userParam.getUserId());
        long userId = Long.parseLong(userParam.getUserId());
        AccountContainer.getInstance().putAccount(identifier, new AccountProvider(userParam.getNick(), userId, 3, ""));
        GlobalConfigInfo config = globalConfig;
        if (config != null) {
            for (String channel : config.getChannels().keySet()) {
                if (getDataService(identifier, channel) == null) {
                    GlobalContainer.getInstance().register(IDataSDKServiceFacade.class, identifier, channel,
                            new DataSDKServiceFacadeImpl(identifier, channel));
                }
            }
        }
        Object paas = config == null ? null : config.getChannels().get("im_bc");
        if (paas instanceof PaasConfig && getLoginService(identifier, "im_bc") == null) {
            GlobalContainer.getInstance().register(ILoginService.class, identifier, "im_bc",
                    new BcPaasLoginServiceImpl(((PaasConfig) paas).getPaasAppKey(), identifier));
        }
    }

    /**
     * Stops the SDK for an account: its login and data services and its account record are dropped.
     */
    public void unInit(String identifier) {
        if (identifier == null) {
            // no account to stop: a sign-out heard after the session is gone has no user id
            return;
        }
        GlobalConfigInfo config = globalConfig;
        if (config != null) {
            for (String channel : config.getChannels().keySet()) {
                GlobalContainer.getInstance().register(ILoginService.class, identifier, channel, null);
                GlobalContainer.getInstance().register(IDataSDKServiceFacade.class, identifier, channel, null);
            }
        }
        AccountContainer.getInstance().removeAccount(identifier);
    }

    public IDataSDKServiceFacade getDataService(String identifier, String type) {
        return GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, identifier, type);
    }

    public ILoginService getLoginService(String identifier, String type) {
        return GlobalContainer.getInstance().get(ILoginService.class, identifier, type);
    }
}
