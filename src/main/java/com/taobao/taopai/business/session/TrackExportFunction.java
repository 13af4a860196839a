/*
 * A TrackFunction that exports a VideoTrack through SessionBootstrap.exportTrack, using an output
 * file, quality and keep-original flag fixed at construction.
 */
package com.taobao.taopai.business.session;

import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.File;

import app.core.TrackFunction;

public final class TrackExportFunction implements TrackFunction {
    private final File outputFile;
    private final int quality;
    private final boolean keepOriginal;

    public TrackExportFunction(File outputFile, int quality, boolean keepOriginal) {
        this.outputFile = outputFile;
        this.quality = quality;
        this.keepOriginal = keepOriginal;
    }

    @Override
    public Object apply(Object track) throws Exception {
        // The input must be a VideoTrack, and any exception from the export is passed on to the
        // caller.
        return SessionBootstrap.exportTrack(this.outputFile, this.quality, this.keepOriginal, (VideoTrack) track);
    }
}
