/*
 * Reads a GIF from a stream, splits it into blocks and turns each image into an Android Bitmap,
 * keeping the results in frames. decode reads the stream whole, parses the header, then walks
 * blocks from the position cursor. A graphic control block sets the pending disposal and delay, an
 * image descriptor triggers decodeFrame, and other extensions are stepped over by their measured
 * length. decodeFrame rewraps one image with the header and the latest control block into a
 * standalone single-image GIF for BitmapFactory, drawing it over previousFrame when one is set.
 * advanceFrame then carries that frame's state forward.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GifDecoder {

    private static final String TAG = GifDecoder.class.getSimpleName();
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OK = 0;
    public static final int STATUS_OPEN_ERROR = 2;
    /**
     * Latest graphic control block; only reset clears it, so an image without its own control
     * block reuses the one before it.
     */
    private GraphicControlExtension graphicControl;
    private ImageDescriptor imageDescriptor;
    private GifHeader header;
    /**
     * Offset of the next unread block; each block parser reads from here and decode then adds that
     * block's length.
     */
    private int position = 0;
    public Bitmap currentFrame;
    /**
     * Milliseconds for the frame being assembled, stored with it in GifFrame; advanceFrame sets it
     * back to 0.
     */
    public int delay = 0;
    /**
     * Disposal from the latest graphic control block, or 0 when none came since the last stored
     * frame.
     */
    public int disposal = 0;
    public int frameCount;
    public ArrayList<GifFrame> frames;
    public int height;
    /**
     * Disposal of the most recently stored frame; decode checks it for 3 before decoding the next
     * image.
     */
    public int lastDisposal = 0;
    /**
     * Bitmap the next decoded image is drawn on top of; when null the image is used as decoded.
     */
    public Bitmap previousFrame;
    /**
     * Only STATUS_OK and STATUS_OPEN_ERROR are ever stored here; decode returns
     * STATUS_FORMAT_ERROR without assigning it.
     */
    public int status;
    public int width;

    public class ApplicationExtension {
        /**
         * Fixed part before the data sub-blocks: introducer, label, a block-size byte and an
         * 11-byte identifier; the constructor extends it to the whole extension.
         */
        public int length = 14;

        public byte[] data;

        public ApplicationExtension(byte[] bytes, int offset) {
            // skips the data sub-blocks up to the zero-length terminator
            int blockSize = bytes[this.length + offset] & 255;
            int next = this.length + 1;
            this.length = next;
            // Each pass adds one sub-block's payload and the next size byte; one 3-byte sub-block
            // then the terminator gives 14 + 1 + 3 + 1 = 19 bytes.
            while (blockSize != 0) {
                this.length += blockSize;
                blockSize = bytes[this.length + offset] & 255;
                this.length++;
            }
            this.data = new byte[this.length];
            // data holds the whole extension, from introducer through terminator.
            System.arraycopy(bytes, offset, this.data, 0, this.length);
        }
    }

    public class CommentExtension {
        /**
         * Only the introducer and label come before a comment's sub-blocks, so the walk starts at
         * byte 2; otherwise it measures exactly as ApplicationExtension does.
         */
        public int length = 2;

        public byte[] data;

        public CommentExtension(byte[] bytes, int offset) {
            int blockSize = bytes[this.length + offset] & 255;
            int next = this.length + 1;
            this.length = next;
            while (blockSize != 0) {
                this.length += blockSize;
                blockSize = bytes[this.length + offset] & 255;
                this.length++;
            }
            this.data = new byte[this.length];
            System.arraycopy(bytes, offset, this.data, 0, this.length);
        }
    }

    public static class GifFrame {
        public Bitmap bitmap;
        /**
         * Milliseconds, copied from the decoder's delay when the frame was stored.
         */
        public int delay;

        public GifFrame(Bitmap bitmap, int delay) {
            this.bitmap = bitmap;
            this.delay = delay;
        }
    }

    public class GifHeader {

        public int length;
        public byte[] data;

        public GifHeader(byte[] bytes, int offset) {
            int hasColorTable = 0;
            // Byte 10 is the packed field after the 6-byte signature and version and the two
            // 16-bit screen sizes; its top bit flags a global color table.
            if ((bytes[offset + 10] & 128) != 0) {
                hasColorTable = 1;
            }
            int tableBits = bytes[offset + 10] & 7;
            // Signature and version plus the 7-byte logical screen descriptor.
            this.length = 13;
            if (hasColorTable != 0) {
                // global color table: 2^(n+1) entries of 3 bytes each
                this.length = (int) (((double) this.length) + (Math.pow(2.0d, (double) (tableBits + 1)) * 3.0d));
            }
            // With tableBits 7 the table adds 2^8 * 3 = 768 bytes, so the copy is 781 bytes;
            // decodeFrame writes this copy in front of every rewrapped frame.
            this.data = new byte[this.length];
            System.arraycopy(bytes, offset, this.data, 0, this.length);
        }

        public String getSignature() {
            // Only these three bytes are compared with GIF in decode; the version bytes after them
            // are not read.
            return new String(this.data, 0, 3);
        }

        public int getWidth() {
            // Little-endian 16-bit value: bytes 0x40 and 0x01 give 64 + 256 = 320.
            return (this.data[6] & 255) + ((this.data[7] & 255) << 8);
        }

        public int getHeight() {
            return (this.data[8] & 255) + ((this.data[9] & 255) << 8);
        }
    }

    public class GraphicControlExtension {

        /**
         * Fixed size: introducer, label, block size, packed byte, 2-byte delay, transparent color
         * index and terminator.
         */
        public int length = 8;
        public byte[] data = new byte[this.length];

        public GraphicControlExtension(byte[] bytes, int offset) {
            System.arraycopy(bytes, offset, this.data, 0, this.length);
        }

        /**
         * In the packed byte, bits 7-5 are reserved, 4-2 the disposal, 1 the user input flag and 0
         * the transparency flag; each getter masks its field and shifts it down.
         */
        public int getReserved() {
            return (this.data[3] & 224) >> 5;
        }

        public int getDisposalMethod() {
            return (this.data[3] & 28) >> 2;
        }

        public int getUserInputFlag() {
            return (this.data[3] & 2) >> 1;
        }

        public int hasTransparentColor() {
            return this.data[3] & 1;
        }

        /**
         * Little-endian count of hundredths of a second.
         */
        public int getDelayTime() {
            return (this.data[4] & 255) + ((this.data[5] & 255) << 8);
        }

        /**
         * Changes the packed byte in this object's own data, so the change stays for later frames
         * that reuse this block.
         */
        public void setTransparentFlag() {
            this.data[3] = (byte) Integer.parseInt(GifDecoder.toPaddedHex((getReserved() | getDisposalMethod() | getUserInputFlag() | 1), 2), 16);
        }
    }

    public class PlainTextExtension {
        public int length = 15;

        public byte[] data;

        public PlainTextExtension(byte[] bytes, int offset) {
            int blockSize = bytes[this.length + offset] & 255;
            int next = this.length + 1;
            this.length = next;
            while (blockSize != 0) {
                this.length += blockSize;
                blockSize = bytes[this.length + offset] & 255;
                this.length++;
            }
            this.data = new byte[this.length];
            System.arraycopy(bytes, offset, this.data, 0, this.length);
        }
    }

    public GifDecoder() {
    }

    public int getFrameCount() {
        return this.frameCount;
    }

    public Bitmap getFrame(int index) {
        // No frames gives null; otherwise the index wraps, so with 3 frames getFrame(4) returns
        // frame 1.
        if (this.frameCount <= 0) {
            return null;
        }
        return this.frames.get(index % this.frameCount).bitmap;
    }

    public int decode(InputStream inputStream) throws IOException {
        // Reset first so frames, frameCount and position start over; without it a second decode
        // would append to and read from the previous run's state.
        reset();
        if (inputStream != null) {
            // readAll closes the stream; an empty or short stream makes the header parse fail with
            // an index exception, which the catch below rethrows as IOException.
            byte[] readAll = readAll(inputStream);
            try {
                this.header = new GifHeader(readAll, this.position);
                this.position += this.header.length;
                this.width = this.header.getWidth();
                this.height = this.header.getHeight();
                // The header was parsed before this check, so width and height are set even when
                // the signature is rejected.
                if (!this.header.getSignature().equals("GIF")) {
                    return STATUS_FORMAT_ERROR;
                }
                // 0x3B trailer, 0x2C image descriptor, 0x21 extension
                while (readAll[this.position] != 59) {
                    if (readAll[this.position] == 44) {
                        this.imageDescriptor = new ImageDescriptor(readAll, this.position);
                        this.position += this.imageDescriptor.length;
                        // frameCount rises before the frame is stored, so during this step it is
                        // one more than frames.size().
                        this.frameCount++;
                        // Disposal 3 means restore to previous: the base becomes the frame stored
                        // before the last one. Decoding the 4th image gives index 2 and
                        // previousFrame is frame 1; for the 2nd image index is 0 and the base is
                        // set to null.
                        if (this.lastDisposal > 0 && this.lastDisposal == 3) {
                            int index = this.frameCount - 2;
                            if (index > 0) {
                                this.previousFrame = getFrame(index - 1);
                            } else {
                                this.previousFrame = null;
                            }
                        }
                        this.currentFrame = decodeFrame();
                        this.frames.add(new GifFrame(this.currentFrame, this.delay));
                        // Must follow the add so the stored frame becomes previousFrame and its
                        // disposal and delay do not carry into the next image.
                        advanceFrame();
                    } else if (readAll[this.position] != 33) {
                        throw new IOException();
                    } else if (readAll[this.position + 1] == -7) {
                        this.graphicControl = new GraphicControlExtension(readAll, this.position);
                        this.position += this.graphicControl.length;
                        this.disposal = this.graphicControl.getDisposalMethod();
                        // An unspecified disposal (0) is stored as 1, so disposal is 0 only when
                        // no control block came since the last frame.
                        if (this.disposal == 0) {
                            this.disposal = 1;
                        }
                        // Hundredths of a second to milliseconds: a delay field of 5 becomes 50.
                        this.delay = this.graphicControl.getDelayTime() * 10;
                    } else if (readAll[this.position + 1] == -1) {
                        ApplicationExtension applicationExtension = new ApplicationExtension(readAll, this.position);
                        this.position += applicationExtension.length;
                    } else if (readAll[this.position + 1] == -2) {
                        CommentExtension commentExtension = new CommentExtension(readAll, this.position);
                        this.position += commentExtension.length;
                    } else if (readAll[this.position + 1] != 1) {
                        throw new IOException();
                    } else {
                        PlainTextExtension plainTextExtension = new PlainTextExtension(readAll, this.position);
                        this.position += plainTextExtension.length;
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                // block lengths point past the end of the data: truncated or malformed GIF
                throw new IOException(e);
            }
            // Reaching the trailer returns STATUS_OK, which reset stored.
            return this.status;
        }
        // A null stream leaves frames empty and reports STATUS_OPEN_ERROR.
        this.status = STATUS_OPEN_ERROR;
        return this.status;
    }

    public void reset() {
        this.status = STATUS_OK;
        this.frameCount = 0;
        this.frames = new ArrayList<>();
        this.position = 0;
        this.previousFrame = null;
        this.graphicControl = null;
        this.lastDisposal = 0;
    }

    /**
     * The finished frame becomes the base for the next one, its disposal moves to lastDisposal,
     * and the pending disposal and delay go back to 0.
     */
    public void advanceFrame() {
        this.lastDisposal = this.disposal;
        this.previousFrame = this.currentFrame;
        this.disposal = 0;
        this.delay = 0;
    }

    private Bitmap decodeFrame() {
        Bitmap bitmap;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Bitmap result = null;
        try {
            // wraps the current frame into a standalone single-frame GIF
            byteArrayOutputStream.write(this.header.data);
            // With no control block seen yet, the wrapped GIF is just header, descriptor and
            // trailer.
            if (this.graphicControl != null) {
                // An image whose size differs from the logical screen and has no transparency gets
                // the flag set before writing; this changes the shared graphicControl for later
                // frames too.
                if ((this.width != this.imageDescriptor.getWidth() || this.height != this.imageDescriptor.getHeight()) && this.graphicControl.hasTransparentColor() == 0) {
                    this.graphicControl.setTransparentFlag();
                }
                byteArrayOutputStream.write(this.graphicControl.data);
            }
            // The descriptor copy includes its local color table and every image sub-block, so
            // header, control block, descriptor and the trailer byte 59 form a complete GIF.
            byteArrayOutputStream.write(this.imageDescriptor.data);
            byteArrayOutputStream.write(59);
            byteArrayOutputStream.flush();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap decoded = BitmapFactory.decodeStream(new BufferedInputStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray())));
            if (decoded != null) {
                // With a base, a screen-sized canvas gets the base first and the new image on top
                // at the origin, so the image's transparent pixels show the earlier frame.
                if (this.previousFrame != null) {
                    bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawBitmap(this.previousFrame, 0.0f, 0.0f, null);
                    canvas.drawBitmap(decoded, 0.0f, 0.0f, null);
                } else {
                    bitmap = decoded;
                }
                result = bitmap;
            } else if (this.previousFrame != null) {
                result = this.previousFrame;
            }
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            try {
                byteArrayOutputStream.close();
                return null;
            } catch (IOException closeError) {
                closeError.printStackTrace();
                return null;
            }
        } catch (Throwable t) {
            try {
                byteArrayOutputStream.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            throw t;
        }
    }

    public class ImageDescriptor {
        public int length;
        public byte[] data;

        public ImageDescriptor(byte[] bytes, int offset) {
            int hasColorTable = 0;
            // Byte 9 is the packed field after the separator and four 16-bit values (left, top,
            // width, height); its top bit flags a local color table.
            if ((bytes[offset + 9] & 128) != 0) {
                hasColorTable = 1;
            }
            int tableBits = bytes[offset + 9] & 7;
            // Size of the fixed image descriptor.
            this.length = 10;
            if (hasColorTable != 0) {
                // local color table: 2^(n+1) entries of 3 bytes each
                this.length = (int) (((double) this.length) + (Math.pow(2.0d, (double) (tableBits + 1)) * 3.0d));
            }
            // steps over the LZW minimum code size byte
            this.length++;
            int blockSize = bytes[this.length + offset] & 255;
            int next = this.length + 1;
            this.length = next;
            // Same sub-block walk as the extensions, over the compressed image data up to its zero
            // terminator.
            while (blockSize != 0) {
                this.length += blockSize;
                blockSize = bytes[this.length + offset] & 255;
                this.length++;
            }
            // data spans descriptor, color table, code size byte and all data sub-blocks;
            // decodeFrame writes it unchanged.
            this.data = new byte[this.length];
            System.arraycopy(bytes, offset, this.data, 0, this.length);
        }

        /**
         * Width and height follow the 2-byte left and top positions and are little-endian.
         */
        public int getWidth() {
            return (this.data[5] & 255) + ((this.data[6] & 255) << 8);
        }

        public int getHeight() {
            return (this.data[7] & 255) + ((this.data[8] & 255) << 8);
        }
    }

    public static String toPaddedHex(int value, int width) {
        // Pads with leading zeros or keeps only the last width digits: (5, 2) gives 05 and (0x1AB,
        // 2) gives AB.
        String upperCase = Integer.toHexString(value).toUpperCase();
        if (upperCase.length() < width) {
            while (upperCase.length() < width) {
                upperCase = "0" + upperCase;
            }
        } else if (upperCase.length() > width) {
            upperCase = upperCase.substring(upperCase.length() - width);
        }
        return upperCase;
    }

    public static byte[] readAll(InputStream inputStream) throws IOException, OutOfMemoryError {
        // Reads in 1 KB chunks until read returns -1.
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } finally {
            // The stream is closed even if a read throws; a failing close is only printed.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return byteArrayOutputStream.toByteArray();
    }
}
