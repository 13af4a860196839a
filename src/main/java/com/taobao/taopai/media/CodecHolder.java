/*
 * Pairs a MediaCodec with a MediaFormat, returning each exactly as passed to the constructor.
 */
package com.taobao.taopai.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

/**
 * Holds a codec together with its format.
 */
public class CodecHolder
{
    private MediaCodec codec;
    private MediaFormat format;

    /**
     * Null arguments are stored as given; nothing checks them.
     */
    public CodecHolder(MediaCodec _codec, MediaFormat _format){
        this.codec = _codec;
        this.format = _format;
    }

    public MediaCodec getCodec(){
        return this.codec;
    }

    public MediaFormat getFormat(){
        return this.format;
    }
}
