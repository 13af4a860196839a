/*
 * Declares a hook that maps a host string and an ImageResult to an ImageResult.
 */
package com.taobao.phenix.decode;

import app.core.ImageResult;

/**
 * result processor
 */

public interface ResultProcessor {

    public ImageResult process(String host, ImageResult imageResult);
}
