/*
 * Hosts the video editing screen: it prepares the session, builds the preview player and either a
 * tab pager of editing features or a strip of template tags, and then hands the edited project on
 * to the next page. init sets the session's mission and usage, creates the tracker, the component
 * and the EditorModel, and registers the property callback. Once video permissions are granted it
 * runs initDataOrQuit, initView and initEditArea in that order. The player created in initView
 * follows the activity lifecycle and is shared with the model. Model property changes then update
 * the play button and the tag indicator. When $ipChange is set, each method hands its call to it
 * instead of running its own body.
 */
package com.taobao.taopai.business;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.edit.EditFeatureHelper;
import com.taobao.taopai.business.edit.EditPagerAdapter;
import com.taobao.taopai.business.edit.EditorModel;
import com.taobao.taopai.business.edit.TPEditFeatureBaseFragment;
import com.taobao.taopai.business.edit.TextEditorHost;
import com.taobao.taopai.business.image.edit.entities.Elements;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.project.VideoTagInfo;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.record.widget.PlayIndicatorView;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.ui.common.ActivityResultCallback;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.util.PageUrls;
import com.taobao.taopai.business.util.PermissionHelper;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.util.VideoInfoLoader;
import com.taobao.taopai.business.ut.VideoWatchTracker;
import com.taobao.taopai.business.view.NoGestureViewPager;
import com.taobao.taopai.tracking.AbstractTrackingLogger;
import com.taobao.tixel.api.media.CompositingPlayer;
import com.taobao.tixel.api.session.SessionUsage;

import app.media.FilterPanel;
import app.media.Logger7;
import com.taobao.taopai.business.util.DisplayUtils2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;


/**
 * Child views and fragments reach shared objects through locate and get, which return the
 * component and model built in init, while filterChanged receives choices from the filter panel.
 */
public class TPEditVideoActivity extends BaseActivity implements ObjectLocator<Void>, TextEditorHost, ActivityResultCallback,
        Provider<EditorModel>, FilterPanel.FilterChangeListener {
    /**
     * When non-null, each method passes a signature string and its arguments to ipc$dispatch.
     * Methods with a body then return that result and skip the rest of their code.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "taopai-TPEditVideoActivity";

    /**
     * Built in init from this activity, the params and the session. Handed out by locate when
     * asked for BusinessComponent.
     */
    private BusinessComponent component;

    /**
     * Created in init and null before it runs. initDataOrQuit, the next button and onCutFinish all
     * expect init to have run first.
     */
    private EditorModel model;
    private SurfaceView surfaceView;
    /**
     * Created only in initView, so it stays null until permissions are granted and the session
     * loaded. The lifecycle callbacks, the play button, onTimeChanged and onStateChanged check for
     * null before using it.
     */
    private CompositingPlayer compositingPlayer;

    /**
     * Tracker created from the session in init. onCutFinish logs "clip" to it after each cut.
     */
    private AbstractTrackingLogger mTixelMission;

    // Layout 结构
    private View btnBack;
    private View btnGoNext;
    private View btnPlay;

    /**
     * Assigned only by handlePreviewTags when the project has template tags. updateTemplatePreView
     * takes null to mean no tag strip is shown.
     */
    private PlayIndicatorView playIndicatorView;
    /**
     * Sized to the project canvas in initView and returned by getTextEditorLayer, so text editing
     * happens over the preview area.
     */
    private FrameLayout flPreviewExtraContaner;
    private EditPagerAdapter fragmentPagerAdapter;

    /**
     * Passed to the exit confirmation dialog. onActivityResult matches it to send the dialog's
     * result to onConfirmExit.
     */
    private static final int REQUEST_CODE_CONFIRM_EXIT = 1;

    /**
     * Registered on the model in init. Property id 4 refreshes the tag indicator from the player
     * time, 5 syncs the play button with the player state, and any other id is ignored.
     */
    private final Observable.OnPropertyChangedCallback onPropertyChanged = new Observable
            .OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onPropertyChanged.(Landroid/databinding/f;I)V", new Object[]{this, sender, new Integer(propertyId)});
                return;
            }
            switch (propertyId) {
                case 4:
                    onTimeChanged();
                    break;

                case 5:
                    onStateChanged();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Initializes the model, then checks whether the session failed to load. On failure it logs
     * the error, shows a toast and finishes, returning false so the caller skips initView and
     * initEditArea. Both init and onRequestPermissionsResult rely on this.
     */
    private boolean initDataOrQuit() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("initDataOrQuit.()Z", new Object[]{this});
        }
        model.initialize();

        if (session.hasLoadFailed()) {
            TPUTUtil.VideoWatch.logRecordError();
            ToastUtil.showToast(this, this.getResources().getString(R.string.taopai_recorder_videofile_fail));
            finish();
            return false;
        }

        return true;
    }

    public Project getProject() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Project) $ipChange.ipc$dispatch("getProject.()Lcom/taobao/taopai/business/project/Project;", new Object[]{this});
        }
        return session.getProject();
    }

    /**
     * Setup order matters: the tracker and the model are created from the session only after its
     * mission and usage are set. The model's callback is registered before any view exists, and
     * the player is created later in initView.
     */
    @Override
    public void init() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        Logger7.logError(TAG, "init");
        session.setMission(SubMission.VIDEOEDIT);
        session.setUsage(SessionUsage.VIDEO_EDIT);

        mTixelMission = bootstrap.createTracker(session);

        component = BusinessComponentImpl.builder()
                .bindActivity(this)
                .bindParams(mTaopaiParams)
                .bindSession(session)
                .build();

        model = new EditorModel(bootstrap, session);
        model.addOnPropertyChangedCallback(onPropertyChanged);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // When this returns false, view setup is left to onRequestPermissionsResult, which runs
        // the same three steps once the permission result arrives.
        if (PermissionHelper.requestVideoPermissions(this)) {
            if (!initDataOrQuit()) {
                return;
            }
            initView();
            initEditArea();
        }
    }

    /**
     * Accepts the launch when the project already holds video. Otherwise it tries to build a video
     * track from the elements JSON in the params. A null or empty elements string, an empty parsed
     * list, or a first element whose video info cannot be loaded all lead to false.
     */
    @Override
    public boolean isParamsAvailable(Intent intent) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("isParamsAvailable.(Landroid/content/Intent;)Z", new Object[]{this, intent});
        }
        if (!ProjectTrackUtils.isVideoGroupEmpty(session.getProject())) {
            return true;
        }
        if(mTaopaiParams.elements!=null && !mTaopaiParams.elements.equals("")){
            List<Elements> elementList = JSONObject.parseArray(mTaopaiParams.elements, Elements.class);
            // Only the first element is used; any further elements are ignored.
            VideoInfo videoInfo = (elementList == null || elementList.isEmpty()) ? null
                    : VideoInfoLoader.loadVideoInfo(elementList.get(0).getFileUrl());
            if(videoInfo!=null){
                Project project = session.getProject();
                // The canvas size and ratio are taken from the loaded video before its track is
                // added at time 0.0F, so the project matches the source clip.
                ProjectTrackUtils.setCanvasSize2(project,videoInfo.getWidth(), videoInfo.getHeight());
                ProjectTrackUtils.setRation(project, videoInfo.getRatioType());
                ProjectTrackUtils.addVideoTrack(project, videoInfo.getPath(), 0.0F);
                return true;
            }
        }
        return false;
    }

    /**
     * Shared exit path for the back button and the back key. In direct-to-edit mode it shows a
     * confirm/cancel dialog that ignores touches outside, and its result comes back through
     * onActivityResult. In every other mode it finishes at once.
     */
    private void onProcessFinished() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onProcessFinished.()V", new Object[]{this});
            return;
        }

        if (mTaopaiParams.isDirectToEdit()) {
            FragmentManager fm = getSupportFragmentManager();
            AlertDialogFragment fragment = (AlertDialogFragment) new AlertDialogFragment.Builder()
                    .setPositiveButton(R.string.tp_common_confirm)
                    .setNegativeButton(R.string.tp_common_cancel)
                    .setMessage(R.string.tp_edit_back_dialog_tips)
                    .setCanceledOnTouchOutside(false)
                    .setWindowFeature(Window.FEATURE_NO_TITLE)
                    .createForResult(this, REQUEST_CODE_CONFIRM_EXIT);
            fragment.showAllowingStateLoss(fm, null);
        } else {
            finish();
        }
    }

    /**
     * Only RESULT_OK closes the page; cancelling the dialog keeps the user in the editor.
     */
    private void onConfirmExit(int resultCode) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onConfirmExit.(I)V", new Object[]{this, new Integer(resultCode)});
            return;
        }
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * The player is null until initView has run, so these forwards do nothing while permission is
     * still pending.
     */
    @Override
    public void onStart() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        super.onStart();
        if (compositingPlayer != null) {
            compositingPlayer.onPageStart();
        }
    }

    @Override
    public void onResume() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        Logger7.logError(TAG, "onResume");
        // The watch tracker enters this page on every resume, and onPause marks the next page
        // after pausing the player.
        VideoWatchTracker.TRACKER.enterPage(this, mTaopaiParams);
        if (compositingPlayer != null) {
            compositingPlayer.onPageResume();
        }
    }

    @Override
    public void onPause() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        Logger7.logError(TAG, "onPause");
        if (compositingPlayer != null) {
            compositingPlayer.onPagePause();
        }
        VideoWatchTracker.TRACKER.markNextPage(this);
    }

    @Override
    public void onStop() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        // The player is stopped before super.onStop, and in onDestroy it is closed before
        // super.onDestroy, so it is released while the activity is still intact.
        if (compositingPlayer != null) {
            compositingPlayer.onPageStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        Logger7.logError(TAG, "onDestroy");
        if (compositingPlayer != null) {
            compositingPlayer.close();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onWindowFocusChanged.(Z)V", new Object[]{this, new Boolean(hasFocus)});
            return;
        }
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Builds the preview. It wires the three buttons and sizes the surface and the overlay
     * container to the project canvas. The surface stays hidden until layout completes. It then
     * creates the player on the surface holder, gives it the project and hands it to the model.
     */
    public void initView() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        //1024表示全屏
        getWindow().setFlags(1024, 1024);
        Logger7.logError(TAG, "initView begin");

        setContentView(R.layout.new_tp_edit_video_layout);

        btnPlay = findViewById(R.id.taopai_editor_playback_btn);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // Only flips the target state. The button's look follows later in onStateChanged,
                // once the player reports that it is actually playing.
                if (compositingPlayer != null) {
                    boolean targetPlaying = compositingPlayer.isTargetPlaying();
                    compositingPlayer.setTargetPlaying(!targetPlaying);
                }
            }
        });

        btnBack = findViewById(R.id.tp_edit_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                onProcessFinished();
            }
        });

        btnGoNext = findViewById(R.id.img_goto_next);
        btnGoNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // The model is saved before leaving, so the next step sees the current edits.
                model.save();
                goNext();
            }
        });

        flPreviewExtraContaner = (FrameLayout) findViewById(R.id.fl_preview_area_extra);
        surfaceView = (SurfaceView) findViewById(R.id.video_surface);
        ConstraintLayout cl = (ConstraintLayout) findViewById(R.id.tp_edit_video_preview);

        Project mProject = session.getProject();

        // Both the video surface and the overlay container get the same width and height. That
        // keeps overlays such as text lined up with the video frame.
        DisplayUtils2.resize(surfaceView, mProject.getWidth(), mProject.getHeight());
        DisplayUtils2.resize(flPreviewExtraContaner, mProject.getWidth(), mProject.getHeight());

        // Fixes the surface buffer at the project's pixel size whatever size the view takes on
        // screen, so rendering stays at canvas resolution.
        surfaceView.getHolder().setFixedSize(mProject.getWidth(), mProject.getHeight());
        surfaceView.setVisibility(View.GONE);

        // the surface is shown only after the preview container has been laid out
        cl.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Runs on every layout change of the container and posts a new runnable each time, not
            // only on the first layout.
            cl.post(new EditVideoRunnable(this));
        });

        // The player takes the session and this surface's holder, so it needs the surface set up
        // just above.
        compositingPlayer = bootstrap.createCompositingPlayer(session, surfaceView.getHolder());
        compositingPlayer.setShardMask(-196609);
        compositingPlayer.setProject(mProject);

        model.setPlayer(compositingPlayer);

        // Starts inactive because nothing is playing yet. onStateChanged sets it from the player
        // from then on.
        btnPlay.setActivated(false);
    }

    /**
     * Package-private so it can be called from outside this class without being part of its public
     * surface; it only makes the hidden surface visible.
     */
    void showSurfaceView(){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("lambda$null$59.()V", new Object[]{this});
            return;
        }
        surfaceView.setVisibility(View.VISIBLE);
    }

    /**
     * Used in preview editor mode instead of the feature tabs. With no template tags it returns
     * and leaves the edit area hidden. Otherwise it shows the area, fills the indicator with the
     * tags and makes tapping tag i seek the player to that tag's start time.
     */
    private void handlePreviewTags() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("handlePreviewTags.()V", new Object[]{this});
            return;
        }
        ArrayList<VideoTagInfo> tags = ProjectTrackUtils.getTemplateVideoTags(session.getProject());

        if (tags == null || tags.size() == 0) return;

        View editBottomContainer = findViewById(R.id.ll_edit_area_root);
        editBottomContainer.setVisibility(View.VISIBLE);
        LinearLayout llPreviewTags = (LinearLayout) findViewById(R.id.ll_preview_tags);

        playIndicatorView = (PlayIndicatorView) findViewById(R.id.tag_indicator_container);

        llPreviewTags.setVisibility(View.VISIBLE);
        playIndicatorView.fillContainer(tags);
        playIndicatorView.setTagSelectedListener(new PlayIndicatorView.TagSelectedListener() {

            @Override
            public void onTagSelected(int index) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(index)});
                    return;
                }
                // Uses the tag list captured when the strip was filled, so the index matches the
                // order passed to fillContainer.
                compositingPlayer.seekTo(tags.get(index).startTime);
            }
        });
    }

    /**
     * Highlights the first tag whose half-open range [startTime, endTime) holds the position. For
     * example, with tags [0,3000) and [3000,6000), position 3000 selects index 1 and 6000 selects
     * none. When no tag matches, the indicator is left as it was.
     */
    private void updateTemplatePreView(int currentPosition) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("updateTemplatePreView.(I)V", new Object[]{this, new Integer(currentPosition)});
            return;
        }
        if (playIndicatorView == null) {
            return;
        }
        ArrayList<VideoTagInfo> tags = ProjectTrackUtils.getTemplateVideoTags(session.getProject());
        if (tags == null || tags.size() == 0) return;
        for (int i = 0; i < tags.size(); i++) {
            VideoTagInfo tagInfo = tags.get(i);
            if (currentPosition >= tagInfo.startTime && currentPosition < tagInfo.endTime) {
                playIndicatorView.updateIndicator(i);
                break;
            }
        }
    }

    /**
     * Set by initEditArea from the "to_edit_type" param and 0 until then.
     */
    private int defaultTabIndex;

    public int getDefaultTabIndex() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getDefaultTabIndex.()I", new Object[]{this})).intValue();
        }
        return defaultTabIndex;
    }

    /**
     * Built in initEditArea and null before it runs or in preview mode.
     */
    public ArrayList<String> featureList;

    /**
     * Returns the feature name of the default tab, or null when the list has not been built or the
     * index is not below its size.
     */
    public String getDefaultTabDesc(){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getDefaultTabDesc.()Ljava/lang/String;", new Object[]{this});
        }
        if(featureList!=null&&featureList.size()>defaultTabIndex){
            return featureList.get(defaultTabIndex);
        }
        return null;
    }

    /**
     * Preview editor mode only shows template tags. Every other mode shows the edit area, builds
     * the feature list, drops "music" when background music is already chosen, and picks the
     * default tab from "to_edit_type". It then adds one fragment per feature that the helper can
     * create; any it cannot create is logged and skipped.
     */
    private void initEditArea() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initEditArea.()V", new Object[]{this});
            return;
        }
        if (mTaopaiParams.isPreviewEditorMode()) {
            handlePreviewTags();
            return;
        }

        View editBottomContainer = findViewById(R.id.ll_edit_area_root);
        editBottomContainer.setVisibility(View.VISIBLE);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        NoGestureViewPager viewPager = (NoGestureViewPager) findViewById(R.id.viewpager);

        EditFeatureHelper editFeatureHelper = new EditFeatureHelper();
        featureList = editFeatureHelper.getFeatures(mTaopaiParams);

        if (ProjectTrackUtils.isBackgroundMusicSelected(session.getProject())) {
            // Removing an absent entry does nothing, so this is harmless when the helper did not
            // list music.
            featureList.remove("music");
        }

        defaultTabIndex = editFeatureHelper.indexOfFeature(featureList, mTaopaiParams.get("to_edit_type"));
        fragmentPagerAdapter = new EditPagerAdapter(getSupportFragmentManager());

        // The adapter is told the starting page before any fragment is added or the pager
        // attached.
        fragmentPagerAdapter.setPendingFirstIndex(defaultTabIndex);

        for (String feature : featureList) {
            TPEditFeatureBaseFragment fragment = editFeatureHelper.createFeatureFragment(this, feature);
            if (fragment != null) {
                fragmentPagerAdapter.addFragment(fragment, editFeatureHelper.getFeatureTitle((Context) this, feature));
            } else {
                Logger7.logError(TAG, "unsupported feature: " + feature);
            }
        }

        // Sets the offscreen limit to the feature count, so every tab's fragment stays alive when
        // switching and keeps its state.
        viewPager.setOffscreenPageLimit(featureList.size());
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setCurrentItem(defaultTabIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
                    return;
                }
                // Tabs are identified by their title text, so filter exposure is tracked only when
                // the page title equals the filter string.
                if (fragmentPagerAdapter.getPageTitle(position).equals(getResources().getString(R.string.tp_edit_filter))) {
                    TPUTUtil.VideoWatch.trackDefaultFilterExposure();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
                }
            }
        });
        // Linking the tabs after the adapter is set makes the tab titles come from the adapter's
        // page titles.
        tabLayout.setupWithViewPager(viewPager);

        // setCurrentItem ran before the listener was added, so the starting tab never reaches
        // onPageSelected and is checked here instead.
        if (fragmentPagerAdapter.getPageTitle(defaultTabIndex).equals(getResources().getString(R.string.tp_edit_filter))) {
            TPUTUtil.VideoWatch.trackDefaultFilterExposure();
        }
    }

    /**
     * Direct-to-edit mode opens the merge page. Other modes open the post-edit URL from the params
     * with CLEAR_TOP and SINGLE_TOP. Both branches give the session the result bundle, add the
     * params under "taopai_enter_param", and track the step at the end.
     */
    private void gotoMergeActivity() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("gotoMergeActivity.()V", new Object[]{this});
            return;
        }
        Project mProject = session.getProject();
        if (mTaopaiParams.isDirectToEdit()) {
            Bundle extras = createResult();
            session.restoreState(extras);
            extras.putSerializable("taopai_enter_param", mTaopaiParams);
            ControllerHolder.getController(this).openPage(PageUrls.mergeVideoUrl, extras);
        } else {
            String postEditActivityUrl = mTaopaiParams.getPostEditActivityUrl();
            Bundle extras = createResult();
            Intent intent = new Intent();
            // createResult always returns a new bundle, so this check always passes.
            if (null != extras) {
                intent.putExtras(extras);
            }
            session.restoreState(extras);
            extras.putSerializable("taopai_enter_param", mTaopaiParams);
            ControllerHolder.getController(this).openPageWithFlags(postEditActivityUrl, extras,
                    new int[]{Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP});
        }
        // Runs for both branches, after the page has been opened.
        TPUTUtil.trackWatchNext(mProject, mTaopaiParams);
    }

    /**
     * Music editor mode stores the project's music track and filter editor mode its filter
     * resource. Music is checked first; any other mode gets an empty bundle.
     */
    @Override
    public Bundle createResult() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Bundle) $ipChange.ipc$dispatch("createResult.()Landroid/os/Bundle;", new Object[]{this});
        }
        Project mProject = session.getProject();
        Bundle bundle = new Bundle();
        if (mTaopaiParams.isMusicEditorMode()) {
            bundle.putSerializable("qn_template_music", ProjectTrackUtils.getMusicTrack(mProject));
        } else if (mTaopaiParams.isFilterEditorMode()) {
            bundle.putSerializable("qn_template_filter", ProjectTrackUtils.getFilterRes(mProject));
        }
        return bundle;
    }

    /**
     * Normal forward navigation always goes through gotoMergeActivity, which chooses the target
     * page by mode.
     */
    @Override
    public void goToNormalNext() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("goToNormalNext.()V", new Object[]{this});
            return;
        }
        gotoMergeActivity();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event});
        }
        // Returning true consumes the back key, so the default finish never runs and the
        // mode-dependent exit in onProcessFinished is used instead. Other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onProcessFinished();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Granted permissions run the same initDataOrQuit, initView and initEditArea sequence as
        // init; a refusal closes the page.
        if (PermissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)) {
            if (!initDataOrQuit()) {
                return;
            }
            initView();
            initEditArea();
        } else {
            finish();
        }
    }

    /**
     * 滤镜修改
     */
    @Override
    public void filterChanged(FilterRes1 filterRes, int currentlySelectedIndex) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("filterChanged.(Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;I)V", new Object[]{this, filterRes, new Integer(currentlySelectedIndex)});
            return;
        }
        // Stores the selected index on the filter resource, writes it into the project and tells
        // the player the content changed so the preview redraws with the new filter.
        Project mProject = session.getProject();

        filterRes.filterIndex = currentlySelectedIndex;
        ProjectTrackUtils.setFilterRes(mProject, filterRes);
        compositingPlayer.notifyContentChanged(1);
    }

    /**
     * Text editors draw into the overlay container sized to the video in initView.
     */
    @Override
    public FrameLayout getTextEditorLayer() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (FrameLayout) $ipChange.ipc$dispatch("getTextEditorLayer.()Landroid/widget/FrameLayout;", new Object[]{this});
        }
        return flPreviewExtraContaner;
    }

    @Override
    public void onCutFinish() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onCutFinish.()V", new Object[]{this});
            return;
        }
        // When cutting has removed every clip, the toast tells the user there is no video to edit
        // and asks them to record again, and the page closes. Otherwise the player is told the
        // content changed before the model applies the cut.
        if (ProjectTrackUtils.isVideoGroupEmpty(session.getProject())) {
            ToastUtil.showToast(this, "无视频可编辑，请重拍！");
            finish();
            return;
        }
        if (compositingPlayer != null) {
            compositingPlayer.notifyContentChanged(512);
        }
        model.videoCut();
        mTixelMission.logErrorMessage("clip");
    }

    /**
     * Called for property id 4 and drives the tag indicator from the player's current time in
     * milliseconds.
     */
    private void onTimeChanged() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onTimeChanged.()V", new Object[]{this});
            return;
        }
        if (null == compositingPlayer) {
            return;
        }

        updateTemplatePreView(compositingPlayer.getCurrentTimeMillis());
    }

    /**
     * Called for property id 5. It uses the actual playing state, not the target set by the play
     * button, so the button shows what the player is really doing.
     */
    private void onStateChanged() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onStateChanged.()V", new Object[]{this});
            return;
        }
        if (null == compositingPlayer) {
            return;
        }

        boolean playing = compositingPlayer.isPlaying();
        btnPlay.setActivated(playing);
    }


    /**
     * Returns the same model instance that locate hands out for EditorModel.
     */
    @Override
    public EditorModel get() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (EditorModel) $ipChange.ipc$dispatch("get.()Lcom/taobao/taopai/business/edit/EditorModel;", new Object[]{this});
        }
        return model;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only the exit confirmation result is handled here; other request codes go no further
        // than the superclass.
        if (requestCode == REQUEST_CODE_CONFIRM_EXIT) {
            onConfirmExit(resultCode);
            return;
        }
    }

    /**
     * Compares the class exactly, so subtypes and interfaces of the component or model are not
     * matched. The key is ignored, and any other type yields null.
     */
    @Override
    public <T> T locate(Void key, Class<T> type) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (T) $ipChange.ipc$dispatch("locate.(Ljava/lang/Void;Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{this, key, type});
        }
        if (BusinessComponent.class == type) {
            return type.cast(component);
        } else if (EditorModel.class == type) {
            return type.cast(model);
        } else {
            return null;
        }
    }

    /**
     * Without $ipChange set this does nothing; a filter index change has no effect on this
     * activity.
     */
    public void changed(int index) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("changed.(I)V", new Object[]{this, new Integer(index)});
        }
    }
}
