/*
 * Connects a GL image-effect pipeline to native code. The Java methods load textures from assets
 * or file paths, read assets as text, save GL pixels as PNG files, and turn the output of native
 * rendering into Bitmaps. The native methods drive the surface lifecycle, effect application,
 * undo/redo and the input texture. setContext must be called first, because createTexture and
 * getAssetContent return 0 or null without a context. Every Java-bodied method except the
 * constructors first checks its class's static $ipChange field. When that field is set, the call
 * goes through ipc$dispatch with the method's signature string, and the local body is skipped.
 */
package com.alibaba.android.pixel.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Environment;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 调用native,直接调jni。
 */
public class NativeBridge {
    public static transient volatile IpChange $ipChange;

    /** Rotation mode of bitmaps. High nibble is the rotation in 90 degree steps, low nibble the vertical flip. */
    public enum RotationMode {
        /**
         * Returned by fromValue when no other constant carries the requested value.
         */
        UnknowRotation      (-1),
        Rotate0             (0x0),
        Rotate90            (0x10),
        Rotate180           (0x20),
        Rotate270           (0x30),
        Rotate0FlipV        (0x1),
        Rotate90FlipV       (0x11),
        Rotate180FlipV      (0x21),
        Rotate270FlipV      (0x31),;
        public static transient volatile IpChange $ipChange;
        private final int mValue;
        RotationMode(int value) {
            mValue = value;
        }
        public int getRotation() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getRotation.()I", new Object[]{this})).intValue();
            }
            // Shifts the high nibble down and scales it by 90. For example, Rotate270 (0x30) gives
            // 3 * 90 = 270 and Rotate90FlipV (0x11) gives 90.
            return (((mValue & 0xF0) >> 4) * 90);
        }
        public int getFlipVertical() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getFlipVertical.()I", new Object[]{this})).intValue();
            }
            // For the named rotations this is 0 or 1, and merge relies on that when it XORs flips.
            return (mValue & 0x0F);
        }
        public boolean isFlipVertical() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("isFlipVertical.()Z", new Object[]{this})).booleanValue();
            }
            // Only a low nibble of exactly 1 counts as flipped.
            return (mValue & 0x0F) == 1;
        }
        public int getValue() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getValue.()I", new Object[]{this})).intValue();
            }
            return mValue;
        }
        /**
         * Composes two modes into one. When the first mode is flipped, the second rotation is
         * subtracted rather than added, because a flip reverses the turning direction. Example:
         * Rotate90FlipV with Rotate90 gives (90 - 90) = 0 and flip 1 ^ 0 = 1, which is 0x01
         * (Rotate0FlipV). Rotate270 with Rotate180 gives 450 % 360 = 90 and flip 0, which is 0x10
         * (Rotate90).
         */
        public static RotationMode merge(RotationMode rotationMode1, RotationMode rotationMode2) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (RotationMode) ipChange.ipc$dispatch("merge.(Lcom/alibaba/android/pixel/gl/NativeBridge$RotationMode;Lcom/alibaba/android/pixel/gl/NativeBridge$RotationMode;)Lcom/alibaba/android/pixel/gl/NativeBridge$RotationMode;", new Object[]{rotationMode1, rotationMode2});
            }
            // keep the sum within [0, 360) so a negative rotation still maps to a valid mode
            int totalRotate = ((rotationMode1.getRotation() + (rotationMode1.getFlipVertical() == 1 ? -rotationMode2.getRotation() : rotationMode2.getRotation())) % 360 + 360) % 360;
            // Turns degrees back into the high-nibble step count. For example, 270 / 90 = 3
            // becomes 0x30.
            int retRotationValue = (totalRotate/90) << 4;

            // XOR makes two flips cancel each other, so 1 ^ 1 = 0.
            int totalFlip = rotationMode1.getFlipVertical() ^ rotationMode2.getFlipVertical();

            // The rotation and flip nibbles do not overlap, so OR packs them without loss.
            int mergeRotationMode = retRotationValue|totalFlip;

            return fromValue(mergeRotationMode);
        }

        /**
         * Scans the constants one by one for an exact value match. A value that matches none of
         * them, such as 0x40 or a flip nibble of 2, gives UnknowRotation instead of null.
         */
        public static RotationMode fromValue(int mergeRotationMode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (RotationMode) ipChange.ipc$dispatch("fromValue.(I)Lcom/alibaba/android/pixel/gl/NativeBridge$RotationMode;", new Object[]{mergeRotationMode});
            }
            for (RotationMode rotationMode: RotationMode.values()) {
                if (rotationMode.mValue == mergeRotationMode) {
                    return rotationMode;
                }
            }
            return UnknowRotation;
        }
    }


    /**
     * A mutable size handed to renderToByteBuffer. renderToBitmap reads width and height back
     * after the native call, so whatever the fields hold then decides the bitmap size.
     */
    public static class Size {
        public static transient volatile IpChange $ipChange;
        public int width, height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Edge coordinates returned by getLastOutputRect.
     */
    public static class Rect {
        public static transient volatile IpChange $ipChange;
        public int left, top, right, bottom;

        public Rect(int left, int top, int right, int bottom) {
            this.left   = left;
            this.top    = top;
            this.right  = right;
            this.bottom = bottom;
        }
    }

    private static final String TAG = "NativeBridge";
    private static int sTexture = 0;
    /**
     * Set only through setContext. It is used for asset access and content-resolver access.
     */
    private static Context sContext    = null;

    private static int sTextureHeight  = 0;
    private static int sTextureWidth   = 0;
    private static int sBitmapHash     = 0;

    public static void setContext(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setContext.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        sContext = context;
    }

    /**
     * Returns a GL texture id, or 0 if there is no context, the stream fails to open, or decoding
     * yields no bitmap. A path starting with "/" is read from the file system, and any other path
     * from assets. Files ending in ".pkm" are uploaded as ETC1 data; everything else is decoded to
     * a Bitmap first.
     */
    public static int createTexture(String imagePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("createTexture.(Ljava/lang/String;)I", new Object[]{imagePath})).intValue();
        }

        int texture = 0;
        if (sContext == null) {
            return texture;
        }
        try {
            // If the asset lookup throws, the exception is printed and the original path is used
            // unchanged.
            imagePath = reLocationPath(sContext, imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        InputStream is = null;
        try {
            if (imagePath.startsWith("/")) {
                //on the file system
                is = sContext.getContentResolver().openInputStream(Uri.fromFile(new File(imagePath)));
            } else {
                //on Assets
                is = sContext.getAssets().open(imagePath);
            }
            if (is != null) {
                if (!imagePath.endsWith(".pkm")) {
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // Any pending GL error is reported here, tagged with the image path.
                    GLHelper.checkGlError("createTexture " + imagePath);
                    if (bitmap != null) {
                        texture = GLHelper.makeBitmapTexture(bitmap);
                        // The bitmap is recycled right after upload, so makeBitmapTexture must be
                        // done with its pixels by the time it returns.
                        bitmap.recycle();
                    }
                } else {
                    texture = GLHelper.makeETC1Texture(is);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "createTexture Failed to open input stream:" + imagePath, e);
        } finally {
            // The stream is closed on every path. A close failure is only logged.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e(TAG, "createTexture Failed to close input stream:" + imagePath, e);
                }
            }
        }
        return texture;
    }

    /**
     * Redirects a missing .png asset to a shared "public_png" folder one level above its own
     * directory. Example: "fx/beauty/a.png" that is absent from fx/beauty becomes
     * "fx/public_png/a.png" if that folder holds the file. Paths that are not .png, paths without
     * a parent, and files not found in either place come back unchanged. Name matching ignores
     * case, but the returned path keeps the caller's spelling.
     */
    private static String reLocationPath(Context context, String origPath) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("reLocationPath.(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;", new Object[]{context, origPath});
        }
        String compressedPath = origPath;
        File origFile = new File(origPath);
        String origPathFileName = origFile.getName();

        if (origPathFileName.toLowerCase().endsWith(".png") && origFile.getParent() != null) {
            boolean isOrigPathExists = false;
            String[] origFileList = context.getAssets().list(origFile.getParent());
            for (String subPath : origFileList) {
                if (subPath.equalsIgnoreCase(origPathFileName)) {
                    isOrigPathExists = true;
                    break;
                }
            }

            // getParentFile() cannot be null here, because getParent() was checked above. Only the
            // grandparent needs a guard.
            if (!isOrigPathExists && origFile.getParentFile().getParentFile() != null){
                String publicPath = origFile.getParentFile().getParentFile().getPath() + "/public_png/" + origPathFileName;
                File publicFile = new File(publicPath);
                String[] publicFileList = context.getAssets().list(publicFile.getParent());
                for (String subPath : publicFileList) {
                    if (subPath.equalsIgnoreCase(origPathFileName)) {
                        compressedPath = publicPath;
                        break;
                    }
                }
            }
        }

        return compressedPath;
    }

    /**
     * Reads from whichever framebuffer is currently bound, not from the texture argument. The
     * caller must bind a framebuffer holding at least width × height pixels. The file is written
     * to Pictures/pixel/<fileName>_yyyyMMdd_HHmmss.png.
     */
    public static void dumpTexture(int texture, int width, int height, String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dumpTexture.(IIILjava/lang/String;)V", new Object[]{texture, width, height, fileName});
            return;
        }
        // Dump bitmap to the public Pictures/pixel directory
        int screenshotSize = width * height;
        int bitmapBuffer[] = new int[screenshotSize];
        // next need to read the GL frame buffer
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, IntBuffer.wrap(bitmapBuffer));
        // glReadPixels gives RGBA byte order, but a Bitmap built from an int array expects ARGB
        // ints, so the pixels are reordered first.
        int bitmapSource[] = GLHelper.convertRGBA_8888toARGB_8888(bitmapBuffer);
        Bitmap dumpBitmap = Bitmap.createBitmap(bitmapSource, width, height, Bitmap.Config.ARGB_8888);

        // Get the pictures directory
        File picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File pixelSaveFile = new File(picDir, "pixel");
        if(!pixelSaveFile.exists()) {
            // If the directory cannot be created, the method returns quietly and nothing is saved.
            if (!pixelSaveFile.mkdirs()) {
                return;
            }
        }
        // Prepare the file name
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        File saveFile = new File(pixelSaveFile.getPath() + File.separator + fileName + "_" + dateFormat.format(new Date()) + ".png");
        // Save. Wrap with try/catch to prevent crash
        FileOutputStream saveStream = null;
        try {
            saveStream = new FileOutputStream(saveFile);
            // PNG is lossless, so Bitmap.compress ignores the quality value 0.
            dumpBitmap.compress(Bitmap.CompressFormat.PNG, 0, saveStream);
            saveStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (saveStream != null) {
                try {
                    saveStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole asset as text in 1024-char chunks, using the platform default charset. It
     * returns null when no context is set or when any exception occurs while opening or reading.
     */
    public static String getAssetContent(String assetPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAssetContent.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{assetPath});
        }

        String codeContent = null;
        if (sContext == null) {
            return codeContent;
        }
        StringWriter writer = new StringWriter();
        InputStreamReader reader = null;
        try{
            reader = new InputStreamReader(sContext.getAssets().open(assetPath));
            char[] buffer = new char[1024];
            int count = 0;
            while (-1 != (count = reader.read(buffer))) {
                writer.write(buffer, 0, count);
            }
            // Returning inside the try still runs the finally block, so the reader gets closed.
            return writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return codeContent;
    }

    /**
     * Returns null when the native renderer gives no buffer. copyPixelsFromBuffer reads the buffer
     * as raw ARGB_8888 pixels starting at its current position. The buffer must therefore hold at
     * least width × height × 4 bytes.
     */
    public static Bitmap renderToBitmap(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("renderToBitmap.(II)Landroid/graphics/Bitmap;", new Object[]{width, height});
        }
        Size outputSize = new Size(width, height);
        ByteBuffer byteBuffer = renderToByteBuffer(outputSize);
        Bitmap bitmap = null;
        if (byteBuffer != null) {
            bitmap = Bitmap.createBitmap(outputSize.width, outputSize.height, Bitmap.Config.ARGB_8888);
            if (bitmap != null) {
                bitmap.copyPixelsFromBuffer(byteBuffer);
            }
        }
        return bitmap;
    }




    /* Native methods */

    public static native void onSurfaceCreated();

    public static native void onDrawFrame();

    public static native void loadEffects(String[] pathList);

    public static native void onSurfaceChanged(int width, int height);

    public static native void destroy();

    public static native void doEffect(String effectName, String userData);

    public static native void replaceCurrentUseEffect(String originEffectName, String targetEffectName);

    public static native void undoEffect();

    public static native void redoEffect();

    public static native boolean canUndoEffect();

    public static native boolean canRedoEffect();

    public static native boolean canReplaceEffect();

    public static native void setInput(int texture, int width, int height, int orientationMode);

    /**
     * Private, and reached from Java only through renderToBitmap, which wraps the result in a
     * Bitmap.
     */
    private static native ByteBuffer renderToByteBuffer(Size outputSize);

    public static native boolean isBusy();

    public static native void doItWithParams(String params);

    public static native void undoIt();

    public static native void redoIt();

    /**
     * Returns an instance of the Rect class declared above, not android.graphics.Rect.
     */
    public static native Rect getLastOutputRect();

    public static native void finishEffect(boolean isAppEffect);
}
