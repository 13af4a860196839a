// Stand-in for the file upload SDK's task (com.uploader.export, short name i): which business, which file, its type and extra meta.
package com.uploader.export;

import java.util.Map;

public interface i {
    String getBizType();

    String getFilePath();

    String getFileType();

    Map<String, String> getMetaInfo();
}
