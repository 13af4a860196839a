package com.taobao.tixel.dom.v1;

import java.io.File;

/**
 * A sticker, named by the path of its content.
 */
public interface StickerTrack extends Track {
    String getPath();

    void setPath(String sourcePath);

    void setPath(File sourcePath);
}
