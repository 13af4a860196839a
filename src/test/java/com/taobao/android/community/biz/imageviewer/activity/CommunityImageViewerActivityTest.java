package com.taobao.android.community.biz.imageviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.android.cmykit.protocal.ProtocolRegistry;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.android.community.imageviewer.PreviewPagerViewContainer;
import com.taobao.android.community.imageviewer.data.MediaModel;
import com.taobao.android.community.imageviewer.view.PhotoView;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The community image viewer opened with a post's pictures, after the community kit's services
 * are registered as its start does: it pages through them from the one
 * asked for, numbered from 1 of the post's count, each page a zoomable picture.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityImageViewerActivityTest {

    @Test
    public void opensThePicturesFromTheOneAskedFor() {
        // The community kit's start registers the app's services (tracker, navigator, app env) first.
        ProtocolRegistry.registerProtocols();
        List<MediaModel> media = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MediaModel model = new MediaModel();
            model.setUrl("https://img.example/" + i + ".jpg");
            model.setType("IMAGE");
            media.add(model);
        }
        MediaViewerModel viewerModel = new MediaViewerModel.MediaViewerBuilder()
                .mediaList(media).naviTitle("author").bizType("feeds").currentIndex(1).build();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityImageViewerActivity.class)
                .putExtra("data", JSON.toJSONString(viewerModel));

        CommunityImageViewerActivity activity = Robolectric.buildActivity(CommunityImageViewerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        PreviewPagerViewContainer pager = activity.findViewById(R.id.container_preview_pager_view);
        ViewPager viewPager = pager.findViewById(R.id.rate_pic_pager_inner);
        assertTrue(viewPager.getAdapter().getCount() >= 3);
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals("2", ((TextView) activity.findViewById(R.id.page_index)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.page_total)).getText().toString());
        assertNotNull(pager.getCurrentView());
        assertTrue(pager.getCurrentView().findViewById(R.id.image_preview) instanceof PhotoView);
    }

    @Test
    public void opensWhenTheDataHasNoContent() {
        ProtocolRegistry.registerProtocols();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityImageViewerActivity.class)
                .putExtra("data", "{\"naviTitle\":\"author\"}");

        CommunityImageViewerActivity activity = Robolectric.buildActivity(CommunityImageViewerActivity.class, intent).setup().get();
        assertNotNull(activity.getViewerModel());
    }
}
