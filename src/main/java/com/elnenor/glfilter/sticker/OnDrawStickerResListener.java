/*
 * Interface holding three play-state constants: idle 0, playing 1 and stop 2.
 */
package com.elnenor.glfilter.sticker;

public abstract interface OnDrawStickerResListener {

    public static final int IDLE = 0;
    public static final int PLAYING = 1;
    public static final int STOP = 2;


}
