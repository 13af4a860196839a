package com.elnenor.glfilter.data.sticker;

/** The sticker part type that StickerSubRes implements (written from it; nothing calls a member of it). */
public interface IStickerSubRes {
}
