/*
 * Computes MD5 digests, either as raw bytes or as 32-character lowercase hex strings, from a byte
 * array, a whole file, or a byte window of a file. The path and File overloads check that the file
 * exists, open a FileInputStream, pass it to the stream overloads and close it in a finally block.
 * Every public method first reads the shared static $ipChange and, when it is set, hands the call
 * and its signature string to it. Exceptions are swallowed, and null is returned in their place.
 */
package com.soltanor.android.opensdk.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class MD5 {
    // Hot-patch hook; when set, every call is dispatched to it instead.
    public static transient volatile IpChange $ipChange;

    public static String getMessageDigest(byte[] input) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String)change.ipc$dispatch("getMessageDigest.([B)Ljava/lang/String;", new Object[]{input});
        } else {
            // Lowercase lookup table, indexed by a 4-bit value from 0 to 15.
            char[] hexDigits = "0123456789abcdef".toCharArray();
            String result = null;

            // Any exception from getInstance or update leaves result null, and null is then
            // returned.
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(input);
                byte[] hash = digest.digest();
                int length = hash.length;
                // Each hash byte becomes two hex characters, so MD5's 16 bytes give 32 chars.
                char[] hexChars = new char[length << 1];
                int pos = 0;

                for(int i = 0; i < length; ++i) {
                    byte b = hash[i];
                    // The byte is sign-extended to int before the shift, so the mask is needed to
                    // keep only the high nibble; for (byte)0xA5, 0xFFFFFFA5 >>> 4 is 0x0FFFFFFA,
                    // and & 15 gives 10, written as 'a', while the next line writes '5'.
                    hexChars[pos++] = hexDigits[b >>> 4 & 15];
                    hexChars[pos++] = hexDigits[b & 15];
                }

                result = new String(hexChars);
            } catch (Exception e) {
            }

            return result;
        }
    }

    /**
     * Returns the 16-byte digest itself, or null if hashing throws.
     */
    public static byte[] getRawDigest(byte[] input) {
        IpChange change = $ipChange;
        if (change != null) {
            return (byte[])change.ipc$dispatch("getRawDigest.([B)[B", new Object[]{input});
        } else {
            byte[] result = null;

            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(input);
                result = digest.digest();
            } catch (Exception e) {
            }

            return result;
        }
    }

    // Hashes at most maxLength bytes of the stream, starting after offset bytes.
    public static String getMD5(FileInputStream stream, int bufferSize, int offset, int maxLength) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String)change.ipc$dispatch("getMD5.(Ljava/io/FileInputStream;III)Ljava/lang/String;", new Object[]{stream, bufferSize, offset, maxLength});
        } else {
            String result = null;
            // A zero offset is allowed, but maxLength and bufferSize must be positive; otherwise
            // null is returned without reading.
            if (stream != null && bufferSize > 0 && offset >= 0 && maxLength > 0) {
                try {
                    long skip = (long)offset;
                    // skip may move past fewer bytes than requested; if it reports fewer than
                    // offset, nothing is hashed and null is returned.
                    if (stream.skip(skip) >= skip) {
                        MessageDigest digest = MessageDigest.getInstance("MD5");
                        StringBuilder builder = new StringBuilder(32);
                        byte[] buffer = new byte[bufferSize];
                        int total = 0;

                        while(true) {
                            int read;
                            // The read happens before the limit test, so after maxLength bytes are
                            // counted one more buffer is read and then discarded; the loop ends at
                            // end of stream or when the limit is reached.
                            if ((read = stream.read(buffer)) == -1 || total >= maxLength) {
                                byte[] hash = digest.digest();

                                // total is reused here as the index over the 16 hash bytes.
                                for(total = 0; total < hash.length; ++total) {
                                    // Adding 256 maps each byte into 0x100 to 0x1FF, which is
                                    // always three hex digits; dropping the leading '1' keeps a
                                    // zero-padded pair, so 0x05 gives 261, then "105", then "05".
                                    builder.append(Integer.toString(256 + (hash[total] & 255), 16).substring(1));
                                }

                                result = builder.toString();
                                break;
                            }

                            // Clamps the last chunk to the limit; with maxLength 150000 and a
                            // 102400-byte buffer, the first read adds 102400, and the second adds
                            // only 47600, bringing total to 150000.
                            if (total + read > maxLength) {
                                digest.update(buffer, 0, maxLength - total);
                                total = maxLength;
                            } else {
                                digest.update(buffer, 0, read);
                                total += read;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            return result;
        }
    }

    public static String getMD5(FileInputStream stream, int bufferSize) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String)change.ipc$dispatch("getMD5.(Ljava/io/FileInputStream;I)Ljava/lang/String;", new Object[]{stream, bufferSize});
        } else {
            String result = null;
            // Hashes from the stream's current position to its end; the stream is not closed here.
            if (stream != null && bufferSize > 0) {
                try {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    StringBuilder builder = new StringBuilder(32);
                    byte[] buffer = new byte[bufferSize];

                    int read;
                    while((read = stream.read(buffer)) != -1) {
                        digest.update(buffer, 0, read);
                    }

                    byte[] hash = digest.digest();

                    for(int i = 0; i < hash.length; ++i) {
                        builder.append(Integer.toString(256 + (hash[i] & 255), 16).substring(1));
                    }

                    result = builder.toString();
                } catch (Exception e) {
                }
            }

            return result;
        }
    }

    /**
     * Returns null for a null path or a file that does not exist; otherwise it hashes with a
     * 102400-byte buffer.
     */
    public static String getMD5(String path) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String)change.ipc$dispatch("getMD5.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{path});
        } else {
            String result = null;
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    result = getMD5(file, 102400);
                }
            }

            return result;
        }
    }

    public static String getMD5(File file) {
        IpChange change = $ipChange;
        // Relies on getMD5(File, int) for the null and existence checks.
        return change != null ? (String)change.ipc$dispatch("getMD5.(Ljava/io/File;)Ljava/lang/String;", new Object[]{file}) : getMD5(file, 102400);
    }

    public static String getMD5(File file, int bufferSize) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String)change.ipc$dispatch("getMD5.(Ljava/io/File;I)Ljava/lang/String;", new Object[]{file, bufferSize});
        } else {
            // A null file, a buffer size that is not positive, or a missing file returns null
            // without opening anything.
            if (file != null && bufferSize > 0 && file.exists()) {
                FileInputStream stream = null;

                String failed;
                try {
                    stream = new FileInputStream(file);
                    // The buffer is capped at the file length, so a 1000-byte file gets a
                    // 1000-byte buffer. An empty file still gets a 1-byte buffer, so it hashes
                    // as empty input.
                    String result = getMD5(stream, (int)(bufferSize <= file.length() ? (long)bufferSize : Math.max(1L, file.length())));
                    return result;
                } catch (Exception e) {
                    // Reached when opening the file throws; the finally block still closes any
                    // stream that was opened.
                    failed = null;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                        }
                    }

                }

                return failed;
            } else {
                return null;
            }
        }
    }

    /**
     * Same null-path and existence checks as getMD5(String), then the byte-window hash of that
     * file.
     */
    public static String getMD5(String path, int offset, int maxLength) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String)change.ipc$dispatch("getMD5.(Ljava/lang/String;II)Ljava/lang/String;", new Object[]{path, offset, maxLength});
        } else {
            String result = null;
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    result = getMD5(file, offset, maxLength);
                }
            }

            return result;
        }
    }

    public static String getMD5(File file, int offset, int maxLength) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String)change.ipc$dispatch("getMD5.(Ljava/io/File;II)Ljava/lang/String;", new Object[]{file, offset, maxLength});
        } else {
            // Repeats the stream overload's range checks, so bad arguments return null before the
            // file is opened.
            if (file != null && file.exists() && offset >= 0 && maxLength > 0) {
                FileInputStream stream = null;

                String result;
                try {
                    stream = new FileInputStream(file);
                    // Here the buffer is always 102400 bytes and is not capped by the file length.
                    result = getMD5(stream, 102400, offset, maxLength);
                    return result;
                } catch (Exception e) {
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                        }
                    }

                }
            }

            // Reached when a guard fails or the FileInputStream constructor throws.
            return null;
        }
    }
}
