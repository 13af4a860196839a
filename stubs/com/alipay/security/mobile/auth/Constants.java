// Stand-in for the IFAA authenticator SDK's constants (com.alipay.security.mobile.auth.Constants): the authenticator types, as the requests' authType numbers them.
package com.alipay.security.mobile.auth;

public class Constants {
    public static final int TYPE_FINGERPRINT = 1;
    public static final int TYPE_FACE = 4;
}
