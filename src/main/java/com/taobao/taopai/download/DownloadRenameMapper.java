/*
 * The mapped value is the final cache path, not a directory for it; the temp file is renamed onto
 * it.
 */
package com.taobao.taopai.download;

import java.io.File;

import app.media.ComponentMapper;

public class DownloadRenameMapper implements ComponentMapper {
    private final File baseDir;

    public DownloadRenameMapper(File baseDir) {
        this.baseDir = baseDir;
    }

    @Override
    public Object apply(Object obj) {
        // 将下载的文件移到，差异性的文件目录
        return DownloadCacheManager.renameFileSafe(this.baseDir, (File) obj);
    }
}
