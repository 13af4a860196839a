/*
 * Returns the current login user id from Login on each call.
 */
package app.media;

import com.taobao.login4android.api.Login;
import com.taobao.wopccore.service.IUserService;

/**
 *
 * WOPC userId service provider
 */
public class UserIdProvider implements IUserService {
    @Override
    public String getUserId() {
        return Login.getUserId();
    }
}
