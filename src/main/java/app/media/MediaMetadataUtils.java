/*
 * Reads numeric metadata from media files through MediaMetadataRetriever and parses its text
 * values into int, long or float. Each extract method reads one key from a retriever whose data
 * source is already set, and it throws on a missing or malformed value; each Or variant swallows
 * that and returns the fallback. The path-based getters create a retriever, set the path, read one
 * key and release the retriever, so each call opens the file again. getMediaFormat reads several
 * keys through one retriever into a MediaFormat.
 */
package app.media;

import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class MediaMetadataUtils {
  public static int extractInt(final MediaMetadataRetriever retriever, final int key) throws Exception {
    // extractMetadata gives null for an absent key, and parseInt then throws
    // NumberFormatException.
    return Integer.parseInt(retriever.extractMetadata(key));
  }
  /**
   * Catches Throwable, so any failure yields the fallback; the text "1920" gives 1920, while an
   * absent key gives fallback.
   */
  public static int extractIntOr(final MediaMetadataRetriever retriever, final int key, final int fallback) {
    int result = fallback;
    try {
      result = extractInt(retriever, key);
    } catch (Throwable t) {
    }
    return result;
  }
  public static long extractLong(final MediaMetadataRetriever retriever, final int key) throws Exception {
    return Long.parseLong(retriever.extractMetadata(key));
  }
  public static long extractLongOr(final MediaMetadataRetriever retriever, final int key, final long fallback) {
    long result = fallback;
    try {
      result = extractLong(retriever, key);
    } catch (Throwable t) {
    }
    return result;
  }
  public static float extractFloat(final MediaMetadataRetriever retriever, final int key) throws Exception {
    return Float.parseFloat(retriever.extractMetadata(key));
  }
  public static float extractFloatOr(final MediaMetadataRetriever retriever, final int key, final float fallback) {
    float result = fallback;
    try {
      result = extractFloat(retriever, key);
    } catch (Throwable t) {
    }
    return result;
  }
  public static long extractDuration(final MediaMetadataRetriever retriever) throws Exception {
    return extractLong(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
  }
  public static long extractDurationFromPath(final MediaMetadataRetriever retriever, final String path) throws Exception {
    // setDataSource must come before any extract call on this retriever.
    retriever.setDataSource(path);
    return extractDuration(retriever);
  }
  public static long getDuration(final String path) throws Exception {
    final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      return extractDurationFromPath(retriever, path);
    } finally {
      // Releasing in finally frees the retriever whether reading returns or throws.
      retriever.release();
    }
  }
  /**
   * Only Exception is caught here, unlike the Throwable caught by extractLongOr, so an Error from
   * getDuration still propagates.
   */
  public static long getDurationOr(final String path, final long fallback) {
    long result = fallback;
    try {
      result = getDuration(path);
    } catch (Exception t) {
    }
    return result;
  }
  private static int readWidth(final MediaMetadataRetriever retriever, final String path) throws Exception {
    retriever.setDataSource(path);
    return extractInt(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
  }
  public static int getWidth(final String path) throws Exception {
    final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      return readWidth(retriever, path);
    } finally {
      retriever.release();
    }
  }
  public static int getWidthOr(final String path, final int fallback) {
    int result = fallback;
    try {
      result = getWidth(path);
    } catch (Exception t) {
    }
    return result;
  }
  // The height readers, beside the width readers
  // (getWidthFromFile, getWidthFromFileOr); ProjectTrackUtils calls getHeightOr beside getWidthOr.
  private static int readHeight(final MediaMetadataRetriever retriever, final String path) throws Exception {
    retriever.setDataSource(path);
    return extractInt(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
  }
  public static int getHeight(final String path) throws Exception {
    final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      return readHeight(retriever, path);
    } finally {
      retriever.release();
    }
  }
  public static int getHeightOr(final String path, final int fallback) {
    int result = fallback;
    try {
      result = getHeight(path);
    } catch (Exception t) {
    }
    return result;
  }
  public static MediaFormat getMediaFormat(final String path) throws Throwable {
    final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    final MediaFormat result = new MediaFormat();
    try {
      // The length is taken before setDataSource; File.length gives 0 for a missing file.
      result.setLong("tp-file-length", new File(path).length());

      retriever.setDataSource(path);

      // Missing keys default to 0, so a file without a video track still yields a full format,
      // while a failing setDataSource propagates after release.
      long msec = extractLongOr(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION, 0);
      // The retriever reports milliseconds but MediaFormat durations are microseconds: 1500 ms is
      // stored as 1,500,000.
      result.setLong(MediaFormat.KEY_DURATION, TimeUnit.MILLISECONDS.toMicros(msec));
      result.setInteger(MediaFormat.KEY_BIT_RATE, extractIntOr(retriever, MediaMetadataRetriever.METADATA_KEY_BITRATE, 0));
      result.setInteger(MediaFormat.KEY_WIDTH, extractIntOr(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, 0));
      result.setInteger(MediaFormat.KEY_HEIGHT, extractIntOr(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, 0));
      result.setFloat("frame-rate", extractFloatOr(retriever, MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE, 0));
    } finally {
      retriever.release();
    }

    return result;
  }
}
