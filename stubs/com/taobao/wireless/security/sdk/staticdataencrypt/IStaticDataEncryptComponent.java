// Stand-in for the security SDK's static data encryption component (com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent, a security service not rebuilt): the calls its callers make.
package com.taobao.wireless.security.sdk.staticdataencrypt;

public interface IStaticDataEncryptComponent {
    String staticSafeEncrypt(int mode, String key, String data);

    String staticSafeDecrypt(int mode, String key, String data);
}
