package com.alibaba.mobileim.wxlib.log.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The log upload's step: zips the files of the log folder into the zip file, then hands the zip
 * to the IM log server. No log server is reachable from this build (its server list is in no
 * file), so a zip that was made ends in CODE_SERVER_LIST_NOT_FOUND; an empty or missing folder in
 * CODE_FILE_NOT_EXIST.
 */
public class UploadProcessor implements TaskProcessor {

    private final String zipFile;
    private final String logPath;
    private final boolean forceUpload;
    private final Map<String, String> param;

    public UploadProcessor(String zipFile, String logPath, boolean forceUpload, Map<String, String> param) {
        this.zipFile = zipFile;
        this.logPath = logPath;
        this.forceUpload = forceUpload;
        this.param = param;
    }

    @Override
    public ProcessResult process() {
        File[] logs = logPath == null ? null : new File(logPath).listFiles();
        if (logs == null || logs.length == 0) {
            return end(ProcessResult.CODE_FILE_NOT_EXIST, "no log in " + logPath);
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            for (File log : logs) {
                if (!log.isFile()) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(log.getName()));
                try (InputStream in = new FileInputStream(log)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        zip.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
        } catch (IOException e) {
            return end(ProcessResult.CODE_FILE_NOT_EXIST, e.getMessage());
        }
        return end(ProcessResult.CODE_SERVER_LIST_NOT_FOUND, "no log server");
    }

    private static ProcessResult end(int code, String desc) {
        ProcessResult result = new ProcessResult(code);
        result.errorDesc = desc;
        result.needBreak = true;
        return result;
    }

    @Override
    public String getTaskDesc() {
        return "upload " + zipFile;
    }
}
