/*
 * Reads metadata from media files through Android's MediaMetadataRetriever and converts the text
 * values to numbers. Each typed getter parses the string from extractMetadata and throws when it
 * is missing or not numeric, while each OrDefault variant swallows the failure and returns the
 * caller's default. The path-based methods create their own retriever, point it at the file and
 * release it in a finally block. getMediaFormat gathers several values into one MediaFormat.
 */
package app.core;

import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class MediaMetadataHelper{
   public static transient volatile IpChange $ipChange;

   /**
    * Integer.parseInt throws NumberFormatException when extractMetadata returns null or a
    * non-integer string. Callers must handle that exception or use the OrDefault form.
    */
   public static int getIntMetadata(MediaMetadataRetriever mediaMetadata, int metadataKey) throws Exception {
      IpChange change = $ipChange;
      return change != null?((Number)change.ipc$dispatch("a.(Landroid/media/MediaMetadataRetriever;I)I", new Object[]{mediaMetadata, new Integer(metadataKey)})).intValue():Integer.parseInt(mediaMetadata.extractMetadata(metadataKey));
   }

   /**
    * Catches Throwable, so any failure, including a parse error, yields defaultValue. For example,
    * a stored "1920" returns 1920, while a missing entry returns the default.
    */
   public static int getIntMetadataOrDefault(MediaMetadataRetriever mediaMetadata, int metadataKey, int defaultValue) {
      IpChange change = $ipChange;
      if(change != null) {
         defaultValue = ((Number)change.ipc$dispatch("a.(Landroid/media/MediaMetadataRetriever;II)I", new Object[]{mediaMetadata, new Integer(metadataKey), new Integer(defaultValue)})).intValue();
      } else {
         try {
            defaultValue = getIntMetadata(mediaMetadata, metadataKey);
         } catch (Throwable e) {
            ;
         }
      }

      return defaultValue;
   }

   /**
    * Same contract as getIntMetadata, but Long.parseLong accepts values beyond the int range.
    */
   public static long getLongMetadata(MediaMetadataRetriever mediaMetadata, int metadataKey) throws Exception {
      IpChange change = $ipChange;
      return change != null?((Number)change.ipc$dispatch("b.(Landroid/media/MediaMetadataRetriever;I)J", new Object[]{mediaMetadata, new Integer(metadataKey)})).longValue():Long.parseLong(mediaMetadata.extractMetadata(metadataKey));
   }

   public static long getLongMetadataOrDefault(MediaMetadataRetriever mediaMetadata, int metadataKey, long defaultValue) {
      IpChange change = $ipChange;
      if(change != null) {
         defaultValue = ((Number)change.ipc$dispatch("a.(Landroid/media/MediaMetadataRetriever;IJ)J", new Object[]{mediaMetadata, new Integer(metadataKey), new Long(defaultValue)})).longValue();
      } else {
         try {
            defaultValue = getLongMetadata(mediaMetadata, metadataKey);
         } catch (Throwable e) {
            ;
         }
      }

      return defaultValue;
   }

   /**
    * Float.parseFloat throws NullPointerException on a null string and NumberFormatException on
    * bad text.
    */
   public static float getFloatMetadata(MediaMetadataRetriever mediaMetadata, int metadataKey) throws Exception {
      IpChange change = $ipChange;
      return change != null?((Number)change.ipc$dispatch("c.(Landroid/media/MediaMetadataRetriever;I)F", new Object[]{mediaMetadata, new Integer(metadataKey)})).floatValue():Float.parseFloat(mediaMetadata.extractMetadata(metadataKey));
   }

   public static float getFloatMetadataOrDefault(MediaMetadataRetriever mediaMetadata, int metadataKey, float defaultValue) {
      IpChange change = $ipChange;
      if(change != null) {
         defaultValue = ((Number)change.ipc$dispatch("a.(Landroid/media/MediaMetadataRetriever;IF)F", new Object[]{mediaMetadata, new Integer(metadataKey), new Float(defaultValue)})).floatValue();
      } else {
         try {
            defaultValue = getFloatMetadata(mediaMetadata, metadataKey);
         } catch (Throwable e) {
            ;
         }
      }

      return defaultValue;
   }

   /**
    * Reads key 9 as a long. The retriever must already have a data source.
    */
   public static long getDuration(MediaMetadataRetriever mediaMetadata) throws Exception {
      IpChange change = $ipChange;
      return change != null?((Number)change.ipc$dispatch("a.(Landroid/media/MediaMetadataRetriever;)J", new Object[]{mediaMetadata})).longValue():getLongMetadata(mediaMetadata, 9);
   }

   /**
    * Sets the data source before reading, which leaves the retriever pointing at path. The caller
    * still owns the retriever and must release it.
    */
   public static long getDurationFromPath(MediaMetadataRetriever mediaMetadata, String path) throws Exception {
      IpChange change = $ipChange;
      if(change != null) {
         return ((Number)change.ipc$dispatch("a.(Landroid/media/MediaMetadataRetriever;Ljava/lang/String;)J", new Object[]{mediaMetadata, path})).longValue();
      } else {
         mediaMetadata.setDataSource(path);
         long duration = getDuration(mediaMetadata);
         return duration;
      }
   }

   /**
    * The retriever lives only for this call. The finally block releases it whether the read
    * succeeds or throws, and any exception still reaches the caller.
    */
   public static long getFileDuration(String path) throws Exception {
      IpChange change = $ipChange;
      if(change != null) {
         return ((Number)change.ipc$dispatch("a.(Ljava/lang/String;)J", new Object[]{path})).longValue();
      } else {
         MediaMetadataRetriever retriever = new MediaMetadataRetriever();

         try {
            long duration = getDurationFromPath(retriever, path);
            return duration;
         } finally {
            retriever.release();
         }
      }
   }

   /**
    * Catches Exception only, so an Error raised while reading still propagates. Other failures
    * return defaultValue.
    */
   public static long getFileDurationOrDefault(String path, long defaultValue) {
      IpChange change = $ipChange;
      if(change != null) {
         defaultValue = ((Number)change.ipc$dispatch("a.(Ljava/lang/String;J)J", new Object[]{path, new Long(defaultValue)})).longValue();
      } else {
         try {
            defaultValue = getFileDuration(path);
         } catch (Exception e) {
            ;
         }
      }

      return defaultValue;
   }

   /**
    * Opens and releases its own retriever in the same way as getFileDuration, reading key 18 as an
    * int.
    */
   public static int getVideoWidth(String path) throws Exception {
      IpChange change = $ipChange;
      if(change != null) {
         return ((Number)change.ipc$dispatch("b.(Ljava/lang/String;)I", new Object[]{path})).intValue();
      } else {
         MediaMetadataRetriever retriever = new MediaMetadataRetriever();

         try {
            int vw = readVideoWidth(retriever, path);
            return vw;
         } finally {
            retriever.release();
         }
      }
   }

    /**
     * Leaves the data source set on the caller's retriever. getVideoWidth releases it afterwards.
     */
    private static int readVideoWidth(MediaMetadataRetriever retriever, String path) throws Exception {
      IpChange change = $ipChange;
        if (change != null) {
            return ((Number)change.ipc$dispatch("b.(Landroid/media/MediaMetadataRetriever;Ljava/lang/String;)I", new Object[]{retriever, path})).intValue();
        } else {
            retriever.setDataSource(path);
            return getIntMetadata(retriever, 18);
        }
    }
   /**
    * Any Exception, including a missing or unparsable value, returns defaultValue.
    */
   public static int getVideoWidthOrDefault(String path, int defaultValue) {
      IpChange change = $ipChange;
      if(change != null) {
         defaultValue = ((Number)change.ipc$dispatch("a.(Ljava/lang/String;I)I", new Object[]{path, new Integer(defaultValue)})).intValue();
      } else {
         try {
            defaultValue = getVideoWidth(path);
         } catch (Exception e) {
            ;
         }
      }

      return defaultValue;
   }

   /**
    * Follows the same steps as getVideoWidth, through its own private reader.
    */
   public static int getVideoWidthFromFile(String path) throws Exception {
      IpChange change = $ipChange;
      if(change != null) {
         return ((Number)change.ipc$dispatch("c.(Ljava/lang/String;)I", new Object[]{path})).intValue();
      } else {
         MediaMetadataRetriever retriever = new MediaMetadataRetriever();

         try {
            int vw = readVideoWidthFromFile(retriever, path);
            return vw;
         } finally {
            retriever.release();
         }
      }
   }

    private static int readVideoWidthFromFile(MediaMetadataRetriever retriever, String path) throws Exception {
      IpChange change = $ipChange;
        if (change != null) {
            return ((Number)change.ipc$dispatch("c.(Landroid/media/MediaMetadataRetriever;Ljava/lang/String;)I", new Object[]{retriever, path})).intValue();
        } else {
            retriever.setDataSource(path);
            return getIntMetadata(retriever, 18);
        }
    }
   /**
    * Any Exception, including a missing or unparsable value, returns defaultValue.
    */
   public static int getVideoWidthOrFallback(String path, int defaultValue) {
      IpChange change = $ipChange;
      if(change != null) {
         defaultValue = ((Number)change.ipc$dispatch("b.(Ljava/lang/String;I)I", new Object[]{path, new Integer(defaultValue)})).intValue();
      } else {
         try {
            defaultValue = getVideoWidthFromFile(path);
         } catch (Exception e) {
            ;
         }
      }

      return defaultValue;
   }

   /**
    * Each read uses a default of 0, so the format gets every key even when the file lacks that
    * entry. A failing setDataSource throws out of the method after the retriever is released.
    */
   public static MediaFormat getMediaFormat(String path) throws Throwable {
      IpChange change = $ipChange;
      if(change != null) {
         return (MediaFormat)change.ipc$dispatch("d.(Ljava/lang/String;)Landroid/media/MediaFormat;", new Object[]{path});
      } else {
         MediaMetadataRetriever retriever = new MediaMetadataRetriever();
         MediaFormat fmt = new MediaFormat();

         try {
            // File.length returns 0 for a missing file instead of throwing, so this entry is set
            // even when the path is bad.
            fmt.setLong("tp-file-length", (new File(path)).length());
            retriever.setDataSource(path);
            long duration = getLongMetadataOrDefault(retriever, 9, 0L);
            // The stored value is taken as milliseconds and converted to microseconds, so 1500
            // becomes 1500000. A missing value stays 0.
            fmt.setLong("durationUs", TimeUnit.MILLISECONDS.toMicros(duration));
            fmt.setInteger("bitrate", getIntMetadataOrDefault(retriever, 20, 0));
            fmt.setInteger("width", getIntMetadataOrDefault(retriever, 18, 0));
            fmt.setInteger("height", getIntMetadataOrDefault(retriever, 19, 0));
            fmt.setFloat("frame-rate", getFloatMetadataOrDefault(retriever, 25, 0.0F));
         } finally {
            retriever.release();
         }

         return fmt;
      }
   }
}
