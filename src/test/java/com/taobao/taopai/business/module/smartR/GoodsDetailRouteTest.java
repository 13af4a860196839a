package com.taobao.taopai.business.module.smartR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.taobao.homeai.R;
import com.taobao.taopai.business.ShareMainNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The share page's way to the goods detail list: the link's goods, tapped, are asked from the
 * server first; with no server the page says the goods could not be loaded and opens no list.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailRouteTest {

    private ActivityController<ShareMainNewActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theLinksGoodsWithNoServerSayTheyCouldNotBeLoaded() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://h5.m.shop.example/taopai/publish.html?biz_scene=social&item_id=101,102"))
                .setClass(RuntimeEnvironment.getApplication(), ShareMainNewActivity.class);
        controller = Robolectric.buildActivity(ShareMainNewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        controller.get().findViewById(R.id.tv_share_link_goods).performClick();
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(controller.get().getString(R.string.taopai_goods_detail_failure), ShadowToast.getTextOfLatestToast());
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            assertNull(fragment instanceof GoodsDetailDialogFragment ? fragment : null);
        }
    }
}
