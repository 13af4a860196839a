/*
 * Runnable that downloads an image over HTTP GET, decodes it to a Bitmap and posts it to
 * BioDetailActivity's handler. The message's what field tells the handler the image type. Failures
 * are logged and nothing is sent.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.log.VerifyLogCat;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class BioDetailImageLoader implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final BioDetailActivity activity;
    public final String url;
    public final String imageType;

    public BioDetailImageLoader(BioDetailActivity activity, String url, String imageType) {
        this.activity = activity;
        this.url = url;
        this.imageType = imageType;
        // never true; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void run() {
        InputStream in = null;
        HttpURLConnection con = null;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                con = (HttpURLConnection) new URL(this.url).openConnection();
                con.setRequestMethod("GET");
                // Only the connect phase has a limit here: 10000 ms, that is 10 seconds.
                con.setConnectTimeout(10000);
                con.setDoInput(true);
                // Any status other than 200 skips decoding and sends no message, so the handler
                // never hears about that request.
                if (con.getResponseCode() == 200) {
                    in = con.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    Message message = Message.obtain();
                    message.obj = bitmap;
                    // REG_PICTURE maps to what 1 and ICON to what 2, both ignoring case. Any other
                    // type leaves what at its default of 0 from Message.obtain.
                    if ("REG_PICTURE".equalsIgnoreCase(this.imageType)) {
                        message.what = 1;
                    } else if ("ICON".equalsIgnoreCase(this.imageType)) {
                        message.what = 2;
                    }
                    // The decoded Bitmap, which BitmapFactory returns as null for undecodable
                    // data, is sent as message.obj either way.
                    BioDetailActivity.getHandler(this.activity).sendMessage(message);
                }
            } catch (OutOfMemoryError e2) {
                VerifyLogCat.e(BioDetailActivity.getLogTag(), "加载图片内存溢出异常");
            } catch (Exception e3) {
                VerifyLogCat.e(BioDetailActivity.getLogTag(), "加载图片异常");
            } finally {
                // The stream and connection are released in finally whether decoding succeeded,
                // failed or never started.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        VerifyLogCat.e(BioDetailActivity.getLogTag(), "关闭流异常");
                    }
                }
                if (con != null) {
                    con.disconnect();
                }
            }
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }
}
