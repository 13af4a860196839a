package com.taobao.tixel.api.content;

import android.support.annotation.Nullable;

import com.taobao.taopai.business.beautysticker.json.StickerRes1;

import java.io.File;

/**
 * Reads what a sticker document holds beyond its marker interface.
 */
public final class StickerDocumentSupport {

    /**
     * The directory a sticker resource was loaded from (ContentLoader.loadStickerDocument); null
     * for a document that is no sticker resource, such as the empty placeholder.
     */
    @Nullable
    public static File getFile(@Nullable StickerDocument1 document) {
        if (!(document instanceof StickerRes1)) {
            return null;
        }
        return ((StickerRes1) document).dir;
    }
}
