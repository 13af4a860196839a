package com.taobao.homeai.trade.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.media.DescModel2;
import app.media.DescPageData;
import app.media.DetailBottomContainer;
import app.media.DetailContainerListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

// Its own sandbox: the detail page's start (SeerInitializer, TradeDetailBootstrap) and the page
// registries (DetailBusinessRegistry, the event buses) are static state other detail tests also start.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.taobao.homeai.trade.detail")
public class DetailActivityTest {

    private ActivityController<DetailActivity> controller;

    private static Intent link(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return intent;
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The cart's item link and a shared item link both name the detail screen; opened, it shows its
     * action bar and sends its main request, which the gateway (no server here) fails: the page
     * shows its error view with the reload button, and a tap on it asks again.
     */
    @Test
    public void theItemLinkOpensTheDetailScreenWhoseMainRequestEndsInTheErrorView() {
        for (String url : new String[]{"http://a.m.taobao.com/i123.htm", "http://item.shop.example/item.htm?id=123"}) {
            assertEquals(DetailActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(link(url), 0).activityInfo.name);
        }

        controller = Robolectric.buildActivity(DetailActivity.class, link("http://a.m.taobao.com/i123.htm")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        DetailActivity page = controller.get();

        assertEquals("123", page.a.itemId);
        assertTrue(((ViewGroup) page.findViewById(R.id.detail_core_action_bar)).getChildCount() > 0);
        View reload = page.findViewById(R.id.reloadButton);
        assertNotNull(reload);
        assertEquals(View.VISIBLE, reload.getVisibility());

        reload.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.findViewById(R.id.reloadButton));
        assertEquals(null, page.k().r);
    }

    /**
     * The description's container tries the factories the page registered, in order: with no
     * blocks the native list (type 100) has nothing and the H5 container (101) shows; with a block
     * no holder makes, the native list shows, fails to render and hands over to the H5 container.
     */
    @Test
    public void theDescriptionContainerFallsBackToTheH5Container() {
        controller = Robolectric.buildActivity(DetailActivity.class, link("http://item.shop.example/item.htm?id=7")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        final List<Integer> switches = new ArrayList<>();
        DetailContainerListener listener = new DetailContainerListener() {
            @Override
            public void onContainerSwitched(int type) {
                switches.add(type);
            }
        };

        DetailBottomContainer empty = new DetailBottomContainer(controller.get());
        empty.setContainerListener(listener);
        empty.bindViewModel(new DescPageData(null, null));
        assertEquals("[101]", switches.toString());
        assertEquals(1, ((ViewGroup) empty.getView()).getChildCount());

        switches.clear();
        DescPageData page = new DescPageData(null, null);
        ComponentModel block = new ComponentModel();
        block.key = "text";
        page.descItems.add(new DescModel2(block) {
            @Override
            public void parseJson(JSONObject mapping) {
            }

            @Override
            public boolean isEmpty() {
                return false;
            }
        });
        DetailBottomContainer blocks = new DetailBottomContainer(controller.get());
        blocks.setContainerListener(listener);
        blocks.bindViewModel(page);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[100, 101]", switches.toString());
    }
}
