// Stand-in for the security SDK's open static data encryption component (com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent, a security service not rebuilt): the calls its callers make.
package com.alibaba.wireless.security.open.staticdataencrypt;

public interface IStaticDataEncryptComponent {
    String staticSafeEncrypt(int mode, String key, String data, String authCode);

    String staticSafeDecrypt(int mode, String key, String data, String authCode);
}
