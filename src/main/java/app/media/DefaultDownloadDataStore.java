package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.downloader.DownloaderConfig;

/**
 * Keeps where each URL was downloaded to in the preferences "downloader_data".
 */
public class DefaultDownloadDataStore implements DownloadDataStore {

    private SharedPreferences prefs() {
        return DownloaderConfig.appContext.getSharedPreferences("downloader_data", Context.MODE_PRIVATE);
    }

    @Override
    public void put(String url, String path) {
        prefs().edit().putString(url, path).apply();
    }

    @Override
    public String get(String url) {
        return prefs().getString(url, null);
    }
}
