package com.taobao.android.publisher.modules.pick;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

/**
 * Shows a local video's thumbnail (the media store's mini one) in a picker cell. The thumbnail is
 * read off the main thread; a cell that was bound to another video meanwhile keeps its own.
 */
public class VideoThumbLoader {

    private final Context context;

    public VideoThumbLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void loadThumbnail(final int videoId, final ImageView imageView) {
        imageView.setTag(videoId);
        imageView.setImageDrawable(null);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try {
                    return MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoId,
                            MediaStore.Video.Thumbnails.MINI_KIND, null);
                } catch (Throwable t) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null && Integer.valueOf(videoId).equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
