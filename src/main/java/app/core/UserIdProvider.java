/*
 * Supplies the user id that IUserService requires by returning Login.getUserId() as is, with no
 * caching and no null handling here.
 */
package app.core;

import com.taobao.login4android.api.Login;
import com.taobao.wopccore.service.IUserService;

public class UserIdProvider implements IUserService {

    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    @Override
    public String getUserId() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (java.lang.String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new java.lang.Object[]{this});
        }
        return Login.getUserId();
    }
}
