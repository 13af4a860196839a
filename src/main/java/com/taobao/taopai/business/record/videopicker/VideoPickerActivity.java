/*
 * Shows local videos in a three-column grid, lets the user pick from them, and routes the picks to
 * the clip page or, in degrade mode, to the degraded edit page. A background LocalVideoScanner
 * starts once storage permission is available and fills videoList through onVideosLoaded, filtered
 * by a minimum duration and, in degrade mode, also by a maximum. Grid taps go through onItemClick
 * to onItemChecked. In single mode that replaces pickedVideos and opens the editor at once;
 * otherwise it checks count and total-duration limits before adding. pickedVideos backs the
 * picked-thumbnail strip and is the list handed to the next page, so removals and moves keep it in
 * step with the strip.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.ut.ImportVideoTracker;
import com.taobao.taopai.business.util.PageUrls;
import com.taobao.taopai.business.util.PermissionHelper;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.media.MainThread2;
import app.media.ProviderFacade;

/**
 * Lets the user pick local videos and hands the picked ones on to the clip or edit page.
 */
public class VideoPickerActivity extends BaseActivity {


    private ImageView backButton;

    private TextView videoTipView;

    private ImageView cameraButton;

    private TextView topbarText;

    private List<VideoInfo> videoList;

    private VideoPickerAdapter pickerAdapter;
    /**
     * Index reported by the scanner with its results, kept only to pass on to the selection-page
     * tracking call.
     */
    private int listIndex;

    private VideoPickedThumbnailAdapter pickedAdapter;

    private RelativeLayout chooseLayout;
    private Button nextStepButton;

    private TextView totalTimeText;

    private RecyclerView videosRecyclerView;
    private RecyclerView pickedRecyclerView;

    private LocalVideoScanner videoLoadTask;
    /**
     * Order matters: it is both the strip's display order and the order of the list serialized
     * into the bundle in openEditor.
     */
    private List<VideoInfo> pickedVideos = new ArrayList<VideoInfo>();
    private TextView emptyText;

    public List getPickedVideos() {
        return pickedVideos;
    }


    public int getLayoutId() {
        if (mTaopaiParams.isOnionBizType()) {
            return R.layout.taopai_activity_onion_video_picker;
        } else {
            return R.layout.taopai_activity_video_picker;
        }
    }

    public void initAdapter() {

        // If permission is not yet granted, loading starts later from onRequestPermissionsResult
        // instead.
        if (PermissionHelper.requestStoragePermissions(this)) {
            loadVideos();
        }

        videoList = new ArrayList<>();
        pickerAdapter = new VideoPickerAdapter(this, videoList, mTaopaiParams.isOnionBizType() ? 0 : 6);
        videosRecyclerView.setAdapter(pickerAdapter);

    }


    /**
     * Upper bound on pickedVideos used by checkPickLimit; init lowers it to 1 in single mode.
     */
    private int maxPickCount = 5;

    @Override
    public void init() {

        // The theme is set before setContentView so that the inflated views pick it up.
        if (mTaopaiParams.isOnionBizType()) {
            setTheme(R.style.Theme_AppBase_Light);
        }
        setContentView(getLayoutId());

        cameraButton = (ImageView) findViewById(R.id.img_picker_camera);

        // Hidden when opened from the record page; the listener below is still attached to the
        // hidden button.
        if (getIntent().getBooleanExtra("from_record_page", false)) {
            cameraButton.setVisibility(View.GONE);
        }

        cameraButton.setOnClickListener(new CameraClickListener());


        backButton = (ImageView) findViewById(R.id.img_picker_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        videosRecyclerView = (RecyclerView) findViewById(R.id.gv_taopai_video_picker_videos);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        videosRecyclerView.setLayoutManager(manager);
        videosRecyclerView.addItemDecoration(new GridDividerDecoration(this));

        videoTipView = (TextView) findViewById(R.id.tv_taopai_video_picker_video_tip);
        topbarText = (TextView) findViewById(R.id.tv_topbar_text);
        topbarText.setText(mTaopaiParams.getPickerTopbarTips());

        pickedRecyclerView = (RecyclerView) findViewById(R.id.gv_taopai_picked_video_recycleview);
        totalTimeText = (TextView) findViewById(R.id.gv_taopai_video_total_time_textview);
        nextStepButton = (Button) findViewById(R.id.gv_taopai_video_nextstep_textview);
        emptyText = (TextView) findViewById(R.id.gv_taopai_picked_empty_textview);

        pickedAdapter = new VideoPickedThumbnailAdapter(this, pickedVideos);
        pickedRecyclerView.addItemDecoration(new ItemSpacingDecoration(this));
        pickedRecyclerView.setAdapter(pickedAdapter);
        DragItemCallback dragCallback = new DragItemCallback(pickedAdapter);

        // ItemTouchHelper drives touch gestures on the picked strip through dragCallback, which
        // wraps pickedAdapter.
        ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(pickedRecyclerView);

        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when nothing is picked; otherwise the first pick is the one whose
                // ratio and rotation openEditor fills, while all picks are passed on.
                if (getPickedVideos().size() > 0) {
                    TPUTUtil.ImportVideo.trackImportNext(mTaopaiParams);
                    openEditor((VideoInfo) getPickedVideos().get(0));
                }
            }
        });


        chooseLayout = (RelativeLayout) findViewById(R.id.gv_taopai_video_choose_layout);
        // isSingleMode returns true, so the pick strip is hidden and at most one video can be
        // picked.
        if (isSingleMode()) {
            chooseLayout.setVisibility(View.GONE);
            maxPickCount = 1;
        }

        if (mTaopaiParams.isOnionBizType()) {

            // set the toolbar.
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title flag is set true and then false, so the toolbar ends up showing no title
            // text.
            actionBar.setDisplayShowTitleEnabled(true);
            ViewCompat.setElevation(toolbar, 2);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setTitle(getString(R.string.taopai_pissarro_uploade_video));
        }

        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // The custom exit animation is applied after super.finish. The null check keeps this from
        // throwing when mTaopaiParams was never set.
        if (mTaopaiParams != null && mTaopaiParams.isOnionBizType()) {
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_slide_out_bottom);
        }
    }

    public void initData() {
        initAdapter();
    }

    private void openEditor(VideoInfo info) {
        // Only the given info gets its ratio and rotation filled, yet the whole pickedVideos list
        // goes into the bundle under taopai_clip_local_video_info.
        LocalVideoScanner.fillRatioAndRotation(info);
        mTaopaiParams.srcScene = "localVideo";
        Bundle bundle = new Bundle();
        bundle.putSerializable("taopai_clip_local_video_info", (Serializable) getPickedVideos());
        bundle.putSerializable("taopai_enter_param", mTaopaiParams);
        bundle.putBoolean("from_qn_templete_record_page", getIntent().getBooleanExtra("from_qn_templete_record_page", false));
        String url = PageUrls.clipUrl;
        // Degrade mode swaps the target to the degraded edit page and hands off through
        // ProviderFacade with request code 110; otherwise the clip page is opened through the
        // router controller.
        if (mTaopaiParams.isDegradeTaopai) {
            url = PageUrls.degradeVideoEditUrl;
            ProviderFacade.getProvider(this).withRequestCode(110).withExtras(bundle).withUrl(url);
        } else {
            ControllerHolder.getController(this).routeTo(url, bundle, "");
        }
    }


    private void loadVideos() {

        // On a blacklisted device model, no scan runs, no progress is shown and the tip text is
        // left unset.
        if(TaopaiOrangeConfig.isImportBlackListedModel()){
            return;
        }

        showProgress();

        videoLoadTask = new LocalVideoScanner(this) {
            @Override
            public void onFinish(List<VideoInfo> list, int index) {
                onVideosLoaded(list, index);
            }
        };

        // Durations come in seconds and the scanner takes milliseconds, so 3 s becomes 3000. When
        // opened from the template record page, the maximum duration is used as the minimum, so
        // only videos at least that long are listed.
        int minDuration = mTaopaiParams.getVideoImportMinDurationS();
        if (getIntent().getBooleanExtra("from_qn_templete_record_page", false)) {
            minDuration = mTaopaiParams.getMaxDurationS();
        }
        videoLoadTask.setMinDuration(TimeUnit.SECONDS.toMillis(minDuration));

        if (mTaopaiParams.isDegradeTaopai) {
            videoLoadTask.setMaxDuration(TimeUnit.SECONDS.toMillis(mTaopaiParams.getMaxDurationS()));
        }

        // The scan runs on the shared thread pool rather than AsyncTask's serial executor; its
        // result comes back through onFinish.
        videoLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        String filterStr;
        // The tip shows the same second values given to the scanner, as a range in degrade mode
        // and as a minimum otherwise.
        if (mTaopaiParams.isDegradeTaopai) {
            filterStr = getString(R.string.taopai_video_picker_filter_pattern_degrade, minDuration, mTaopaiParams.getMaxDurationS());
        } else {
            filterStr = getString(R.string.taopai_video_picker_filter_pattern, minDuration);
        }
        videoTipView.setText(filterStr);
    }

    private void onVideosLoaded(List<VideoInfo> list, int index) {
        listIndex = index;
        // An empty result only changes the tip text; a non-null list is still appended and the
        // progress dismissed.
        if (list == null || list.isEmpty()) {
            videoTipView.setText("亲，您的相册没有符合要求的视频哦~");
        }

        if (list != null) {
            videoList.addAll(list);
        }
        pickerAdapter.notifyDataSetChanged();
        dismissProgress();

        //视频打点，选择页展示
        TPUTUtil.VideoSelect.updateSelectPage(VideoPickerActivity.this, listIndex, videoList);
    }


    @Override
    public void onResume() {
        super.onResume();
        ImportVideoTracker.TRACKER.enterPage(this, mTaopaiParams);
    }


    @Override
    public void onPause() {
        super.onPause();
        ImportVideoTracker.TRACKER.markNextPage(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling with interrupt allowed stops a scan still running when the page goes away;
        // the field is cleared so the task is not reused.
        if (videoLoadTask != null) {
            videoLoadTask.cancel(true);
            videoLoadTask = null;
        }
    }

    /**
     * defaultindex is the grid position. In single mode the checked flag is ignored: the tapped
     * video replaces any earlier pick and the editor opens at once, leaving the grid state
     * untouched.
     */
    public void onItemChecked(int defaultindex, boolean checked) {
        if (isSingleMode()) {
            pickedVideos.clear();
            pickedVideos.add(videoList.get(defaultindex));

            if (getPickedVideos().size() > 0) {
                TPUTUtil.ImportVideo.trackImportNext(mTaopaiParams);
                openEditor((VideoInfo) getPickedVideos().get(0));
            }
            return;
        }

        if (checked) {
            // The limit check runs before any state change, so a rejected pick leaves the grid
            // item unchecked and the strip unchanged.
            int pickResult = checkPickLimit(videoList.get(defaultindex));
            if (pickResult == -2) {
                Toast.makeText(this, "总时长不能超过180秒", Toast.LENGTH_SHORT).show();
                return;
            } else if (pickResult == -1) {
                Toast.makeText(this, "最多可选" + maxPickCount + "个视频文件", Toast.LENGTH_SHORT).show();
                return;
            }
            videoList.get(defaultindex).checked = checked;
            // The grid position is stored on the item so that indexOfPicked and onItemRemoved can
            // map a strip entry back to its grid cell.
            videoList.get(defaultindex).defaultindex = defaultindex;
            pickedVideos.add(videoList.get(defaultindex));
            pickedAdapter.notifyItemInserted(pickedVideos.size() - 1);
        } else {
            videoList.get(defaultindex).checked = checked;

            int found = indexOfPicked(videoList.get(defaultindex));
            if (found != -1) {
                pickedVideos.remove(videoList.get(defaultindex));
                notifyPickedRemoved(found);
            }
        }

        // The first pick's ratio type is passed to the grid adapter, and -1 is passed when nothing
        // is picked.
        if (pickedVideos.size() > 0) {
            pickerAdapter.setSelectedRatio(pickedVideos.get(0).getRatioType());
        } else {
            pickerAdapter.setSelectedRatio(-1);
        }
        pickerAdapter.notifyDataSetChanged();
        updateTotalTime();
        updateEmptyState();
    }

    public void onItemRemoved(int position) {
        TPUTUtil.ImportVideo.trackImportDelete(mTaopaiParams);
        // The removed strip entry is unchecked in the grid through the grid position saved when it
        // was picked.
        int origPositionNew = pickedVideos.get(position).defaultindex;
        videoList.get(origPositionNew).checked = false;
        pickerAdapter.notifyDataSetChanged();

        pickedVideos.remove(position);
        notifyPickedRemoved(position);
        updateTotalTime();
        updateEmptyState();
    }

    public void onItemMoved(int fromPosition, int toPosition) {
        // Swapping keeps pickedVideos in the order shown in the strip, which is also the order
        // handed to the next page.
        Collections.swap(pickedVideos, fromPosition, toPosition);
        pickedAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    public void onItemClick(int position) {
        VideoInfo videoInfo = pickerAdapter.getItem(position);
        // A tap toggles the item: checked items are unpicked and unchecked ones are picked.
        onItemChecked(position, !videoInfo.checked);
    }

    /**
     * Matches by stored grid position rather than by object, returning the strip index or -1 when
     * the video is not picked.
     */
    private int indexOfPicked(VideoInfo videoInfo) {
        for (int i = 0; i < pickedVideos.size(); i++) {
            if (pickedVideos.get(i).defaultindex == videoInfo.defaultindex) {
                return i;
            }
        }
        return -1;
    }

    private void notifyPickedRemoved(int removedPosition) {
        pickedAdapter.notifyItemRemoved(removedPosition);
        // When the removed item was not the last one, the items after it shift down and are
        // rebound. For example, removing index 1 of 4 leaves size 3, so positions 1 to 2 are
        // refreshed.
        if (removedPosition != pickedVideos.size()) {
            pickedAdapter.notifyItemRangeChanged(removedPosition, pickedVideos.size() - removedPosition);
        }
    }


    /**
     * Returns -1 when the count limit is reached and -2 when the new total would reach 180 s,
     * otherwise 0. For example, 100 s already picked plus an 80 s video gives exactly 180000 ms,
     * which is rejected because the test is >=.
     */
    private int checkPickLimit(VideoInfo videoInfo) {
        if (pickedVideos.size() >= maxPickCount) {
            return -1;
        }

        long total = 0;
        for (VideoInfo pickedVideo : pickedVideos) {
            total += pickedVideo.getDuration();
        }

        if ((total + videoInfo.getDuration()) >= 180 * 1000) {
            return -2;
        }
        return 0;
    }


    private void updateTotalTime() {
        long totalTime = 0;
        for (VideoInfo video : pickedVideos) {
            totalTime += video.getDuration();
        }

        // Seconds are what is left after whole minutes. For example, 125000 ms gives 2 minutes and
        // 125 - 120 = 5 seconds, shown as " 2:05", because %2d pads the minutes to two characters
        // with a space.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(totalTime);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(totalTime) - TimeUnit.MINUTES.toSeconds(minutes);
        totalTimeText.setText("总时长 " + String.format("%2d", minutes) + ":" + (seconds < 10 ? ("0" + seconds) : (seconds)));
    }

    private void updateEmptyState() {
        if (pickedVideos.size() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            // The ratio filter is cleared here as well, so an empty strip never keeps a stale
            // selected ratio.
            pickerAdapter.setSelectedRatio(-1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        // Loading restarts only when the helper reports the permission result as handled. It is
        // posted to the main thread when needed because loadVideos touches views and starts an
        // AsyncTask.
        if (PermissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)) {
            if (!isMainThread()) {
                MainThread2.post(new ReloadRunnable(this));
            } else {
                loadVideos();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void retryLoadVideos() {
        loadVideos();
    }

    private boolean isMainThread() {
        // Compares the main looper with the calling thread's looper; a thread with no looper gets
        // null, which never matches.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Lets ReloadRunnable restart the video scan on the given activity.
     */
    public static void reloadVideos(VideoPickerActivity activity) {
        activity.retryLoadVideos();
    }

    private boolean isSingleMode() {
        return true;
    }

    /**
     * 录制页面跳转
     */
    public class CameraClickListener implements View.OnClickListener {

        /**
         * The private constructor means instances come only from this activity; init creates the
         * one used by the camera button.
         */
        private CameraClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Opens the record page with the current params and from_pick_page set, using request
            // code 110, then records the click for tracking.
            Bundle bundle = new Bundle();
            bundle.putSerializable("taopai_enter_param", mTaopaiParams);
            bundle.putBoolean("from_pick_page", true);
            String url = PageUrls.tpRecordUrl;
            ProviderFacade.getProvider(VideoPickerActivity.this).withRequestCode(110).withExtras(bundle).withUrl(url);

            TPUTUtil.VideoSelect.trackRecordClick();
        }

    }

    @Override
    public boolean isParamsAvailable(Intent intent) {
        return true;
    }
}
