package app.core;

import android.content.Context;

/**
 * The signer that ProtocolFactory's factory makes by newGetRequest for a protocol name, beside
 * the HMAC signer (HmacSigner). No file says with which keys or algorithms it signs, so every
 * operation answers nothing: no signature, digest or stored bytes (null), no verification
 * (false); isEnabled answers false, where the first commit's other signer answers true.
 */
public class GetRequest implements Request2 {
    public GetRequest(String protocolName) {
    }

    @Override
    public String sign(Context context, String algorithm, String keyId, String input) {
        return null;
    }

    @Override
    public byte[] digest(Context context, String algorithm, String keyId, byte[] bytes) {
        return null;
    }

    @Override
    public boolean verify(Context context, String name, byte[] bytes) {
        return false;
    }

    @Override
    public byte[] load(Context context, String name) {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
