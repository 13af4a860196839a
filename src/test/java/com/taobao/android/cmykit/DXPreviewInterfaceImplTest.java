package com.taobao.android.cmykit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taobao.android.cmykit.componentNew.TextPostNode;
import com.taobao.android.dinamicx.y;
import com.taobao.android.preview.DXTemplatePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DXPreviewInterfaceImplTest {

    /** The preview tool's hook registers the app's widgets with each engine it starts. */
    @Test
    public void thePreviewEngineGetsTheAppsWidgets() {
        DXTemplatePreviewActivity.DXPreviewInterface hook = new DXPreviewInterfaceImpl();
        y engine = new y();
        hook.previewEngineDidInitialized(engine);
        // the text post's and the gallery's keys are taken; a key the app does not use is free
        assertFalse(engine.a(3968049669526026987L, new TextPostNode.Builder()));
        assertFalse(engine.a(-8732398082305976987L, new TextPostNode.Builder()));
        assertTrue(engine.a(1L, new TextPostNode.Builder()));
    }
}
