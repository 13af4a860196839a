/*
 * Fetches a template's bytes over HTTP with a plain GET and returns them whole, or null on
 * failure. When `$ipChange` is set, every call is handed to it instead. Callers must run
 * `download` off the main thread because it blocks until the full body is read.
 */
package com.taobao.android.dinamicx.template.download;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXEnvironment;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTemplateDownloader implements TemplateDownloader {

    public static transient volatile IpChange $ipChange;

    @Override
    public byte[] download(String urlString) {
        // When `$ipChange` is non-null, the call and its arguments go to `ipc$dispatch` and the
        // body below never runs.
        IpChange change = $ipChange;
        if(null != change){
            return (byte[]) change.ipc$dispatch("a.(Ljava/lang/String;)[B",new Object[]{this,urlString});
        }
        // 验证URL是否有效（不为空和null）
        if (TextUtils.isEmpty(urlString)){
            System.out.println(urlString+"下载链接为空");
            return null;
        }
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(urlString);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            InputStream inputStream = httpURLConnection.getInputStream();
            BufferedInputStream bin = new BufferedInputStream(inputStream);
            // Reads in 2048-byte chunks; for example, a 5000-byte body takes three reads (2048,
            // 2048, 904) before read returns -1.
            byte[] b = new byte[2048];
            int len = 0;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while ((len = bin.read(b)) != -1) {
                byteArrayOutputStream.write(b, 0, len);
            }
            //关闭连接
            httpURLConnection.disconnect();
            inputStream.close();
            b = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
            return b;
        } catch (IOException e) {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (DXEnvironment.isDebug()) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
