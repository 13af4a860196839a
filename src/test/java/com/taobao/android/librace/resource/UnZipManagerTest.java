package com.taobao.android.librace.resource;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnZipManagerTest {

    /** Unzipping a zip that was never downloaded tells the listener of the failure. */
    @Test
    public void aMissingZipIsReportedAsAFailure() throws Exception {
        File dir = Files.createTempDirectory("race").toFile();
        final List<String> told = new ArrayList<>();

        UnZipManager.unZipAsync(new File(dir, "missing.zip"), dir, new UnZipManager.UnZipListener() {
            @Override
            public void onUnZipSuccess(UnZipManager.UnZipResult result) {
                told.add("success");
            }

            @Override
            public void onUnZipFailure(UnZipManager.UnZipResult result) {
                told.add("failure");
            }
        });

        assertEquals("[failure]", told.toString());
    }
}
