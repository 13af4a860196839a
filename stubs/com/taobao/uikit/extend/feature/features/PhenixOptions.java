// Stand-in for the uikit's image options of a TUrlImageView: the bitmap processors run on each image it loads.
package com.taobao.uikit.extend.feature.features;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.media.BitmapProcessor;

public class PhenixOptions {
    private List<BitmapProcessor> processors = Collections.emptyList();

    public PhenixOptions bitmapProcessors(BitmapProcessor... processors) {
        this.processors = Arrays.asList(processors);
        return this;
    }

    public List<BitmapProcessor> getBitmapProcessors() {
        return processors;
    }
}
