/*
 * Sets up the messaging SDK once per process and per user. init builds the global config on first
 * use (channels keyed from MessageConfig, message filters as open points, default page layouts,
 * input toolbar and UI options), injects it, registers page, casc and app-version services in the
 * global container, then initializes the SDK for the current user and registers the generated
 * exports. The nested providers tell the SDK whether the app is in the background and route its
 * login, token and session id queries to the app's login classes. login2 and logout sign the given
 * user in to or out of the "im_bc" channel, and logout also uninitializes the SDK for that
 * identifier.
 */
package com.taobao.homeai.message.sdk.init;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.utils.AppBuildInfo;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.message.engine.ImManager;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.InternalTokenCallback;
import com.taobao.message.chat.component.composeinput.dynamic.InputConfigManager;
import com.taobao.message.container.annotation.annotaion.BaseActivity;
import com.taobao.message.container.annotation.annotaion.ModuleTag;
import com.taobao.message.manager.PageConfigManager;
import com.taobao.message.kit.callback.CallBack;
import com.taobao.message.datasdk.ext.wx.casc.CascProtocolService;
import com.taobao.message.datasdk.facade.bc.NewCascRequestManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.provider.IAppBackGroundProvider;
import com.taobao.message.kit.provider.IAppLoginStateProvider;
import com.taobao.message.kit.provider.IAppVersionProvider;
import com.taobao.message.kit.util.Env;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.UserParam;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.launcher.init.AmpConfig;
import com.taobao.message.launcher.init.GlobalConfigInfo;
import com.taobao.message.launcher.init.PaasConfig;
import com.taobao.message.launcher.login.ILoginCallBack;
import com.taobao.message.launcher.login.ILoginService;
import com.taobao.message.precompile.ImLauncherExportCRegister;
import com.taobao.message.ui.launcher.init.MessageUIInitManager;
import com.taobao.message.ui.launcher.init.UIConfig;
import com.taobao.message.ui.precompile.MessageFeatureExportCRegister;
import com.taobao.message.uikit.other.PageHandler;
import com.taobao.message.uikit.other.PageHelper;
import com.taobao.orange.OrangeConfig;

import app.media.ConversationFilter;
import app.media.HomeBcMessageFilter;
import app.media.HomeProfileFilter;
import app.media.ImbaMessageFilter;
import app.media.MessageLog2;
import app.media.MessageNotificationConfig;
import app.media.MtopProfileFilter;
import app.media.MiuiUtils;

@BaseActivity(baseClassName = "android.support.v7.app.AppCompatActivity", generatorPath = "com.taobao.message.ui.container.precompile.Message")
@ModuleTag(name = "com.taobao.message.precompile.ImLauncher")
public class SdkInitializer {
    /**
     * Set only as the last step of initGlobal, so a run that throws partway leaves it false and
     * the next call repeats the setup; volatile makes the written value visible to other threads.
     */
    private static volatile boolean initialized = false;

    // Global SDK setup, done only once per process
    private static void initGlobal(final Application application) {
        if (initialized) {
            return;
        }
        // A null ImManager is only logged; setup continues regardless.
        if (ImManager.create() == null) {
            MessageLog2.logEvent("globalInit", "get ConversationManager error", true);
        }

        Env.setGlobalAppContext(application);
        GlobalConfigInfo.Builder builder = new GlobalConfigInfo.Builder();
        // The CC and Imba channels use the same MessageConfig key pair; these fields are written
        // by ConversationManager's initGlobalConfigs, so that must have run first for them to hold
        // its values.
        builder.setAppKey(AppPackageInfo.getAppKey())
                .setAppLoginStateProvider(new AppLoginStateProvider())
                .enableCCChannel(new AmpConfig(MessageConfig.cipherTextH, MessageConfig.cipherTextI))
                .enableBcChannel(new PaasConfig(MessageConfig.signatureKey, 3, "YOUR_PAAS_APP_KEY"))
                .enableImbaChannel(new AmpConfig(MessageConfig.cipherTextH, MessageConfig.cipherTextI))
                .setAppBackGroundProvider(new AppBackgroundProvider())
                .setTTID(AppPackageInfo.getTtid())
                .registerOpenPoint("im_bc", HomeBcMessageFilter.class)
                .registerOpenPoint("imba", ImbaMessageFilter.class)
                .registerOpenPoint("im_bc", ConversationFilter.class);

        // The profile filter is added only when read receipts or typing status are enabled.
        if (MessageConfig.ChatConfig.readReceiptEnabled || MessageConfig.ChatConfig.typingStatusEnabled) {
            builder.registerOpenPoint("im_bc", HomeProfileFilter.class);
        }

        // Default layouts are keyed per chat page type, "0" and "-2", and the merged-forward list.
        PageConfigManager.configDefault("mpm_chat_0", MessageConfig.ChatConfig.chatPageLayoutJson);
        PageConfigManager.configDefault("mpm_chat_-2", MessageConfig.ChatConfig.chatPageLayoutAltJson);
        PageConfigManager.configDefault("mpm_merge_forward_msg_list", MessageConfig.ChatConfig.mergeForwardPageLayoutJson);
        // With the block list enabled, the "im_cc" channel also gets MtopProfileFilter.
        if (MessageConfig.ChatConfig.blockListEnabled) {
            builder.registerOpenPoint("im_cc", MtopProfileFilter.class);
        }

        InputConfigManager.configDefault(MessageConfig.ChatConfig.chatInputConfigKey, MessageConfig.ChatConfig.toolbarActionsJson);
        MsgSdkAPI.getInstance().injectGlobalDependency(application, builder.build());

        UIConfig.Builder uiBuilder = new UIConfig.Builder();
        uiBuilder.setFileProviderAuthorityName(".msgImageProvider");
        // Reads a remote switch that defaults to "true"; only the exact string "true" turns on
        // in-app notifications, so any other value, such as "TRUE" or "1", leaves them off.
        String pushSwitch = OrangeConfig.getInstance().getConfig("mpm_business_switch", "enable_inner_push", String.valueOf(Boolean.TRUE));
        String enabled = String.valueOf(true);
        if (enabled.equals(pushSwitch)) {
            // In-app push notifications
            MiuiUtils.setServiceOpened(false);
            MessageNotificationConfig messageNotificationConfig = new MessageNotificationConfig();
            uiBuilder.setNotificationConfig(messageNotificationConfig);
        }
        if (!MessageConfig.ChatConfig.autoPlayEnabled) {
            uiBuilder.enableSelfMenu(false);
        }

        MessageUIInitManager.getInstance().injectDependency(uiBuilder.build());
        // The message UI opens pages (such as a QR code's link in the media viewer) through this.
        GlobalContainer.getInstance().register(PageHandler.class, new PageHelper(application));
        // The newer file pages send their site-app (casc) requests through this.
        GlobalContainer.getInstance().register(CascProtocolService.class, new NewCascRequestManager());
        GlobalContainer.getInstance().register(IAppVersionProvider.class, new IAppVersionProvider() {
            @Override
            public boolean isTestVersion() {
                String versionName = AppBuildInfo.getAppVersionName();
                return !TextUtils.isEmpty(versionName) && versionName.split("\\.").length == 4;
            }
        });

        initialized = true;
    }


    /**
     * Reports background from ImManager's static foreground flag, read fresh on each call.
     */
    public static final class AppBackgroundProvider implements IAppBackGroundProvider {
        private AppBackgroundProvider() {}

        @Override
        public boolean isAppBackGround() {
            return !ImManager.isForeground;
        }
    }

    /**
     * Routes the SDK's login queries to the app; every method ignores identifier, so all
     * identifiers share the one app session.
     */
    public static final class AppLoginStateProvider implements IAppLoginStateProvider {
        private AppLoginStateProvider() {}

        @Override
        public boolean isLogin(String identifier) {
            // Asks Login directly, while the other three methods go through IHomeLogin.
            return Login.checkSessionValid();
        }

        @Override
        public void login(String identifier, boolean isForce) {
            IHomeLogin.getInstance().loginWithFlag(isForce);
        }

        @Override
        public void applyToken(String identifier, final CallBack callback) {
            // The token result is passed through unchanged: success hands on the sid, failure the
            // code and message.
            IHomeLogin.getInstance().applyToken(new InternalTokenCallback() {
                @Override
                public void onSucess(String sid) {
                    callback.onSuccess(sid);
                }

                @Override
                public void onFail(String failCode, String failInfo) {
                    callback.onFail(failCode, failInfo);
                }
            });
        }

        @Override
        public String getSid(String identifier) {
            return IHomeLogin.getInstance().getSid();
        }
    }

    /**
     * initGlobal returns early after its first full run, but initSDK and both export registrations
     * run on every call to init.
     */
    public static void init() {
        initGlobal(AppContextProvider.getApplication());
        // User id and nick are read from Login at call time, so the SDK is set up for whoever is
        // logged in at that moment.
        UserParam userParam = new UserParam(Login.getUserId(), Login.getNick());
        MsgSdkAPI.getInstance().initSDK(userParam);
        ImLauncherExportCRegister.register();
        MessageFeatureExportCRegister.register();
    }


    /**
     * Fetches the "im_bc" login service for this identifier and starts its login; if the SDK
     * returns no service, nothing happens.
     */
    public static void login2(String identifier) {
        ILoginService service = MsgSdkAPI.getInstance().getLoginService(TaoIdentifierProvider.getIdentifier(identifier), "im_bc");
        if (service != null) {
            service.login(new ILoginCallBack() {
                @Override
                public void onLoginError(String errorCode, String errorInfo) {
                }

                @Override
                public void onLoginSuccess(Long data) {
                }
            });
        }
    }

    /**
     * Logs out of the "im_bc" channel and uninitializes the SDK for the given identifier.
     */
    public static void logout(String identifier) {
        // logout is started with no callback, and unInit runs right after it without waiting for a
        // result, also when no service is found.
        ILoginService loginService = MsgSdkAPI.getInstance().getLoginService(TaoIdentifierProvider.getIdentifier(identifier), "im_bc");
        if (loginService != null) {
            loginService.logout(null);
        }
        MsgSdkAPI.getInstance().unInit(TaoIdentifierProvider.getIdentifier(identifier));
    }
}
