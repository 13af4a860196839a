/*
 * Plain holder pairing a folder id with a string key/value data map; setters return this so calls
 * can be chained, and the map is stored as given.
 */
package com.taobao.message.tree.folder;

import java.util.Map;

public class Folder {
    private String folderId;
    private Map<String, String> data;

    public Folder setFolderId(String folderId) {
        this.folderId = folderId;
        return this;
    }

    public Folder setData(Map<String, String> data) {
        this.data = data;
        return this;
    }

    public String getFolderId() {
        return folderId;
    }

    public Map<String, String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Folder{" +
                "folderId='" + folderId + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
