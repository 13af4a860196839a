package com.taobao.tao.sku.view.maccolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.detail.TradeDetailBootstrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** The sku colour picker, opened by class as the sku property panel opens it: its colours, a choice and its confirmation. */
@RunWith(RobolectricTestRunner.class)
public class MacColorSelectActivityTest {

    private static SkuBaseNode.SkuPropertyValue colour(String vid, String name, String series, boolean checkable) {
        SkuBaseNode.SkuPropertyValue value = new SkuBaseNode.SkuPropertyValue();
        value.vid = vid;
        value.name = name;
        value.colorSeries = series;
        value.colorMaterial = "matte";
        value.colorValue = "#AA3344";
        value.checkable = checkable;
        return value;
    }

    private MacColorSelectActivity open() {
        // the detail page's start (its adapters, the image loader among them) runs before its sku panel opens the picker
        TradeDetailBootstrap.initialize();
        ArrayList<SkuBaseNode.SkuPropertyValue> values = new ArrayList<>();
        values.add(colour("11", "Ruby", "Reds", true));
        values.add(colour("12", "Rose", "Pinks", false));
        ArrayList<String> series = new ArrayList<>();
        series.add("Reds");
        series.add("Pinks");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MacColorSelectActivity.class)
                .putExtra("propertyValues", values)
                .putExtra("colorSeries", series)
                .putExtra("propertyPid", "1627207");
        MacColorSelectActivity page = Robolectric.buildActivity(MacColorSelectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theColoursAreListedAndAChoiceIsConfirmedAsThePropPair() {
        MacColorSelectActivity page = open();
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("COLOR_SELECT") instanceof MacColorSelectFragment);
        RecyclerView list = page.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ruby", ((TextView) list.getChildAt(0).findViewById(R.id.tv_color_name_desc)).getText().toString());
        // a colour that can't be chosen shows as sold out
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_color_sold_out).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_bottom_bar).getVisibility());

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_bottom_bar).getVisibility());
        assertTrue(((TextView) page.findViewById(R.id.tv_selected_color_desc)).getText().toString().contains("Ruby"));

        page.findViewById(R.id.bt_confirm).performClick();
        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("1627207:11", shadow.getResultIntent().getStringExtra("propValueId"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theTitleOpensTheSeriesFilter() {
        MacColorSelectActivity page = open();

        page.findViewById(R.id.ll_mac_color_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.category_select_container).getVisibility());
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.category_select_container) instanceof MacColorFilterFragment);
    }
}
