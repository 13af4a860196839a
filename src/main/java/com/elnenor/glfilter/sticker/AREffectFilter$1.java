package com.elnenor.glfilter.sticker;

/**
 * TaskCallback declares no methods, so this class has nothing to implement.
 */
class AREffectFilter$1
        implements StickerARTextureTask.TaskCallback {
}
