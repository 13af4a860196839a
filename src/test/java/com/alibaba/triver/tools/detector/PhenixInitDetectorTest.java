package com.alibaba.triver.tools.detector;

import static org.junit.Assert.assertEquals;

import com.taobao.phenix.intf.b;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhenixInitDetectorTest {

    /** With the image loader not yet bound to a context, the detector reports it uninitialized. */
    @Test
    public void reportsFailInitWhenTheLoaderIsNotBound() throws Exception {
        // The loader is one shared instance: unbind it in case an earlier test bound it.
        Field context = b.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(b.g(), null);
        PhenixInitDetector detector = new PhenixInitDetector();

        detector.detect(RuntimeEnvironment.getApplication());

        assertEquals("FAIL_INIT", detector.getResult().code);
    }
}
