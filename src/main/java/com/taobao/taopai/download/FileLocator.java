package com.taobao.taopai.download;

import java.io.File;

/**
 * Where the download cache keeps a file: the base file of a resource (by type, key and source
 * url), and files beside it named by an affix (its partial download, its unpacked folder).
 */
public interface FileLocator {

    File locate(String type, String key, String url);

    File locate(File baseFile, String affix);
}
