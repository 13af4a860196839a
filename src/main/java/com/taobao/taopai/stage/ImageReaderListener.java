/*
 * Adapter from ImageReader's image-available callback to ReaderStage: each callback passes the
 * reader, together with the handler given at construction, to the stage's onImageAvailable.
 */
package com.taobao.taopai.stage;

import android.media.ImageReader;
import android.os.Handler;

public class ImageReaderListener implements ImageReader.OnImageAvailableListener
{
    private final ReaderStage processor;

    private final Handler handler;

    public ImageReaderListener(ReaderStage processor, Handler handler)
    {
        this.processor = processor;
        this.handler = handler;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader)
    {
        processor.onImageAvailable(handler, imageReader);
    }
}
