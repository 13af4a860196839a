package com.taobao.taopai.business.image.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.album.view.CheckableView;
import com.taobao.taopai.business.image.external.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.ImageConfigManager;

/**
 * The picked pictures' preview, opened from its link as the gallery opens it: the pictures page
 * through, the shown one is picked with its mark, and the config's limit stops a pick past it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    @After
    public void resetConfig() {
        ImageConfigManager.getInstance().setConfig(null);
    }

    @Test
    public void theLinkShowsThePicturesAndAPickCountsUpToTheLimit() {
        ImageConfigManager.getInstance().setConfig(new Config.Builder().setMaxCount(1).build());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.taobao.com/taopai/image_preview.html"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        assertEquals(ImagePreviewActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                // the gallery hands its pictures with their media ids, by which the preview tells them apart
                .putExtra("PREVIEW_ALL", "[{\"id\":1,\"path\":\"/sdcard/DCIM/a.jpg\"},{\"id\":2,\"path\":\"/sdcard/DCIM/b.jpg\"}]")
                .putExtra("PREVIEW_POSITION", 1)
                .putExtra("pissaro_taopai_param", new TaopaiParams());
        Activity activity = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the screen shows the preview fragment, whose pager and bar these are
        assertTrue(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(android.R.id.content) instanceof com.taobao.taopai.business.image.preview.fragment.ImagePreviewFragment);

        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        TextView ensure = activity.findViewById(R.id.ensure);
        assertEquals("确定", ensure.getText().toString());

        CheckableView mark = activity.findViewById(R.id.media_check);
        mark.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("确定(1)", ensure.getText().toString());

        // one is the limit: the first picture cannot be picked too
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        mark.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("确定(1)", ensure.getText().toString());
    }
}
