package com.ali.adapt.impl.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.extra.uc.WVUCWebView;

import com.ali.adapt.api.supplier.item.IWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AliWebViewSupplierServiceImplTest {

    /** Each call supplies a new web page view on the web container's view; it loads a link and is destroyed with its core. */
    @Test
    public void suppliesAPageThatLoadsAndIsDestroyed() {
        AliWebViewSupplierServiceImpl supplier = new AliWebViewSupplierServiceImpl();
        IWebView page = supplier.get(RuntimeEnvironment.getApplication());
        assertNotSame(page, supplier.get(RuntimeEnvironment.getApplication()));
        assertTrue(page.getView() instanceof WVUCWebView);

        page.loadUrl("https://m.app.example/page.html");
        assertEquals("https://m.app.example/page.html", page.getUrl());

        page.destroy();
        assertTrue(((WVUCWebView) page.getView()).isDestroied());
    }
}
