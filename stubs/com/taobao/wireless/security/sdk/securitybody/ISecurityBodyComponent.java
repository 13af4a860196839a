// Stand-in for the security SDK's security-body component (com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent): the interface the device token (wua) is read through.
package com.taobao.wireless.security.sdk.securitybody;

import com.alibaba.wireless.security.open.SecException;

public interface ISecurityBodyComponent {
    String getSecurityBodyDataEx(String time, String appKey, int env) throws SecException;
}
