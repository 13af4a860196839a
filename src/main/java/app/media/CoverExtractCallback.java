/*
 * Receives the thumbnail result of a local video cover extraction and logs how long it took. It
 * writes the bitmap to a file on a background thread, stores the file path as the video's local
 * cover path and tells the extractor the cover is ready.
 */
package app.media;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.taopai.business.record.videopicker.ThumbnailLoader;

public class CoverExtractCallback implements ThumbnailLoader.ThumbnailListener {
    public final VideoCoverExtractor extractor;
    public final long startTime;
    public final UgcVideo video;

    public CoverExtractCallback(VideoCoverExtractor videoCoverExtractor, long j, UgcVideo ugcVideo) {
        this.extractor = videoCoverExtractor;
        this.startTime = j;
        this.video = ugcVideo;
    }

    @Override
    public void onThumbnailLoaded(int i, final Bitmap bitmap) {
        // The cost is measured from the startTime given to the constructor, and it is logged
        // before the status is checked, so it is logged for every result.
        Log.e("IHVideoEditNextPlugin", "extractLocalVideoCover.onSuccess.cost:" + (System.currentTimeMillis() - this.startTime));
        // Only the value 1 continues; any other value returns without saving the bitmap or calling
        // the extractor.
        if (i != 1) {
            return;
        }
        // Saves the cover bitmap off the main thread, then hands the file path back to the extractor.
        new AsyncTask<Void, Integer, String>() {
            public String doInBackground(Void... voidArr) {
                return CoverExtractor.generateThumbByBitmap(bitmap, PublishConstant.WEITAO_UPVIDEOCOVER_DIR);
            }

            public void onPostExecute(String str) {
                // A null or empty path leaves the cover path unchanged and skips onCoverExtracted.
                if (!TextUtils.isEmpty(str)) {
                    CoverExtractCallback.this.video.coverPhoto.localPath = str;
                    CoverExtractCallback.this.extractor.onCoverExtracted();
                }
            }
        }.execute(new Void[0]);
    }
}
