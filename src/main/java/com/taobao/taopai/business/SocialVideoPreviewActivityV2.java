/*
 * Shows the video preview step and sends the user on to cover selection, editing or merging. init
 * reads the launch extras and builds the PublishViewModel. It also builds a
 * FragmentPreviewContainer whose listener calls back into this activity, and the lifecycle
 * callbacks are passed on to that container. The session state and mTaopaiParams go into a Bundle
 * for each page opened through the router. onNewIntent swaps in new params on return from editing,
 * which changes how gotoMergeActivity treats extra params. Merging also reports an editing-done
 * event built from the project and the launch extras.
 */
package com.taobao.taopai.business;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.entities.Elements;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.session.SessionResultUtil;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.VideoInfoUtils;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.FilterTrack;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.VideoTrackers;
import app.core.PublishViewModel;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.share.model.ShareVideoInfoBuilder;
import tb.FragmentPreviewContainer;
import tb.PreviewContainer;

public class SocialVideoPreviewActivityV2 extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * When non-null, each method here hands its call and arguments to this object with its own
     * signature string and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Request code for the cover picker; onActivityResult matches on it to read back the chosen
     * cover path.
     */
    private static final int ACTION_REQUEST_CODE_SELECT_COVER = 111;

    /**
     * A reference to the main video model
     */
    private PublishViewModel model;

    /**
     * Set to true only by onNewIntent; while false, gotoMergeActivity clears the extra params
     * before passing them on.
     */
    private boolean mIsFromEdit = false;

    /**
     * Reference to this activity, used from the preview action listener
     */
    private SocialVideoPreviewActivityV2 thiz;

    /**
     * Owns the preview UI and is created in init, which is why the lifecycle callbacks check it
     * for null.
     */
    private PreviewContainer mContainer;

    /**
     * Launch extras read in init and used only for the report in commitCompleteEvent.
     */
    private int mSegmentCount;

    private String mPasterId;

    /**
     * Speed level from the launch extras; commitCompleteEvent maps -2..2 to the indices 0..4.
     */
    private int mLevel;

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }

        // The container gets the back press first; the activity only takes the default back action
        // when the container does not consume it.
        if (!mContainer.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }

        // remember this
        thiz = this;

        // fullscreen
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();

        // Missing extras default to 0 for the count and the level, and to null for the paster id.
        int count = intent.getIntExtra("SEGMENT_COUNT", 0);
        mSegmentCount = count;

        String id = intent.getStringExtra("PASTER_ID");
        mPasterId = id;

        int level = intent.getIntExtra("SPEED_LEVEL", 0);
        mLevel = level;

        // The data service goes only to the model; the container below gets the session, params
        // and bootstrap fields instead.
        DataService dataService = DataService.newInstance(this);

        // create the main preview model
        model = new PublishViewModel(this, mTaopaiParams, dataService);

        // create this activity's view hierarchy, using a PreviewActionListener
        mContainer = new FragmentPreviewContainer(this, getSupportFragmentManager(),
                session,
                mTaopaiParams,
                bootstrap,
                new PreviewContainer.PreviewActionListener()

                {

                    public static transient volatile IpChange $ipChange;

                    // The container's cover action opens the same cover picker as the cover button
                    // in onClick.
                    @Override
                    public void onSelectCover() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("a.()V", new Object[]{this});
                            return;
                        }

                        startSelectCoverIntent();
                    }

                    // Next takes the same path as the publish button: merge, then report the
                    // editing-done event.
                    @Override
                    public void onNext() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("b.()V", new Object[]{this});
                            return;
                        }

                        thiz.gotoMergeActivity();
                    }

                    @Override
                    public void onClose() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("c.()V", new Object[]{this});
                            return;
                        }

                        thiz.finish();
                    }
                });

        // now show our new hierarchy
        setContentView(mContainer.getContentView());

        // Setup runs after the content view is attached, and the current orientation is pushed
        // once here because later changes only arrive through onConfigurationChanged.
        mContainer.setup();
        mContainer.onOrientationChanged(getResources().getConfiguration().orientation);
    }

    @Override
    public boolean isParamsAvailable(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isParamsAvailable.(Landroid/content/Intent;)Z", new Object[]{this, intent})).booleanValue();
        }

        // An existing video group in the project is enough; otherwise the first entry of the
        // elements JSON must yield video info.
        if (!ProjectTrackUtils.isVideoGroupEmpty(session.getProject()))
            return true;

        // verify the parameters
        if (mTaopaiParams.elements != null && !mTaopaiParams.elements.equals("")) {
            // A null or empty parse result rejects the params, and only the first element is used
            // below.
            List<Elements> elementsList = JSONObject.parseArray(mTaopaiParams.elements, Elements.class);
            if (elementsList == null || elementsList.isEmpty()) {
                return false;
            }

            String fileUrl = elementsList.get(0).getFileUrl();
            VideoInfo videoResourceDetail = VideoInfoUtils.getVideoInfo(fileUrl);
            if (videoResourceDetail != null) {
                Project p = session.getProject();

                // The canvas size and ratio are set from the video before it is added as a track
                // starting at 0, so the project takes the source video's dimensions.
                ProjectTrackUtils.setCanvasSize2(p, videoResourceDetail.getWidth(), videoResourceDetail.getHeight());
                ProjectTrackUtils.setRation(p, videoResourceDetail.getRatioType());
                ProjectTrackUtils.addVideoTrack(p, videoResourceDetail.getPath(), 0.0f);
                return true;
            }
        }
        // Reached when elements is null or an empty string, or when no video info could be read
        // for the file.
        return false;
    }

    @Override
    public Bundle createResult() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bundle) ipChange.ipc$dispatch("createResult.()Landroid/os/Bundle;", new Object[]{this});
        }

        // The result bundle carries both the params and the session state.
        return new SessionResultUtil.SessionIntentBuilder()
                .applyParams(mTaopaiParams)
                .applySession(session)
                .getBundle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the cover picker is handled; other request codes and
        // unsuccessful results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTION_REQUEST_CODE_SELECT_COVER: {
                    String coverPath = data.getStringExtra("coverPath");
                    // An empty path or an unreadable file leaves the current cover in place;
                    // otherwise both the model and the params get the new path, so later bundles
                    // carry it.
                    if (!TextUtils.isEmpty(coverPath)) {
                        File file = new File(coverPath);
                        if (file.canRead()) {
                            model.setCoverImagePath(coverPath);
                            mTaopaiParams.coverImagePath = coverPath;
                        }
                    }
                    break;
                }
                default:
            }
        }
    }

    @Override
    public void goToNormalNext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("goToNormalNext.()V", new Object[]{this});
            return;
        }

        gotoMergeActivity();
    }

    public void gotoMergeActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("gotoMergeActivity.()V", new Object[]{this});
            return;
        }

        // Extra params are cleared only on the first pass; after a return from editing through
        // onNewIntent they are kept.
        if (!mIsFromEdit) {
            mTaopaiParams.clearExtraParam();
        }

        Bundle bundle = new Bundle();

        // add our session
        session.restoreState(bundle);

        // add the share info to the bundle
        bundle.putSerializable("tp_share_info", collectShareInfo());

        // add the taopai params
        bundle.putSerializable("taopai_enter_param", mTaopaiParams);

        // With direct merge enabled, runNext is skipped and the merge page opens right away;
        // otherwise runNext is tried first and the merge page opens only if it returns false.
        boolean directMerge = TaopaiOrangeConfig.isDirectMergeEnabled();

        // switch activities, unless the router already opened the next step
        if (directMerge || !ControllerHolder.getController(this).runNext(bundle)) {
            ControllerHolder.getController(this)
                    .openPage("http://h5.m.taobao.com/taopai/merge_video.html", bundle);
        }

        // The editing-done event is reported whichever page was opened.
        commitCompleteEvent();
    }

    /**
     * Collects the sharing information
     *
     * @return the share info
     */
    private ShareVideoInfo collectShareInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ShareVideoInfo) ipChange.ipc$dispatch("collectShareInfo.()Lcom/taobao/taopai/business/share/model/ShareVideoInfo;",
                    new Object[]{this});
        }

        // Built from the params and session as they are at call time, so from gotoMergeActivity it
        // already reflects any cleared extra params.
        return new ShareVideoInfoBuilder()
                .fromParams(mTaopaiParams)
                .fromSession(session)
                .build();
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }

        super.onStart();
        if (mContainer != null) {
            mContainer.onStart();
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }

        super.onResume();
        // Page appearance is tracked on every resume, not just the first one.
        VideoTrackers.trackPreviewPageAppear(this, mTaopaiParams);
        if (mContainer != null) {
            mContainer.onResume();
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }

        super.onPause();
        VideoTrackers.trackPageDisappear(this);
        if (mContainer != null) {
            mContainer.onPause();
        }
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }

        // The container stops before the activity's own onStop, the reverse of the order used in
        // onStart, onResume, onPause and onDestroy.
        if (mContainer != null) {
            mContainer.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        super.onDestroy();
        if (mContainer != null) {
            mContainer.onDestroy();
        }
    }

    private Intent initIntent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Intent) ipChange.ipc$dispatch("initIntent.()Landroid/content/Intent;", new Object[]{this});
        }

        // Targets TPEditVideoActivity and carries only the session state as extras, without the
        // params.
        Intent intent = new Intent(this, TPEditVideoActivity.class);
        Bundle state = new Bundle();
        session.restoreState(state);
        intent.putExtras(state);
        return intent;
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }

        // Each edit button records its click and tags the params with a to_edit_type before
        // opening the edit page with those params.
        int viewId = v.getId();
        if (viewId == R.id.img_share_back) {
            finish();
        } else if (viewId == R.id.share_to_edit_cut) {
            VideoTrackers.trackPreviewCutClick(mTaopaiParams);
            mTaopaiParams.put("to_edit_type", "cut");
            gotoEditPage();
        } else if (viewId == R.id.share_to_edit_filter) {
            VideoTrackers.trackPreviewFilterEntryClick(mTaopaiParams);
            mTaopaiParams.put("to_edit_type", "filter");
            gotoEditPage();
        } else if (viewId == R.id.share_to_edit_selectmusic) {
            VideoTrackers.trackPreviewMusicClick(mTaopaiParams);
            mTaopaiParams.put("to_edit_type", "music");
            gotoEditPage();
        } else if (viewId == R.id.share_to_edit_effect) {
            VideoTrackers.trackPreviewDuangClick(mTaopaiParams);
            mTaopaiParams.put("to_edit_type", "effect");
            gotoEditPage();
        } else if (viewId == R.id.btn_share_publish) {
            gotoMergeActivity();
        } else if (viewId == R.id.share_to_select_cover) {
            // The cover button opens the picker before recording the click, the reverse of the
            // order used by the edit buttons.
            startSelectCoverIntent();
            VideoTrackers.trackPreviewCoverClick(mTaopaiParams);
        }
    }

    private void startSelectCoverIntent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startSelectCoverIntent.()V", new Object[]{this});
            return;
        }

        Bundle editBundle = new Bundle();
        session.restoreState(editBundle);
        // Opening with the request code routes the picker's result to onActivityResult; only the
        // session state is sent, not the params.
        ControllerHolder.getController(this)
                .openPageWithCode("http://h5.m.taobao.com/taopai/share_video_cover.html", editBundle, ACTION_REQUEST_CODE_SELECT_COVER);
    }

    private void gotoEditPage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("gotoEditPage.()V", new Object[]{this});
            return;
        }

        // Unlike gotoMergeActivity, no share info is added and extra params are not cleared, so
        // any to_edit_type set in onClick goes along.
        Bundle bundle = new Bundle();

        // add our session
        session.restoreState(bundle);

        // add the taopai params
        bundle.putSerializable("taopai_enter_param", mTaopaiParams);

        // switch activities
        ControllerHolder.getController(this)
                .openPage("http://h5.m.taobao.com/taopai/videoedit.html", bundle);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, buttonView, new Boolean(isChecked)});
            return;
        }

        // Only the save toggle is handled: it records the toggle and tells the model whether to
        // save to DCIM.
        if (buttonView.getId() == R.id.share_save_textview) {
            TPUTUtil.SharePage.onSaveToggle();
            model.setSaveToDCIM(isChecked);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }

        super.onNewIntent(intent);
        // Marks the return from editing so later merges keep extra params, then replaces the
        // params from the new intent and updates the model before the session reads the intent.
        mIsFromEdit = true;
        mTaopaiParams = (TaopaiParams) intent.getSerializableExtra("taopai_enter_param");
        model.setParams(mTaopaiParams);
        session.handleIntent(intent);
    }

    /**
     * Builds a map of the user's choices from the project and the launch extras and reports it as
     * an Editing_Done button hit on Page_VideoPreview.
     */
    private void commitCompleteEvent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("commitCompleteEvent.()V", new Object[]{this});
            return;
        }

        Project p = session.getProject();
        Map<String, String> monitorData = new HashMap<String, String>();

        // Business type
        monitorData.put("biz_type", mTaopaiParams.bizType);

        // Output time
        monitorData.put("time", String.valueOf(ProjectTrackUtils.getDocumentDurationSeconds(p)));

        // The template ID
        monitorData.put("template_id", mTaopaiParams.materialId);

        // What is the frame aspect ratio switch
        int mFrameRate = 0;
        // The ratio is matched exactly against four float values; for example 0.5625 (9:16) gives
        // 1, and any ratio not in the list stays 0, the same as 16:9.
        float rate = ProjectTrackUtils.getAspectRatio(p);
        if (rate == 1.7777778f) {
            // 16:9
            mFrameRate = 0;
        } else if (rate == 0.5625f) {
            // 9:16
            mFrameRate = 1;
        } else if (rate == 0.75f) {
            // 3:4
            mFrameRate = 2;
        } else if (rate == 1.0f) {
            // 1:1
            mFrameRate = 3;
        }

        monitorData.put("frame_switch", String.valueOf(mFrameRate));

        // Speed switch
        int mLevelIndex = 2;
        // Speed level -2..2 becomes index 0..4, so -1 gives 1; any other level keeps the default
        // 2, the same as level 0.
        switch (mLevel) {
            case -2:
                mLevelIndex = 0;
                break;
            case -1:
                mLevelIndex = 1;
                break;
            case 0:
                mLevelIndex = 2;
                break;
            case 1:
                mLevelIndex = 3;
                break;
            case 2:
                mLevelIndex = 4;
                break;
            default:
                break;
        }
        monitorData.put("speed_switch", String.valueOf(mLevelIndex));

        // Let's extract the ID of the audio track in the current project
        AudioTrack audioTrack = ProjectTrackUtils.getMusicTrack(p);
        // Music and filter ids are added only when the project has such a track, so their keys may
        // be absent from the report.
        if (audioTrack != null)
            monitorData.put("music_id", ProjectTrackUtils.getTrackTid((com.taobao.tixel.dom.v1.Track) audioTrack));

        // Let's extract the ID of the filter in the current project
        FilterTrack filterTrack = ProjectDocumentHelper.getEditorFilterTrack(p.getDocument());
        if (filterTrack != null)
            monitorData.put("filter_id", ProjectTrackUtils.getTrackTid(filterTrack));

        // The paster ID
        monitorData.put("magicTool_id", mPasterId);

        // A zero segment count is left out of the report rather than sent as 0.
        if (mSegmentCount != 0)
            monitorData.put("segment", String.valueOf(mSegmentCount));

        // Report the editing-done event
        TPUTUtil.commitControlHit("Page_VideoPreview", "Button",
                "Editing_Done", monitorData);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            ipChange.ipc$dispatch("onConfigurationChanged.(Landroid/content/res/Configuration;)V", new Object[]{this, newConfig});

            return;
        }


        super.onConfigurationChanged(newConfig);

        // Passes each later orientation to the container, matching the first call made in init.
        mContainer.onOrientationChanged(newConfig.orientation);

    }

}
