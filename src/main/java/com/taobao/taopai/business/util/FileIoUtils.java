/*
 * Helpers for reading, locating, deleting and copying files and for probing content URIs, all
 * static and sharing no state beyond the patch hook. Each public method first checks that hook
 * and, when it is unset, runs its own logic directly. findFile wraps the caller's filter in a
 * second filter and hands both to findFileRecursive, which walks the tree level by level. The read
 * helpers differ in failure handling: readBytes throws, while readBytesSafely returns null.
 */
package com.taobao.taopai.business.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileIoUtils {
    // Patch hook: when set, calls are redirected through it.
    public static transient volatile IpChange $ipChange;

    /**
     * Reads the whole file through its channel into a heap buffer sized from the channel's length.
     * The channel is closed before the stream, and any IOException, including a missing file,
     * propagates to the caller.
     */
    public static byte[] readBytes(File file) throws Exception {
        byte[] result = null;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            result = (byte[]) ipChange.ipc$dispatch("a.(Ljava/io/File;)[B", new Object[]{file});
        } else {
            FileInputStream fi = new FileInputStream(file);
            try {
                FileChannel fc = fi.getChannel();
                try {
                    ByteBuffer buffer = ByteBuffer.allocate((int) fc.size());
                    fc.read(buffer);
                    result = buffer.array();
                    return result;
                } finally {
                    fc.close();
                }
            } finally {
                fi.close();
            }
        }
        return result;
    }

    /**
     * Returns null rather than throwing when the file does not exist or any Exception occurs while
     * reading. Both handles are closed on every path that opened them, and close failures are
     * swallowed.
     */
    public static byte[] readBytesSafely(File file) {
        byte[] result = null;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            result = (byte[]) ipChange.ipc$dispatch("b.(Ljava/io/File;)[B", new Object[]{file});
        } else {
            FileInputStream fi = null;
            FileChannel fc = null;
            try {
                if (file.exists()) {
                    fi = new FileInputStream(file);
                    fc = fi.getChannel();
                    ByteBuffer buffer = ByteBuffer.allocate((int) fc.size());
                    fc.read(buffer);
                    result = buffer.array();
                }
                if (fi != null) {
                    try {
                        fi.close();
                    } catch (IOException ignored) {
                    }
                }
                if (fc != null) {
                    try {
                        fc.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (Exception e) {
                if (fi != null) {
                    try {
                        fi.close();
                    } catch (IOException ignored) {
                    }
                }
                if (fc != null) {
                    try {
                        fc.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (Throwable t) {
                if (fi != null) {
                    try {
                        fi.close();
                    } catch (IOException ignored) {
                    }
                }
                if (fc != null) {
                    try {
                        fc.close();
                    } catch (IOException ignored) {
                    }
                }
                throw t;
            }
        }
        return result;
    }

    /**
     * Returns the first file accepted by fileFilter, or null when there is none. maxDepth counts
     * extra directory levels below targetDir's children: with 0, only targetDir and its direct
     * children are tested; with 1, grandchildren are tested as well.
     */
    public static File findFile(File targetDir, int maxDepth, final FileFilter fileFilter) {
        IpChange ipChange = $ipChange;
        // The second filter also lets directories through so the search can descend into them.
        return ipChange instanceof IpChange ? (File) ipChange.ipc$dispatch("a.(Ljava/io/File;ILjava/io/FileFilter;)Ljava/io/File;", new Object[]{targetDir, new Integer(maxDepth), fileFilter}) : findFileRecursive(targetDir, maxDepth, fileFilter, new FileFilter() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean accept(File file) {
                IpChange ipChange = $ipChange;
                return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("accept.(Ljava/io/File;)Z", new Object[]{this, file})).booleanValue() : fileFilter.accept(file) || file.isDirectory();
            }
        });
    }

    /**
     * Tests targetDir itself, then every listed entry, before descending into any of them, so a
     * shallow match wins over a deeper one. The listing keeps only matches and directories, so a
     * non-matching plain file is never recursed into.
     */
    private static File findFileRecursive(File targetDir, int maxDepth, FileFilter fileFilter, FileFilter dirFileFilter) {
        File result = null;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            result = (File) ipChange.ipc$dispatch("a.(Ljava/io/File;ILjava/io/FileFilter;Ljava/io/FileFilter;)Ljava/io/File;", new Object[]{targetDir, new Integer(maxDepth), fileFilter, dirFileFilter});
        } else {
            boolean matched = fileFilter.accept(targetDir);
            if (matched) {
                result = targetDir;
            } else {
                File[] dirFiles = targetDir.listFiles(dirFileFilter);
                if (dirFiles != null) {
                    for (File file : dirFiles) {
                        if (fileFilter.accept(file)) {
                            return file;
                        }
                    }
                    // A negative maxDepth never reaches 0 by decrementing, so the search then runs
                    // through the whole tree.
                    if (0 != maxDepth) {
                        for (File child : dirFiles) {
                            File found = findFileRecursive(child, maxDepth - 1, fileFilter, dirFileFilter);
                            if (found != null) {
                                return found;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Children are removed first because a directory still holding entries cannot be deleted. A
     * failed delete is ignored, so parts of the tree may remain.
     */
    public static void deleteRecursively(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/io/File;)V", new Object[]{file});
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Reports true only when the resolver can open the URI for reading. A null context, a null
     * descriptor or a FileNotFoundException all yield false, while other exceptions from the
     * resolver are not caught.
     */
    public static boolean uriExists(Context context, Uri uri) {
        boolean result = false;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            result = ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/net/Uri;)Z", new Object[]{context, uri})).booleanValue();
        } else if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            try {
                AssetFileDescriptor afd = contentResolver.openAssetFileDescriptor(uri, "r");
                if (afd == null) {
                    return result;
                }
                try {
                    // The descriptor is opened only to probe the URI, so it is closed at once.
                    afd.close();
                } catch (IOException ignored) {
                }
                result = true;
            } catch (FileNotFoundException ignored) {
            }
        }
        return result;
    }

    /**
     * Streams the whole source file into the descriptor's file through StreamUtils.copyStream. The
     * output stream is closed before the input stream, and IOExceptions propagate to the caller.
     */
    public static void copyFileToDescriptor(File source, ParcelFileDescriptor pfd) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/io/File;Landroid/os/ParcelFileDescriptor;)V", new Object[]{source, pfd});
            return;
        }
        FileInputStream fileInputStream = new FileInputStream(source);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());
            try {
                StreamUtils.copyStream(fileInputStream, fileOutputStream);
            } finally {
                fileOutputStream.close();
            }
        } finally {
            fileInputStream.close();
        }
    }

    /**
     * Returns -1 when the name is null, the path does not exist or it names a directory; otherwise
     * it returns the byte length, so an empty file gives 0.
     */
    public static long fileLength(@Nullable String fileName) {
        long result = -1;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            result = ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)J", new Object[]{fileName})).longValue();
        } else if (fileName != null) {
            File file = new File(fileName);
            if (file.isFile()) {
                result = file.length();
            }
        }
        return result;
    }

    /**
     * Resolves the "taopai" folder under the shared public Pictures directory and tries to create
     * it if absent. Whether mkdirs fails or succeeds, the File is returned, so callers cannot
     * assume it exists.
     */
    public static File getTaopaiDir() {
        File result = null;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            result = (File) ipChange.ipc$dispatch("a.()Ljava/io/File;", new Object[0]);
        } else {
            result = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "taopai");
            if (!result.exists()) {
                try {
                    result.mkdirs();
                } catch (Throwable ignored) {
                }
            }
        }
        return result;
    }
}
