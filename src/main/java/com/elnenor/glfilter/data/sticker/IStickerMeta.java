package com.elnenor.glfilter.data.sticker;

/** A sticker's meta as StickerSubRes holds it, handed out as its IMetaInfo (written from it). */
public interface IStickerMeta extends IMetaInfo {
}
