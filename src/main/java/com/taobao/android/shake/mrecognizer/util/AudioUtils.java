/*
 * Static helpers for the audio recognizer that share no state. They turn samples and integers into
 * bytes, prepare a fresh output file and close streams without throwing. They also build an o
 * value from a status and message, and check microphone access either by permission or by actually
 * preparing a recorder.
 */
package com.taobao.android.shake.mrecognizer.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.taobao.windvane.jsbridge.o;

import com.taobao.tao.Globals;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class AudioUtils {
    /**
     * Packs 16-bit samples low byte first, two bytes per sample; e.g. 0x1234 becomes 0x34, 0x12.
     * Null or empty input gives null, not an empty array.
     */
    public static byte[] toByteArray(short[] data) {
        if (null == data || 0 == data.length) {
            return null;
        }
        byte[] result = new byte[2 * data.length];
        int j = 0;
        for (short i : data) {
            result[j++] = (byte) i;
            result[j++] = (byte) (i >> 8);
        }
        return result;
    }

    /**
     * Example: 0x01020304 gives 01 02 03 04 big-endian and 04 03 02 01 little-endian; the unsigned
     * shifts plus the byte cast keep one 8-bit slice each.
     */
    public static byte[] intToBytes(int intValue, boolean bigEndian) {
        byte[] byteValue = new byte[4];
        if (bigEndian) {
            byteValue[0] = (byte) (intValue >>> 24);
            byteValue[1] = (byte) (intValue >>> 16);
            byteValue[2] = (byte) (intValue >>> 8);
            byteValue[3] = (byte) intValue;
        } else {
            byteValue[0] = (byte) (intValue);
            byteValue[1] = (byte) (intValue >>> 8);
            byteValue[2] = (byte) (intValue >>> 16);
            byteValue[3] = (byte) (intValue >>> 24);
        }
        return byteValue;
    }

    /**
     * The short is widened to int before shifting and the byte cast keeps the low 8 bits, so
     * (short)0xABCD gives AB CD big-endian and CD AB little-endian.
     */
    public static byte[] shortToBytes(short shortValue, boolean bigEndian) {
        byte[] byteValue = new byte[2];
        if (bigEndian) {
            byteValue[0] = (byte) (shortValue >>> 8);
            byteValue[1] = (byte) shortValue;
        } else {
            byteValue[0] = (byte) (shortValue);
            byteValue[1] = (byte) (shortValue >>> 8);
        }
        return byteValue;
    }

    public static boolean createFile(String filePath) {
        if (null == filePath)
            return false;

        File filef = new File(filePath);

        // Any existing file is deleted first, so success means a newly created empty file. The
        // result is false on a null path, a failed delete or mkdirs, or when createNewFile returns
        // false or throws.
        if (filef.exists() && !filef.delete()) {
            return false;
        }

        File parent = filef.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return filef.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }

    public static void closeQuietly(Closeable... closeables) {
        if (null == closeables)
            return;
        // Closes each non-null entry in order; an IOException is caught so the rest still get
        // closed, but runtime exceptions from close propagate.
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ioe) {
                    String message = "IO Exception during closing stream (" + c + ").";
                    message += ioe;
                }
            }
        }
    }

    public static o buildResult(boolean isSuccess, String msg) {
        o result = new o(isSuccess ? "HY_SUCCESS" : "HY_FAILED");
        result.a("message", msg);
        return result;
    }

    public static boolean checkMicrophone(boolean verbos) {
        boolean granted = Globals.getApplication().getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO, Globals.getApplication().getPackageName())

                == PackageManager.PERMISSION_GRANTED;
        // With verbos set, the permission result is discarded and true comes only from preparing a
        // MediaRecorder on the microphone that writes to micCheck in the cache directory; the
        // recorder is released in every case.
        if (verbos) {
            granted = false;
            MediaRecorder recorder = null;
            try {
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                recorder.setAudioEncoder(MediaRecorder.OutputFormat.DEFAULT);
                recorder.setOutputFile(new File(Globals.getApplication().getCacheDir(), "micCheck").getAbsolutePath());
                recorder.prepare();
                granted = true;
            } catch (Exception e) {
                granted = false;
            } finally {
                if (recorder != null) {
                    recorder.release();
                }
            }
        }
        return granted;
    }    
}
