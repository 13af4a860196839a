package com.taobao.message.zhouyi.container.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.zhouyi.base.ZyFeatureView;
import com.taobao.message.zhouyi.container.model.ZyDomainModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZyWeexViewManagerTest {

    /** The card's placeholder is replaced by its bound view, whose model shows the card's page. */
    @Test
    public void createdCardInflatesWithItsBundleUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZyWeexParams params = new ZyWeexParams();
        params.context = activity;
        params.wxURL = "https://example.com/card.js";
        params.wxData = "{\"a\":1}";

        ViewGroup root = (ViewGroup) ZyWeexViewManager.createZyWeexView(params);

        View card = root.getChildAt(0);
        assertFalse(card instanceof ZyWeexView);
        Object stub = card.getTag(ZyFeatureView.STUB_TAG_ID);
        assertTrue(stub instanceof ZyWeexView);
        ZyDomainModel model = (ZyDomainModel) ((ZyWeexView) stub).getDomainModel();
        assertEquals("https://example.com/card.js", model.getZyModel().zyWeexModel.weexBundleUrl.get());
        assertEquals("{\"a\":1}", model.getZyModel().zyWeexModel.weexData.get());
    }
}
