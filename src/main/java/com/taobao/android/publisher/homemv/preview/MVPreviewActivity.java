/*
 * Shows a looping preview of one MV video, named by the videoId query parameter of the launching
 * Uri, and fetches its details through HomeMVDataQuery, which answers through onDataLoaded or
 * onQueryFailed. When the self parameter is true, a bottom panel lets the owner switch visibility,
 * download the video or open the edit page. A visibility switch queues an MVVisibleChangeTask on
 * the shared PublishTaskManager and flips the UI at once; publishListener flips it back if the
 * task fails, and the updating flag blocks a second switch until the first one finishes. On
 * destroy it compares the final state with the loaded one and sends a local broadcast whose type
 * bits say what changed.
 */
package com.taobao.android.publisher.homemv.preview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.homemv.asyncpublish.MVVisibleChangeTask;
import com.taobao.android.publisher.homemv.edit.EditDialogController;
import com.taobao.android.publisher.homemv.net.QueryDataModel;
import com.taobao.android.publisher.homemv.widget.VideoPlayer;
import com.taobao.android.publisher.homemv.widget.VisibleTipPopupWindow;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskListener;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.android.publisher.service.export.ayscpublish.data.MVModifyData;
import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.SpUtils;
import com.taobao.homeai.permission.PermissionRequest;
import com.taobao.homeai.view.HomeToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.mtop.domain.MtopResponse;

import app.core.DeviceUiUtils;
import app.core.HomeMvLog;
import app.core.HomeMvTracker;
import app.core.PublishListenerAdapter;
import app.core.PublishTaskManager;

public class MVPreviewActivity extends AppCompatActivity implements HomeMVDataQuery.DataListener {

    /**
     * Translucent white for the label when the video is hidden; refreshVisibleViews uses plain
     * white when it is visible.
     */
    private static final int invisibleColor = Color.parseColor("#80FFFFFF");

    private android.support.v7.widget.Toolbar toolbar;
    private ActionBar actionBar;

    private View videoContainer;

    private VideoPlayer videoPlayer;
    private View bottomPanel;
    private View visibleLayout;
    private ImageView visibleIcon;
    private TextView visibleText;
    private View downloadLayout;
    private View editLayout;

    private VisibleTipPopupWindow visibleTipPopup;

    private HomeMVDataQuery presenter;
    private EditDialogController editManager;
    private VideoDownloader updater;
    /**
     * Stays null until onDataLoaded accepts an audited result; the visibility click handler
     * ignores taps while it is null.
     */
    private QueryDataModel queryData;
    private String videoId;
    /**
     * Parsed with Boolean.parseBoolean, so a missing parameter or any value other than "true"
     * (case-insensitive) gives false and hides the owner controls.
     */
    private boolean self;

    /**
     * Value 1 is shown as visible and any other value as hidden; it is seeded from
     * queryData.visible and flipped locally on each switch.
     */
    private int visibleState = 0;
    /**
     * Set from the moment a visibility task is queued until publishListener sees that task succeed
     * or fail; while it is set, taps on the visibility control do nothing.
     */
    private final AtomicBoolean updating = new AtomicBoolean(false);

    /**
     * Set when the edit page returns RESULT_OK; onDestroy reads it to set the 0x10 bit of the
     * broadcast type.
     */
    private boolean edited = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DeviceUiUtils.setLightStatusBar(this, false);
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mv_preview);
        initToolbar();
        // videoId and self come only from the Uri query string; intent extras are not read for
        // them.
        if (getIntent().getData() != null) {
            videoId = getIntent().getData().getQueryParameter("videoId");
            self = Boolean.parseBoolean(getIntent().getData().getQueryParameter("self"));
        }
        // Without an id nothing can be queried, so the activity finishes as cancelled before the
        // views, the dialog controller's dialog or the presenter are set up.
        if (TextUtils.isEmpty(videoId)) {
            HomeToast.makeText(this, "", Toast.LENGTH_LONG).show();
            finishWithResult(false, null);
            return;
        }
        editManager = new EditDialogController(getSupportFragmentManager());
        initViews();
        presenter = new HomeMVDataQuery();
        presenter.setListener(this);
        presenter.setQueryParam(videoId);
        // This dialog stays up until playCallback or one of the query callbacks dismisses it.
        editManager.setMessage("")
                .showDialog(2);
        // The listener and the parameter are set first, because the result comes back only through
        // onDataLoaded or onQueryFailed on this listener.
        presenter.query();
    }

    @SuppressWarnings("all")
    @Override
    public void onStart() {
        super.onStart();
        HomeMvTracker.pageEventTrack(this, "Page_IHEMVPreview", "");
    }

    @SuppressWarnings("all")
    @Override
    public void onStop() {
        super.onStop();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Back navigation finishes with RESULT_CANCELED, the same result as the failure exits.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("all")
            @Override
            public void onClick(View v) {
                HomeMvTracker.clickEventTrack("Page_IHEMVPreview", "ClickBack", null);
                finishWithResult(false, null);
            }
        });
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        // The navigation icon is tinted white so it shows against the black window; SRC_ATOP keeps
        // the icon's own alpha.
        Drawable navIcon = toolbar.getNavigationIcon();
        if (navIcon != null) {
            navIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @SuppressWarnings("all")
    private void initViews() {
        this.videoPlayer = (VideoPlayer) findViewById(R.id.video_player);
        this.videoPlayer.setPlayCallback(this.playCallback);
        this.videoContainer = findViewById(R.id.video_container);
        // The sizing waits for a layout pass so that getWidth and getHeight are non-zero; the
        // listener removes itself, so it runs only once.
        this.videoContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                videoContainer.removeOnLayoutChangeListener(this);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoPlayer
                        .getLayoutParams();
                // 3:4 portrait player, shrunk and centered when taller than the container
                int width = videoPlayer.getWidth();
                // Example: a player 1080 wide gives a height of 1440; in a container only 1200
                // tall the height becomes 1200, the width 900, and leftMargin (1080 - 900) / 2 =
                // 90 centres it.
                int height = (int) (width * (4 / 3F));
                int leftMargin = 0;
                if (height > v.getHeight()) {
                    height = v.getHeight();
                    width = (int) (height / (4 / 3F));
                    leftMargin = (videoPlayer.getWidth() - width) / 2;
                }
                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.leftMargin = leftMargin;
                videoPlayer.setLayoutParams(layoutParams);
            }
        });

        bottomPanel = findViewById(R.id.bottom_panel);
        // For non-owners the panel is GONE and visibleLayout, visibleIcon, visibleText,
        // downloadLayout and editLayout stay null, which refreshVisibleViews and onDataLoaded
        // check before use.
        if (!self) {
            bottomPanel.setVisibility(View.GONE);
        } else {
            bottomPanel.setVisibility(View.VISIBLE);
            visibleLayout = findViewById(R.id.visible_layout);
            visibleIcon = (ImageView) findViewById(R.id.visible_icon);
            visibleText = (TextView) findViewById(R.id.visible_text);
            visibleLayout.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("all")
                @Override
                public void onClick(View v) {
                    // Taps are ignored before data arrives or while an earlier switch is still in
                    // flight.
                    if (queryData != null && !updating.get()) {
                        updating.set(true);
                        // publishListener is registered so the outcome of this task reaches this
                        // screen; onDestroy removes it.
                        PublishTaskManager.getInstance().addListener(publishListener);
                        MVModifyData data = new MVModifyData();
                        data.mVideoId = queryData.videoId;
                        // mVisible carries the state as it was before this tap, because the local
                        // flip happens only after the task is queued.
                        data.mVisible = visibleState;
                        data.mPicList = queryData.picList;
                        data.mVideoCdnUrl = queryData.cdnUrl;
                        PublishTaskManager.getInstance().addTask(new MVVisibleChangeTask(data));
                        // The UI shows the new state at once; for example 1 becomes 0 here, and
                        // onTaskFailed turns it back to 1.
                        visibleState = visibleState == 1 ? 0 : 1;
                        refreshVisibleViews();

                        Map<String, String> properties = new ArrayMap<String, String>();
                        // The tracked value is the new state after the flip.
                        properties.put("visible", String.valueOf(visibleState));
                        properties.put("videoId", videoId);
                        HomeMvTracker.clickEventTrack("Page_IHEMVPreview", "ClickVisible", properties);
                    }
                }
            });
            downloadLayout = findViewById(R.id.download_layout);
            downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When both storage permissions are granted the download starts at once;
                    // otherwise the request runs startDownload on grant or shows a toast on
                    // denial. The click is tracked either way.
                    if (hasStoragePermission()) {
                        startDownload();
                    } else {
                        PermissionRequest.buildTask(MVPreviewActivity.this, new String[]{})
                                .setRationale("下载文件需要您的存储权限")
                                .onGranted(new Runnable() {
                                    @Override
                                    public void run() {
                                        startDownload();
                                    }
                                })
                                .onDenied(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MVPreviewActivity.this,
                                                "请去设置里开启存储权限",
                                                Toast.LENGTH_LONG
                                        ).show();
                                    }
                                }).execute();
                    }

                    Map<String, String> properties = new ArrayMap<String, String>();
                    properties.put("videoId", videoId);
                    HomeMvTracker.clickEventTrack("Page_IHEMVPreview", "ClickDownload", properties);
                }
            });
            editLayout = findViewById(R.id.edit_layout);
            editLayout.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("all")
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The edit page gets the query model and the current local visibility; request
                    // code 0 ties its result to onActivityResult.
                    bundle.putSerializable("key_data_model", MVPreviewActivity.this.queryData);
                    bundle.putInt("key_video_visible", MVPreviewActivity.this.visibleState);

                    Nav.from(v.getContext())
                            .withExtras(bundle)
                            .forResult(0)
                            .toUri("http://m.mall.example/ihome/homemv_edit.html");
                    Map<String, String> properties = new ArrayMap<String, String>();
                    properties.put("videoId", videoId);
                    HomeMvTracker.clickEventTrack("Page_IHEMVPreview", "ClickEdit", properties);

                }
            });
            // INVISIBLE rather than GONE keeps the edit entry's space in the panel, so the other
            // controls do not shift.
            if (DeviceUiUtils.isInBlackList()) {
                editLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void startDownload() {
        // The downloader is created once and reused, so the cancel path in updateCallback reaches
        // the same instance that is downloading.
        if (updater == null) {
            updater = new VideoDownloader();
        }
        updater.download(MVPreviewActivity.this, queryData.cdnUrl, updateCallback);
    }

    private boolean hasStoragePermission() {
        // Both the read and the write permission must be granted; if either is missing the result
        // is false.
        return ContextCompat.checkSelfPermission(this, Manifest.permission
                .READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The first play start or play error closes the loading dialog opened in onCreate.
     */
    private VideoPlayer.PlayCallback playCallback = new VideoPlayer.PlayCallback() {
        @Override
        public void onPlayStart() {
            editManager.dismissDialog();
        }

        @Override
        public void onPlayError() {
            editManager.dismissDialog();
            HomeToast.makeText(MVPreviewActivity.this,
                    "",
                    Toast.LENGTH_LONG).show();
        }
    };

    private void refreshVisibleViews() {
        // Does nothing for non-owners or before the views exist; state 1 gets the visible icon and
        // white text, any other value gets the hidden icon and translucent text.
        if (self && visibleIcon != null && visibleText != null) {
            if (visibleState == 1) {
                visibleIcon.setImageDrawable(getResources().getDrawable(R.drawable
                        .home_mv_visible_icon));
                visibleText.setTextColor(Color.WHITE);
                visibleText.setText(getResources().getText(R.string.home_mv_visible));
            } else {
                visibleIcon.setImageDrawable(getResources().getDrawable(R.drawable
                        .home_mv_invisible_icon));
                visibleText.setTextColor(invisibleColor);
                visibleText.setText(getResources().getText(R.string.home_mv_invisible));
            }
        }
    }

    /**
     * Only the result code depends on ok; data is passed on unchanged and may be null.
     */
    private void finishWithResult(boolean ok, Intent data) {
        if (ok) {
            setResult(Activity.RESULT_OK, data);
        } else {
            setResult(Activity.RESULT_CANCELED, data);
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDataLoaded(QueryDataModel dataModel) {
        // A null model is handled like a failed query: the dialog closes and the activity finishes
        // as cancelled.
        if (dataModel == null) {
            editManager.dismissDialog();
            HomeToast.makeText(this, "", Toast.LENGTH_LONG).show();
            finishWithResult(false, null);
            return;
        }
        // An unaudited video keeps the screen open with the not-found layout instead of playing;
        // queryData stays null, so visibility taps do nothing.
        if (!dataModel.isAuditSuccess()) {
            editManager.dismissDialog();
            showNotFound();
            return;
        }
        queryData = dataModel;
        // Falls back to the id from the Uri when the response has none, so the MVModifyData built
        // on a switch carries an id.
        if (TextUtils.isEmpty(queryData.videoId)) {
            queryData.videoId = videoId;
        }
        videoPlayer.setLoop(true);
        videoPlayer.setPosterUrl(queryData.cover);
        videoPlayer.setVideoUrl(queryData.cdnUrl);
        videoPlayer.play();

        // onDestroy later compares visibleState with this loaded value to tell whether visibility
        // changed.
        visibleState = queryData.visible;
        refreshVisibleViews();
        // The tip shows only while the stored flag is false, and the flag is stored right after
        // the first showing; the popup is anchored to the visibility control for 5000 ms.
        if (self && visibleLayout != null && !SpUtils.getBoolean("HomeMVFGeneratorSP", "hasTipShown",
                false)) {
            if (visibleTipPopup == null) {
                visibleTipPopup = new VisibleTipPopupWindow(this);
            }
            visibleTipPopup.show(visibleLayout, 5000L);
            SpUtils.putBoolean("HomeMVFGeneratorSP", "hasTipShown", true);
        }
    }

    @Override
    public void onQueryFailed(MtopResponse response) {
        editManager.dismissDialog();
        HomeToast.makeText(this, "", Toast.LENGTH_LONG).show();
        finishWithResult(false, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one used when the edit page is launched.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                // After a successful edit the flag is kept for the onDestroy broadcast, and the
                // result and its data are passed on to this activity's caller.
                edited = true;
                finishWithResult(true, data);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancel without data is only logged; with data, the mv_edit_action extra picks
                // a toast for 1 or 2, and any other value (default -1) shows nothing.
                if (data == null) {
                    HomeMvLog.logWarning("HomeMVPreviewActivity", "onActivityResult intent is null.");
                    return;
                }
                if (data.getIntExtra("mv_edit_action", -1) == 1) {
                    HomeToast.makeText(this, "发布取消，已恢复原视频内容", Toast.LENGTH_LONG).show();
                } else if (data.getIntExtra("mv_edit_action", -1) == 2) {
                    HomeToast.makeText(this, "发布异常，请稍后重试", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        // True only when the local state differs from the loaded one. A failed switch was already
        // flipped back, and two successful switches cancel out, so neither counts here.
        boolean remoteEdited = queryData != null && visibleState != queryData.visible;
        if (edited || remoteEdited) {
            Intent i = new Intent();
            i.setAction("com.taobao.android.publisher.homemv.mvedit");
            // 0x10: video re-edited, 1: visibility changed
            int type = 0;
            if (edited) {
                type |= 0x10;
            }
            if (remoteEdited) {
                type |= 1;
            }
            i.putExtra("type", type);
            i.putExtra("visible", visibleState);
            LocalBroadcastManager.getInstance(this).sendBroadcast(i);
            HomeMvLog.logInfo("HomeMVPreviewActivity", "notify MV edited. type = " + type);
        }

        // The broadcast is sent before super.onDestroy; afterwards the pending query is cancelled,
        // the popup is closed and publishListener is removed, even for a non-owner who never added
        // it.
        super.onDestroy();
        if (presenter != null) {
            presenter.cancel();
        }
        if (visibleTipPopup != null) {
            visibleTipPopup.onDestroy();
        }
        PublishTaskManager.getInstance().removeListener(publishListener);
    }

    @Override
    public void onBackPressed() {
        // If dismissIfShowing returns true, the back press is used up; otherwise the dialog is
        // dismissed and the default back handling runs.
        if (!editManager.dismissIfShowing()) {
            editManager.dismissDialog();
            super.onBackPressed();
        }
    }

    /**
     * Replaces the video and the bottom panel with the not-found layout and records an auditFailed
     * event for this id.
     */
    private void showNotFound() {
        View errorLayout = findViewById(R.id.content_not_found_layout);
        ImageView errorIcon = (ImageView) errorLayout.findViewById(R.id.error_icon);
        com.taobao.phenix.intf.b.g().a("").into
                (errorIcon);
        errorLayout.setVisibility(View.VISIBLE);
        videoContainer.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.GONE);

        Map<String, String> properties = new ArrayMap<String, String>();
        properties.put("videoId", videoId);
        HomeMvTracker.customEventTrack("Page_IHEMVPreview", "auditFailed", properties);
    }

    /**
     * The manager is shared, so it may report other kinds of task; only MVVisibleChangeTask
     * results change state here.
     */
    private PublishTaskListener publishListener = new PublishListenerAdapter() {

        @Override
        public void onTaskSucceeded(PublishTask pubTask) {
            super.onTaskSucceeded(pubTask);
            if (pubTask instanceof MVVisibleChangeTask) {
                HomeMvLog.logInfo("HomeMVPreviewActivity", "update success.");
                // On success only updating is cleared; the state flipped on the tap is kept.
                updating.set(false);
            }
        }

        @Override
        public void onTaskFailed(PublishTask pubTask, PublishError error) {
            super.onTaskFailed(pubTask, error);
            if (pubTask instanceof MVVisibleChangeTask) {
                HomeMvLog.logInfo("HomeMVPreviewActivity", "update failed: " + error.errorMsg);
                HomeToast.makeText(MVPreviewActivity.this, "", Toast.LENGTH_LONG).show();
                // On failure the flip made on the tap is reversed and updating is cleared so the
                // user can try again.
                visibleState = visibleState == 1 ? 0 : 1;
                refreshVisibleViews();
                updating.set(false);
            }
        }
    };

    /**
     * Drives the download dialog through the VideoDownloader callbacks.
     */
    private VideoDownloader.DownloadListener updateCallback = new VideoDownloader.DownloadListener() {

        @Override
        public void onSuccess(String path) {
            editManager.setMessage("")
                    .setListener(new EditDialogController.NoOpDialogListener() {
                        @Override
                        public void onCancel(int action) {
                            // Cancelling the dialog cancels the downloader if one has been
                            // created.
                            if (updater != null) {
                                updater.cancel();
                            }
                        }
                    })
                    .showDialog(1);
        }

        @Override
        public void onProgress(int progress) {
            // The progress is divided by 100 as a double, so a progress of 45 becomes 0.45.
            editManager.setProgress(progress / 100d);
        }

        @Override
        public void onFailure(String url) {
            // The current dialog is closed before a dialog in another mode is shown.
            editManager.dismissDialog();
            editManager.setMessage("")
                    .showDialog(3);
        }

        @Override
        public void onStart() {
            // When the download starts, any open dialog is closed and a toast is shown.
            editManager.dismissDialog();
            HomeToast.makeText(MVPreviewActivity.this, "").show();
        }
    };

}
