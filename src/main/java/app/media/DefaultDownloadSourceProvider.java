package app.media;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.downloader.DownloaderConfig;

import java.io.File;

/**
 * Stores a file under the request's folder, or the app's cache folder "downloader" when it names
 * none, by the item's name, or the last part of its URL when it has none.
 */
public class DefaultDownloadSourceProvider implements DownloadSourceProvider {

    @Override
    public File getTargetFile(DownloadParam param, DownloadItem item) {
        String dir = param == null ? null : param.fileStorePath;
        File folder = TextUtils.isEmpty(dir) ? new File(DownloaderConfig.appContext.getCacheDir(), "downloader") : new File(dir);
        String name = item.name;
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(item.url).getLastPathSegment();
        }
        return new File(folder, TextUtils.isEmpty(name) ? String.valueOf(item.url.hashCode()) : name);
    }
}
