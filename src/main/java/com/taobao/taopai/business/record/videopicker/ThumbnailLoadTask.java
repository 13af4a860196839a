/*
 * Loads a MediaStore mini thumbnail for each VideoInfo in the given list, in list order, on a
 * background thread. Each result is published as a pair: the item's index as a String and the
 * Bitmap, so onProgressUpdate receives them as Object values. The bitmap is null when loading
 * failed. The loop stops early once the task is cancelled, and the task's own result is null.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.record.model.VideoInfo;

import java.util.List;

import app.core.LogUtils2;

public class ThumbnailLoadTask extends AsyncTask<Void, Object, String> {

    public static transient volatile IpChange $ipChange;
    private Context context;
    public ContentResolver contentResolver;
    private static final String[] PROJECTION = {
            MediaStore.MediaColumns.DATA,
            MediaStore.Video.Thumbnails.VIDEO_ID,
    };
    private List<VideoInfo> videos;

    @Override
    public String doInBackground(Void... params) {
        return loadThumbnails(params);
    }

    public ThumbnailLoadTask(Context context, List<VideoInfo> videos) {
        this.context = context;
        this.videos = videos;
    }

    public String loadThumbnails(Void... params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/String;", new Object[]{this, params});
        }
        contentResolver = this.context.getContentResolver();
        for (int index = 0; index < this.videos.size() && !isCancelled(); ++index) {
            Bitmap thumbnail;
            VideoInfo videoInfo = this.videos.get(index);
            // The thumbnail is looked up by the MediaStore _ID that LocalVideoLoadTask stores in
            // videoId, not by the file path.
            thumbnail = loadThumbnail(contentResolver, videoInfo.videoId);
            publishProgress(String.valueOf(index), thumbnail);
        }
        return null;
    }

    private Bitmap loadThumbnail(ContentResolver contentResolver, long videoId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/content/ContentResolver;J)Landroid/graphics/Bitmap;", new Object[]{this, contentResolver, new Long(videoId)});
        }
        // Any throwable from the lookup is logged and turned into a null bitmap, so one bad item
        // does not stop the loop.
        try {
            return queryThumbnail(contentResolver, videoId);
        } catch (Throwable ex) {
            LogUtils2.logError("LocalVideoThumbnailTask", "", ex);
            return null;
        }
    }

    private Bitmap queryThumbnail(ContentResolver contentResolver, long videoId) throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("b.(Landroid/content/ContentResolver;J)Landroid/graphics/Bitmap;", new Object[]{this, contentResolver, new Long(videoId)});
        }
        return MediaStore.Video.Thumbnails.getThumbnail(contentResolver, videoId, MediaStore.Images.Thumbnails.MINI_KIND, null);
    }
}
