/*
 * File and stream helpers: text files are read and written whole as UTF-8 bytes, streams are
 * closed without throwing, and a throwable's stack trace can be rendered as a string for logging.
 */
package app.core;

import com.taobao.ranger3.util.RangerLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * IO操作
 */
public class IoUtils {

    /**
     * Prints the trace into an in-memory buffer and decodes it with the platform default charset;
     * if that fails, for example a null t throwing at printStackTrace, it returns "null" or the
     * message instead.
     */
    public static String stackTraceOf(Throwable t) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            PrintStream out = new PrintStream(buffer);
            t.printStackTrace(out);
            String stacktrace = new String(buffer.toByteArray());
            closeQuietly(out);
            closeQuietly(buffer);
            return stacktrace;
        } catch (Throwable e) {
            e.printStackTrace();

            String stacktrace = (t == null) ? "null" : t.getMessage();
            return stacktrace;
        }

    }

    private static byte[] readBytes(File file) throws IOException {
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            byte[] out = readStream(is);
            return out;
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Copies in 8192-byte chunks until read returns -1; the input stream is left open for the
     * caller to close.
     */
    private static byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = is.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
            byte[] out = os.toByteArray();
            return out;
        } finally {
            closeQuietly(os);
        }
    }

    public static String readText(File file) throws IOException {
        RangerLog.debug("读文件：" + file.getAbsoluteFile());
        byte[] bytes = readBytes(file);
        return new String(bytes, "UTF-8");
    }

    private static void writeBytes(File file, byte[] data) throws IOException {
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so the whole previous content is
            // replaced.
            out = new FileOutputStream(file);
            out.write(data);
        } finally {
            closeQuietly(out);
        }
    }

    public static void writeText(File file, String data) throws IOException {
        byte[] e = data.getBytes("UTF-8");
        writeBytes(file, e);
    }

    /**
     * Accepts null; a failing close is printed rather than thrown, so cleanup in finally blocks
     * cannot mask an earlier exception.
     */
    public static void closeQuietly(Closeable out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
