// Stand-in for the IFAA authenticator SDK's answer (com.alipay.security.mobile.auth.message.AuthenticatorResponse): the result code of a registration, authentication or deregistration.
package com.alipay.security.mobile.auth.message;

public class AuthenticatorResponse {
    /** The device holds no authenticator of the asked type. */
    public static final int RESULT_NOT_SUPPORTED = 103;

    private final int result;
    private String data;

    public AuthenticatorResponse(int result) {
        this.result = result;
    }

    /** The signed answer a passed request carries; none unless an authenticator set it. */
    public String getData() {
        return data;
    }

    public int getResult() {
        return result;
    }
}
