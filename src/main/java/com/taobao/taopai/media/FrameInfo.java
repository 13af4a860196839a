/*
 * Mutable holder for one frame's MIME type, three long time values, size, flags and a float csd
 * array, with equality and hashing over every field.
 */
package com.taobao.taopai.media;

import java.util.Arrays;
import java.util.Objects;

public
final class FrameInfo {

    public String mimeType;

    public long presentationTimeUs;

    public long durationUs;

    public long decodeTimeUs;

    public int width;

    public int height;

    public int flags = 0;

    public float[] csd;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FrameInfo)) {
            return false;
        }
        FrameInfo that = (FrameInfo) obj;
        return Objects.equals(this.mimeType, that.mimeType)
                && this.presentationTimeUs == that.presentationTimeUs
                && this.durationUs == that.durationUs
                && this.decodeTimeUs == that.decodeTimeUs
                && this.flags == that.flags
                && this.width == that.width
                && this.height == that.height
                && Arrays.equals(this.csd, that.csd);
    }

    /**
     * Combines Objects.hash of the scalar fields with the content hash of csd, which matches
     * equals comparing csd by content; a null csd hashes to 0 and equals only another null.
     */
    @Override
    public int hashCode() {
        return 31 * Objects.hash(mimeType, presentationTimeUs, durationUs, decodeTimeUs,
                flags, width, height) + Arrays.hashCode(csd);
    }
}
