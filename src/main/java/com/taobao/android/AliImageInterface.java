package com.taobao.android;

/**
 * The adapter layer's image loader (ImageFactory, made by the image service): starts the load of
 * an image by its path.
 */
public interface AliImageInterface {
    AliImageCreatorInterface load(String path);
}
