package app.media;

import com.taobao.messagesdkwrapper.messagesdk.login.LoginParam;

import java.util.Map;

/**
 * Builds the IM engine's login parameters for one account.
 */
public class LoginParamsBuilder {
    private final String userId;

    public LoginParamsBuilder(String userId) {
        this.userId = userId;
    }

    public LoginParam build(Map<String, String> ext) {
        return new LoginParam(userId);
    }
}
