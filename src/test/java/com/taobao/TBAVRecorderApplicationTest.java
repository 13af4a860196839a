package com.taobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.tools.bundleInfo.BundleListing;
import com.android.tools.bundleInfo.DefaultBundleListing;
import com.taobao.taopai.business.weex.TaopaiWeexModule;
import com.taobao.taopai.business.weex.TaopaiWeexUploadProgressView;
import com.taobao.weex.WXSDKEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TBAVRecorderApplicationTest {

    /** The recorder bundle's Application, started as the bundle listing names it, registers its Weex module and component. */
    @Test
    public void theRecorderBundleRegistersItsWeexParts() {
        BundleListing.BundleInfo info = DefaultBundleListing.build().getBundles().get("com.taobao.taorecorder");
        assertTrue(com.android.tools.ir.runtime.b.a(info.pkgName).a(info.applicationName, null) instanceof TBAVRecorderApplication);
        assertEquals(TaopaiWeexModule.class, WXSDKEngine.getModule("taopaiModule"));
        assertEquals(TaopaiWeexUploadProgressView.class, WXSDKEngine.getComponent("tpProgressComponent"));
    }
}
