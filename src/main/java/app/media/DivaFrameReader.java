/*
 * Reads single encoded frames out of a media file, using a separate frame index, and decodes them
 * into bitmaps. open() must run first: it fixes the media path, loads the index and prepares
 * decode options that later calls share. getFrameCount reports the index size. retrieveFrame looks
 * up an entry, reads that byte range from the media file and passes it to decodeBytes.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.diva.player.utils.DivaFormatUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DivaFrameReader {
    public static transient volatile IpChange $ipChange;
    /**
     * Shared by the bounds check in retrieveFrame and by decodeBytes, which switch
     * inJustDecodeBounds back and forth on this one object.
     */
    private BitmapFactory.Options decodeOptions;
    private FrameIndex frameIndex;
    private String filePath;

    public void open(String directory, String mediaFileName, String formatFileName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.filePath = directory + File.separator + mediaFileName;
            this.frameIndex = DivaFormatUtils.loadDivaFormat(directory + File.separator + formatFileName);
            this.decodeOptions = new BitmapFactory.Options();
            BitmapFactory.Options options = this.decodeOptions;
            // ARGB_8888 with inSampleSize 1 decodes at full size and four bytes per pixel, so a
            // 720x1280 frame takes about 3.7 MB.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inMutable = false;
            options.inSampleSize = 1;
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, directory, mediaFileName, formatFileName});
    }

    public int getFrameCount() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            FrameIndex frameIndex = this.frameIndex;
            if (frameIndex == null) {
                return 0;
            }
            return frameIndex.getEntryCount();
        }
        return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
    }

    public Bitmap retrieveFrame(Bitmap bitmap, int index) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            FrameIndex frameIndex = this.frameIndex;
            // Returns null until open() has run, and this check also covers decodeOptions, because
            // open() sets it together with the index.
            if (frameIndex == null) {
                return null;
            }
            FrameIndex.FrameEntry entry = frameIndex.getEntry(index);
            if (entry == null) {
                return null;
            }
            RandomAccessFile randomAccessFile = null;
            try {
                // The file is opened on every call and closed in the finally block, so no handle
                // stays open between frames.
                randomAccessFile = new RandomAccessFile(this.filePath, "r");
                // The entry's duration serves as the byte length and its startTime as the file
                // offset, e.g. startTime 4096 and duration 20000 reads bytes 4096 through 24095.
                byte[] frameBytes = new byte[(int) entry.duration];
                randomAccessFile.seek(entry.startTime);
                int read = randomAccessFile.read(frameBytes, 0, (int) entry.duration);
                // A negative count means the offset is at or past the end of the file. A count
                // shorter than requested is treated as an index that doesn't match the media file.
                // Both cases yield null.
                if (read < 0) {
                    String.format("[JpegFrameReader retrieveFrameFromJpeg] reading diva mp4 file, offset: %d, entry.size: %d", Long.valueOf(entry.startTime), Long.valueOf(entry.duration));
                    return null;
                } else if (read != entry.duration) {
                    String.format("[JpegFrameReader retrieveFrameFromJpeg] diva format file and mp4 file do not match, offset: %d, entry.size: %d", Long.valueOf(entry.startTime), Long.valueOf(entry.duration));
                    return null;
                }
                if (bitmap == null) {
                    // With no bitmap given, a bounds-only pass checks that the bytes decode at
                    // all, and a non-positive width or height rejects the frame before the full
                    // decode.
                    this.decodeOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length, this.decodeOptions);
                    int width = this.decodeOptions.outWidth;
                    int height = this.decodeOptions.outHeight;
                    if (width <= 0 || height <= 0) {
                        Log.e("DIVA_PLAYER", "[JpegFrameReader decompress] Could not decode jpeg byte array.");
                        return null;
                    }
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }
                long currentTimeMillis = System.currentTimeMillis();
                Bitmap decoded = decodeBytes(frameBytes);
                String.format("decompress times cost:%d", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
                return decoded;
            } catch (Exception e) {
                String.format("[JpegFrameReader retrieveFrameFromJpeg]%s", e.toString());
                return null;
            } finally {
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (IOException e) {
                        Log.e("DIVA_PLAYER", "[JpegFrameReader retrieveFrameFromJpeg]" + e.toString());
                    }
                }
            }
        }
        return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;I)Landroid/graphics/Bitmap;", new Object[]{this, bitmap, new Integer(index)});
    }

    private Bitmap decodeBytes(byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The flag must be reset because the bounds pass may have left it true, in which case
            // decodeByteArray would return no bitmap.
            this.decodeOptions.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, this.decodeOptions);
        }
        return (Bitmap) ipChange.ipc$dispatch("a.([B)Landroid/graphics/Bitmap;", new Object[]{this, data});
    }
}
