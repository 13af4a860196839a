// Stand-in for the file upload SDK's resumed task (com.uploader.export, short name a): an upload made again from the record of an unfinished one.
package com.uploader.export;

import java.util.Map;

public class a implements i {
    private final k record;

    public a(k record) {
        this.record = record;
    }

    @Override
    public String getBizType() {
        return null;
    }

    @Override
    public String getFilePath() {
        return record.b;
    }

    @Override
    public String getFileType() {
        return null;
    }

    @Override
    public Map<String, String> getMetaInfo() {
        return null;
    }
}
