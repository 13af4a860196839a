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

    private String priorityModuleName;

    /** The module the requests are counted under. */
    public PhenixOptions priorityModuleName(String name) {
        this.priorityModuleName = name;
        return this;
    }

    /** Cache and scheduling priorities: the loader keeps no cache and runs each request at once. */
    public PhenixOptions schedulePriority(int priority) {
        return this;
    }

    public PhenixOptions memoryCachePriority(int priority) {
        return this;
    }

    public PhenixOptions diskCachePriority(int priority) {
        return this;
    }

    /** Decoding a large image scaled down to the view: the loader decodes each image whole. */
    public PhenixOptions scaleFromLarge(boolean scale) {
        return this;
    }

    /** Asking for the system's thumbnail of a local image: the loader decodes each image whole. */
    public PhenixOptions asThumbnail(int kind, boolean fromDisk) {
        return this;
    }
}
