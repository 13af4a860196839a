package app.media;

import android.content.Context;

import com.taobao.downloader.DownloaderConfig;

/**
 * Reads the downloader's settings from the preferences "downloader_config".
 */
public class DefaultConfigStore implements DownloadConfigStore {

    @Override
    public int getInt(String key, int defaultValue) {
        return DownloaderConfig.appContext.getSharedPreferences("downloader_config", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
