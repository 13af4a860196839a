/*
 * NameSupplier backed by Login.getUserId(); the constructor calls it once so that any failure
 * surfaces while IdSourceFactory builds it.
 */
package app.media;

import com.taobao.login4android.api.Login;

public class LoginIdSource implements NameSupplier {
    public LoginIdSource() {
        Login.getUserId();
    }

    @Override
    public String getName() {
        return Login.getUserId();
    }
}
