package com.taobao.message.launcher.api;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;


import com.taobao.message.account.AccountContainer;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.launcher.UserParam;
import com.taobao.message.launcher.init.GlobalConfigInfo;
import com.taobao.message.launcher.init.PaasConfig;
import com.taobao.message.launcher.login.BcPaasLoginServiceImpl;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.login.ILoginCallBack;
import com.taobao.message.launcher.login.ILoginService;
import com.taobao.message.launcher.login.ILogoutCallBack;

import android.content.Context;
import android.net.ConnectivityManager;

import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.tool.event.EventListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MsgSdkAPITest {

    @Rule
    public final KeptGlobalConfig keptConfig = new KeptGlobalConfig();

    @Test
    public void loginServiceOfSignedInAccountIsFoundByItsUserId() {
        ILoginService service = new ILoginService() {
            @Override
            public void login(ILoginCallBack callBack) {
            }

            @Override
            public void logout(ILogoutCallBack callBack) {
            }

            @Override
            public void registerLoginListener(EventListener listener) {
            }

            @Override
            public void unRegisterListener(EventListener listener) {
            }
        };
        TaoIdentifierProvider.setIdentifier("nick42", "42");
        GlobalContainer.getInstance().register(ILoginService.class, TaoIdentifierProvider.getIdentifier(), "im_bc", service);

        assertEquals(TaoIdentifierProvider.getIdentifier(), TaoIdentifierProvider.getIdentifier("42"));
        assertSame(service, MsgSdkAPI.getInstance().getLoginService(TaoIdentifierProvider.getIdentifier("42"), "im_bc"));
        assertNull(MsgSdkAPI.getInstance().getLoginService(TaoIdentifierProvider.getIdentifier("42"), "im_cc"));
        assertNull(MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier("42"), "im_bc"));
    }

    @Test
    public void sdkStartsForTheSignedInAccountAndStopsOnUnInit() {
        MsgSdkAPI.getInstance().injectGlobalDependency(RuntimeEnvironment.getApplication(),
                new GlobalConfigInfo.Builder().enableBcChannel(new PaasConfig("", 3, "paas")).build());
        MsgSdkAPI.getInstance().initSDK(new UserParam("1001", "nick"));

        // the identifier joins the nick and the user id, as the data SDK's provider does
        assertEquals("nick1001", TaoIdentifierProvider.getIdentifier());
        assertEquals(1001L, AccountContainer.getInstance().getAccount("nick1001").getUserId());
        BcPaasLoginServiceImpl service = (BcPaasLoginServiceImpl) MsgSdkAPI.getInstance().getLoginService("nick1001", "im_bc");
        assertNotNull(service);
        assertNotNull(MsgSdkAPI.getInstance().getDataService("nick1001", "im_bc"));
        // A second start for the same account keeps its login service.
        MsgSdkAPI.getInstance().initSDK(new UserParam("1001", "nick"));
        assertSame(service, MsgSdkAPI.getInstance().getLoginService("nick1001", "im_bc"));

        final List<Long> loggedIn = new ArrayList<>();
        ILoginCallBack callBack = new ILoginCallBack() {
            @Override
            public void onLoginSuccess(Long userId) {
                loggedIn.add(userId);
            }

            @Override
            public void onLoginError(String errorCode, String errorInfo) {
            }
        };
        // No network here, so the login's time-out is not armed: it asks the app's environment
        // provider (which comes with ConversationManager's chain) whether the app is in the background.
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        service.login(callBack);
        assertTrue(service.isLogin());
        // Signed in already: answered at once.
        service.login(callBack);
        assertEquals(1, loggedIn.size());
        assertEquals(Long.valueOf(1001L), loggedIn.get(0));

        final List<Long> loggedOut = new ArrayList<>();
        service.logout(new ILogoutCallBack() {
            @Override
            public void onLogoutSuccess(Long userId) {
                loggedOut.add(userId);
            }

            @Override
            public void onLogoutError(String errorCode, String errorInfo) {
            }
        });
        assertFalse(service.isLogin());
        assertEquals(1, loggedOut.size());

        MsgSdkAPI.getInstance().unInit("nick1001");
        assertNull(MsgSdkAPI.getInstance().getLoginService("nick1001", "im_bc"));
        assertNull(MsgSdkAPI.getInstance().getDataService("nick1001", "im_bc"));
        assertNull(AccountContainer.getInstance().getAccount("nick1001"));
    }
}
