package com.elnenor.glfilter.data.sticker;

/** An AR part's description that StickerSubRes lists (written from it; nothing calls a member of it). */
public interface IARSubResDesc {
}
