package app.media;

import android.content.BroadcastReceiver;
import android.text.TextUtils;

import com.taobao.homeai.beans.impl.IHomeLogin;

/**
 * Sign-in for the share module: the app's sign-in (IHomeLogin).
 */
public class LoginService2 implements IShareLogin {

    private static final LoginService2 INSTANCE = new LoginService2();

    public static LoginService2 getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId());
    }

    @Override
    public String getUserId() {
        return IHomeLogin.getInstance().getUserId();
    }

    @Override
    public String getNick() {
        return IHomeLogin.getInstance().getNick();
    }

    @Override
    public void login(boolean showUI) {
        IHomeLogin.getInstance().login(null);
    }

    @Override
    public void registerLoginReceiver(BroadcastReceiver receiver) {
        IHomeLogin.getInstance().registerLoginReceiver(receiver);
    }

    @Override
    public void unregisterLoginReceiver(BroadcastReceiver receiver) {
        IHomeLogin.getInstance().unregisterLoginReceiver(receiver);
    }
}
