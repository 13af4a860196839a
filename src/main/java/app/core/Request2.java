package app.core;

import android.content.Context;

/**
 * A signer that a RequestFactory2 makes (ProtocolFactory's HmacSigner is one): it signs and digests
 * data with a named algorithm and key, verifies and loads stored bytes, and says whether it is on.
 */
public interface Request2 {
    String sign(Context context, String algorithm, String keyId, String input);

    byte[] digest(Context context, String algorithm, String keyId, byte[] bytes);

    boolean verify(Context context, String name, byte[] bytes);

    byte[] load(Context context, String name);

    boolean isEnabled();
}
