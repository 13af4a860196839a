// Stand-in for com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.HttpRequestBigFileDownloader, a class that the first commit uses and holds in no file of its package, written from its callers: Downloads a file (an expression package's archive) to a path in the background, telling the callback the progress in percent and then the path (onSuccess) or the failure (onError).
package com.taobao.message.ui.expression.wangxin.expressionpkg.datasource;

import android.os.AsyncTask;

import com.alibaba.mobileim.wxlib.callback.IWxCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads a file (an expression package's archive) to a path in the background, telling the
 * callback the progress in percent and then the path (onSuccess) or the failure (onError).
 */
public class HttpRequestBigFileDownloader extends AsyncTask<Object, Integer, String> {
    private final String url;
    private final String destPath;
    private final Map<String, String> headers;
    private final IWxCallback callback;
    private String error;

    public HttpRequestBigFileDownloader(String url, String destPath, Map<String, String> headers, IWxCallback callback) {
        this.url = url;
        this.destPath = destPath;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Object... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int total = connection.getContentLength();
            File dest = new File(destPath);
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        publishProgress((int) (done * 100 / total));
                    }
                }
            }
            return destPath;
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (callback != null && values.length > 0) {
            callback.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (callback == null) {
            return;
        }
        if (path != null) {
            callback.onSuccess(path);
        } else {
            callback.onError(-1, error);
        }
    }
}
