/*
 * Writes files and directory trees into one zip archive at the path given to the constructor. Each
 * public compress overload opens a new output stream over that path, which replaces any earlier
 * archive. It wraps the stream in a CRC32 checksum stream and a ZipOutputStream and passes each
 * source to the private compress. The private compress recurses through directories, so each entry
 * name is the path below the source's parent: for example, a source directory logs holding a.txt
 * becomes logs/a.txt. An error while copying a file is rethrown unchecked, and the public overload
 * catches and logs it; only the single-path overload also reports success.
 */
package com.alibaba.mobileim.wxlib.utils;

import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.log.WxLog;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipCompressor {

   public static transient volatile IpChange $ipChange;

   /**
    * Chunk size, in bytes, for copying each file into its entry.
    */
   private static final int BUFFER=8192;
   private File zipFile;

    public ZipCompressor(String pathName){
        zipFile = new File(pathName);
    }

    /**
     * Returns true only when the source exists, the whole tree was written, and the zip stream
     * closed without error. A missing source returns false and leaves any existing archive
     * untouched, because the output file is opened only after the exists check.
     */
    public boolean compress(String srcPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("compress.(Ljava/lang/String;)Z", new Object[]{this, srcPath})).booleanValue();
        }
        boolean result=false;
        File srcFile = new File(srcPath);
        if(srcFile.exists()){
            //创建文件输出流对象
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(zipFile);
                //创建CheckedOutputStream对象
                CheckedOutputStream cos = new CheckedOutputStream(fileOutputStream, new CRC32());
                //高效写出数据到压缩格式文件的流对象
                ZipOutputStream out = new ZipOutputStream(cos);
                // An empty base puts the source's own name at the root of the archive.
                String basedir = "";
                compress(srcFile, out, basedir);
                // Closing the zip stream writes the archive's central directory and closes the
                // streams beneath it; result is set only after that succeeds.
                out.close();
                result = true;
            }catch (Exception e) {
               WxLog.e("WxException",e.getMessage(),e);
            } finally {
                if (fileOutputStream != null) {
                    try {
                        // Closes the file even when an error skipped out.close(); after a
                        // successful out.close() this second close has no effect.
                        fileOutputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return result;
    }


    /**
     * 压缩路径数组中所有文件夹或文件
     */
    public void compress(String[] srcPathArray) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("compress.([Ljava/lang/String;)V", new Object[]{this, srcPathArray});
        } else if (srcPathArray != null && srcPathArray.length != 0) {
            FileOutputStream fileOutputStream = null;
            try {
                // 创建文件输出流对象
                fileOutputStream = new FileOutputStream(zipFile);
                // 创建CheckedOutputStream对象
                CheckedOutputStream cos = new CheckedOutputStream(fileOutputStream, new CRC32());
                // 高效写出数据到压缩格式文件的流对象
                ZipOutputStream out = new ZipOutputStream(cos);
                String basedir = "";
                // Null or empty paths are skipped, and paths that do not exist add nothing. Two
                // sources with the same name make ZipOutputStream throw on the duplicate entry,
                // which ends the archive early; the error is logged.
                for (String path : srcPathArray) {
                    if (!TextUtils.isEmpty(path)) {
                        compress(new File(path), out, basedir);
                    }
                }
                out.close();
            } catch (Exception exception) {
                WxLog.e("WxException", exception.getMessage(), exception);
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * 压缩指定文件/文件夹数组中所有文件夹或文件
     */
    public void compress(File[] srcFileArray) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("compress.([Ljava/io/File;)V", new Object[]{this, srcFileArray});
        } else if (srcFileArray != null && srcFileArray.length > 0) {
            ZipOutputStream out = null;
            try {
                //创建文件输出流对象
                FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
                //创建CheckedOutputStream对象
                CheckedOutputStream cos = new CheckedOutputStream(fileOutputStream, new CRC32());
                //高效写出数据到压缩格式文件的流对象
                out = new ZipOutputStream(cos);
                String basedir = "";
                //遍历文件或文件夹
                for (File srcFile : srcFileArray) {
                    compress(srcFile, out, basedir);
                }
            } catch (Exception e) {
                WxLog.e("WxException", e.getMessage(), e);
            } finally {
                // Closing out in finally finishes the archive even after an error, so entries
                // written before the failure are kept.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * 压缩指定文件或文件夹
     *
     * @param file 文件或者文件夹对象
     * @param out 用于以ZIP文件格式写入文件的输出流
     * @param basedir 文件或文件夹路径名
     */
    private void compress(File file, ZipOutputStream out, String basedir) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("compress.(Ljava/io/File;Ljava/util/zip/ZipOutputStream;Ljava/lang/String;)V", new Object[]{this, file, out, basedir});
        } else {
            //判断是目录还是文件
            if (file.isDirectory()) {
                compressDirectory(file, out, basedir);
            } else {
                compressFile(file, out, basedir);
            }
        }
    }

    /** 压缩一个目录 */
    private void compressDirectory(File dir, ZipOutputStream out, String basedir) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("compressDirectory.(Ljava/io/File;Ljava/util/zip/ZipOutputStream;Ljava/lang/String;)V", new Object[]{this, dir, out, basedir});
        } else if (dir.exists()) {
            // An empty directory adds no entry, because only files create entries. For example,
            // compressing directory a that contains b/c.txt calls compress(b, out, "a/") and then
            // writes entry a/b/c.txt.
            File files[] = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                compress(files[i], out, basedir + dir.getName() + "/");
            }
        }
    }

    /** 压缩一个文件 */
    private void compressFile(File file, ZipOutputStream out, String basedir) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("compressFile.(Ljava/io/File;Ljava/util/zip/ZipOutputStream;Ljava/lang/String;)V", new Object[]{this, file, out, basedir});
        } else if (file.exists()) {
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(file));
                // Each file becomes one entry named base plus file name; putNextEntry closes the
                // previous entry before starting this one.
                ZipEntry entry = new ZipEntry(basedir + file.getName());
                out.putNextEntry(entry);
                int count;
                byte data[] = new byte[BUFFER];
                // Copies up to BUFFER bytes per read until read returns -1 at end of file.
                while ((count = bis.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
            } catch (Exception e) {
                // Wraps any failure, including a duplicate entry name, in an unchecked exception
                // so it unwinds the whole recursion back to the public overload that started it.
                throw new RuntimeException(e);
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }
}
