// Stand-in for com.taobao.message.uikit.media.query.bean.ImageItem: a picture picked from the album for the chat (type 0 a picture, 1 a video)
package com.taobao.message.uikit.media.query.bean;

import java.util.HashMap;
import java.util.Map;

public class ImageItem {
    private String imagePath;
    /** The file's size in bytes, where known (0 otherwise). */
    public long size;
    /** What the item was made from, under a name (the viewer keeps the chat message under "message"). */
    private final Map<String, Object> ext = new HashMap<>();
    private String thumbnailPath;
    private long imageId;
    private int orientation;
    /** When the picture was added to the album, in seconds. */
    public long dateAdded;
    /** The id of the message that the picture came in; null for an album picture. */
    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public int getType() {
        return 0;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
