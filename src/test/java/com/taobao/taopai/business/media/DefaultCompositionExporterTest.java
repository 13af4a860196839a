package com.taobao.taopai.business.media;

import static org.junit.Assert.assertEquals;

import com.taobao.taopai.tracking.EncoderCallbacks;
import com.taobao.taopai.tracking.TrackingListener2;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.nle.DefaultProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Single;

/** The video export, as the editor runs it and the user cancels it. */
@RunWith(RobolectricTestRunner.class)
public class DefaultCompositionExporterTest {

    @Test
    public void anExportCancelledBeforeItsSnapshotIsReadyEndsAsCancelled() {
        final List<Integer> ends = new ArrayList<>();
        TrackingListener2 tracking = new TrackingListener2() {
            @Override
            public void setSize(int width, int height) {
            }

            @Override
            public void logError(String output, int kind, Throwable error) {
                ends.add(kind);
            }

            @Override
            public EncoderCallbacks getSession() {
                return null;
            }

            @Override
            public void flush() {
            }
        };
        // the snapshot of the project's clips is still being made
        DefaultProject project = new DefaultProject(null) {
            @Override
            public Single<VideoTrack> getSnapshotVideoTrack() {
                return Single.never();
            }
        };
        DefaultCompositionExporter exporter = new DefaultCompositionExporter(null, project, null, tracking, null, 0);
        exporter.setOutputFile(new File("/sdcard/export.mp4"));

        exporter.start();
        exporter.cancel();
        assertEquals(Arrays.asList(-4), ends);
    }
}
