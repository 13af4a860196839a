package com.taobao.android.cmykit.pha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media.PhaStorage;

/**
 * A PHA page's storage is one an origin (scheme, host and port, the default port counted as
 * given), kept in the file cache: what is put is read back until it is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class PhaStorageProviderTest {

    @Test
    public void oneStorageAnOriginThatKeepsWhatIsPut() {
        PhaStorageProvider provider = new PhaStorageProvider();
        PhaStorage page = provider.getStorage("https://m.shop.example/app/index.html");

        assertSame(page, provider.getStorage("HTTPS://M.SHOP.EXAMPLE:443/other.html"));
        assertNotSame(page, provider.getStorage("http://m.shop.example/app/index.html"));
        assertEquals(AvfsPhaStorage.buildCacheKey(Uri.parse("http://a.example/")),
                AvfsPhaStorage.buildCacheKey(Uri.parse("http://a.example:80/x")));

        assertFalse(page.contains("cart"));
        assertTrue(page.put("cart", "{\"count\":2}"));
        assertTrue(page.contains("cart"));
        assertEquals("{\"count\":2}", page.get("cart"));
        assertNull(provider.getStorage("http://m.shop.example/").get("cart"));

        assertTrue(page.clear());
        assertFalse(page.contains("cart"));
        assertNull(page.get("cart"));
    }
}
