/*
 * Static file helpers for existence checks, whole-file text reads and writes, zip extraction into
 * a directory, and recursive deletion. Most of them report failure by returning false or an empty
 * string and printing the stack trace; unzip throws instead. Text is encoded and decoded with the
 * platform default charset. isInside backs unzip by comparing canonical paths.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {
    public static transient volatile IpChange $ipChange;

    public static boolean fileExists(String path) {
        IpChange ipChange = $ipChange;
        // Null or empty paths give false without touching the file system.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch(
                "a.(Ljava/lang/String;)Z", new Object[]{path})).booleanValue()
                : !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static String readText(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{filePath});
        }
        File file = new File(filePath);
        // A missing file and a directory both give an empty string, the same result as an empty
        // file.
        if (!file.exists() || file.isDirectory()) {
            return "";
        }
        // The whole file goes into one array, sized from the file length cast to int.
        byte[] buffer = new byte[((int) file.length())];
        BufferedInputStream bis = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            // A single read must fill the array; if it returns fewer bytes than the length, the
            // result is an empty string.
            if (bis.read(buffer, 0, buffer.length) < buffer.length) {
                try {
                    bis.close();
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
            try {
                bis.close();
                fis.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Decoded with the platform default charset.
            return new String(buffer);
        } catch (Exception e3) {
            e3.printStackTrace();
            try {
                if (bis != null) {
                    bis.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            return "";
        } catch (Throwable th) {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            throw th;
        }
    }

    public static boolean fileExists(File file) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch(
                "a.(Ljava/io/File;)Z", new Object[]{file})).booleanValue()
                : file != null && file.exists();
    }

    public static boolean writeText(String filePath, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Z",
                    new Object[]{filePath, text})).booleanValue();
        }
        File file = new File(filePath);
        File fileDir = file.getParentFile();
        // Missing parent directories are created first; if that fails, the method returns false.
        if (fileDir != null && !fileDir.exists()) {
            try {
                if (!fileDir.mkdirs()) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    return false;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                return false;
            }
        }
        FileOutputStream fout = null;
        BufferedOutputStream bfos = null;
        try {
            // FileOutputStream opened without append truncates an existing file, so the text
            // replaces the old content.
            fout = new FileOutputStream(file);
            bfos = new BufferedOutputStream(fout);
            // Encoded with the platform default charset. Errors while closing are printed, and the
            // method still returns true.
            bfos.write(text.getBytes());
            try {
                bfos.close();
                fout.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return true;
        } catch (Exception e3) {
            e3.printStackTrace();
            try {
                if (bfos != null) {
                    bfos.close();
                }
                if (fout != null) {
                    fout.close();
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
            return false;
        } catch (Throwable th) {
            try {
                if (bfos != null) {
                    bfos.close();
                }
                if (fout != null) {
                    fout.close();
                }
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
            throw th;
        }
    }

    /**
     * True when source lies strictly below destination after both are resolved to canonical paths;
     * an I/O error while resolving gives false.
     */
    public static boolean isInside(File source, File destination) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch(
                    "a.(Ljava/io/File;Ljava/io/File;)Z", new Object[]{source, destination}))
                    .booleanValue();
        }
        if (source != null && destination != null) {
            try {
                String ps = source.getCanonicalPath();
                String pd = destination.getCanonicalPath();
                // The trailing slash keeps siblings that share a prefix out: /data/out2/a does not
                // start with /data/out/. The destination itself also gives false.
                String it = pd.endsWith("/") ? pd : pd + "/";
                return ps.startsWith(it);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static void unzip(String zipFilePath, String destDirectory) throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{zipFilePath, destDirectory});
            return;
        }
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new FileInputStream(zipFilePath));
            while (true) {
                ZipEntry nextEntry = zis.getNextEntry();
                ZipEntry entry = nextEntry;
                // A null entry marks the end of the archive; the finally block still closes the
                // stream.
                if (nextEntry == null) {
                    return;
                }
                String filePath = entry.getName();
                // An entry name containing ../ aborts the whole extraction with SecurityException,
                // and files written so far stay on disk.
                if (!filePath.contains("../")) {
                    if (entry.isDirectory()) {
                        // Drops the last character of a directory entry's name, its trailing
                        // separator, before creating the folders.
                        String folder = filePath.substring(0, filePath.length() - 1);
                        new File(destDirectory + File.separator + folder).mkdirs();
                    } else {
                        File file = new File(destDirectory + File.separator + filePath);
                        // For example, entry a/b.txt under /x becomes /x/a/b.txt. A file that
                        // resolves outside destDirectory stops extraction: break leaves the loop,
                        // and the method returns normally without the later entries.
                        if (!isInside(file, new File(destDirectory))) {
                            break;
                        }
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        file.createNewFile();
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(file);
                            byte[] buffer = new byte[1024];
                            while (true) {
                                // zis.read returns -1 at the end of the current entry, not of the
                                // archive, so each file receives only its own bytes.
                                int read = zis.read(buffer);
                                int len = read;
                                if (read == -1) {
                                    break;
                                }
                                fos.write(buffer, 0, len);
                                fos.flush();
                            }
                        } finally {
                            IoUtils4.closeQuietly(fos);
                        }
                    }
                } else {
                    throw new SecurityException("Invalid zip entry found!");
                }
            }
        } finally {
            IoUtils4.closeQuietly(zis);
        }
    }

    public static boolean deleteRecursively(String path) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch(
                "b.(Ljava/lang/String;)Z", new Object[]{path})).booleanValue()
                : deleteRecursively(new File(path));
    }

    public static boolean deleteRecursively(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch(
                    "b.(Ljava/io/File;)Z", new Object[]{file})).booleanValue();
        }
        // Children are deleted first, because a directory must be empty before it can be deleted.
        // The first child that fails returns false and leaves the rest in place.
        if (file.isDirectory()) {
            String[] children = file.list();
            // list returns null when the directory cannot be read; then only the directory itself
            // is tried.
            if (children != null) {
                for (String child : children) {
                    if (!deleteRecursively(new File(file, child))) {
                        return false;
                    }
                }
            }
        }
        try {
            // delete returns false for a missing file or a directory that still has entries.
            boolean delete = file.delete();
            return delete;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }
}
