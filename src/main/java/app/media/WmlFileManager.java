/*
 * Manages a mini-app's files under <files folder>/windmill/<root path>, with a tmp folder inside
 * it for copies. A lazily created singleton keeps the context from setContext, and getBaseDir and
 * getTempDir build their paths from that context's files folder. resolvePath and copyToTemp copy
 * outside files into tmp through copyFile, which rejects paths via isInvalidPath, creates parent
 * folders and streams the bytes in writeFromStream. setContext should be called before any path is
 * built, or paths start from a cached or empty files folder. When $ipChange is set, most methods
 * forward to ipc$dispatch instead.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WmlFileManager {
    public static transient volatile IpChange $ipChange;
    /**
     * Single shared instance; it is volatile so the double-checked creation in getInstance
     * publishes a fully built object to other threads.
     */
    private static volatile WmlFileManager instance;
    private Context context;
    /**
     * Last files-folder path seen by resolveFilesDir, reused when resolveFilesDir is later called
     * with a null context.
     */
    private String filesDir = "";
    private String rootPath;

    private WmlFileManager() {
    }

    /**
     * Double-checked lock: the unlocked test skips synchronizing once the instance exists, and the
     * locked test stops two threads that both saw null from each creating one.
     */
    public static WmlFileManager getInstance() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (WmlFileManager) $ipChange.ipc$dispatch("a.()Ltb/gee;", new Object[0]);
        } else if (instance == null) {
            synchronized (WmlFileManager.class) {
                if (instance == null) {
                    instance = new WmlFileManager();
                }
            }
        }

        return instance;
    }

    /** The context whose files folder holds the mini-app's files. */
    public void setContext(Context context) {
        this.context = context;
    }

    public String getTempDir() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        } else {
            // With files folder /data/files and root path app1, this gives
            // /data/files/windmill/app1/tmp.
            return this.resolveFilesDir(this.context) + File.separator + "windmill" + File.separator + this.getRootPath() + File.separator + "tmp";
        }
    }

    public String getBaseDir() {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        } else {
            // Same as getTempDir without the tmp segment, so every temp path begins with this one.
            return this.resolveFilesDir(this.context) + File.separator + "windmill" + File.separator + this.getRootPath();
        }
    }

    public boolean isFile(String path) {
        // Returns false for null, for paths containing whitespace, for missing files and for
        // directories.
        return $ipChange != null && ($ipChange instanceof IpChange) ? (Boolean) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, path}) : this.isValidFile(this.toFile(path));
    }

    private boolean isValidFile(File file) {
        return $ipChange != null && ($ipChange instanceof IpChange) ? (Boolean) $ipChange.ipc$dispatch("a.(Ljava/io/File;)Z", new Object[]{this, file}) : file != null && file.exists() && file.isFile();
    }

    private boolean ensureDirectory(File directory) {
        // True when the folder already exists as a directory or mkdirs creates it along with its
        // missing parents; false for null, or when a plain file already holds that path.
        return $ipChange != null && ($ipChange instanceof IpChange) ? (Boolean) $ipChange.ipc$dispatch("b.(Ljava/io/File;)Z", new Object[]{this, directory}) : directory != null && (directory.exists() ? directory.isDirectory() : directory.mkdirs());
    }

    public boolean copyFile(String sourcePath, String targetPath) {
        // Both paths go through toFile, so a path with a space becomes null and the copy returns
        // false.
        return $ipChange != null && ($ipChange instanceof IpChange) ? (Boolean) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, sourcePath, targetPath}) : this.copyFileTo(this.toFile(sourcePath), this.toFile(targetPath));
    }

    private boolean copyFileTo(File source, File target) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (Boolean) $ipChange.ipc$dispatch("a.(Ljava/io/File;Ljava/io/File;)Z", new Object[]{this, source, target});
        }
        if (source != null && target != null) {
            // Opening a FileOutputStream truncates its file, so copying a file onto the same path
            // would empty it; identical paths are refused.
            if (source.equals(target)) {
                return false;
            }
            if (source.exists() && source.isFile()) {
                // The target's parent must exist as a directory before FileOutputStream can create
                // the file.
                if (!this.ensureDirectory(target.getParentFile())) {
                    return false;
                }
                try {
                    // writeFromStream closes the stream it is given; an error while opening the
                    // source is caught here and returns false.
                    return this.writeFromStream(target, new FileInputStream(source));
                } catch (Exception e) {
                    Log.e("WMLFileManager", "copyItem: " + e.getMessage());
                    return false;
                }
            }
        }
        return false;
    }

    public String getFileName(String path) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, path});
        } else if (this.isInvalidPath(path)) {
            return "";
        } else {
            int index = path.lastIndexOf(File.separator);
            return index == -1 ? path : path.substring(index + 1);
        }
    }

    public File toFile(String path) {
        // Null for null or whitespace-containing paths, so every caller must handle a null File.
        return $ipChange != null && ($ipChange instanceof IpChange) ? (File) $ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ljava/io/File;", new Object[]{this, path}) : (this.isInvalidPath(path) ? null : new File(path));
    }

    /**
     * Whitespace anywhere, not only at the ends, marks a path invalid, e.g. "/a/my file.png"; an
     * empty string passes.
     */
    private boolean isInvalidPath(String path) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (Boolean) $ipChange.ipc$dispatch("g.(Ljava/lang/String;)Z", new Object[]{this, path});
        } else if (path == null) {
            return true;
        } else {
            int length = path.length();

            for (int i = 0; i < length; ++i) {
                if (Character.isWhitespace(path.charAt(i))) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * A non-null context refreshes filesDir from getFilesDir. A null context falls back to the
     * cached value or to "", in which case the built paths start at /windmill.
     */
    private String resolveFilesDir(Context context) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{this, context});
        } else if (context == null) {
            return !TextUtils.isEmpty(this.filesDir) ? this.filesDir : "";
        } else {
            this.filesDir = context.getFilesDir().getAbsolutePath();
            return this.filesDir;
        }
    }

    /** Copies the file into the temp directory and returns its path relative to the base directory. */
    public String copyToTemp(String path) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, path});
        } else {
            if (!TextUtils.isEmpty(path)) {
                String fileName = this.getFileName(path);
                // The copy keeps the source's file name, so a later copy with the same name
                // overwrites the earlier one in tmp.
                String tempPath = this.getTempDir() + File.separator + fileName;
                if (this.copyFile(path, tempPath)) {
                    // Removing the base-dir prefix and its separator turns
                    // /data/files/windmill/app1/tmp/c.png into tmp/c.png, a form that isSharedPath
                    // accepts.
                    return tempPath.replaceFirst(this.getBaseDir() + File.separator, "");
                }
            }

            // Empty input or a failed copy gives "".
            return "";
        }
    }

    /**
     * Handles two kinds of input. A path to an existing file is copied into tmp and the absolute
     * path of the copy is returned. Otherwise, a relative doc, tmp or share path is joined to the
     * base dir and returned only if that file exists and stays inside the base dir. Anything else
     * yields "".
     */
    public String resolvePath(String path) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("e.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, path});
        } else {
            if (!TextUtils.isEmpty(path)) {
                if (this.isFile(path)) {
                    String fileName = this.getFileName(path);
                    String tempPath = this.getTempDir() + File.separator + fileName;
                    if (this.copyFile(path, tempPath)) {
                        return tempPath;
                    }

                    return "";
                }

                if (this.isSharedPath(path)) {
                    String fullPath = this.getBaseDir() + File.separator + path;
                    // The canonical check rejects paths such as tmp/../../x, which starts with tmp
                    // yet resolves outside the base dir.
                    if (this.isFile(fullPath) && this.isInsideBaseDir(new File(fullPath))) {
                        return fullPath;
                    }
                }
            }

            return "";
        }
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. Appending the separator stops
     * a sibling such as windmill/app10 from matching the base windmill/app1. The base dir itself
     * does not match.
     */
    private boolean isInsideBaseDir(File file) {
        try {
            String base = new File(this.getBaseDir()).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            Log.e("WMLFileManager", "isInsideBaseDir: " + e.getMessage());
            return false;
        }
    }

    public boolean isSharedPath(String path) {
        // Only a prefix test: "tmp/a.png" and "document" both pass, and the path is not checked
        // for existence here.
        return $ipChange != null && ($ipChange instanceof IpChange) ? (Boolean) $ipChange.ipc$dispatch("f.(Ljava/lang/String;)Z", new Object[]{this, path}) : !TextUtils.isEmpty(path) && (path.startsWith("doc") || path.startsWith("tmp") || path.startsWith("share"));
    }

    public String getRootPath() {
        return $ipChange != null && ($ipChange instanceof IpChange) ? (String) $ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this}) : this.rootPath;
    }

    /**
     * Copies input to target in 8192-byte chunks, closing the input and any opened output on each
     * exit. Only a completed copy returns true, and an IOException returns false.
     */
    private boolean writeFromStream(File target, InputStream input) {
        if ($ipChange != null && ($ipChange instanceof IpChange)) {
            return (Boolean) $ipChange.ipc$dispatch("a.(Ljava/io/File;Ljava/io/InputStream;)Z", new Object[]{this, target, input});
        }
        OutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(target));
            byte[] buffer = new byte[8192];

            while (true) {
                int read = input.read(buffer, 0, 8192);
                if (read == -1) {
                    break;
                }

                // Only the count actually read is written, so a short final chunk of, say, 100
                // bytes writes just those 100.
                output.write(buffer, 0, read);
            }

            if (input != null) {
                input.close();
            }

            output.close();
        } catch (IOException e) {
            Log.e("WMLFileManager", "writeFileFromInputStream: " + e.getMessage());
            if (input != null) {
                try {
                    input.close();
                } catch (IOException closeError) {
                    Log.e("WMLFileManager", "writeFileFromInputStream: " + closeError.getMessage());
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (IOException closeError) {
                    Log.e("WMLFileManager", "writeFileFromInputStream: " + closeError.getMessage());
                }
            }

            return false;
        } catch (Throwable e) {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException closeError) {
                    Log.e("WMLFileManager", "writeFileFromInputStream: " + closeError.getMessage());
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (IOException closeError) {
                    Log.e("WMLFileManager", "writeFileFromInputStream: " + closeError.getMessage());
                }
            }

            throw e;
        }

        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                Log.e("WMLFileManager", "writeFileFromInputStream: " + e.getMessage());
            }
        }

        try {
            output.close();
        } catch (IOException e) {
            Log.e("WMLFileManager", "writeFileFromInputStream: " + e.getMessage());
        }

        return true;
    }
}
