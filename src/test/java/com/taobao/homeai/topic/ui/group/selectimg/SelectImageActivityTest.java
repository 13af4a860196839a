package com.taobao.homeai.topic.ui.group.selectimg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.taobao.android.community.imageviewer.PreviewPagerViewContainer;
import com.taobao.android.community.imageviewer.data.MediaModel;
import com.taobao.android.cmykit.protocal.ProtocolRegistry;
import com.taobao.android.community.biz.imageviewer.data.MediaViewerModel;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {

    /**
     * The group header's /selectImage link shows the group's logo under the close and change buttons; an admin who may
     * not change the logo is told why, and close leaves.
     */
    @Test
    public void theLogoShowsUnderItsButtonsAndALockedLogoSaysWhy() {
        ProtocolRegistry.registerProtocols();
        Application app = RuntimeEnvironment.getApplication();
        List<MediaModel> media = new ArrayList<>();
        MediaModel logo = new MediaModel();
        logo.setUrl("https://img.example/logo.jpg");
        media.add(logo);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/selectImage"))
                .putExtra("data", new MediaViewerModel.MediaViewerBuilder().mediaList(media).bizType("avatar").currentIndex(0).build())
                .putExtra("mediaParam", "{\"config\":{\"showExtraLayer\":\"false\"}}")
                .putExtra("canUpdateLogo", false)
                .putExtra("toastString", "本月已修改过")
                .putExtra("type", "logo")
                .putExtra("groupId", "9")
                .putExtra("isAdmin", true);
        assertEquals(SelectImageActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        SelectImageActivity page = Robolectric.buildActivity(SelectImageActivity.class,
                intent.setClass(app, SelectImageActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        PreviewPagerViewContainer pager = page.findViewById(R.id.container_preview_pager_view);
        assertTrue(((ViewPager) pager.findViewById(R.id.rate_pic_pager_inner)).getAdapter().getCount() >= 1);
        View change = page.findViewById(R.id.select_img_change);
        assertEquals(View.VISIBLE, change.getVisibility());

        change.performClick();
        assertEquals("本月已修改过", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.select_img_close).performClick();
        assertTrue(page.isFinishing());
    }
}
