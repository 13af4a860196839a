package com.taobao.message.launcher.login;

import static org.junit.Assert.assertEquals;

import com.taobao.message.launcher.UserParam;
import com.taobao.message.launcher.api.KeptGlobalConfig;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.launcher.init.GlobalConfigInfo;
import com.taobao.message.launcher.init.PaasConfig;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A channel's login status events reach the listeners registered on its login service (the video chat's kick-out watch). */
@RunWith(RobolectricTestRunner.class)
public class LoginEventListenerTest {

    @Rule
    public final KeptGlobalConfig keptConfig = new KeptGlobalConfig();

    @After
    public void tearDown() {
        MsgSdkAPI.getInstance().unInit("nick2002");
    }

    @Test
    public void kickOutReachesRegisteredListenersUntilTheyUnregister() {
        MsgSdkAPI.getInstance().injectGlobalDependency(RuntimeEnvironment.getApplication(),
                new GlobalConfigInfo.Builder().enableBcChannel(new PaasConfig("", 3, "paas")).build());
        MsgSdkAPI.getInstance().initSDK(new UserParam("2002", "nick"));
        ILoginService service = MsgSdkAPI.getInstance().getLoginService("nick2002", "im_bc");

        final List<Event<?>> events = new ArrayList<>();
        EventListener listener = new EventListener() {
            @Override
            public void onEvent(Event<?> event) {
                events.add(event);
            }
        };
        service.registerLoginListener(listener);
        // registered twice, told once
        service.registerLoginListener(listener);
        ((BcPaasLoginServiceImpl) service).onKickout("signed in elsewhere");
        assertEquals(1, events.size());
        assertEquals("00009", events.get(0).type);

        service.unRegisterListener(listener);
        ((BcPaasLoginServiceImpl) service).onKickout("again");
        assertEquals(1, events.size());
    }
}
