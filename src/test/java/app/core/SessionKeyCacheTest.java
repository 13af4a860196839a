package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taobao.wopccore.ServiceManager;
import com.taobao.wopccore.auth.model.WopcAccessToken;
import com.taobao.wopccore.service.IUserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionKeyCacheTest {

    private static String user;

    @Test
    public void aSessionKeyIsGivenOnlyToItsUserWhileTheirTokenHolds() {
        ServiceManager.instances.put(IUserService.class, new IUserService() {
            @Override
            public String getUserId() {
                return user;
            }
        });
        user = "u1";
        SessionKeyCache.putSessionKey("app", "sk1");
        assertNull("no token yet", SessionKeyCache.getSessionKey("app"));

        WopcAccessToken token = new WopcAccessToken();
        token.accessToken = "t1";
        token.expirationTime = System.currentTimeMillis() + 60_000L;
        AccessTokenStore.putToken("app", token);
        assertEquals("sk1", SessionKeyCache.getSessionKey("app"));
        assertEquals("t1", AccessTokenStore.getToken("app").accessToken);

        user = "u2";
        assertNull(AccessTokenStore.getToken("app"));
        assertNull(SessionKeyCache.getSessionKey("app"));

        user = "u1";
        WopcAccessToken expired = new WopcAccessToken();
        expired.accessToken = "t2";
        expired.expirationTime = System.currentTimeMillis() - 1L;
        AccessTokenStore.putToken("app", expired);
        assertNull("the token has expired", SessionKeyCache.getSessionKey("app"));
    }
}
