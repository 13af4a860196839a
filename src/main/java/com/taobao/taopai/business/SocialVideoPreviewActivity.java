/*
 * Provides the preview-and-publish screen: it plays the session's project through a
 * CompositingPlayer on a SurfaceView and offers the edit pages, cover selection and publishing.
 * isParamsAvailable can seed an empty project with a video track built from the first element in
 * the params. init reads extras, then initView builds the UI and calls resetProjectAndPlayer,
 * which makes a cover thumbnail when the model has none, sizes the preview and loads the project.
 * onNewIntent replaces params and session state and resets again. Publishing packs session state,
 * share info and params, then hands off to the controller and records a completion tracking event.
 */
package com.taobao.taopai.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.edit.AspectLayoutHelper;
import com.taobao.taopai.business.image.edit.entities.Elements;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.session.SessionResultUtil;
import com.taobao.taopai.business.share.model.ShareVideoInfoBuilder;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;
import com.taobao.taopai.business.util.VideoInfoUtils;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.dom.v1.Track;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.taobao.tixel.api.media.CompositingPlayer;

import app.core.PublishViewModel;
import app.core.VideoTrackers;

/**
 * 发布页
 */
public class SocialVideoPreviewActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "ShareMainDukeActivity";

    /**
     * Request code for the cover picker opened in startSelectCoverIntent; onActivityResult matches
     * on it.
     */
    private static final int ACTION_REQUEST_CODE_SELECT_COVER = 111;

    private CompositingPlayer compositingPlayer;

    /**
     * Set true in onNewIntent; while false, gotoMergeActivity clears the extra params before
     * publishing.
     */
    private boolean mIsFromEdit = false;
    private PublishViewModel model;

    private AspectLayoutHelper bindingAspectRatio;

    /**
     * Read from intent extras in init and used only in commitCompleteEvent; 0 means absent, and
     * the count is only reported when non-zero.
     */
    private int mSegmentCount;
    private String mPasterId;
    /**
     * Speed level, mapped to the speed_switch tracking value in commitCompleteEvent.
     */
    private int mLevel;

    /**
     * Order matters: model must exist before resetProjectAndPlayer, which calls
     * model.hasCoverImage. compositingPlayer must also exist, because setProject is called on it.
     */
    public void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        session.setMission(SubMission.PUBLISH);
        setContentView(R.layout.taopai_social_activity_video_preview);
        DataService dataService = DataService.newInstance(this);

        model = new PublishViewModel(this, mTaopaiParams, dataService);

        findViewById(R.id.img_share_back).setOnClickListener(this);
        findViewById(R.id.btn_share_publish).setOnClickListener(this);
        TextView cut = (TextView) findViewById(R.id.share_to_edit_cut);
        TextView music = (TextView) findViewById(R.id.share_to_edit_selectmusic);
        TextView effect = (TextView) findViewById(R.id.share_to_edit_effect);
        TextView filter = (TextView) findViewById(R.id.share_to_edit_filter);
        cut.setOnClickListener(this);
        music.setOnClickListener(this);
        effect.setOnClickListener(this);
        filter.setOnClickListener(this);
        TextView selectCover = (TextView) findViewById(R.id.share_to_select_cover);
        selectCover.setOnClickListener(this);

        Project project = session.getProject();
        // Music entry is hidden when music is disabled in params or the project's music type is
        // one.
        if (mTaopaiParams.isMusicOff() || ProjectDocumentHelper.isMusicTypeOne(project)) {
            music.setVisibility(View.GONE);
        }
        // Turning the editor off hides cut, effect and filter. The effect entry can also be hidden
        // by the separate video-effect flag below.
        if (mTaopaiParams.isEditorOff()) {
            cut.setVisibility(View.GONE);
            effect.setVisibility(View.GONE);
            filter.setVisibility(View.GONE);
        }
        if (mTaopaiParams.isVideoEffectOff()) {
            effect.setVisibility(View.GONE);
        }
        // Cover selection is hidden for animated content; the same hasAnimation flag is passed
        // when the cover file is created.
        if (mTaopaiParams.hasAnimation) {
            selectCover.setVisibility(View.GONE);
        }

        final View parentView = findViewById(R.id.taopai_share_surface_parent);
        bindingAspectRatio = new AspectLayoutHelper(parentView);

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.taopai_share_surface);
        compositingPlayer = bootstrap.createCompositingPlayer(session, surfaceView.getHolder());
        // channel mask used for preview playback
        compositingPlayer.setShardMask(-131073);
        resetProjectAndPlayer();
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // Missing extras leave the count and level at 0 and the paster id null.
        mSegmentCount = intent.getIntExtra("SEGMENT_COUNT", 0);
        mPasterId = intent.getStringExtra("PASTER_ID");
        mLevel = intent.getIntExtra("SPEED_LEVEL", 0);

        initView();
    }

    @Override
    public boolean isParamsAvailable(Intent intent) {
        boolean paramsAvailable = false;

        Project project = session.getProject();
        if (ProjectTrackUtils.isVideoGroupEmpty(project)) {
            if (mTaopaiParams.elements != null && !mTaopaiParams.elements.equals("")) {
                List<Elements> elementsList = JSONObject.parseArray(mTaopaiParams.elements, Elements.class);
                if (elementsList == null || elementsList.isEmpty()) {
                    return false;
                }
                String path = elementsList.get(0).getFileUrl();

                VideoInfo videoInfo = VideoInfoUtils.getVideoInfo(path);
                if (videoInfo != null) {
                    ProjectTrackUtils.setCanvasSize2(project, videoInfo.getWidth(), videoInfo.getHeight());
                    ProjectTrackUtils.setRation(project, videoInfo.getRatioType());

                    ProjectTrackUtils.addVideoTrack(project, videoInfo.getPath(), 0f);
                    paramsAvailable = true;
                }
            }

        }else {
            paramsAvailable = true;
        }
        return paramsAvailable;
    }

    @Override
    public Bundle createResult() {
        return new SessionResultUtil.SessionIntentBuilder()
                .applyParams(mTaopaiParams)
                .applySession(session)
                .getBundle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled pickers change nothing.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case ACTION_REQUEST_CODE_SELECT_COVER:
                String coverPath = data.getStringExtra("coverPath");
                if (!TextUtils.isEmpty(coverPath)) {
                    File coverFile = new File(coverPath);
                    // A cover path is accepted only when non-empty and readable. It is stored on
                    // both the model and the params, so later bundles carry it.
                    if (coverFile.canRead()) {
                        model.setCoverImagePath(coverPath);
                        mTaopaiParams.coverImagePath = coverPath;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void goToNormalNext() {
        // The normal next step is the same as tapping publish.
        gotoMergeActivity();
    }

    public void gotoMergeActivity() {
        if (!mIsFromEdit) {
            mTaopaiParams.clearExtraParam();
        }
        final Bundle tpBundle = new Bundle();
        session.restoreState(tpBundle);
        tpBundle.putSerializable("tp_share_info", collectShareInfo());
        tpBundle.putSerializable("taopai_enter_param", mTaopaiParams);

        // When direct merge is enabled by config, runNext is skipped and the merge page is opened.
        // Otherwise runNext is tried first, and the merge page opens only if it returns false. For
        // example, config off and runNext true opens no page here.
        boolean gone = TaopaiOrangeConfig.isDirectMergeEnabled();
        boolean failed = false;
        if (!gone) {
            failed = !ControllerHolder.getController(this).runNext(tpBundle);
        }

        if (failed || gone) {
            ControllerHolder.getController(this).openPage("http://h5.m.taobao.com/taopai/merge_video.html", tpBundle);
        }
        // The completion event is recorded on every path, whichever page handles the merge.
        commitCompleteEvent();
    }

    private ShareVideoInfo collectShareInfo() {
        return new ShareVideoInfoBuilder()
                .fromParams(mTaopaiParams)
                .fromSession(session)
                .build();
    }

    /**
     * Thumbnail creation is asynchronous; the consumer reports back through onVideoCoverResult.
     */
    private void prepareVideoCover() {
        final Project project = session.getProject();
        final File outFile = ProjectDocumentHelper.createCoverFile(project, mTaopaiParams.hasAnimation);
        bootstrap.createThumbnail(session, outFile)
                .subscribe(new SocialPreviewResultConsumer(this));
    }

    /**
     * Only a non-null file sets the cover. On failure the model still has no cover, so the next
     * resetProjectAndPlayer requests a thumbnail again.
     */
    void onVideoCoverResult(final File file, Throwable throwable) {
        if (null != file) {
            model.setCoverImagePath(file.getPath());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The player is null-checked because initView may not have run. Lifecycle calls are
        // forwarded to it, with onPageStop before super.onStop and close after super.onDestroy.
        if (compositingPlayer != null) {
            compositingPlayer.onPageStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        VideoTrackers.trackPreviewPageAppear(this, mTaopaiParams);

        if (compositingPlayer != null) {
            compositingPlayer.onPageResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        VideoTrackers.trackPageDisappear(this);

        if (compositingPlayer != null) {
            compositingPlayer.onPagePause();
        }
    }

    @Override
    public void onStop() {
        if (compositingPlayer != null) {
            compositingPlayer.onPageStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositingPlayer != null) {
            compositingPlayer.close();
        }
    }

    /**
     * Builds an intent for TPEditVideoActivity carrying the current session state as extras.
     */
    private Intent initIntent() {
        Context context = SocialVideoPreviewActivity.this;

        final Intent intent = new Intent(context, TPEditVideoActivity.class);
        final Bundle sessionBundle = new Bundle();
        session.restoreState(sessionBundle);
        intent.putExtras(sessionBundle);
        return intent;
    }

    @Override
    public void onClick(View view) {
        // The edit entries each track the click, record the target as "to_edit_type" in the
        // params, and open the edit page. That page receives the value through the params bundle.
        int id = view.getId();
        if (id == R.id.img_share_back) {
            finish();
        }
        else if (id == R.id.share_to_edit_cut) {
            VideoTrackers.trackPreviewCutClick(mTaopaiParams);
            mTaopaiParams.put("to_edit_type", "cut");
            gotoEditPage();
        }
        else if (id == R.id.share_to_edit_filter) {
            VideoTrackers.trackPreviewFilterEntryClick(mTaopaiParams);
            mTaopaiParams.put("to_edit_type", "filter");
            gotoEditPage();
        }

        else if (id == R.id.share_to_edit_selectmusic) {
            VideoTrackers.trackPreviewMusicClick(mTaopaiParams);
            mTaopaiParams.put("to_edit_type", "music");
            gotoEditPage();
        }
        else if (id == R.id.share_to_edit_effect) {
            VideoTrackers.trackPreviewDuangClick(mTaopaiParams);
            mTaopaiParams.put("to_edit_type", "effect");
            gotoEditPage();
        }
        else if (id == R.id.btn_share_publish) {
            gotoMergeActivity();
        }
        else if (id == R.id.share_to_select_cover) {
            // Opened with ACTION_REQUEST_CODE_SELECT_COVER so the chosen path arrives in
            // onActivityResult.
            startSelectCoverIntent();
            VideoTrackers.trackPreviewCoverClick(mTaopaiParams);
        }
    }

    private void startSelectCoverIntent() {

        final Bundle tpBundle = new Bundle();
        session.restoreState(tpBundle);

        ControllerHolder.getController(this).openPageWithCode("http://h5.m.taobao.com/taopai/share_video_cover.html", tpBundle, ACTION_REQUEST_CODE_SELECT_COVER);
    }

    private void gotoEditPage() {
        // Session state plus the params, including the "to_edit_type" just set, travel to the edit
        // page.
        final Bundle tpBundle = new Bundle();
        session.restoreState(tpBundle);
        tpBundle.putSerializable("taopai_enter_param", mTaopaiParams);
        ControllerHolder.getController(this).openPage("http://h5.m.taobao.com/taopai/videoedit.html", tpBundle);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.share_save_textview) {
            TPUTUtil.SharePage.onSaveToggle();
            // Stores whether the result should also be saved to the device gallery.
            model.setSaveToDCIM(isChecked);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Marks a return from editing, so publishing keeps extra params. New params go to the
        // model, and the session reads the intent before the reset, so the player gets the updated
        // project.
        mIsFromEdit = true;
        mTaopaiParams = (TaopaiParams) intent.getSerializableExtra("taopai_enter_param");
        model.setParams(mTaopaiParams);
        session.handleIntent(intent);
        resetProjectAndPlayer();
    }

    private void setAspectRatio(float aspectRatio, Context context) {
        // Same ratio means no layout change. For wider-than-tall ratios, a top margin and
        // top-centred gravity are applied. For example, 16:9 (about 1.78) gets the margin and 9:16
        // (0.5625) keeps its current layout params.
        if (bindingAspectRatio.getAspectRatio() == aspectRatio) {
            return;
        }
        View aspectRatioView = bindingAspectRatio.getView();
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup
                        .MarginLayoutParams)aspectRatioView.getLayoutParams();
        if (1.0f < aspectRatio) {
            layoutParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.taopai_share_video_margin_top), 0, 0);
            bindingAspectRatio.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
        }
        aspectRatioView.setLayoutParams(layoutParams);
        bindingAspectRatio.setAspectRatio(aspectRatio);
    }

    private void resetProjectAndPlayer() {
        // A cover is generated only when the model has none, so a cover picked by the user is not
        // overwritten.
        if (!model.hasCoverImage()) {
            prepareVideoCover();
        }

        final Project project = session.getProject();

        // Layout is sized to the project's ratio before the project is handed to the player.
        setAspectRatio(ProjectTrackUtils.getAspectRatio(project), this);

        compositingPlayer.setProject(project);
    }

    /**
     * Collects tracking fields from params, the project's tracks and the extras read in init, then
     * sends them as the next-click event.
     */
    private void commitCompleteEvent() {
        Project project = session.getProject();

        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("biz_type", mTaopaiParams.bizType);
        eventMap.put("time", String.valueOf(ProjectTrackUtils.getDocumentDurationSeconds(project)));
        eventMap.put("template_id", mTaopaiParams.materialId);

        // tracking code of the project's aspect ratio
        int frameSwitch = 0;
        float aspectRatio = ProjectTrackUtils.getAspectRatio(project);
        if (aspectRatio == 1.7777778f) {
            frameSwitch = 0;
        } else if (aspectRatio == 0.5625f) {
            frameSwitch = 1;
        } else if (aspectRatio == 0.75f) {
            frameSwitch = 2;
        } else if (aspectRatio == 1.0f) {
            frameSwitch = 3;
        }
        eventMap.put("frame_switch", String.valueOf(frameSwitch));

        // Levels -2, -1, 1 and 2 map to 0, 1, 3 and 4. Level 0 or any other value reports 2.
        int speedSwitch = 2;
        switch (mLevel) {
            case -2:
                speedSwitch = 0;
                break;
            case -1:
                speedSwitch = 1;
                break;
            case 1:
                speedSwitch = 3;
                break;
            case 2:
                speedSwitch = 4;
                break;
            default:
                break;
        }
        eventMap.put("speed_switch", String.valueOf(speedSwitch));

        AudioTrack musicTrack = ProjectTrackUtils.getMusicTrack(project);
        if (null != musicTrack) {
            eventMap.put("MusicID", ProjectTrackUtils.getTrackTid((Track) musicTrack));
        }

        StickerTrack stickerTrack = ProjectTrackUtils.getStickerTrack(project);
        if (null != stickerTrack) {
            eventMap.put("EmojiID", ProjectTrackUtils.getTrackTid(stickerTrack));
        }

        // Both lookups return the editor filter track: its metadata name is reported as FilterName
        // and its tid as filter_id.
        FilterTrack factor = ProjectDocumentHelper.getEditorFilterTrack(project.getDocument());
        if (null != factor) {
            eventMap.put("FilterName", ProjectTrackUtils.getTrackMetadata(factor).name);
        }
        FilterTrack channel = ProjectDocumentHelper.getEditorFilterTrack(project.getDocument());
        if (null != channel) {
            eventMap.put("filter_id", ProjectTrackUtils.getTrackTid(channel));
        }
        // May be null when the extra was absent; HashMap accepts null values.
        eventMap.put("magicTool_id", mPasterId);

        if (0 != mSegmentCount) {
            eventMap.put("segment", String.valueOf(mSegmentCount));
        }

        VideoTrackers.trackPreviewNextClick(mTaopaiParams, eventMap);
    }
}
