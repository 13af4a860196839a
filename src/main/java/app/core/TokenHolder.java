/*
 * Process-wide holder for one token string, created lazily through a nested holder class, with
 * matching done by TextUtils.equals. A set $ipChange hook takes over any method.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class TokenHolder {
    public static transient volatile IpChange $ipChange;
    private String token;

    private TokenHolder() {
    }

    public static TokenHolder getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TokenHolder) ipChange.ipc$dispatch("a.()Ltb/cko;", new Object[0]);
        }
        // InstanceHolder is initialized on its first access, so the single instance is built then,
        // under the JVM's class-initialization lock.
        return InstanceHolder.instance;
    }

    public boolean matches(String token) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, token})).booleanValue();
        }
        // TextUtils.equals treats two nulls as equal. Before setToken runs, matches(null) returns
        // true and any non-null token returns false.
        return TextUtils.equals(token, this.token);
    }

    public void setToken(String token) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, token});
        } else {
            this.token = token;
        }
    }

    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        public static TokenHolder instance = new TokenHolder();
    }
}
