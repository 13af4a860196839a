package com.taobao.homeai.topic.ui.selectedgoods;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.taobao.android.cmykit.liquid.activity.v2.LiquidFragmentV2;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The selected goods page with no server to answer: its fragment's header over a list that ends in the error view. */
@RunWith(RobolectricTestRunner.class)
public class SelectedGoodsFragmentTest {

    @Test
    public void theFragmentShowsItsHeaderAndItsListsFailedFirstPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectedGoodsActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/?groupId=7"));
        SelectedGoodsActivity page = Robolectric.buildActivity(SelectedGoodsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        SelectedGoodsFragment goods = page.findFragment(SelectedGoodsFragment.class);
        assertNotNull(goods);
        View root = goods.getView();
        assertNotNull(root.findViewById(R.id.selected_header_title));
        assertNotNull(root.findViewById(R.id.toolbar_title));
        Fragment list = goods.getChildFragmentManager().findFragmentById(R.id.content_feeds);
        assertTrue(list instanceof LiquidFragmentV2);
        boolean failed = false;
        for (int i = 0; i < 100 && !failed; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            failed = list.getView().findViewById(R.id.error_view).getVisibility() == View.VISIBLE;
            sleep();
        }
        assertTrue(failed);
        page.finish();
    }

    /** Recreated, as after the process was ended, the page asks its list with the link's parameters still. */
    @Test
    public void theRecreatedPageKeepsTheLinksParametersForItsList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectedGoodsActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/?groupId=7"));
        ActivityController<SelectedGoodsActivity> controller = Robolectric.buildActivity(SelectedGoodsActivity.class, intent).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        SelectedGoodsFragment goods = controller.get().findFragment(SelectedGoodsFragment.class);
        Fragment list = goods.getChildFragmentManager().findFragmentById(R.id.content_feeds);
        String params = list.getArguments().getString("params");
        assertTrue(params, params.contains("\"groupId\":\"7\""));
        controller.get().finish();
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
