// Stand-in for the security SDK's signing component (com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent): signs a request.
package com.taobao.wireless.security.sdk.securesignature;

import com.taobao.wireless.security.sdk.SecurityGuardParamContext;

public interface ISecureSignatureComponent {
    String signRequest(SecurityGuardParamContext context);
}
