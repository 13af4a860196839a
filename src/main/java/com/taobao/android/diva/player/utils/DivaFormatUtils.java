/*
 * Reads and writes a binary frame index file. The file holds three 8-byte little-endian fields
 * (frame count, width, height), followed by one 16-byte record per entry: a start time and a
 * second long taken from the entry's duration. saveDivaFormat and loadDivaFormat both encode
 * through longToBytes and bytesToLong, so a saved index loads back with the same values, with
 * width and height narrowed to int on load. When $ipChange is set, each method forwards to it
 * instead.
 */
package com.taobao.android.diva.player.utils;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.media.FrameIndex;

public class DivaFormatUtils {
    public static transient volatile IpChange $ipChange;


    /**
     * 保存frame索引到diva format文件
     */
    public static void saveDivaFormat(String filePath, FrameIndex frameIndex) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ltb/cmf;)V", new Object[]{filePath, frameIndex});
            return;
        }
        // A null index writes nothing, and no file is created or removed.
        if (frameIndex == null) {
            return;
        }

        File file = new File(filePath);
        // Any existing file is removed first, so new content never sits in front of stale bytes
        // from a longer older index.
        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            String. format("[DivaFormatUtils saveDivaFormat]%s", e.toString());
        }
        // If createNewFile failed, its IOException was swallowed above, and this check is what
        // stops the save.
        if (!file.canWrite()) {
            throw new IllegalArgumentException("unable to write diva format file:" + file.toString());
        }

        String. format("[DivaFormatUtils saveDivaFormat] Saving diva format file to: %s, total frames:%d", file.toString(), frameIndex.getFrameCount());

        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));

            // 头部
            bufferedOutputStream.write(longToBytes(frameIndex.getFrameCount()));
            // Width and height are widened to 8 bytes each, so the header is always 24 bytes,
            // matching the three 8-byte reads in loadDivaFormat.
            bufferedOutputStream.write(longToBytes(frameIndex.getWidth()));
            bufferedOutputStream.write(longToBytes(frameIndex.getHeight()));

            // 索引内容
            long timeStamp, offset;
            // loadDivaFormat reads up to the header frame count of pairs and stops at the end of
            // the file, so a header count above the entry count loads only the stored entries.
            for (int i = 0; i < frameIndex.getEntryCount(); i++) {
                FrameIndex.FrameEntry frameEntry = frameIndex.getEntry(i);
                timeStamp = frameEntry.startTime;
                // The duration goes into the slot that loadDivaFormat passes back as the second
                // argument to addEntry.
                offset = frameEntry.duration;
                bufferedOutputStream.write(longToBytes(timeStamp));
                bufferedOutputStream.write(longToBytes(offset));
            }
        } catch (Exception e) {
            String. format("[DivaFormatUtils saveDivaFormat]%s", e.toString());
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 加载diva format索引文件
     */
    public static FrameIndex loadDivaFormat(String filePath) {
        IpChange change = $ipChange;
        if (change != null) {
            return (FrameIndex) change.ipc$dispatch("a.(Ljava/lang/String;)Ltb/cmf;", new Object[]{filePath});
        }
        File indexFile = new File(filePath);
        // A missing or unreadable file returns null, which differs from the header-only FrameIndex
        // returned below for a zero count.
        if (!indexFile.canRead()) {
            Log.e("DIVA_PLAYER", String. format("[JpegFrameReader loadDivaFormat] Unable to read:%s", indexFile.toString()));
            return null;
        }

        String. format("[JpegFrameReader loadDivaFormat] index file path: %s", indexFile.toString());
        DataInputStream inputStream = null;
        FrameIndex frameIndex = null;
        try {
            inputStream = new DataInputStream(new FileInputStream(indexFile));
            // 读取文件头
            byte[] buffer = new byte[8];
            inputStream.read(buffer, 0, 8);
            long frameCount = bytesToLong(buffer);
            inputStream.read(buffer, 0, 8);
            int width = (int) bytesToLong(buffer);
            inputStream.read(buffer, 0, 8);
            int height = (int) bytesToLong(buffer);

            frameIndex = new FrameIndex();
            frameIndex.setFrameCount(frameCount);
            frameIndex.setSize(width, height);

            long pos = 0;
            // A zero or negative header count gives an index with its size set and no entries.
            if (frameCount <= 0) {
                Log.e("DIVA_PLAYER", "[DivaFormatUtils loadDivaFormat]Empty diva format!");
                return frameIndex;
            }

            // Example: a header count of 3 with only two records stored adds two entries. The
            // third readFully hits end of file and throws, and the break ends the loop.
            while (pos < frameCount) {
                pos += 1;
                try {
                    inputStream.readFully(buffer, 0, 8);
                    long startTime = bytesToLong(buffer);
                    inputStream.readFully(buffer, 0, 8);
                    long offset = bytesToLong(buffer);
                    frameIndex.addEntry(startTime, offset);
                } catch (Exception e) {
                    e.toString();
                    break;
                }
            }
        } catch (Exception e) {
            // An exception before the FrameIndex is built leaves the result null. One after that
            // returns whatever was loaded so far.
            e.toString();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }

        return frameIndex;
    }

    /**
     * Little-endian: byte i supplies bits 8*i to 8*i+7, and masking with 0xff stops sign
     * extension. Example: {0x01, 0x02, 0, 0, 0, 0, 0, 0} gives 0x0201 = 513.
     */
    public static long bytesToLong(byte[] value) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("a.([B)J", new Object[]{value})).longValue();
        }
        long result = 0;
        for (int i = 0; i < value.length; i++) {
            result += (((long) value[i] & 0xffL) << (8 * i));
        }
        return result;
    }

    /**
     * Inverse of bytesToLong, least significant byte first, so 513 becomes {0x01, 0x02, 0, 0, 0,
     * 0, 0, 0}. Each cast keeps only the low 8 bits of its shift, so negative values keep their
     * two's complement bytes.
     */
    public static byte[] longToBytes(long v) {
        IpChange change = $ipChange;
        if (change != null) {
            return (byte[]) change.ipc$dispatch("a.(J)[B", new Object[]{new Long(v)});
        }
        byte[] writeBuffer = new byte[8];

        writeBuffer[0] = (byte) (v >> 0);
        writeBuffer[1] = (byte) (v >> 8);
        writeBuffer[2] = (byte) (v >> 16);
        writeBuffer[3] = (byte) (v >> 24);
        writeBuffer[4] = (byte) (v >> 32);
        writeBuffer[5] = (byte) (v >> 40);
        writeBuffer[6] = (byte) (v >> 48);
        writeBuffer[7] = (byte) (v >> 56);
        return writeBuffer;
    }
}
