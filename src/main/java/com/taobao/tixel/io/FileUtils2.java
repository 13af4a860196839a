/*
 * Static helpers that read whole files, streams or readers into byte arrays or strings. The string
 * readers decode as UTF-8 and end in readReaderString, and readStreamBytes ends in copyStream;
 * both copy in 4096-unit chunks. Methods that open a file close it themselves, while methods that
 * take a stream or reader leave closing it to the caller.
 */
package com.taobao.tixel.io;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

public class FileUtils2
{
    public static transient volatile IpChange $ipChange;

    public static byte[] readFileBytes(File file) throws IOException
    {
        IpChange change = $ipChange;
        if (null != change) {
            return (byte[])change.ipc$dispatch("a.(Ljava/io/File;)[B", new Object[]{file});
        }
        final FileInputStream inputStream = new FileInputStream(file);

        try {
            final FileChannel channel = inputStream.getChannel();
            try {
                // The buffer is sized from the channel size cast to int, and the result is the
                // whole backing array, so its length equals the file size when read.
                final ByteBuffer buffer = ByteBuffer.allocate((int)channel.size());
                channel.read(buffer);
                return buffer.array();
            } finally {
                channel.close();
            }
        } finally {
            inputStream.close();
        }
    }

    public static byte[] readStreamBytes(InputStream inputStream) throws IOException
    {
        IpChange change = $ipChange;
        if (null != change) {
            return (byte[])change.ipc$dispatch("a.(Ljava/io/InputStream;)[B", new Object[]{inputStream});
        }

        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        copyStream(inputStream, (OutputStream)outputStream);
        return outputStream.toByteArray();
    }

    public static String readStreamString(InputStream inputStream) throws IOException
    {
        IpChange change = $ipChange;
        if (null != change) {
            return (String)change.ipc$dispatch("b.(Ljava/io/InputStream;)Ljava/lang/String;", new Object[]{inputStream});
        }

        // Bytes are decoded as UTF-8 regardless of the platform default charset.
        return readReaderString(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
    }

    public static String readFileString(File file) throws IOException
    {
        IpChange change = $ipChange;
        if (null != change) {
            return (String)change.ipc$dispatch("b.(Ljava/io/File;)Ljava/lang/String;", new Object[]{file});
        }

        final FileInputStream inputStream = new FileInputStream(file);
        try {
            // The stream is closed in finally even if decoding throws, because readStreamString
            // itself never closes it.
            return readStreamString(inputStream);
        } finally {
            inputStream.close();
        }
    }

    public static String readReaderString(Reader reader) throws IOException {
        IpChange change = $ipChange;
        if (null != change) {
            return (String)change.ipc$dispatch("a.(Ljava/io/Reader;)Ljava/lang/String;", new Object[]{reader});
        }

        final StringWriter stringWriter = new StringWriter();
        final char[] buffer = new char[4096];
        int readBytes;

        // Loops until read returns -1; a read of 0 characters writes nothing and reads again.
        while ((readBytes = reader.read(buffer)) >= 0) {
            stringWriter.write(buffer, 0, readBytes);
        }

        return stringWriter.toString();
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException
    {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("a.(Ljava/io/InputStream;Ljava/io/OutputStream;)V", new Object[]{inputStream, outputStream});
            return;
        }

        final byte[] buffer = new byte[4096];

        int readBytes;

        // Copies until end of stream; neither stream is flushed or closed here, so the caller owns
        // both.
        while ((readBytes = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, readBytes);
        }
    }
}
