/*
 * Starts a new download through DownloadEmitter.runDownload each time the Single is subscribed,
 * passing on the stored destination File, the URL string and the downloader.
 */
package app.media;

import com.taobao.downloader.DownloadCore;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;

public class DownloadOnSubscribe implements SingleOnSubscribe {

    private final File file;
    private final String fileName;
    private final DownloadCore downloader;

    public DownloadOnSubscribe(File file, String fileName, DownloadCore downloader) {
        this.file = file;
        this.fileName = fileName;
        this.downloader = downloader;
    }

    @Override
    public void subscribe(SingleEmitter subscriber) {
        DownloadEmitter.runDownload(file, fileName, downloader, subscriber);
    }
}
