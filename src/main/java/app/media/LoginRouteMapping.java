package app.media;

import android.support.v4.app.Fragment;

import com.taobao.homeai.fragment.CustomSsoFragment;
import com.taobao.homeai.fragment.LoginWelcomeFragment;
import com.taobao.homeai.fragment.VerifyInvitationFragment;
import com.taobao.router.core.c;

import java.util.Map;

/**
 * Each put replaces any class previously stored under the same URL key.
 */
public class LoginRouteMapping implements c {
    @Override
    public void a(Map<String, Class<? extends Fragment>> map) {
        // Three login-area URLs, each mapped to its own fragment class.
        map.put("ihome://m.ihome.com/login", CustomSsoFragment.class);
        map.put("ihome://m.ihome.com/verifyInvitation", VerifyInvitationFragment.class);
        map.put("ihome://m.ihome.com/loginwelcome", LoginWelcomeFragment.class);
    }
}
