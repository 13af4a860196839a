package com.elnenor.glfilter.data.sticker;

/** An AR group item that StickerSubRes lists (written from it; nothing calls a member of it). */
public interface IARGroupItemRes {
}
