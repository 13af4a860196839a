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

    /**
     * The face action a sticker resource asks for (sticker.json's "action"); 0 for a document that
     * is no sticker resource.
     */
    public static int getAction(@Nullable StickerDocument1 document) {
        if (!(document instanceof StickerRes1)) {
            return 0;
        }
        return ((StickerRes1) document).action;
    }
}
