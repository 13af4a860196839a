/*
 * Reads and writes whole files as UTF-8 text and turns a throwable's stack trace into a string.
 * readFileText opens the file in readFileBytes and drains the stream with readStreamBytes.
 * writeFileText encodes the text and hands the bytes to writeFileBytes. Every stream opened here
 * is released through closeQuietly, which prints close failures and swallows them. In every
 * method, a non-null $ipChange sends the call to its ipc$dispatch with the arguments and returns
 * that result instead of running the body.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger3.util.RangerLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

public class IoUtils3 {
    public static transient volatile IpChange $ipChange;

    /**
     * Prints the trace into an in-memory PrintStream and decodes the bytes with the platform
     * default charset. A null th makes printStackTrace throw, and the catch turns that into the
     * string "null". Any other failure returns th.getMessage(), which may itself be null.
     */
    public static String getStackTraceString(Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)Ljava/lang/String;", new Object[]{th});
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            PrintStream printStream = new PrintStream(byteArrayOutputStream);
            th.printStackTrace(printStream);
            String stackTrace = new String(byteArrayOutputStream.toByteArray());
            // Both streams are closed only on the success path; when printStackTrace throws,
            // control jumps straight to the catch.
            closeQuietly(printStream);
            closeQuietly(byteArrayOutputStream);
            return stackTrace;
        } catch (Throwable th2) {
            th2.printStackTrace();
            if (th == null) {
                return "null";
            }
            return th.getMessage();
        }
    }

    /**
     * The file stream is closed in finally even when reading fails, while the IOException from
     * opening or reading still reaches the caller.
     */
    private static byte[] readFileBytes(File file) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("b.(Ljava/io/File;)[B", new Object[]{file});
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            return readStreamBytes(fileInputStream);
        } finally {
            closeQuietly((Closeable) fileInputStream);
        }
    }

    /**
     * Copies in 8192-byte chunks until read returns -1, so an empty stream yields a zero-length
     * array. Only the output buffer is closed here; the caller owns inputStream and closes it, as
     * readFileBytes does.
     */
    private static byte[] readStreamBytes(InputStream inputStream) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("a.(Ljava/io/InputStream;)[B", new Object[]{inputStream});
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    return byteArrayOutputStream.toByteArray();
                }
            }
        } finally {
            closeQuietly(byteArrayOutputStream);
        }
    }

    public static String readFileText(File file) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/io/File;)Ljava/lang/String;", new Object[]{file});
        }
        RangerLog.debug("读文件：" + file.getAbsoluteFile());
        // Decodes as UTF-8 whatever the platform default is, which matches the encoding
        // writeFileText uses.
        return new String(readFileBytes(file), "UTF-8");
    }

    /**
     * FileOutputStream truncates an existing file, so afterwards the file holds exactly bytes. A
     * missing parent directory makes the open throw FileNotFoundException, which propagates.
     */
    private static void writeFileBytes(File file, byte[] bytes) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(bytes);
            } finally {
                closeQuietly(fileOutputStream);
            }
        } else {
            ipChange.ipc$dispatch("a.(Ljava/io/File;[B)V", new Object[]{file, bytes});
        }
    }

    public static void writeFileText(File file, String text) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            writeFileBytes(file, text.getBytes("UTF-8"));
        } else {
            ipChange.ipc$dispatch("a.(Ljava/io/File;Ljava/lang/String;)V", new Object[]{file, text});
        }
    }

    /**
     * A null closeable is ignored, and an IOException from close is printed rather than thrown.
     * That lets it sit in finally blocks without hiding the exception already on its way out.
     */
    public static void closeQuietly(Closeable closeable) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ipChange.ipc$dispatch("a.(Ljava/io/Closeable;)V", new Object[]{closeable});
        }
    }
}
