// Stand-in for the image decoder's animated image (com.taobao.pexode.animate.AnimatedImage), a codec, written from Phenix's AnimatedMemoryEntry.
package com.taobao.pexode.animate;

/** A decoded animation (GIF/WebP): its size in bytes, which the decoder gives when it makes one. */
public class AnimatedImage {
    private final int sizeInBytes;

    public AnimatedImage(int sizeInBytes) {
        this.sizeInBytes = sizeInBytes;
    }

    public int getSizeInBytes() {
        return sizeInBytes;
    }
}
