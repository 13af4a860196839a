/*
 * Implements Request2 with a key fixed at construction. Only sign produces output: it computes
 * HMAC-SHA1 through HmacUtil when the key is non-empty and the algorithm equals "HMAC_SHA1"
 * ignoring case. Otherwise digest and load return null, verify returns false and isEnabled returns
 * true. Each method defers to the static $ipChange hook when that hook is set.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Signs input with HMAC-SHA1 using a fixed key; the other operations are not supported.
 */
public class HmacSigner implements Request2 {
    public static transient volatile IpChange $ipChange;

    /**
     * A null or empty key makes sign return null for every input.
     */
    private String key = null;

    public HmacSigner(String key) {
        this.key = key;
    }

    @Override
    public String sign(Context context, String algorithm, String keyId, String input) {
        IpChange change = $ipChange;
        // The key and the input are both encoded with the platform default charset. Once the key
        // and algorithm checks pass, a null input throws NullPointerException. "hmac_sha1" matches
        // just as "HMAC_SHA1" does.
        return change != null ? (String) change.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, context, algorithm, keyId, input}) : (!TextUtils.isEmpty(key) && "HMAC_SHA1".equalsIgnoreCase(algorithm) ? HmacUtil.hmacSha1(key.getBytes(), input.getBytes()) : null);
    }

    @Override
    public byte[] digest(Context context, String algorithm, String keyId, byte[] bytes) {
        IpChange change = $ipChange;
        return change != null ? (byte[]) change.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;[B)[B", new Object[]{this, context, algorithm, keyId, bytes}) : null;
    }

    @Override
    public boolean verify(Context context, String name, byte[] bytes) {
        IpChange change = $ipChange;
        return change != null ? ((Boolean) change.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;[B)Z", new Object[]{this, context, name, bytes})).booleanValue() : false;
    }

    @Override
    public byte[] load(Context context, String name) {
        IpChange change = $ipChange;
        return change != null ? (byte[]) change.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)[B", new Object[]{this, context, name}) : null;
    }

    @Override
    public boolean isEnabled() {
        IpChange change = $ipChange;
        return change != null ? ((Boolean) change.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue() : true;
    }
}
