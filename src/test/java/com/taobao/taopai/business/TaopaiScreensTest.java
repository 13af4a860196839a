package com.taobao.taopai.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.bean.upload.TaskModel;
import com.taobao.taopai.business.module.upload.UploadFacade;
import com.taobao.taopai.business.module.upload.UploadManagerActivity;
import com.taobao.taopai.business.module.upload.UploadTaskManager;
import com.taobao.taopai.business.degrade.edit.DegradeImageEditActivity;
import com.taobao.taopai.business.degrade.edit.DegradeVideoEditActivity;
import com.taobao.taopai.business.degrade.record.DegradeRecordVideoActivity;
import com.taobao.taopai.business.image.crop.ImageClipActivity;
import com.taobao.taopai.business.image.edit.crop.view.PissarroCropView;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoActivity_Module;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoFragment;
import com.taobao.taopai.business.music.main.MusicSelectActivity;
import com.taobao.taopai.business.music.main.MusicSelectPage;
import com.taobao.taopai.business.music.subtype.MusicSubTypeActivity;
import com.taobao.taopai.business.music.subtype.MusicSubTypePresenter;
import com.taobao.taopai.business.music.subtype.TPSelectOtherMusicActivity;
import com.taobao.taopai.business.music2.TPSelectMusicActivity;
import com.taobao.taopai.business.qianniu.ShareBindGoodsActivity;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.record.videopicker.ClipLocalVideoActivity;
import com.taobao.taopai.business.record.videopicker.VideoPickerActivity;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.material.bean.MusicCategoryBean;
import com.taobao.taopai.social.activity.SocialLivePreviewActivity;
import com.taobao.tixel.dom.nle.impl.DefaultTixelDocument;
import com.taobao.tixel.dom.v1.VideoTrack;

import com.alibaba.aliweex.bundle.WeexPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The taopai flow's screens, each opened from the link the code routes to it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaopaiScreensTest {

    private static Intent link(String url, Class<? extends Activity> expected) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(url, info);
        assertEquals(expected.getName(), info.activityInfo.name);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** A recorded project as the recording screen hands it on: one clip in the video group. */
    private static DefaultTixelDocument oneClipDocument() {
        DefaultTixelDocument document = (DefaultTixelDocument) SessionFactory.createDocument();
        document.setCanvasSize(720, 1280);
        VideoTrack clip = document.createNode(VideoTrack.class);
        ProjectDocumentHelper.setVideoPath(clip, "/sdcard/DCIM/clip.mp4");
        clip.setOutPoint(5f);
        document.setDuration(5f);
        ProjectTrackUtils.findOrCreateVideoGroup(document).appendChild(clip);
        return document;
    }

    @Test
    public void theGoodsBindingLinkOpensTheGoodsListWhichShowsTheRetryRowWithNoServer() {
        Intent intent = link("http://h5.m.shop.example/taopai/bind_goods.html?biz_scene=qnShopAlbum", ShareBindGoodsActivity.class);
        Activity activity = Robolectric.buildActivity(ShareBindGoodsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.rv_taopai_goods_decoration_goods_goods_list));
        // No goods server answers here, so the first page fails and the retry row shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_taopai_goods_list_request_error).getVisibility());
        assertEquals("任务列表加载失败", ((TextView) activity.findViewById(R.id.tv_taopai_goods_list_request_error)).getText().toString());
    }

    @Test
    public void theClipLinkOpensTheClipScreen() {
        Intent intent = link("http://h5.m.shop.example/taopai/clip.html?biz_scene=social", ClipLocalVideoActivity.class);
        VideoInfo video = new VideoInfo("/sdcard/DCIM/clip.mp4");
        video.setWidth(720);
        video.setHeight(1280);
        video.setDuration(5000);
        intent.putExtra("taopai_clip_local_video_info", new ArrayList<>(Collections.singletonList(video)));
        Activity activity = Robolectric.buildActivity(ClipLocalVideoActivity.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.texture_view));
    }

    @Test
    public void theClipLinkWithAnEmptyElementListOpensTheClipScreen() {
        Intent intent = link("http://h5.m.shop.example/taopai/clip.html?biz_scene=social&elements=" + Uri.encode("[]"), ClipLocalVideoActivity.class);
        Activity activity = Robolectric.buildActivity(ClipLocalVideoActivity.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.texture_view));
    }

    @Test
    public void theDraftListLinkOpensTheDraftList() {
        Intent intent = link("http://h5.m.shop.example/taopai/draftlist.html?biz_scene=social", DraftListActivity.class);
        ActivityController<DraftListActivity> controller = Robolectric.buildActivity(DraftListActivity.class, intent).setup();
        assertNotNull(controller.get().findViewById(R.id.gv_draft_list));
        // Closing the screen unregisters its draft manager from the app-wide broadcast bus.
        controller.destroy();
    }

    @Test
    public void theUploadManagerLinkOpensItsWeexPageInItsRoot() {
        Intent intent = link("http://h5.m.taobao.com/taopai/uploadmanager.html?biz_scene=social", UploadManagerActivity.class);
        ActivityController<UploadManagerActivity> controller = Robolectric.buildActivity(UploadManagerActivity.class, intent).setup();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_weex_root) instanceof WeexPageFragment);
        // Closing the screen unregisters its upload receivers from the app-wide broadcast bus.
        controller.destroy();
    }

    @Test
    public void aRetryOnTheUploadManagerAfterItComesBackSendsTheFailedUploadAgain() {
        UploadFacade.initialize(RuntimeEnvironment.getApplication());
        ShareVideoInfo video = new ShareVideoInfo();
        video.mLocalVideoPath = "/sdcard/DCIM/clip.mp4";
        TaskModel failed = TaskModel.create(1, video, null);
        failed.status = UploadTaskManager.STATUS_FAILD;
        UploadTaskManager.getInstance().getTasks().add(failed);
        Intent intent = link("http://h5.m.taobao.com/taopai/uploadmanager.html?biz_scene=social", UploadManagerActivity.class);
        ActivityController<UploadManagerActivity> controller = Robolectric.buildActivity(UploadManagerActivity.class, intent).setup();

        // the user leaves the screen and comes back, then taps the failed upload's retry
        controller.pause().stop().restart().start().resume();
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcastSync(
                new Intent("com.taobao.android.taopai.broadcast.reupload").putExtra("taskKey", video.mLocalVideoPath));
        assertEquals(UploadTaskManager.STATUS_UPLOADING, failed.status);
        UploadTaskManager.getInstance().getTasks().remove(failed);
        controller.pause().stop().destroy();
    }

    @Test
    public void theSelectMusicLinkOpensTheMusicPicker() {
        Intent intent = link("http://h5.m.shop.example/taopai/select_music.html?biz_scene=social", TPSelectMusicActivity.class);
        TPSelectMusicActivity activity = Robolectric.buildActivity(TPSelectMusicActivity.class, intent).setup().get();
        assertNotNull(activity.presenter.getView().getParent());
    }

    @Test
    public void theTestOutputLinkListsTheExtrasItIsHanded() {
        Intent intent = link("http://h5.m.shop.example/taopai/test_output.html", TestOutputActivity.class).putExtra("count", 3);
        Activity activity = Robolectric.buildActivity(TestOutputActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("count : 3 (java.lang.Integer)\n\n", ((TextView) root.getChildAt(0)).getText().toString());
    }

    @Test
    public void theMusicLinkOpensTheMusicSelectPage() {
        Intent intent = link("http://h5.m.shop.example/taopai/music.html?biz_scene=social", MusicSelectActivity.class);
        MusicSelectActivity activity = Robolectric.buildActivity(MusicSelectActivity.class, intent).setup().get();
        assertTrue(activity.presenter instanceof MusicSelectPage);
        assertNotNull(activity.presenter.getView().getParent());
    }

    @Test
    public void closingTheMusicSearchBringsBackTheBarOfTheMusicInUse() {
        Intent intent = link("http://h5.m.shop.example/taopai/music.html?biz_scene=social&using_music_name=Summer", MusicSelectActivity.class);
        MusicSelectPage page = (MusicSelectPage) Robolectric.buildActivity(MusicSelectActivity.class, intent).setup().get().presenter;
        ArrayList<View> found = new ArrayList<>();
        page.getView().findViewsWithText(found, "Summer", View.FIND_VIEWS_WITH_TEXT);
        View bar = (View) found.get(0).getParent();

        page.onSearchClicked();
        assertEquals(View.GONE, bar.getVisibility());
        page.onClose();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void theSubMusicLinkOpensTheCategoryItCarries() {
        MusicCategoryBean category = new MusicCategoryBean();
        category.id = 7;
        category.name = "Travel";
        Intent intent = link("http://h5.m.shop.example/taopai/select_sub_music.html?biz_scene=social", MusicSubTypeActivity.class)
                .putExtra("tp_music_category", category);
        MusicSubTypeActivity activity = Robolectric.buildActivity(MusicSubTypeActivity.class, intent).setup().get();
        assertTrue(activity.presenter instanceof MusicSubTypePresenter);
        assertNotNull(activity.presenter.getView().getParent());
    }

    @Test
    public void theOtherMusicLinkOpensTheCategoryItCarries() {
        MusicCategoryBean category = new MusicCategoryBean();
        category.id = 9;
        category.name = "Calm";
        Intent intent = link("http://h5.m.shop.example/taopai/other_music.html?biz_scene=social", TPSelectOtherMusicActivity.class)
                .putExtra("tp_music_category", category);
        TPSelectOtherMusicActivity activity = Robolectric.buildActivity(TPSelectOtherMusicActivity.class, intent).setup().get();
        assertTrue(activity.presenter instanceof MusicSubTypePresenter);
        assertNotNull(activity.presenter.getView().getParent());
    }

    @Test
    public void theShareTagsLinkOpensTheTagPickerWithNothingToConfirmYet() {
        Intent intent = link("http://h5.m.taobao.com/taopai/share_video_tags.html", ShareVideoTagsActivity.class);
        Activity activity = Robolectric.buildActivity(ShareVideoTagsActivity.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.ll_taopai_share_group_tags_container));
        assertFalse(activity.findViewById(R.id.btn_taopai_share_confirm_tags).isEnabled());
    }

    @Test
    public void theVideoEditLinkOpensTheEditor() {
        Intent intent = link("http://h5.m.shop.example/taopai/videoedit.html?biz_scene=social", TPEditVideoActivity.class)
                .putExtra("taopai_document", oneClipDocument());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(TPEditVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.video_surface));
        assertNotNull(activity.findViewById(R.id.taopai_editor_playback_btn));
    }

    @Test
    public void theVideoEditorBuildsItsToolTabsOnceItsPermissionsAreGranted() {
        Intent intent = link("http://h5.m.shop.example/taopai/videoedit.html?biz_scene=social", TPEditVideoActivity.class)
                .putExtra("taopai_document", oneClipDocument());
        Activity activity = Robolectric.buildActivity(TPEditVideoActivity.class, intent).setup().get();
        String[] asked = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(com.taobao.taopai.business.util.PermissionHelper.REQUEST_CODE_ASK_TAOPAI_PERMISSIONS,
                asked, new int[asked.length]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_edit_area_root).getVisibility());
        assertTrue(((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount() > 0);
    }

    @Test
    public void anInterruptedPermissionRequestClosesTheVideoEditor() {
        Intent intent = link("http://h5.m.shop.example/taopai/videoedit.html?biz_scene=social", TPEditVideoActivity.class)
                .putExtra("taopai_document", oneClipDocument());
        Activity activity = Robolectric.buildActivity(TPEditVideoActivity.class, intent).setup().get();
        // The platform answers an interrupted request with no permissions and no results.
        activity.onRequestPermissionsResult(com.taobao.taopai.business.util.PermissionHelper.REQUEST_CODE_ASK_TAOPAI_PERMISSIONS,
                new String[0], new int[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePublishLinkOpensTheSharePage() {
        Intent intent = link("http://h5.m.shop.example/taopai/publish.html?biz_scene=social", ShareMainNewActivity.class);
        Activity activity = Robolectric.buildActivity(ShareMainNewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.ll_share_content_root));
        assertNotNull(activity.findViewById(R.id.btn_share_publish));
    }

    @Test
    public void theMergeLinkOpensTheMergeScreen() {
        Intent intent = link("http://h5.m.taobao.com/taopai/merge_video.html?biz_scene=social", TPMergeVideoActivity.class)
                .putExtra("taopai_document", oneClipDocument());
        Activity activity = Robolectric.buildActivity(TPMergeVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.tp_merge_progress));
    }

    @Test
    public void theSocialPreviewLinkOpensThePreviewWhoseCutButtonOpensTheEditor() {
        Intent intent = link("http://h5.m.shop.example/taopai/social_preview.html?biz_scene=social", SocialVideoPreviewActivity.class)
                .putExtra("taopai_document", oneClipDocument());
        Activity activity = Robolectric.buildActivity(SocialVideoPreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.taopai_share_surface));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_to_edit_selectmusic).getVisibility());

        activity.findViewById(R.id.share_to_edit_cut).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        ResolveInfo editor = activity.getPackageManager().resolveActivity(next, 0);
        assertEquals(TPEditVideoActivity.class.getName(), editor.activityInfo.name);
        assertNotNull(next.getSerializableExtra("taopai_document"));
    }

    /** A social preview link whose clip list is empty ends the screen instead of crashing it. */
    @Test
    public void theSocialPreviewLinkWithAnEmptyClipListEndsTheScreen() {
        Intent intent = link("http://h5.m.shop.example/taopai/social_preview.html?biz_scene=social&elements=" + Uri.encode("[]"),
                SocialVideoPreviewActivity.class);
        Activity activity = Robolectric.buildActivity(SocialVideoPreviewActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSampleClipPreviewLinkShowsTheClipWhoseDeleteButtonHandsItBack() {
        Intent intent = link("http://h5.m.shop.example/taopai/social_live_preview.html", SocialLivePreviewActivity.class)
                .putExtra("taopai_document", oneClipDocument())
                .putExtra("VIDEO_PATH", "/sdcard/DCIM/sample.mp4")
                .putExtra("VIDEO_POSITION", 2)
                .putExtra("MUSIC_SEEK_TO", 2500L);
        Activity activity = Robolectric.buildActivity(SocialLivePreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.taopai_preview_surface));
        View delete = activity.findViewById(R.id.btn_remove_item);
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("VIDEO_POSITION", -1));
    }

    @Test
    public void theClipsPreviewLinkListsTheClipsAndHandsTheirOrderBack() {
        Intent intent = link("http://h5.m.shop.example/taopai/live_preview.html?biz_scene=social", LivePreviewActivity.class)
                .putExtra("taopai_document", oneClipDocument());
        Activity activity = Robolectric.buildActivity(LivePreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.widget.RecyclerView thumbs = activity.findViewById(R.id.taopai_thumb_list);
        assertEquals(1, thumbs.getAdapter().getItemCount());

        activity.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntArrayExtra("selection").length);
    }

    @Test
    public void theClipsPreviewHighlightsTheTappedClipAfterAnEarlierClipWasDeleted() {
        // the first of three recorded clips was deleted: the two left keep their raw indices 1 and 2
        DefaultTixelDocument document = (DefaultTixelDocument) SessionFactory.createDocument();
        document.setCanvasSize(720, 1280);
        for (int i = 1; i <= 2; i++) {
            VideoTrack clip = document.createNode(VideoTrack.class);
            ProjectDocumentHelper.setVideoPath(clip, "/sdcard/DCIM/clip" + i + ".mp4");
            clip.setOutPoint(5f);
            ProjectTrackUtils.setTrackRawIndex(clip, i);
            ProjectTrackUtils.findOrCreateVideoGroup(document).appendChild(clip);
        }
        document.setDuration(10f);
        Intent intent = link("http://h5.m.shop.example/taopai/live_preview.html?biz_scene=social", LivePreviewActivity.class)
                .putExtra("taopai_document", document);
        Activity activity = Robolectric.buildActivity(LivePreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.widget.RecyclerView thumbs = activity.findViewById(R.id.taopai_thumb_list);
        assertTrue(thumbs.getChildAt(1).isActivated());

        thumbs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(thumbs.getChildAt(0).isActivated());
        assertFalse(thumbs.getChildAt(1).isActivated());
    }

    @Test
    public void theVideoPickerLinkScansTheDevicesVideosAndSaysWhenNoneFits() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = link("http://h5.m.shop.example/taopai/select.html?biz_scene=social", VideoPickerActivity.class);
        Activity activity = Robolectric.buildActivity(VideoPickerActivity.class, intent).setup().get();
        TextView tip = activity.findViewById(R.id.tv_taopai_video_picker_video_tip);
        for (int i = 0; i < 50 && !tip.getText().toString().contains("没有符合要求"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertEquals("亲，您的相册没有符合要求的视频哦~", tip.getText().toString());
        assertNotNull(activity.findViewById(R.id.gv_taopai_video_picker_videos));
    }

    @Test
    public void theDegradeRecordLinkShowsTheCameraAndATapStartsRecording() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = link("http://h5.m.shop.example/taopai/degraderecord.html?biz_scene=social&max_duration=15", DegradeRecordVideoActivity.class);
        Activity activity = Robolectric.buildActivity(DegradeRecordVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the screen's one fragment holds the camera and its controls
        assertTrue(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(android.R.id.content) instanceof com.taobao.taopai.business.degrade.record.DegradeRecordVideoFragment);
        assertNotNull(activity.findViewById(R.id.camera));
        assertTrue(activity.findViewById(R.id.btn_toggle_flash).isEnabled());

        activity.findViewById(R.id.btn_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((android.widget.CheckedTextView) activity.findViewById(R.id.btn_record)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_time).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.v_add_local_video).getVisibility());
    }

    @Test
    public void theDegradeImageEditLinkPagesThePicturesAndKeepsThemWhenTheUploadFails() {
        Intent intent = link("http://h5.m.shop.example/taopai/degradeimageedit.html", DegradeImageEditActivity.class);
        intent.putExtra("pic_path", new String[] {"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"});
        Activity activity = Robolectric.buildActivity(DegradeImageEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(pager.getChildAt(0).findViewById(R.id.image_view));

        // no upload server: the failure is logged and the pictures stay for another try
        activity.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void theDegradeImageEditorStaysOneEditorWhenTheScreenIsRecreated() {
        Intent intent = link("http://h5.m.shop.example/taopai/degradeimageedit.html", DegradeImageEditActivity.class);
        intent.putExtra("pic_path", new String[] {"/sdcard/DCIM/a.jpg"});
        ActivityController<DegradeImageEditActivity> controller = Robolectric.buildActivity(DegradeImageEditActivity.class, intent).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theDegradeVideoEditLinkPlaysTheVideoAndItsNextButtonHandsItBack() {
        Intent intent = link("http://h5.m.shop.example/taopai/degradevideoedit.html", DegradeVideoEditActivity.class);
        intent.putExtra("VIDEO_PATH", "/sdcard/DCIM/clip.mp4");
        Activity activity = Robolectric.buildActivity(DegradeVideoEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.video_view));

        activity.findViewById(R.id.btn_next).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/DCIM/clip.mp4", shadowOf(activity).getResultIntent().getStringExtra("videoURL"));
    }

    @Test
    public void theDegradeVideoEditorStaysOneEditorWhenTheScreenIsRecreated() {
        Intent intent = link("http://h5.m.shop.example/taopai/degradevideoedit.html", DegradeVideoEditActivity.class);
        intent.putExtra("VIDEO_PATH", "/sdcard/DCIM/clip.mp4");
        ActivityController<DegradeVideoEditActivity> controller = Robolectric.buildActivity(DegradeVideoEditActivity.class, intent).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theRecordLinkOpensTheRecordingScreenWithItsCameraAreaAndModules() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = link("http://h5.m.shop.example/taopai/socialrecord_refactor.html?biz_scene=social&max_duration=15&photo_max=3&image_filter_enable=0&image_tag_enable=1", SocialRecordVideoActivity_Module.class);
        Activity activity = Robolectric.buildActivity(SocialRecordVideoActivity_Module.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SocialRecordVideoFragment fragment = (SocialRecordVideoFragment) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNotNull(fragment);
        assertNotNull(activity.findViewById(R.id.camera_view));
        assertNotNull(activity.findViewById(R.id.taopai_record_video_mask_view));
        assertNotNull(activity.findViewById(R.id.taopai_hub_container));
        // the recording model came from the fragment's component, with the session's mission
        assertNotNull(fragment.modelRecorder);
        assertEquals(fragment.session.getSessionId(), fragment.mTaopaiParams.missionId);
        // the link's photo count and image switches became the image editor's config
        com.taobao.taopai.business.image.external.Config image = app.core.ImageConfigManager.getInstance().getConfig();
        assertEquals(3, image.getMaxCount());
        assertFalse(image.isFilterEnabled());
        assertTrue(image.isStickerEnabled());
        assertTrue(image.isTagEnabled());
        assertFalse(image.isGoodsEnabled());
        assertEquals("social", image.getBizScene());
    }

    @Test
    public void theScreensBaseShowsItsProgressAndBackTakesItAway() {
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), ShareBaseActivity.class);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(
                new Intent().setClass(RuntimeEnvironment.getApplication(), com.taobao.taopai.business.bizrouter.BaseControllerActivity.class), 0));
        ShareBaseActivity activity = Robolectric.buildActivity(ShareBaseActivity.class, intent).setup().get();
        activity.showProgress();
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        activity.onBackPressed();
        assertFalse(progress.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theImageClipLinkShowsThePictureUnderItsFrameAndHandsTheClipBack() throws Exception {
        java.io.File picture = java.io.File.createTempFile("clip", ".png");
        android.graphics.Bitmap source = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            source.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = link("http://h5.m.shop.example/taopai/imageClip.html?biz_scene=pissarro", ImageClipActivity.class);
        intent.putExtra("IMAGE_PATH", picture.getPath());
        intent.putExtra("isSelectFileFromLocation", true);
        Activity activity = Robolectric.buildActivity(ImageClipActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the picture loads off the main thread
        PissarroCropView crop = activity.findViewById(R.id.cropview);
        for (int i = 0; i < 100 && crop.getCropImageView().getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(crop.getCropImageView().getDrawable());
        crop.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        crop.layout(0, 0, 800, 1000);
        shadowOf(Looper.getMainLooper()).idle();

        // the frame takes the picture's 4:3 inside the padding, and the clip comes out at 4:3
        android.graphics.RectF frame = crop.getCropRect();
        assertEquals(4f / 3f, frame.width() / frame.height(), 0.01f);
        android.graphics.Bitmap clip = crop.getCroppedBitmap();
        assertEquals(4f / 3f, (float) clip.getWidth() / clip.getHeight(), 0.02f);

        // the clip is saved on a background thread, which hands the path back on the main one
        activity.findViewById(R.id.ensure).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(new java.io.File(shadowOf(activity).getResultIntent().getStringExtra("IMAGE_PATH")).exists());
    }

    @Test
    public void theCoverLinkWithAnEmptyElementListOpensTheCoverScreen() {
        Intent intent = link("http://h5.m.shop.example/taopai/share_video_cover.html?biz_scene=social&elements=" + Uri.encode("[]"),
                ShareVideoCoverActivity.class);
        Activity activity = Robolectric.buildActivity(ShareVideoCoverActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.btn_taopai_share_confirm_cover));
    }

    @Test
    public void theCoverLinkShowsTheVideosFramesToPickACoverFrom() throws Exception {
        java.io.File video = java.io.File.createTempFile("cover", ".mp4");
        org.robolectric.shadows.util.DataSource source = org.robolectric.shadows.util.DataSource.toDataSource(video.getPath());
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        String elements = "[{\"fileUrl\":\"" + video.getPath() + "\"}]";
        Intent intent = link("http://h5.m.shop.example/taopai/share_video_cover.html?biz_scene=social&elements=" + Uri.encode(elements),
                ShareVideoCoverActivity.class);
        Activity activity = Robolectric.buildActivity(ShareVideoCoverActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.img_taopai_share_current_crop_image));
        assertNotNull(activity.findViewById(R.id.btn_taopai_share_confirm_cover));
        // a 12 s video gives twelve frames to choose from, one a second
        android.support.v7.widget.RecyclerView covers = activity.findViewById(R.id.rv_taopai_share_cover_covers);
        assertEquals(12, covers.getAdapter().getItemCount());
    }

    /** A cover that cannot be saved ends the cover screen without a cover, instead of leaving it waiting. */
    @Test
    public void aCoverThatCannotBeSavedEndsTheCoverScreenWithoutOne() {
        Intent intent = link("http://h5.m.shop.example/taopai/share_video_cover.html?biz_scene=social", ShareVideoCoverActivity.class);
        ShareVideoCoverActivity activity = Robolectric.buildActivity(ShareVideoCoverActivity.class, intent).setup().get();
        activity.onSaveFailed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
