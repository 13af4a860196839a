package app.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.taobao.taopai.media.MediaFormatUtils;
import com.taobao.tixel.dom.nle.impl.DefaultTrackGroup;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes a media file for the trackers: a track group whose extras hold the format's mime
 * type, size, bitrate, frame rate and count, and duration.
 */
public class TrackGroupConverter {

    public static TrackGroup convert(MediaFormat format) {
        Map<String, String> extras = new HashMap<>();
        extras.put(MediaFormat.KEY_MIME, format.getString(MediaFormat.KEY_MIME));
        extras.put(MediaFormat.KEY_WIDTH, String.valueOf(MediaFormatUtils.getWidth(format, -1)));
        extras.put(MediaFormat.KEY_HEIGHT, String.valueOf(MediaFormatUtils.getHeight(format, -1)));
        extras.put(MediaFormat.KEY_BIT_RATE, String.valueOf(MediaFormatUtils.getBitrate(format, -1)));
        extras.put(MediaFormat.KEY_FRAME_RATE, String.valueOf(MediaFormatUtils.getFrameRate(format, -1f)));
        extras.put(MediaFormatUtils.KEY_FRAME_COUNT, String.valueOf(MediaFormatUtils.getFrameCount(format, -1L)));
        extras.put(MediaFormat.KEY_DURATION, String.valueOf(MediaFormatUtils.getDurationUs(format, -1L)));
        DefaultTrackGroup group = new DefaultTrackGroup();
        group.setExtras(extras);
        return group;
    }

    /** The file's video format described so, or null if the file has none or cannot be read. */
    public static TrackGroup fromPath(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith(MediaFormatUtils.MIMETYPE_VIDEO_PREFIX)) {
                    return convert(format);
                }
            }
        } catch (Exception e) {
            LogFacade.error("TrackGroupConverter", "cannot read " + path, e);
        } finally {
            extractor.release();
        }
        return null;
    }
}
