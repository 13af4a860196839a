package com.taobao.android.publisher.homemv.preview;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

import app.media.MediaFileUtils;

/**
 * The video downloader's copy of a fetched video into the album (written from its caller,
 * VideoDownloader.copyToAlbum): off the main thread the file is copied into the public DCIM folder;
 * the listener hears the copy's path, or an error when nothing was copied. A cancelled copy tells
 * nothing.
 */
public class CopyToAlbumTask extends AsyncTask<File, Void, String> {

    private final VideoDownloader downloader;
    private final VideoDownloader.FileSaveListener listener;

    public CopyToAlbumTask(VideoDownloader downloader, VideoDownloader.FileSaveListener listener) {
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(File... files) {
        if (files == null || files.length == 0 || files[0] == null) {
            return null;
        }
        File copy = MediaFileUtils.a(files[0], Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        return copy != null && copy.exists() ? copy.getAbsolutePath() : null;
    }

    @Override
    protected void onPostExecute(String path) {
        if (listener == null) {
            return;
        }
        if (path == null) {
            listener.onError();
        } else {
            listener.onSaved(path);
        }
    }
}
