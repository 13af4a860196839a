/*
 * Whole-file read and write helpers built on RandomAccessFile and FileChannel locks. readBytes
 * takes a shared lock over the file's current length and returns all its bytes. writeBytes takes
 * an exclusive lock, writes from offset zero, forces the data to storage and truncates to the
 * buffer size. No state is kept between calls: each call opens the file, locks it, and in finally
 * releases the lock and closes the file and channel. Failures come back as null or false, except a
 * full device, which is thrown as NotEnoughSpace; PersistentStore wraps both calls in per-path
 * monitors.
 */
package com.taobao.persistentstore;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class FileStore {

    public static transient volatile IpChange $ipChange;

    public static boolean exists(String file) {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{file})).booleanValue();
        } else {
            return new File(file).exists();
        }
    }

    /**
     * Reads the whole file under a shared lock; returns null if it is missing or cannot be locked.
     */
    public static byte[] readBytes(String file) {
        if ($ipChange != null) {
            return (byte[]) $ipChange.ipc$dispatch("b.(Ljava/lang/String;)[B", new Object[]{file});
        } else {
            byte[] ret = null;
            long start = System.currentTimeMillis();
            // A missing file skips all I/O and returns null.
            if (exists(file)) {
                RandomAccessFile raf = null;
                FileChannel channel = null;
                FileLock lock = null;

                try {
                    raf = new RandomAccessFile(file, "rw");
                    channel = raf.getChannel();

                    try {
                        // This is a shared lock from position 0 covering channel.size() bytes, and
                        // the call blocks until it is granted. An IOException leaves lock null, so
                        // null is returned. If this JVM already holds an overlapping lock,
                        // OverlappingFileLockException is thrown instead; it is not an
                        // IOException, so the outer catch handles it and null is still returned.
                        lock = channel.lock(0, channel.size(), true);
                    } catch (IOException e) {
                        String info = "read tryLock Failed! " + e.getMessage();
                    }
                    if (lock == null) {
                        // Returning here still runs the finally block, so the file and channel are
                        // closed.
                        return ret;
                    }

                    // The buffer is sized to the file length at this moment, and the int cast
                    // limits the handled size to Integer.MAX_VALUE bytes.
                    ByteBuffer bbuf = ByteBuffer.allocate((int) channel.size());
                    channel.read(bbuf);
                    String info = "read time cost:" + (System.currentTimeMillis() - start);
                    ret = bbuf.array();


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The lock is released while the channel is still open, because
                    // FileLock.release throws ClosedChannelException once its channel is closed.
                    if (lock != null) {
                        try {
                            lock.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (raf != null) {
                        try {
                            raf.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (channel != null) {
                        try {
                            channel.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
            return ret;
        }

    }

    /**
     * Writes the buffer to the file under an exclusive lock, creating the file if needed.
     * Throws NotEnoughSpace when the device reports ENOSPC.
     */
    public static boolean writeBytes(String file, ByteBuffer bbuf) throws NotEnoughSpace {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/nio/ByteBuffer;)Z", new Object[]{file, bbuf})).booleanValue();
        } else {
            long start = System.currentTimeMillis();
            boolean ret = false;
            RandomAccessFile raf = null;
            FileChannel channel = null;
            FileLock lock = null;
            File f = null;
            try {
                f = new File(file);
                // A new file needs its parent directories first. mkdirs does not throw, but
                // createNewFile raises IOException if the directory chain is missing, and the
                // catch below turns that into false or NotEnoughSpace.
                if (!f.exists()) {
                    f.getParentFile().mkdirs();
                    f.createNewFile();
                }
                raf = new RandomAccessFile(file, "rw");
                channel = raf.getChannel();
                try {
                    // This is an exclusive lock over the whole file that blocks until other
                    // holders let go. If locking fails, ret stays false, but the file is kept,
                    // because this catch does not delete it.
                    lock = channel.lock();
                } catch (IOException e) {
                    String info = "write Lock Failed! " + e.getMessage();
                }
                if (lock != null) {
                    // Writing starts from buffer position 0 wherever the caller left it, and at
                    // file offset 0, since a freshly opened channel starts there.
                    bbuf.position(0);
                    channel.write(bbuf);
                    // force(true) flushes both content and metadata before ret can become true.
                    channel.force(true);
                    // Truncating removes leftover bytes from a longer earlier file: a 100-byte
                    // file overwritten with a 40-byte buffer ends at 40 bytes. Capacity rather
                    // than limit sets the length, which fits a buffer wrapped around a whole
                    // array, as PersistentStore passes.
                    channel.truncate(bbuf.capacity());
                    ret = true;
                    String info = "write time cost:" + (System.currentTimeMillis() - start);
                }

            } catch (IOException e) {
                String msg = e.getMessage();
                // Only an IOException whose message mentions ENOSPC becomes NotEnoughSpace. That
                // path keeps the file, and finally still releases and closes.
                if (msg != null && msg.contains("ENOSPC")) {
                    throw new NotEnoughSpace("not enouth space in flash");
                }
                // Other I/O failures delete the file, so a later readBytes finds nothing instead
                // of a partial write.
                if (f != null) {
                    f.delete();
                }
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                if (f != null) {
                    f.delete();
                }
            } finally {
                if (lock != null) {
                    try {
                        lock.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return ret;

        }
    }

}
