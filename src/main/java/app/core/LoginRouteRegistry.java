/*
 * Registers three login-flow fragments with the router by putting ihome URI keys into the map
 * passed to collectRoutes.
 */
package app.core;

import android.support.v4.app.Fragment;

import com.taobao.homeai.fragment.CustomSsoFragment;
import com.taobao.homeai.fragment.LoginWelcomeFragment;
import com.taobao.homeai.fragment.VerifyInvitationFragment;
import com.taobao.router.core.RouteCollector;

import java.util.Map;

public class LoginRouteRegistry implements RouteCollector {
    @Override
    public void collectRoutes(Map<String, Class<? extends Fragment>> routes) {

        // Map.put replaces any class another collector stored earlier under the same URI.
        routes.put("ihome://m.ihome.com/login", CustomSsoFragment.class);
        routes.put("ihome://m.ihome.com/verifyInvitation", VerifyInvitationFragment.class);
        routes.put("ihome://m.ihome.com/loginwelcome", LoginWelcomeFragment.class);

    }
}
