/*
 * Empty package-private class implementing StickerTextureTask's TaskCallback interface.
 */
package com.elnenor.glfilter.sticker;

class StickerFilter$1
        implements StickerTextureTask.TaskCallback {
}
