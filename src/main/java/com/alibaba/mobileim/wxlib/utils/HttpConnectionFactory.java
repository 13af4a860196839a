/*
 * Opens HttpURLConnections from a URL string or a URL and sets the User-Agent header from
 * BaseHttpRequest.sUserAgent on each. For https URLs it builds a TLS SSLContext with the platform
 * default key and trust managers and attaches its socket factory to the connection.
 * createSSLSocketFactory builds the same kind of factory and also installs it as the process-wide
 * default. Connections come back not yet connected, so the caller sets method, timeouts and body
 * before connecting.
 */
package com.alibaba.mobileim.wxlib.utils;

import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.net.http.BaseHttpRequest;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpConnectionFactory {
    public static transient volatile IpChange $ipChange;

    /**
     * 创建http链接，https使用系统默认的证书校验。
     */
    public static HttpURLConnection create(String requestUrl)
            throws NoSuchAlgorithmException, KeyManagementException, IOException {
        IpChange change = $ipChange;
        if (change != null) {
            return (HttpURLConnection) change.ipc$dispatch("create.(Ljava/lang/String;)Ljava/net/HttpURLConnection;", new Object[] { requestUrl });
        }
        // A null or empty string gives null. A non-empty string that is malformed makes new URL
        // throw MalformedURLException, which is an IOException.
        if (TextUtils.isEmpty(requestUrl)) {
            return null;
        }

        URL url = new URL(requestUrl);
        return create(url);
    }

    public static HttpURLConnection create(URL url)
            throws NoSuchAlgorithmException, KeyManagementException, IOException {
        IpChange change = $ipChange;
        if (change != null) {
            return (HttpURLConnection) change.ipc$dispatch("create.(Ljava/net/URL;)Ljava/net/HttpURLConnection;", new Object[] { url });
        }
        // URL stores the protocol in lower case, so HTTPS URLs match too. Any other protocol takes
        // the plain branch, where the cast assumes openConnection returned an HttpURLConnection.
        if(url.getProtocol().startsWith("https")){
            // Passing null to all three init arguments selects the default key managers, trust
            // managers and SecureRandom, so server certificates are checked against the system
            // trust store.
            final SSLContext sc = SSLContext.getInstance("TLS");
            // 使用系统默认的信任管理器
            sc.init(null, null, null);

            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setSSLSocketFactory(sc.getSocketFactory());
            urlConnection.setRequestProperty("User-Agent", BaseHttpRequest.sUserAgent);
            return urlConnection;
        }else{
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("User-Agent", BaseHttpRequest.sUserAgent);
            return urlConnection;
        }
    }

    public static SSLSocketFactory createSSLSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        IpChange change = $ipChange;
        if (change != null) {
            return (SSLSocketFactory) change.ipc$dispatch("createSSLSocketFactory.()Ljavax/net/ssl/SSLSocketFactory;", new Object[] {});
        }
        SSLContext sc = SSLContext.getInstance("TLS");

        // 使用系统默认的信任管理器
        sc.init(null, null, null);
        SSLSocketFactory sslFactory = sc.getSocketFactory();

        // From here on, every HttpsURLConnection opened in this process without its own factory
        // uses this one.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslFactory);

        return sslFactory;
    }
}
