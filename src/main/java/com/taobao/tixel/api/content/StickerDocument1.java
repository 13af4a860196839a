package com.taobao.tixel.api.content;

import java.io.Serializable;

/**
 * Defines a StickerDocument v1 which represents a piece of sticker,
 * <p>
 * Must be {@link Serializable}
 */
public interface StickerDocument1 extends Serializable {
}
