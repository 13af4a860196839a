package com.taobao.taopai.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.taobao.homeai.R;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The refactored social preview, opened from the workflow's previewrefactor link with a one-clip
 * project: its container shows the preview's views; the cut tool opens the editor and back closes
 * the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialVideoPreviewActivityV2Test {

    private ActivityController<SocialVideoPreviewActivityV2> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private SocialVideoPreviewActivityV2 open() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.shop.example/taopai/social_preview_refactor.html?biz_scene=social"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        assertEquals(SocialVideoPreviewActivityV2.class.getName(), info.activityInfo.name);
        DefaultTixelDocument document = (DefaultTixelDocument) SessionFactory.createDocument();
        document.setCanvasSize(720, 1280);
        VideoTrack clip = document.createNode(VideoTrack.class);
        ProjectDocumentHelper.setVideoPath(clip, "/sdcard/DCIM/clip.mp4");
        clip.setOutPoint(5f);
        document.setDuration(5f);
        ProjectTrackUtils.findOrCreateVideoGroup(document).appendChild(clip);
        intent.putExtra("taopai_document", document);
        controller = Robolectric.buildActivity(SocialVideoPreviewActivityV2.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void theLinkShowsThePreviewWhoseCutToolOpensTheEditor() {
        SocialVideoPreviewActivityV2 page = open();
        assertFalse(page.isFinishing());
        assertNotNull(page.findViewById(R.id.taopai_share_surface));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_share_publish).getVisibility());

        page.findViewById(R.id.share_to_edit_cut).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TPEditVideoActivity.class.getName(), page.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertNotNull(next.getSerializableExtra("taopai_document"));
    }

    @Test
    public void theContainersBackButtonClosesThePage() {
        SocialVideoPreviewActivityV2 page = open();
        page.findViewById(R.id.img_share_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anEmptyElementsListIsRefusedAsBadParameters() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.shop.example/taopai/social_preview_refactor.html?biz_scene=social&elements=%5B%5D"))
                .setClass(RuntimeEnvironment.getApplication(), SocialVideoPreviewActivityV2.class);
        controller = Robolectric.buildActivity(SocialVideoPreviewActivityV2.class, intent).setup();
        assertTrue(controller.get().isFinishing());
        assertEquals("参数异常！", ShadowToast.getTextOfLatestToast());
    }
}
