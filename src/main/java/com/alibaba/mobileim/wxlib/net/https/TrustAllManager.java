/*
 * Checks TLS certificate chains by handing each non-empty chain to the platform's default
 * X509TrustManager, which is built from the system trust store. Both check methods fetch that
 * default manager again on every call through defaultTrustManager, so no state is kept between
 * calls.
 */
package com.alibaba.mobileim.wxlib.net.https;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * 使用系统默认信任库校验证书的管理器
 */
public class TrustAllManager implements javax.net.ssl.X509TrustManager {
    @Override
    public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length == 0) {
            return;
        }
        defaultTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length == 0) {
            return;
        }
        defaultTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
        // Advertises an empty issuer list; the check methods never consult it and rely on the
        // default manager's own store instead.
        return new java.security.cert.X509Certificate[0];
    }

    // 取系统默认的 X509TrustManager 做实际校验
    private static javax.net.ssl.X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager the factory offers; a setup failure, or having
            // none, becomes a CertificateException, so callers see the same exception type as for
            // a failed check.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof javax.net.ssl.X509TrustManager) {
                    return (javax.net.ssl.X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }
}
