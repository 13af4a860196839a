package com.taobao.taopai.business.unipublish;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.core.ScriptFiles;

@RunWith(RobolectricTestRunner.class)
public class OnionZoneManagerTest {

    /** A downloaded archive whose files sit in folders it lists no entry for is installed with its version. */
    @Test
    public void anArchiveWithoutFolderEntriesIsInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File archive = File.createTempFile("onion", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
            out.putNextEntry(new ZipEntry("images/logo.png"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        OnionZoneManager.OnionZoneConfig config = new OnionZoneManager.OnionZoneConfig();
        config.id = "onion1";
        config.version = "3";

        OnionZoneManager.markInstalled(app, config, archive.getPath());

        assertEquals(3, ScriptFiles.getFile(app, "onion1", "images/logo.png").length());
        assertEquals("3", ScriptFiles.readVersion(app, "onion1"));
    }
}
