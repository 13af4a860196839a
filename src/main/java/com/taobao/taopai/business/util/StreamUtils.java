/*
 * Reads whole streams into byte arrays or strings and copies one stream into another, each through
 * a 4096-element buffer that is refilled until the source reports end of stream. readAllBytes
 * builds on copyStream, and readString decodes UTF-8 through readText. None of these methods close
 * the streams or readers they are given; that stays with the caller.
 */
package com.taobao.taopai.business.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

public class StreamUtils {
    public static transient volatile IpChange $ipChange;

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("a.(Ljava/io/InputStream;)[B", new Object[]{inputStream});
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        copyStream(inputStream, buffer);
        return buffer.toByteArray();
    }

    public static String readString(InputStream inputStream) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/io/InputStream;)Ljava/lang/String;", new Object[]{inputStream});
        }
        // Always decodes as UTF-8, whatever the platform default charset.
        return readText(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
    }

    public static String readText(Reader inputer) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/io/Reader;)Ljava/lang/String;", new Object[]{inputer});
        }
        StringWriter writer = new StringWriter();
        char[] buffer = new char[4096];
        while (true) {
            int n = inputer.read(buffer);
            // read returns -1 at end of stream; a count of 0 writes nothing and the loop reads
            // again.
            if (n < 0) {
                return writer.toString();
            }
            writer.write(buffer, 0, n);
        }
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/io/InputStream;Ljava/io/OutputStream;)V", new Object[]{inputStream, outputStream});
            return;
        }
        byte[] buffer = new byte[4096];
        while (true) {
            int n = inputStream.read(buffer);
            // Any count other than -1 is written, including a partly filled buffer; the loop ends
            // only at end of stream or when an exception is thrown.
            if (n != -1) {
                outputStream.write(buffer, 0, n);
            } else {
                return;
            }
        }
    }
}
