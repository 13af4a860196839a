/*
 * Contract for objects that build a codec from an input MediaFormat.
 */
package com.taobao.taopai.media;

import android.media.MediaFormat;

public interface CodecFactory {
    Object create(MediaFormat inputFormat) throws Throwable;
}
