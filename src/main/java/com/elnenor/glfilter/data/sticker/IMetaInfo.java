package com.elnenor.glfilter.data.sticker;

/** A sticker meta's info, as StickerSubRes hands its metas out (written from it). */
public interface IMetaInfo {
}
