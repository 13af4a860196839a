/*
 * Fetches a URL's body as UTF-8 text over HttpURLConnection, returning it only when it was fully
 * read and the reader closed without error, else null. Errors are logged or swallowed, so callers
 * get null rather than an exception.
 */
package app.media;

import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class TextDownloader {

     /**
      * The inner try reads, the code after it closes and disconnects, and the outer catch turns
      * anything thrown into null.
      */
     public static String download(String url) {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            HttpURLConnection httpURLConnection = null;
            BufferedReader bufferedReader = null;
            boolean succeeded = false;
            boolean readFinished = false;
            try {
                httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                // Both timeouts are 5000 ms, so a stalled connect or a stalled read each fails
                // after five seconds.
                httpURLConnection.setConnectTimeout(5000);
                httpURLConnection.setReadTimeout(5000);
                bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "utf-8"));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // readLine drops line terminators, so lines join with no separator: a body
                    // "a\nb" becomes "ab".
                    stringBuffer.append(readLine);
                }
                readFinished = true;
            } catch (IOException e) {
                RVLogger.w(Log.getStackTraceString(e));
            } catch (Throwable error) {
                // Other throwables close and disconnect here before rethrowing, because the
                // cleanup below would be skipped.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                        RVLogger.w(Log.getStackTraceString(e2));
                    }
                }
                if (httpURLConnection != null) {
                    try {
                        httpURLConnection.disconnect();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                throw error;
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                    // Only a fully read and cleanly closed stream counts as a result
                    succeeded = readFinished;
                } catch (IOException e4) {
                    RVLogger.w(Log.getStackTraceString(e4));
                }
            }
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
            // The text is logged even when the download failed, where it may be partial or empty.
            RVLogger.e("TAG", "下载txt文件");
            RVLogger.e("TAG", stringBuffer.toString());
            if (succeeded) {
                return stringBuffer.toString();
            }
            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
