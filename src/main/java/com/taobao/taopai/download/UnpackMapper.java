/*
 * Maps a downloaded zip to its cache path by unzipping it into the staging directory and renaming
 * that directory onto baseDir.
 */
package com.taobao.taopai.download;

import java.io.File;

import app.media.ComponentMapper;

public class UnpackMapper implements ComponentMapper {
    private final File unpackDir;
    private final File baseDir;

    public UnpackMapper(File unpackDir, File baseDir) {
        this.unpackDir = unpackDir;
        this.baseDir = baseDir;
    }

    @Override
    public Object apply(Object obj) {
        return DownloadCacheManager.unpackFileSafe(unpackDir , baseDir , (File) obj);
    }
}
