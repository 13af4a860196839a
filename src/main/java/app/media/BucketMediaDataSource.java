package app.media;

import com.taobao.android.mediapick.MediaDataSource;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.MediaBucket;

import java.util.List;

/**
 * The media of one bucket, of the mode (0 pictures and videos, 1 pictures, 2 videos).
 */
public class BucketMediaDataSource extends MediaDataSource {

    private final MediaBucket bucket;

    public BucketMediaDataSource(MediaBucket bucket, int mode) {
        super(mode);
        this.bucket = bucket;
    }

    @Override
    public List<Media> loadMedia() {
        return MediaBucketHelper.listMedia(getContext(), bucket, getMode());
    }
}
