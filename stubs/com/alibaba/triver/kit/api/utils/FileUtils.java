// Stand-in for the mini-app kit's file helpers (com.alibaba.triver.kit.api.utils.FileUtils): a file on the device as the mini-app's resource url (https://resource/<id>.<type>) and back.
package com.alibaba.triver.kit.api.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileUtils {

    private static final String PREFIX = "https://resource/";
    private static final Map<String, String> PATHS = new ConcurrentHashMap<>();

    /** The resource url for the file; null for no file. */
    public static String filePathToApUrl(String filePath, String type) {
        if (filePath == null || filePath.isEmpty()) {
            return null;
        }
        String url = PREFIX + Integer.toHexString(filePath.hashCode()) + (type == null || type.isEmpty() ? "" : "." + type);
        PATHS.put(url, filePath);
        return url;
    }

    /** The file behind a resource url made here; any other url or path is taken as the file's path. */
    public static String apUrlToFilePath(String apUrl) {
        if (apUrl == null) {
            return null;
        }
        String path = PATHS.get(apUrl);
        if (path != null) {
            return path;
        }
        return apUrl.startsWith("file://") ? apUrl.substring("file://".length()) : apUrl;
    }
}
