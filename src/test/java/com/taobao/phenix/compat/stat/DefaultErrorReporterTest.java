package com.taobao.phenix.compat.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.ha.bizerrorreporter.module.ErrorInfo;
import com.alibaba.motu.crashreportadapter.ErrorReport;
import com.alibaba.motu.crashreportadapter.ErrorReportForwarder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DefaultErrorReporterTest {

    @Test
    public void anImageErrorGoesThroughTheCrashAdaptersSamplingToTheReporter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The adapter's sampling config: image errors always sampled (a random value in 1..9999
        // is at most 10000; only a draw of 0 misses).
        File dir = new File(context.getDir("tombstone", Context.MODE_PRIVATE), "adapter");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "adapter.config"))) {
            out.write("IMAGE_ERROR^10000".getBytes("UTF-8"));
        }
        com.alibaba.ha.bizerrorreporter.ErrorReporter sdk = com.alibaba.ha.bizerrorreporter.ErrorReporter.getInstance();

        DefaultErrorReporter reporter = new DefaultErrorReporter(context);
        reporter.reportError("1.0", null, null);
        assertNull(sdk.getLastReported());

        RuntimeException error = new RuntimeException("decode failed");
        reporter.reportError("1.0", error, Collections.<String, Object>singletonMap("url", "http://img/a.png"));
        ErrorInfo info = sdk.getLastReported();
        assertSame(error, info.throwable);
        assertEquals("1.0", info.bizVersion);
        assertEquals("CONTENT", info.aggregationType.name());
        assertTrue(info.serializedReport.contains("\"url\":\"http:\\/\\/img\\/a.png\""));

        // A report with no business kind or name is dropped.
        ErrorReport unnamed = new ErrorReport();
        unnamed.tag = "none";
        new ErrorReportForwarder().report(context, unnamed);
        assertSame(info, sdk.getLastReported());
    }
}
