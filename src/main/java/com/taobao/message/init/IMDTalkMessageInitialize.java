/*
 * Wires the DTalk message stack into GlobalContainer for one account identifier. initialize
 * registers a WuKongAccessor callback and a login state adapter, then calls initDTalkService,
 * which registers an ACCS service, the profile adapter, the DataSDK service, ext service and open
 * point config under type "im_dingtalk". Afterward, initialize adds a view map cache and a report
 * open point provider under the caller's type. The WuKong callback later looks up the message and
 * conversation services for that identifier and type and attaches their DTalk listeners.
 */
package com.taobao.message.init;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.accs.ACCSManager;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.ILoginStateAdapter;
import com.taobao.message.adapter.imsg.impl.ProfileAdapterDTalkImpl;
import com.taobao.message.biz.DTalkOpenPointImplRegister;
import com.taobao.message.biz.openpointimpl.ComposeMessageReportOpenPointProvider;
import com.taobao.message.biz.viewmap.ImDTalkConversationViewMapDataCache;
import com.taobao.message.datasdk.ProfileSDKInitializer;
import com.taobao.message.datasdk.kit.DataSDKOpenPointConfig;
import com.taobao.message.datasdk.kit.provider.profile.IProfileAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReportOpenPointProvider;
import com.taobao.message.kit.callback.CallBack1;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.platform.service.conversation.IMDTalkConversationServiceImpl;
import com.taobao.message.platform.service.impl.IMDTalkExtServiceImpl;
import com.taobao.message.platform.service.impl.IMDTalkServiceImpl;
import com.taobao.message.platform.service.message.IMDTalkMessageServiceImpl;
import com.taobao.message.service.inter.DataSDKExtService;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.util.ConfigCenterManager;

public class IMDTalkMessageInitialize {

    public static transient volatile IpChange $ipChange;

    public static void initialize(String identifier, String type) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initialize.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{identifier, type});
        } else {
            // The callback resolves the services from GlobalContainer when WuKong reports success
            // rather than capturing them now, so they only need to be registered under the same
            // identifier and type by that time.
            WuKongAccessor.setIWukongInitListener(new IWukongInitListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onInitSuccess() {
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("onInitSuccess.()V", new Object[]{this});
                    } else {
                        MessageLog.e("IMDTalkMessageInitialize ", "onInitSuccess ");
                        IMDTalkMessageServiceImpl serviceImpl = GlobalContainer.getInstance().get(IMDTalkMessageServiceImpl.class, identifier, type);
                        // Either service may be absent from the container, in which case its
                        // listeners are simply not added.
                        if (null != serviceImpl) {
                            serviceImpl.addDTalkListeners();
                        }
                        IMDTalkConversationServiceImpl imbaConversationService = GlobalContainer.getInstance().get(IMDTalkConversationServiceImpl.class, identifier, type);
                        if (null != imbaConversationService) {
                            imbaConversationService.addDTalkListeners();
                        }

                    }

                }
            });

            // Login checks come from WuKongAccessor alone, and isLogin ignores both of its
            // arguments. login, applyToken and getSid do no work unless $ipChange is set;
            // otherwise getSid yields null.
            ILoginStateAdapter loginStateAdapter = new ILoginStateAdapter() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean isLogin(String identifier, String accountType) {
                    if (null != $ipChange) {
                        return ((Boolean) $ipChange.ipc$dispatch("isLogin.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, identifier, accountType})).booleanValue();
                    } else {
                        return WuKongAccessor.isLogin();
                    }

                }

                @Override
                public void login(boolean force) {
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("login.(Z)V", new Object[]{this, new Boolean(force)});
                    }
                }

                @Override
                public void applyToken(CallBack1 callBack1) {
                    if (null != $ipChange) {
                        $ipChange.ipc$dispatch("applyToken.(Lcom/taobao/message/kit/callback/CallBack1;)V", new Object[]{this, callBack1});
                    }
                }

                @Override
                public String getSid() {
                    if (null != $ipChange) {
                        return (String) $ipChange.ipc$dispatch("getSid.()Ljava/lang/String;", new Object[]{this});
                    } else {
                        return null;
                    }
                }
            };
            // Registered under the fixed type "im_dingtalk" rather than the type argument,
            // matching the registrations in initDTalkService.
            GlobalContainer.getInstance().register(ILoginStateAdapter.class, identifier, "im_dingtalk", loginStateAdapter);

            // Registers the DTalk services for this identifier; the two registrations after it use
            // the caller's type instead of "im_dingtalk".
            initDTalkService(identifier);
            GlobalContainer.getInstance().register(ImDTalkConversationViewMapDataCache.class, identifier, type, new ImDTalkConversationViewMapDataCache(identifier, type));
            GlobalContainer.getInstance().register(MessageReportOpenPointProvider.class, identifier, type, new ComposeMessageReportOpenPointProvider.ImOpenPointProvider(identifier,type));

        }
    }


    /**
     * Requires AccountContainer to already hold an account for identifier, since getUserId is
     * called on the result of getAccount directly.
     */
    public static void initDTalkService(String identifier) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initDTalkService.(Ljava/lang/String;)V", new Object[]{identifier});
        } else {
            // Registers a service class with ACCSManager for the application from Env before any
            // DTalk component is built.
            ACCSManager.registerSerivce(Env.getApplication(), "taobao-dingtalk", "com.laiwang.protocol.android.LwpAccsService");
            /**
             * for profile
             */
            String accountId = String.valueOf(AccountContainer.getInstance().getAccount(identifier).getUserId());
            // The profile SDK is injected for this identifier before its adapter is registered in
            // the container.
            ProfileSDKInitializer.inject(identifier, "im_dingtalk");
            ProfileAdapterDTalkImpl profileService = new ProfileAdapterDTalkImpl(identifier, "im_dingtalk", accountId);
            GlobalContainer.getInstance().register(IProfileAdapter.class, identifier, "im_dingtalk", profileService);
            IMDTalkServiceImpl imbaService = new IMDTalkServiceImpl(identifier, "im_dingtalk");
            GlobalContainer.getInstance().register(DataSDKService.class, identifier, "im_dingtalk", imbaService);
            IMDTalkExtServiceImpl ext = new IMDTalkExtServiceImpl(identifier, "im_dingtalk");
            GlobalContainer.getInstance().register(DataSDKExtService.class, identifier, "im_dingtalk", ext);
            GlobalContainer.getInstance().register(DataSDKOpenPointConfig.class, identifier, "im_dingtalk", new DataSDKOpenPointConfig());
            // Registers the DTalk open point implementations under the same identifier and
            // "im_dingtalk" type as the services above.
            DTalkOpenPointImplRegister.register(identifier,"im_dingtalk");
        }

    }


    /**
     * Reads the "dTalkIsDegree" config with default "0" and only logs when it equals "1"; nothing
     * else changes in either case.
     */
    private static void initDingSdkDyDowngrade(String identifier, String type) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initDingSdkDyDowngrade.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{identifier, type});
        } else {
            String degree = ConfigCenterManager.getDataConfig("dTalkIsDegree", "0");
            if (TextUtils.equals(degree, "1")) {
                MessageLog.e("IMDTalkMessageInitialize", "IMDTalkMessageInitialize init "
                        + " is degree " + degree);
            }

        }
    }


}
