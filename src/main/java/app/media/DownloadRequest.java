/*
 * Carries a URL and Context for StickerSource; downloadParam and downloadList are new objects per
 * instance, and StickerDownloader fills them on its own batch request before handing it to the
 * downloader.
 */
package app.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DownloadRequest {

    public DownloadParam downloadParam = new DownloadParam();
    public List<DownloadItem> downloadList = new ArrayList<>();

    private String url;

    public DownloadRequest() {
    }

    public DownloadRequest(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    private Context context;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
