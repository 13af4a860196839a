package com.taobao.tixel.graphics.color;

/**
 * The transfer characteristics of a video, as the int code MediaFormatUtils maps to and from the
 * platform's colour transfer.
 */
public @interface ColorTransferCharacteristics {
}
