package com.taobao.taopai.business.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.taobao.homeai.R;
import com.taobao.taopai.business.TPEditVideoActivity;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;
import com.taobao.tixel.dom.v1.VideoTrack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The edit screen's feature pages (cut, music, effect, filter, subtitles), each a fragment of the
 * screen's tab pager, shown as the editor link opens the screen with a one-clip project.
 */
@RunWith(RobolectricTestRunner.class)
public class EditFeatureFragmentsTest {

    private ActivityController<TPEditVideoActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private TPEditVideoActivity open(String query) {
        DefaultTixelDocument document = (DefaultTixelDocument) SessionFactory.createDocument();
        document.setCanvasSize(720, 1280);
        VideoTrack clip = document.createNode(VideoTrack.class);
        ProjectDocumentHelper.setVideoPath(clip, "/sdcard/DCIM/clip.mp4");
        clip.setOutPoint(5f);
        document.setDuration(5f);
        ProjectTrackUtils.findOrCreateVideoGroup(document).appendChild(clip);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://h5.m.shop.example/taopai/videoedit.html?biz_scene=social" + query))
                .setClass(RuntimeEnvironment.getApplication(), TPEditVideoActivity.class)
                .putExtra("taopai_document", document);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(TPEditVideoActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static List<Class<?>> shownFeatures(TPEditVideoActivity activity) {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TPEditFeatureBaseFragment && fragment.isAdded() && fragment.getView() != null) {
                shown.add(fragment.getClass());
            }
        }
        return shown;
    }

    @Test
    public void eachFeatureShowsInItsTabAndTheLinkPicksTheFirstTab() {
        TPEditVideoActivity activity = open("&to_edit_type=effect");

        List<Class<?>> shown = shownFeatures(activity);
        assertTrue(shown.toString(), shown.contains(CutFeatureFragment.class));
        assertTrue(shown.toString(), shown.contains(EditMusicFragment.class));
        assertTrue(shown.toString(), shown.contains(EffectFeatureFragment.class));
        assertTrue(shown.toString(), shown.contains(FilterFeatureFragment.class));
        assertTrue(shown.toString(), shown.contains(FontFeatureFragment.class));

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(5, tabs.getTabCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.tp_edit_effect), tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void theLinksSwitchesLeaveTheirFeaturesOut() {
        TPEditVideoActivity activity = open("&special_effect_off=1&subtitle_effect_off=1&edit_filter_off=1");

        List<Class<?>> shown = shownFeatures(activity);
        assertEquals(shown.toString(), 2, shown.size());
        assertTrue(shown.contains(CutFeatureFragment.class));
        assertTrue(shown.contains(EditMusicFragment.class));
        assertNotNull(activity.findViewById(R.id.tab_layout));
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
    }
}
