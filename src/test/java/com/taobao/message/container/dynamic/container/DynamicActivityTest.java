package com.taobao.message.container.dynamic.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.message.container.ui.adapter.precompile.MDCUIAdapterExportCService;
import com.taobao.message.container.ui.component.header.HeaderComponent;
import com.taobao.message.container.ui.layer.CommonLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IM container's screen, opened from its intent as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class DynamicActivityTest {
    @Test
    public void itShowsItsContainerWhichHearsTheBackPress() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), DynamicActivity.class.getName())
                .putExtra("datasourceType", "im_cc");
        assertEquals(DynamicActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        DynamicActivity activity = Robolectric.buildActivity(DynamicActivity.class, intent).setup().get();

        DynamicContainer container = (DynamicContainer) activity.getDynamicContainer();
        assertSame(container.getView(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The screen's container with the common layer added, once its layer, bar and views have come. */
    private static DynamicContainer openWithCommonLayer(String bizId, String bizData) throws InterruptedException {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), DynamicActivity.class.getName())
                .putExtra("datasourceType", "im_cc");
        DynamicContainer container = (DynamicContainer) Robolectric.buildActivity(DynamicActivity.class, intent).setup().get().getDynamicContainer();
        MDCUIAdapterExportCService.register();
        container.addLayer(CommonLayer.NAME, 0, bizId, bizData);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    @Test
    public void removingAllLayersTakesOutALayerAddedUnderItsBizId() throws Exception {
        DynamicContainer container = openWithCommonLayer("page_common", null);
        assertEquals(1, container.getLayerCount());

        container.removeAllLayers();
        assertEquals(0, container.getLayerCount());
        assertEquals(0, container.getView().getChildCount());
    }

    @Test
    public void theCommonLayersBarHidesWhenAsked() throws Exception {
        DynamicContainer container = openWithCommonLayer(null, null);
        HeaderComponent header = (HeaderComponent) container.getComponentFromMemory(HeaderComponent.NAME, CommonLayer.ID_HEADER);

        header.setVisibility(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, header.getUIView().getVisibility());
    }

    @Test
    public void aBarTitleWithoutViewTypeShowsAnEmptyView() throws Exception {
        DynamicContainer container = openWithCommonLayer(null, "{\"naviBar\":{\"title\":{\"attr\":{\"viewValue\":\"Chats\"}}}}");
        HeaderComponent header = (HeaderComponent) container.getComponentFromMemory(HeaderComponent.NAME, CommonLayer.ID_HEADER);

        ViewGroup title = header.getUIView().findViewById(R.id.main_title_item);
        assertEquals(1, title.getChildCount());
        assertEquals(View.class, title.getChildAt(0).getClass());
    }
}
