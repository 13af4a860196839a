/*
 * Loads a native library and calls its one native entry point on a background thread, guarded by a
 * marker file in the app's data directory. startFromContext skips null contexts and devices before
 * Lollipop, and the thread prints any throwable. A run loads by absolute path from nativeLibDir or
 * falls back to loading by name, calls startHomoDisable, waits, then deletes the marker. Runs that
 * end before the deletion leave the marker behind, so after two such runs later starts are
 * skipped.
 */
package com.taobao.tao.homofeature;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class HomoDisablerLoader {

    /**
     * When null or empty, the library is loaded by name only.
     */
    private static String nativeLibDir;

    public static void startFromDir(String markerPath) throws IOException {

        loadHomoDisabler(markerPath);

    }


    public static void startFromContext(Context context) {
        if (context == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        String dataDir = context.getApplicationInfo().dataDir;
        startAsync(dataDir);
    }

    private static void startAsync(final String dataDir) {
        new Thread() {
            @Override
            public void run() {
                try {
                    startFromDir(dataDir);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @SuppressLint({"DefaultLocale", "NewApi", "UnsafeDynamicallyLoadedCode"})
    private static void loadHomoDisabler(String dataDir) throws IOException {
        File markerFile = new File(dataDir + "/homodisablerstarted0_tb");
        // The marker is written before the native call, so a process that dies during that call
        // still counts as an attempt.
        if (!checkMarker(markerFile)) return;
        boolean libLoadFailed = true;
        if (nativeLibDir != null && nativeLibDir.length() > 0) {
            try {
                System.load(new File(nativeLibDir, "libtbhomodisabler.so").getAbsolutePath());
                libLoadFailed = false;
            } catch (Throwable e) {
                //try default lib load approach
            }
        }
        // Reached when nativeLibDir is unset or the path load threw; a failure here propagates up
        // to the thread's catch.
        if (libLoadFailed) {
            //try load library by name
            System.loadLibrary("tbhomodisabler");
        }
        startHomoDisable();
        Log.e("homodisabler-lzj", "homo Loaded");
        try {
            // Keeps the marker for five seconds after the native call, so a crash in that window
            // also counts as an attempt.
            Thread.sleep(5000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        deleteMarker(markerFile);

    }

    // Marker holds "1" after the first start and "2" after the second; later starts are skipped.
    private static boolean checkMarker(File markerPath) throws IOException {
        if (!markerPath.exists()) {
            writeMarker(markerPath, "1");
            return true;
        } else {
            String firstTimeMark = readMarker(markerPath);
            // Any other value, including an empty file read as a NUL character, returns false.
            if (firstTimeMark.equals("1")) {
                writeMarker(markerPath, "2");
                return true;
            } else {
                return false;
            }
        }
    }

    private static void writeMarker(File markerPath, String markValue) throws IOException {
        FileWriter writer = new FileWriter(markerPath);
        try {
            writer.append(markValue);
        } finally {
            writer.close();
        }
    }

    private static String readMarker(File markerPath) throws IOException {
        FileReader reader = new FileReader(markerPath);
        try {
            // Only the first character is read; a file holding "12" reads as "1".
            char[] buf = new char[1];
            reader.read(buf);
            return new String(buf);
        } finally {
            reader.close();
        }
    }

    private static void deleteMarker(File markerPath) throws IOException {
        if (markerPath.exists()) {
            // The delete result is ignored; if the delete fails, the marker keeps its count.
            markerPath.delete();
        }
    }

    private static native void startHomoDisable();

}
