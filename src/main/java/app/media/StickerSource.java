/*
 * Fetches a file for a DownloadRequest and gives the local path of that request's file.
 */
package app.media;

import java.io.File;

public interface StickerSource {

    /**
     * 下载文件到本地
     */
    void download(DownloadRequest request, DownloadListener2 listener);


    /**
     * 本地文件路径
     */
    File getLocalFile(DownloadRequest request);
}
