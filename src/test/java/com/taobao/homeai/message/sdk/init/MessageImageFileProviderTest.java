package com.taobao.homeai.message.sdk.init;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageImageFileProviderTest {

    @Test
    public void givesTheCameraAContentUriForItsCacheFile() {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "image.jpg");

        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".msgImageProvider", photo);

        assertEquals("content", uri.getScheme());
        assertEquals("com.taobao.homeai.msgImageProvider", uri.getAuthority());
        assertEquals("/cache/image.jpg", uri.getPath());
        // the authority is the declared MessageImageFileProvider's
        assertEquals(MessageImageFileProvider.class.getName(), context.getPackageManager()
                .resolveContentProvider(uri.getAuthority(), 0).name);
    }
}
