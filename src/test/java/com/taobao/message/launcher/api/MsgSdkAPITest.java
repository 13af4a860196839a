package com.taobao.message.launcher.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.launcher.login.ILoginCallBack;
import com.taobao.message.launcher.login.ILoginService;
import com.taobao.message.launcher.login.ILogoutCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgSdkAPITest {

    @Test
    public void loginServiceOfSignedInAccountIsFoundByItsUserId() {
        ILoginService service = new ILoginService() {
            @Override
            public void login(ILoginCallBack callBack) {
            }

            @Override
            public void logout(ILogoutCallBack callBack) {
            }
        };
        TaoIdentifierProvider.setIdentifier("nick42", "42");
        GlobalContainer.getInstance().register(ILoginService.class, TaoIdentifierProvider.getIdentifier(), "im_bc", service);

        assertEquals(TaoIdentifierProvider.getIdentifier(), TaoIdentifierProvider.getIdentifier("42"));
        assertSame(service, MsgSdkAPI.getInstance().getLoginService(TaoIdentifierProvider.getIdentifier("42"), "im_bc"));
        assertNull(MsgSdkAPI.getInstance().getLoginService(TaoIdentifierProvider.getIdentifier("42"), "im_cc"));
        assertNull(MsgSdkAPI.getInstance().getDataService(TaoIdentifierProvider.getIdentifier("42"), "im_bc"));
    }
}
