/*
 * Supplies the logged-in user id from Login, and on flush starts a login when there is no user id.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.login4android.api.Login;

public class LoginProviderImpl implements TrackablePage {
    public static transient volatile IpChange $ipChange;

    @Override // app.core.TrackablePage
    public String getUserId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this}) : Login.getUserId();
    }

    @Override // app.core.TrackablePage
    public void flush() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (TextUtils.isEmpty(getUserId())) {
            Login.login(true);
        }
    }
}
