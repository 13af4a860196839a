// Stand-in for com.taobao.message.uikit.media.query.dao.VideoVO, a class that the first commit uses and holds in no file of its package, written from its callers: One video of the media store: its id, file, thumbnail file ("thumbnailpath" column), length (ms), size (bytes) and when it was added (seconds).
package com.taobao.message.uikit.media.query.dao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One video of the media store: its id, file, thumbnail file ("thumbnailpath" column), length
 * (ms), size (bytes) and when it was added (seconds).
 */
public class VideoVO {
    public long id;
    public String path;
    public String thumbnailPath;
    public String mimeType;
    public int duration;
    public long size;
    public long dateAdd;

    /** The id, path and thumbnail path as JSON, the form the picker's video scheme reads back. */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("path", path);
            json.put("thumbnailPath", thumbnailPath);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
