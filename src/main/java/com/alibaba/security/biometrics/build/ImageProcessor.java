package com.alibaba.security.biometrics.build;

import android.content.Context;

import com.alibaba.security.common.log.Logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 主题图片下载：文件已在本地（大小相符）则不再下载，否则下载到指定路径后回调
 */
public class ImageProcessor {
    public static final int FILE_READY = 0;
    public static final int FILE_MISSING = 1;

    public interface ProcessCallback {
        void onImageSaved(String modelId, String path, int themeType);

        void onImageError(int errorCode, String errorMessage, String modelId, int themeType);
    }

    public final Context context;

    public ImageProcessor(Context context) {
        this.context = context;
    }

    /**
     * A size below 0 accepts any existing file.
     */
    public static int checkFile(String path, int size) {
        File file = new File(path);
        return file.isFile() && (size < 0 || file.length() == size) ? FILE_READY : FILE_MISSING;
    }

    public void download(final String url, final String path, final int size, final String modelId, final ProcessCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(path);
                    file.getParentFile().mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    if (checkFile(path, size) != FILE_READY) {
                        file.delete();
                        callback.onImageError(FILE_MISSING, "size mismatch", modelId, 0);
                        return;
                    }
                    callback.onImageSaved(modelId, path, 0);
                } catch (Throwable e) {
                    Logging.e("ImageProcessor", e);
                    callback.onImageError(-1, String.valueOf(e), modelId, 0);
                }
            }
        }, "ImageProcessor").start();
    }
}
