/*
 * Copies a native library to a new path and patches the copy's ELF SONAME through MinElf,
 * reporting timings to an ElfUtilLogger or to a Delegate. Both modifySoname overloads follow the
 * same path: check that the source is a regular file, copy it to destPath plus "_t", patch that
 * temp file, then rename it onto destPath. They return 1 for a missing or non-regular source, 0 on
 * success and -1 on an IOException. An ElfError from MinElf is a RuntimeException, so it passes
 * out of both methods uncaught.
 */
package com.alipay.mobile.jsengine;

import com.alipay.mobile.jsengine.elf.MinElf;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class ElfUtil {
    public static transient volatile IpChange $ipChange;

    /**
     * force(true) writes both content and metadata to the storage device before the destination
     * channel closes.
     */
    private static void copyFile(File src, File dest) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/io/File;Ljava/io/File;)V", new Object[]{src, dest});
            return;
        }
        FileChannel srcChannel = null;
        FileChannel destChannel = null;
        try {
            srcChannel = new FileInputStream(src).getChannel();
            destChannel = new FileOutputStream(dest).getChannel();
            // transferFrom writes from position 0 of the destination and asks for the full source
            // size.
            destChannel.transferFrom(srcChannel, 0, srcChannel.size());
        } finally {
            if (srcChannel != null) {
                srcChannel.close();
            }
            if (destChannel != null) {
                destChannel.force(true);
                destChannel.close();
            }
        }
    }

    public static int modifySoname(String srcPath, String destPath, String newSoname, ElfUtilLogger elfUtilLogger) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("modifySoname.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/alipay/mobile/jsengine/ElfUtilLogger;)I", new Object[]{srcPath, destPath, newSoname, elfUtilLogger})).intValue();
        }
        try {
            File file = new File(srcPath);
            if (!file.isFile()) {
                return 1;
            }
            // A null logger is allowed; it only turns off the timing messages.
            boolean shouldLog = elfUtilLogger != null;
            long startTime = System.currentTimeMillis();
            // Patching a temp copy leaves destPath untouched until the rename. For destPath
            // "/data/lib/libx.so" the temp file is "/data/lib/libx.so_t".
            File tempFile = new File(destPath + "_t");
            copyFile(file, tempFile);
            long copyEndTime = System.currentTimeMillis();
            // The source file name is the SONAME looked for, matched ignoring case. newSoname must
            // be no longer than it, or MinElf throws an IOException and the method returns -1.
            String name = file.getName();
            MinElf.replace_DT_SONAME(tempFile, name, newSoname);
            tempFile.renameTo(new File(destPath));
            long endTime = System.currentTimeMillis();
            if (shouldLog) {
                elfUtilLogger.d("ElfUtil", "copyFileUsingChannel() consumes: " + (copyEndTime - startTime) + " ms, src: " + srcPath + ", dest: " + destPath);
                elfUtilLogger.d("ElfUtil", "replace_DT_SONAME() consumes: " + (endTime - copyEndTime) + " ms");
                StringBuilder sb = new StringBuilder();
                sb.append("modifySoname() origSoname: ");
                sb.append(name);
                sb.append(", newSoname: ");
                sb.append(newSoname);
                sb.append(", totally consumes ");
                sb.append(endTime - startTime);
                sb.append(" ms");
                elfUtilLogger.d("ElfUtil", sb.toString());
            }
            return 0;
        } catch (IOException e) {
            if (elfUtilLogger != null) {
                elfUtilLogger.d("ElfUtil", "modifySoname exception: " + e);
            }
            return -1;
        }
    }

    public static int modifySoname(String srcPath, String destPath, String newSoname, Delegate delegate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("modifySoname.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/alipay/mobile/jsengine/Delegate;)I", new Object[]{srcPath, destPath, newSoname, delegate})).intValue();
        }
        try {
            File file = new File(srcPath);
            if (!file.isFile()) {
                return 1;
            }
            long startTime = System.currentTimeMillis();
            File tempFile = new File(destPath + "_t");
            copyFile(file, tempFile);
            long copyEndTime = System.currentTimeMillis();
            String name = file.getName();
            MinElf.replace_DT_SONAME(tempFile, name, newSoname);
            tempFile.renameTo(new File(destPath));
            long endTime = System.currentTimeMillis();
            // This overload needs a non-null delegate. Besides the debug lines it always sends one
            // TINY_APP_JS_ENGINE event, and that event's "rename" figure spans both the patch and
            // the rename.
            LogData logData = LogData.seedId("TINY_APP_JS_ENGINE");
            logData.param1().add("type", "copy_rename").param2().add("copy", "" + (copyEndTime - startTime)).add("rename", "" + (endTime - copyEndTime)).add("total", "" + (endTime - startTime));
            delegate.log(logData);
            delegate.d("ElfUtil", "copyFileUsingChannel() consumes: " + (copyEndTime - startTime) + " ms, src: " + srcPath + ", dest: " + destPath);
            delegate.d("ElfUtil", "replace_DT_SONAME() consumes: " + (endTime - copyEndTime) + " ms");
            StringBuilder sb = new StringBuilder();
            sb.append("modifySoname() origSoname: ");
            sb.append(name);
            sb.append(", newSoname: ");
            sb.append(newSoname);
            sb.append(", totally consumes ");
            sb.append(endTime - startTime);
            sb.append(" ms");
            delegate.d("ElfUtil", sb.toString());
            return 0;
        } catch (IOException e) {
            // On failure the exception is logged and also sent as an event of type "exception"
            // carrying its message.
            delegate.e("ElfUtil", "modifySoname exception", e);
            LogData logData = LogData.seedId("TINY_APP_JS_ENGINE");
            logData.param1().add("type", "exception").param2().add("message", e.toString());
            delegate.log(logData);
            return -1;
        }
    }
}
