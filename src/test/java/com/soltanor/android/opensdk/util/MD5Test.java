package com.soltanor.android.opensdk.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The share SDK's file digest. */
public class MD5Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anEmptyFileHasTheDigestOfEmptyInput() throws Exception {
        File empty = folder.newFile("empty");
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.getMD5(empty));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.getMD5(empty.getPath()));
    }
}
