/*
 * Reads a whole file into a byte array, or a whole character stream into a String, decoding byte
 * streams as UTF-8. When $ipChange is set, each method hands its call and arguments to it and
 * skips its own body.
 */
package com.taobao.tixel.io;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

public class IoUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Read the file in memory
     */
    public static byte[] readBytes(File file) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("a.(Ljava/io/File;)[B", new Object[]{file});
        }

        FileInputStream stream = new FileInputStream(file);
        try {
            FileChannel channel = stream.getChannel();
            try {
                // The buffer is sized once from the channel's size, so the returned backing array
                // is exactly that long.
                ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());

                channel.read(buffer);

                return buffer.array();
            } finally {
                // The channel is closed before the stream by the nested finally blocks, even when
                // reading throws.
                channel.close();
            }
        } finally {
            stream.close();
        }
    }

    public static String readString(InputStream inputStream) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/io/InputStream;)Ljava/lang/String;", new Object[]{inputStream});
        }

        // Wraps the stream as UTF-8 and never closes it, so the caller still owns the stream.
        return readString(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
    }

    public static String readString(Reader reader) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/io/Reader;)Ljava/lang/String;", new Object[]{reader});
        }

        StringWriter writer = new StringWriter();
        char[] buffer = new char[4096];
        // Copies up to 4096 chars per pass until read returns a negative count; a reader with
        // nothing in it yields an empty string.
        for (;;) {
            int read = reader.read(buffer);
            if (read < 0) {
                return writer.toString();
            }

            writer.write(buffer, 0, read);
        }
    }
}
