/*
 * Computes MD5 digests for byte arrays, whole files or a byte range of a file, and returns them as
 * 32-character lowercase hex strings or as raw 16-byte arrays. The path and File entry points
 * check that the file exists, open a FileInputStream, and pass it to one of the two stream-reading
 * methods. Those methods feed the digest one buffer at a time, and the wrappers close the stream
 * in a finally block. Every method first checks the shared static $ipChange and, when it is set,
 * returns its ipc$dispatch result instead of running its own body. Any failure is swallowed and
 * reported as null.
 */
package com.android.dingtalk.share.ddsharemodule.algorithm;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class MD5 {
    /**
     * When non-null, every method in this class passes its arguments to this object's ipc$dispatch
     * with a signature string and returns that result unchanged.
     */
    public static transient volatile IpChange $ipChange;

    public MD5() {
    }

    /**
     * Hashes the whole buffer in one update and hex-encodes the 16-byte result into 32 lowercase
     * characters; any exception from the digest gives null.
     */
    public static final String getMessageDigest(byte[] buffer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMessageDigest.([B)Ljava/lang/String;", new Object[]{buffer});
        }
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // byte0 is sign-extended to int, so the mask after the shift is needed: for 0xAB
                // (-85) the int is 0xFFFFFFAB, >>> 4 gives 0x0FFFFFFA, and & 15 leaves 10, which
                // is 'a'; the next line's & 15 gives 11, which is 'b'.
                str[k] = hexDigits[(byte0 >>> 4) & 15];
                str[k + 1] = hexDigits[byte0 & 15];
                k += 2;
            }
            return new String(str);
        } catch (Exception unused) {
            return null;
        }
    }

    public static final byte[] getRawDigest(byte[] buffer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("getRawDigest.([B)[B", new Object[]{buffer});
        }
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            return mdTemp.digest();
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Hashes at most byteCount bytes starting offset bytes into the stream, or fewer if the stream
     * ends first; a null stream, a non-positive buffer or count, or a negative offset gives null.
     */
    public static final String getMD5(FileInputStream fis, int bufSize, int offset, int byteCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMD5.(Ljava/io/FileInputStream;III)Ljava/lang/String;", new Object[]{fis, new Integer(bufSize), new Integer(offset), new Integer(byteCount)});
        } else if (fis == null || bufSize <= 0 || offset < 0 || byteCount <= 0) {
            return null;
        } else {
            long skipC = (long) offset;
            try {
                // If skip reports fewer bytes than requested, null is returned instead of hashing
                // from the wrong position.
                if (fis.skip(skipC) < skipC) {
                    return null;
                }
                MessageDigest mdTemp = MessageDigest.getInstance("MD5");
                StringBuilder strBuilder = new StringBuilder(32);
                byte[] buf = new byte[bufSize];
                int byteSum = 0;
                while (true) {
                    int readBytes = fis.read(buf);
                    // The read happens before the count check, so after byteCount is reached one
                    // extra read is made and thrown away before the loop ends.
                    if (readBytes == -1 || byteSum >= byteCount) {
                        break;
                    } else if (byteSum + readBytes <= byteCount) {
                        mdTemp.update(buf, 0, readBytes);
                        byteSum += readBytes;
                    } else {
                        // Only the part of the last buffer that lies inside the range is hashed:
                        // with byteCount 150 and a 100-byte buffer, the first read adds 100, a
                        // second full read would reach 200, so only 50 bytes are added and byteSum
                        // becomes 150.
                        mdTemp.update(buf, 0, byteCount - byteSum);
                        byteSum = byteCount;
                    }
                }
                byte[] md5Data = mdTemp.digest();
                for (int i = 0; i < md5Data.length; i++) {
                    // Adding 256 forces a three-digit hex value whose leading '1' is cut off,
                    // which keeps the leading zero: byte 0x0A gives 266, then "10a", then "0a".
                    strBuilder.append(Integer.toString((md5Data[i] & 255) + 256, 16).substring(1));
                }
                return strBuilder.toString();
            } catch (Exception unused) {
                return null;
            }
        }
    }

    /**
     * Hashes from the stream's current position to end of stream; the stream is not closed here,
     * so the caller still owns it.
     */
    public static final String getMD5(FileInputStream fis, int bufSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMD5.(Ljava/io/FileInputStream;I)Ljava/lang/String;", new Object[]{fis, new Integer(bufSize)});
        } else if (fis == null || bufSize <= 0) {
            return null;
        } else {
            try {
                MessageDigest mdTemp = MessageDigest.getInstance("MD5");
                StringBuilder strBuilder = new StringBuilder(32);
                byte[] buf = new byte[bufSize];
                while (true) {
                    int readBytes = fis.read(buf);
                    if (readBytes == -1) {
                        byte[] md5Data = mdTemp.digest();
                        for (int i = 0; i < md5Data.length; i++) {
                            strBuilder.append(Integer.toString((md5Data[i] & 255) + 256, 16).substring(1));
                        }
                        return strBuilder.toString();
                    }
                    mdTemp.update(buf, 0, readBytes);
                }
            } catch (Exception unused) {
                return null;
            }
        }
    }

    /**
     * A null path or a missing file gives null; otherwise the file is hashed with a read buffer of
     * at most 102400 bytes.
     */
    public static String getMD5(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMD5.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{filePath});
        } else if (filePath == null) {
            return null;
        } else {
            File file = new File(filePath);
            if (file.exists()) {
                return getMD5(file, 102400);
            }
            return null;
        }
    }

    public static String getMD5(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMD5.(Ljava/io/File;)Ljava/lang/String;", new Object[]{file});
        }
        return getMD5(file, 102400);
    }

    /**
     * maxLength only caps the read buffer size, and the whole file is still digested. An empty file
     * still gets a 1-byte buffer, so it hashes as empty input.
     */
    public static String getMD5(File file, int maxLength) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMD5.(Ljava/io/File;I)Ljava/lang/String;", new Object[]{file, new Integer(maxLength)});
        } else if (file == null || maxLength <= 0 || !file.exists()) {
            return null;
        } else {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The buffer size is the smaller of maxLength and the file length, with a floor of
                // 1, so a 5000-byte file with maxLength 102400 gets a 5000-byte buffer; the value
                // never exceeds maxLength, so the int cast cannot overflow.
                String result = getMD5(fis, (int) ((long) maxLength <= file.length() ? (long) maxLength : Math.max(1L, file.length())));
                fis.close();
                return result;
            } catch (Exception unused) {
                return null;
            } finally {
                // Closing in finally also releases the stream when the explicit close throws;
                // closing an already closed FileInputStream has no effect.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException unused2) {
                    }
                }
            }
        }
    }

    public static String getMD5(String filePath, int offset, int byteCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMD5.(Ljava/lang/String;II)Ljava/lang/String;", new Object[]{filePath, new Integer(offset), new Integer(byteCount)});
        } else if (filePath == null) {
            return null;
        } else {
            File file = new File(filePath);
            if (file.exists()) {
                return getMD5(file, offset, byteCount);
            }
            return null;
        }
    }

    public static String getMD5(File file, int offset, int byteCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMD5.(Ljava/io/File;II)Ljava/lang/String;", new Object[]{file, new Integer(offset), new Integer(byteCount)});
        } else if (file == null || !file.exists() || offset < 0 || byteCount <= 0) {
            return null;
        } else {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // Range reads always use a fixed 102400-byte buffer, whatever the file size.
                String result = getMD5(fis, 102400, offset, byteCount);
                fis.close();
                return result;
            } catch (Exception unused) {
                return null;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException unused2) {
                    }
                }
            }
        }
    }
}
