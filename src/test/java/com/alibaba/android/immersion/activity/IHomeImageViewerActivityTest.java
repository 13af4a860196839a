package com.alibaba.android.immersion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.taobao.android.cmykit.protocal.ProtocolRegistry;
import com.taobao.android.community.imageviewer.PreviewPagerViewContainer;
import com.taobao.android.community.imageviewer.view.PhotoView;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.ImageViewerLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The app's image viewer opened by its link, as ImageViewerLauncher opens a list of pictures: it
 * shows them from the one asked for, each page a zoomable picture.
 */
@RunWith(RobolectricTestRunner.class)
public class IHomeImageViewerActivityTest {

    @Test
    public void theLauncherLinkOpensThePicturesFromTheOneAskedFor() {
        ProtocolRegistry.registerProtocols();
        Application app = RuntimeEnvironment.getApplication();
        ImageViewerLauncher.ImageViewerParam param = new ImageViewerLauncher.ImageViewerParam("feeds");
        param.currentIndex = 1;
        ImageViewerLauncher.openImageList(app, Arrays.asList(
                "https://img.example/0.jpg", "https://img.example/1.jpg", "https://img.example/2.jpg"), param);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(IHomeImageViewerActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        IHomeImageViewerActivity activity = Robolectric.buildActivity(IHomeImageViewerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        PreviewPagerViewContainer pager = activity.findViewById(R.id.container_preview_pager_view);
        ViewPager viewPager = pager.findViewById(R.id.rate_pic_pager_inner);
        assertTrue(viewPager.getAdapter().getCount() >= 3);
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals("2", ((TextView) activity.findViewById(R.id.page_index)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.page_total)).getText().toString());
        assertTrue(pager.getCurrentView().findViewById(R.id.image_preview) instanceof PhotoView);
    }

    @Test
    public void anIntentWithThePicturesButNoLinkOpensThemToo() {
        ProtocolRegistry.registerProtocols();
        Application app = RuntimeEnvironment.getApplication();
        ImageViewerLauncher.openImageList(app, Arrays.asList(
                "https://img.example/0.jpg", "https://img.example/1.jpg"), new ImageViewerLauncher.ImageViewerParam("feeds"));
        Intent intent = shadowOf(app).getNextStartedActivity().setData(null);

        IHomeImageViewerActivity activity = Robolectric.buildActivity(IHomeImageViewerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("2", ((TextView) activity.findViewById(R.id.page_total)).getText().toString());
    }
}
