package app.media;

/**
 * Sign-in for the share module.
 */
public class LoginService2 implements IShareLogin {

    private static final LoginService2 INSTANCE = new LoginService2();

    public static LoginService2 getInstance() {
        return INSTANCE;
    }
}
