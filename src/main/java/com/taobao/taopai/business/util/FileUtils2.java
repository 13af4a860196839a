/*
 * Static file helpers for reading, copying, deleting and searching files, checking whether a
 * content Uri can be opened, and measuring free external storage. The three copy methods open
 * their two streams in nested try/finally blocks so both close even when the copy throws, and
 * leave the byte pumping to StreamUtils.copyStream. findFile wraps the caller's filter in a second
 * filter that also lets directories through, so the recursive search can descend into them. Each
 * method first checks the static $ipChange field and, when it is set, forwards its arguments there
 * and returns that result instead of running its own body.
 */
package com.taobao.taopai.business.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileUtils2 {
    public static transient volatile IpChange $ipChange;

    /**
     * Allocates one buffer of the file's current length, fills it with a read and returns the
     * backing array. The channel is closed in the inner finally and the stream in the outer one.
     */
    public static byte[] readBytes(File file) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("a.(Ljava/io/File;)[B", new Object[]{file});
        }
        FileInputStream inputStream = new FileInputStream(file);
        try {
            FileChannel channel = inputStream.getChannel();
            try {
                ByteBuffer byteBuffer = ByteBuffer.allocate((int) channel.size());
                channel.read(byteBuffer);
                return byteBuffer.array();
            } finally {
                channel.close();
            }
        } finally {
            inputStream.close();
        }
    }

    /**
     * Returns the first file matching filter at root or up to maxDepth directory levels below it,
     * or null. With maxDepth 0, root and its direct children are tested; with 1, their children
     * too. A negative maxDepth never reaches 0, so the depth is then unlimited.
     */
    public static File findFile(File root, int maxDepth, FileFilter filter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("a.(Ljava/io/File;ILjava/io/FileFilter;)Ljava/io/File;", new Object[]{root, new Integer(maxDepth), filter});
        }
        return findFileRecursive(root, maxDepth, filter, new FileFilter() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean accept(File pathname) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    return ((Boolean) ipChange2.ipc$dispatch("accept.(Ljava/io/File;)Z", new Object[]{this, pathname})).booleanValue();
                }
                // Matching entries are kept so they can be accepted, and directories are kept so
                // they can be searched; all other files are dropped from each listing.
                return filter.accept(pathname) || pathname.isDirectory();
            }
        });
    }

    /**
     * At each level every listed child is tested before any child is searched, so a direct child
     * that matches wins over a deeper match inside an earlier sibling.
     */
    private static File findFileRecursive(File root, int maxDepth, FileFilter accept, FileFilter expand) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("a.(Ljava/io/File;ILjava/io/FileFilter;Ljava/io/FileFilter;)Ljava/io/File;", new Object[]{root, new Integer(maxDepth), accept, expand});
        }
        if (accept.accept(root)) {
            return root;
        }
        // listFiles gives null when root is not a directory or cannot be listed, which ends this
        // branch.
        File[] subset = root.listFiles(expand);
        if (subset == null) {
            return null;
        }
        for (File dir : subset) {
            if (accept.accept(dir)) {
                return dir;
            }
        }
        // Checked only after the children, so maxDepth 0 still tests the direct children.
        if (maxDepth == 0) {
            return null;
        }
        for (File dir2 : subset) {
            File found = findFileRecursive(dir2, maxDepth - 1, accept, expand);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Deletes the children before the directory itself, since File.delete fails on a non-empty
     * directory. Delete results are ignored, so an entry that cannot be removed just stays, with
     * no error.
     */
    public static void deleteRecursively(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/io/File;)V", new Object[]{file});
            return;
        }
        if (file.isDirectory()) {
            File[] subFiles = file.listFiles();
            if (subFiles != null) {
                for (File subFile : subFiles) {
                    deleteRecursively(subFile);
                }
            }
        }
        file.delete();
    }

    /**
     * Probes the Uri by opening it for reading through the ContentResolver and closing it at once.
     * A null context, a null descriptor or FileNotFoundException each give false, and a failure
     * while closing is ignored.
     */
    public static boolean isUriReadable(Context context, Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/net/Uri;)Z", new Object[]{context, uri})).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            ContentResolver resolver = context.getContentResolver();
            try {
                AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r");
                if (fd == null) {
                    return false;
                }
                try {
                    fd.close();
                } catch (IOException e) {
                }
                return true;
            } catch (FileNotFoundException e2) {
                return false;
            }
        }
    }

    /**
     * Creates dst's parent directories first so the output stream can create dst; an existing dst
     * is overwritten, since the stream is not opened in append mode.
     */
    public static void copyFile(File src, File dst) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/io/File;Ljava/io/File;)V", new Object[]{src, dst});
            return;
        }
        File parent = dst.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                StreamUtils.copyStream(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Streams all of src into the file the descriptor refers to, with the same close order as
     * copyFile but without creating any directories.
     */
    public static void copyFileToDescriptor(File src, ParcelFileDescriptor dst) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/io/File;Landroid/os/ParcelFileDescriptor;)V", new Object[]{src, dst});
            return;
        }
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst.getFileDescriptor());
            try {
                StreamUtils.copyStream(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Reads from the descriptor until end of stream and overwrites dst. No directories are created
     * here, so dst's parent must already exist.
     */
    public static void copyDescriptorToFile(ParcelFileDescriptor src, File dst) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/os/ParcelFileDescriptor;Ljava/io/File;)V", new Object[]{src, dst});
            return;
        }
        InputStream in = new FileInputStream(src.getFileDescriptor());
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                StreamUtils.copyStream(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Gives -1 for a null path or a path that is not a regular file, such as a missing file or a
     * directory, and the length in bytes otherwise, so an absent file is told apart from an empty
     * one (0).
     */
    public static long getFileSize(@Nullable String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)J", new Object[]{filePath})).longValue();
        }
        if (filePath == null) {
            return -1;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            return -1;
        }
        return file.length();
    }

    /**
     * Free external storage in megabytes of 1048576 bytes, or 0 when the storage root does not
     * exist. Example: 4096-byte blocks times 262144 available blocks is 1073741824 bytes, giving
     * 1024.0.
     */
    public static float getExternalAvailableMegabytes() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()F", new Object[0])).floatValue();
        }
        File root = Environment.getExternalStorageDirectory();
        if (!root.exists()) {
            return 0.0f;
        }
        StatFs statFS = new StatFs(root.getAbsolutePath());
        long blockSize;
        long availableBlocks;
        // The long getters exist from API 18 on. Older devices use the int getters, each widened
        // to long before the multiply so the product cannot overflow int.
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = statFS.getBlockSizeLong();
            availableBlocks = statFS.getAvailableBlocksLong();
        } else {
            blockSize = (long) statFS.getBlockSize();
            availableBlocks = (long) statFS.getAvailableBlocks();
        }
        return ((float) (blockSize * availableBlocks)) / 1048576.0f;
    }
}
