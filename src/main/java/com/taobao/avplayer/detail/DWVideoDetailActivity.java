/*
 * Shows one video's detail page: initFromIntent reads the screen mode and request parameters from
 * the intent's URI, requestDetail sends them to the detail API, and the success callback copies
 * the reply into a DWVideoDetailResponse that initPlayer turns into a player in videoContainer
 * and, unless fullscreen-only, a Weex page in weexContainer. onCreate and onNewIntent both call
 * initFromIntent and then setupViews, and onNewIntent first releases the previous player and Weex
 * page. screenType, onlyShowFullscreen, screenWidth and screenHeight are set up front and read
 * later by initPlayer and by the key, close and back handlers. A UT tracker records page
 * appearance and the page properties taken from the reply.
 */
package com.taobao.avplayer.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taobao.avplayer.DWNetworkAdapter;
import com.taobao.avplayer.DWSdkConstants;
import com.taobao.avplayer.DWVideoScreenType;
import com.taobao.avplayer.PlayerOptions;
import com.taobao.avplayer.PublishHelper;
import com.taobao.avplayer.VideoLifecycleListener;
import com.taobao.avplayer.common.NetworkCallback;
import com.taobao.avplayer.common.PlayStateListener;
import com.taobao.avplayer.core.model.DWRequest;
import com.taobao.avplayer.core.model.DWResponse;
import com.taobao.avplayer.interactivelifecycle.backcover.model.BackCoverConfig;
import com.taobao.avplayer.interactivelifecycle.backcover.model.DWBackCoverBean;
import com.taobao.avplayer.playercontrol.widget.DWProgressImageView;
import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.component.TBErrorView;
import com.ut.mini.UTAnalytics;

import app.core.WindowUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DWVideoDetailActivity extends CustomBaseActivity implements VideoLifecycleListener {
    private VideoParams params;
    private PublishHelper player;
    private DetailWeexPage weexManager;
    /**
     * Reset to NORMAL on every initFromIntent and then set from the URI; it decides whether the
     * normal controls are shown and whether the system UI is hidden.
     */
    private DWVideoScreenType screenType = DWVideoScreenType.NORMAL;
    /**
     * Makes onlyShowFullscreen come from the URI only on the first initFromIntent, so a later
     * intent keeps the first value.
     */
    private boolean firstLaunch = true;
    /**
     * When true, the back key and the player's close action finish the activity, the player is
     * built fullscreen-only without a close button, and no Weex page is rendered.
     */
    private boolean onlyShowFullscreen;
    /**
     * Captured once when the activity is constructed; together with screenHeight it sizes both the
     * player and videoContainer.
     */
    private int screenWidth = WindowUtils.getScreenWidth();
    private int screenHeight;
    /**
     * -1 means the system UI was not hidden; otherwise it holds what WindowUtils.hideSystemUi
     * returned, so releasePlayer can restore it.
     */
    private int savedWindowFlags = -1;
    /**
     * Read from the URI and added to the UT page properties only when non-empty.
     */
    private String scm;
    private String pvid;

    private ViewGroup rootView;
    private FrameLayout videoContainer;
    private FrameLayout weexContainer;
    private FrameLayout backButton;
    private TBErrorView errorView;
    private DWProgressImageView progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.dw_video_detail_layout);
        rootView = findViewById(R.id.dw_video_detail_root);
        videoContainer = findViewById(R.id.dw_video_detail_video);
        weexContainer = findViewById(R.id.dw_video_detail_weex);
        backButton = findViewById(R.id.dw_video_detail_back);
        errorView = findViewById(R.id.dw_video_detail_error);
        progressBar = findViewById(R.id.dw_video_detail_progress_bar);
        // 16:9 video area
        screenHeight = (int)(screenWidth / (16.0f / 9.0f));
        // screenHeight must be set before these calls because both size views with it: a
        // 1080-pixel width gives 1080 / 1.777… = 607.5, which the cast truncates to 607.
        // setupViews creates weexManager, which the success path of the request uses to render the
        // Weex page.
        initFromIntent();
        setupViews();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Ends the current UT page view and tears down the old player, Weex page and hidden system
        // UI before rebuilding.
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(DWVideoDetailActivity.this);
        releasePlayer();
        initFromIntent();
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the tracked page name on each resume; onStop reports the page disappearing.
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(DWVideoDetailActivity.this, "Page_DWVideo_Detail");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(DWVideoDetailActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In fullscreen-only mode back closes the activity at once instead of going to the default
        // key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && onlyShowFullscreen) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showLoading() {
        // bringToFront raises the progress view above its siblings in the same parent.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
        }
    }

    private void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the UT page properties from the detail response.
     */
    private void updateUtPageProperties(DWVideoDetailResponse response) {
        // Built fresh on each call, so only the keys set here are sent, and a null response sends
        // an empty map. mediaType is always "1" and page is bizFrom lower-cased, e.g. "Detail"
        // becomes "detail".
        Map<String, String> properties = new HashMap<>();
        if (response != null) {
            properties.put("interactId", response.interactiveVideoId);
            properties.put("userId", response.userId);
            properties.put("video_id", response.videoId);
            if (!TextUtils.isEmpty(response.bizFrom)) {
                properties.put("page", response.bizFrom.toLowerCase());
            }
            properties.put("mediaType", "1");
            properties.put("shortKeyId", response.shortKeyId);
            properties.put("videoSource", response.videoSource);
            if (!TextUtils.isEmpty(scm)) {
                properties.put("scm", scm);
            }
            if (!TextUtils.isEmpty(pvid)) {
                properties.put("pvid", pvid);
            }
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(DWVideoDetailActivity.this, properties);
    }

    private void initFromIntent() {
        // Reset first, so an intent without a recognised screenType falls back to NORMAL instead
        // of keeping the previous mode.
        this.screenType = DWVideoScreenType.NORMAL;

        // The intent must carry a data URI, since it is used without a null check;
        // getQueryParameter returns null for any absent parameter.
        Uri uri = this.getIntent().getData();
        String screenUrlType = uri.getQueryParameter("screenType");
        // Only the exact strings "portrait" and "landscape" pick a fullscreen type; any other
        // value, null included, leaves NORMAL.
        if ("portrait".equals(screenUrlType)) {
            this.screenType = DWVideoScreenType.PORTRAIT_FULL_SCREEN;
        } else if ("landscape".equals(screenUrlType)) {
            this.screenType = DWVideoScreenType.LANDSCAPE_FULL_SCREEN;
        }
        if (this.firstLaunch) {
            this.firstLaunch = false;
            String onlyshowFullscreenStr = uri.getQueryParameter("onlyShowFullscreen");
            // Any value other than exactly "true" turns fullscreen-only off.
            if ("true".equals(onlyshowFullscreenStr)) {
                this.onlyShowFullscreen = true;
            } else {
                this.onlyShowFullscreen = false;
            }
        }

        // A new VideoParams replaces the old one on every intent; sdkVersion comes from the SDK
        // constant and includeRecommendVideo is fixed at "1" rather than read from the URI.
        params = new VideoParams();
        params.userId = uri.getQueryParameter("userId");
        params.videoId = uri.getQueryParameter("videoId");
        params.videoSource = uri.getQueryParameter("videoSource");
        params.from = uri.getQueryParameter("from");
        params.shortKeyId = uri.getQueryParameter("shortKeyId");
        params.interactiveVideoId = uri.getQueryParameter("interactiveVideoId");
        params.sdkVersion = DWSdkConstants.VERSION;
        params.contentId = uri.getQueryParameter("contentId");
        params.includeRecommendVideo = "1";
        scm = uri.getQueryParameter("scm");
        pvid = uri.getQueryParameter("pvid");
        requestDetail();
    }

    /**
     * Shows the spinner, sends the detail request built from params, and on success builds the
     * player and UT properties; on failure it shows the error view, whose retry button calls this
     * method again.
     */
    private void requestDetail() {
        showLoading();
        DWRequest request = new DWRequest();
        // No response class is given; the success path reads each field out of response.data as
        // JSON itself.
        request.responseClass = null;
        request.apiName = "mtop.shop.interactive.video.detail";
        request.apiVersion = "1.0";
        request.paramMap = new HashMap<>();
        // With null params the request goes out with an empty map; absent URI values go in as
        // null, and recommendVideoPageSize is always "6".
        if (params != null) {
            request.paramMap.put("userId", params.userId);
            request.paramMap.put("videoId", params.videoId);
            request.paramMap.put("videoSource", params.videoSource);
            request.paramMap.put("from", params.from);
            request.paramMap.put("shortKeyId", params.shortKeyId);
            request.paramMap.put("interactiveVideoId", params.interactiveVideoId);
            request.paramMap.put("sdkVersion", params.sdkVersion);
            request.paramMap.put("contentId", params.contentId);
            request.paramMap.put("includeRecommendVideo", params.includeRecommendVideo);
            request.paramMap.put("recommendVideoPageSize", "6");
        }
        new DWNetworkAdapter().sendRequest(new NetworkCallback() {
            @Override
            public void onSuccess(DWResponse response) {
                // The view work is posted with runOnUiThread because Android views may only be
                // changed on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A success without data skips the player and UT update but still hides
                        // the error view and spinner, leaving the video area empty.
                        if (response != null && response.data != null) {
                            DWVideoDetailResponse detailResponse = new DWVideoDetailResponse();
                            // optString gives an empty string for a missing key, so absent text
                            // fields are empty rather than null; optJSONObject gives null.
                            detailResponse.extendsMap = response.data.optJSONObject("extendsMap");
                            detailResponse.shortKeyId = response.data.optString("shortKeyId");
                            detailResponse.weexConfig = response.data.optJSONObject("weexConfig");
                            detailResponse.bizFrom = response.data.optString("bizFrom");
                            detailResponse.contentId = response.data.optString("contentId");
                            detailResponse.coverUrl = response.data.optString("coverUrl");
                            detailResponse.duration = response.data.optString("duration");
                            detailResponse.interactiveVideoId = response.data.optString("interactiveVideoId");
                            detailResponse.userId = response.data.optString("userId");
                            detailResponse.videoId = response.data.optString("videoId");
                            detailResponse.videoSource = response.data.optString("videoSource");
                            detailResponse.videoUrl = response.data.optString("videoUrl");
                            // A JSONException while building the back-cover or Weex data is
                            // printed and swallowed, and the UT properties are still updated after
                            // it.
                            try {
                                initPlayer(detailResponse);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            updateUtPageProperties(detailResponse);
                        }
                        hideError();
                        hideLoading();
                    }
                });
            }

            @Override
            public void onError(DWResponse response) {
                // showError ignores a null response, so the spinner is hidden but no error view
                // appears.
                showError(response);
                hideLoading();
            }
        }, request);
    }

    private void showError(final DWResponse response) {
        if (response == null) {
            return;
        }
        errorView.setVisibility(View.VISIBLE);
        // The error-view library derives the shown error from the HTTP, mapping and error codes
        // and the message.
        errorView.setError(com.taobao.uikit.extend.component.error.Error.Factory.fromMtopResponse(response.httpCode,
                response.mappingCode, response.errorCode, response.errorMsg));
        errorView.setIcon(R.drawable.dw_video_detail_error);
        // The left button re-runs requestDetail with the same params; the error view hides again
        // only when that request succeeds.
        errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT, "\u5237\u65b0", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DWVideoDetailActivity.this.requestDetail();
            }
        });
    }

    private void hideError() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * Builds the player at screenWidth by screenHeight from the reply, adds its view to
     * videoContainer, autostarts it only on the "wifi" network level, and renders the Weex page
     * with the reply's data.
     */
    private void initPlayer(DWVideoDetailResponse response) throws JSONException {
        PlayerOptions.Builder builder = new PlayerOptions.Builder(DWVideoDetailActivity.this);
        builder.setVideoUrl(response.videoUrl);
        builder.setVideoId(response.videoId);
        // The IDs arrive as strings and are set only when non-empty and all digits, so a value
        // like "12a" is skipped rather than passed to Long.parseLong.
        if (!TextUtils.isEmpty(response.interactiveVideoId) && TextUtils.isDigitsOnly(response.interactiveVideoId)) {
            builder.setInteractiveVideoId(Long.parseLong(response.interactiveVideoId));
        }
        if (!TextUtils.isEmpty(response.userId) && TextUtils.isDigitsOnly(response.userId)) {
            builder.setUserId(Long.parseLong(response.userId));
        }
        if (!TextUtils.isEmpty(response.videoSource)) {
            builder.setVideoSource(response.videoSource);
        }
        builder.setFrom(response.bizFrom);

        builder.setWidth(screenWidth);
        builder.setHeight(screenHeight);

        builder.setScreenType(screenType);
        builder.setShowInteractive(true);
        builder.setNeedBackCover(true);
        builder.setNeedFrontCover(true);
        builder.setNeedScreenButton(true);
        builder.setNeedCloseUT(true);
        // contentId comes from the URI params, while the other builder values come from the reply.
        builder.setContentId(params.contentId);
        builder.setNeedAD(true);

        HashMap<String, String> mUTParams = new HashMap<>();
        mUTParams.put("realPage", "videoDetail");
        builder.setUTParams(mUTParams);
        // Fullscreen-only mode drops the close button; the close handler below finishes the
        // activity in this mode.
        if (onlyShowFullscreen) {
            builder.setFullScreenOnly(true);
            builder.setShowCloseButton(false);
        }

        // recommendVideos, when present in extendsMap, feeds both the back cover and the Weex
        // data.
        JSONObject mRecommendVideos = null;
        if (response.extendsMap != null) {
            mRecommendVideos = response.extendsMap.optJSONObject("recommendVideos");
        }
        // Recommended videos are shown on the back cover
        if (mRecommendVideos != null) {
            BackCoverConfig backCoverInfo = new BackCoverConfig();
            DWBackCoverBean backCoverBean = new DWBackCoverBean();
            JSONObject object = new JSONObject();
            // Wrapped under the same key in a new object so the back-cover bean gets the
            // recommendation data only.
            object.put("recommendVideos", response.extendsMap.optJSONObject("recommendVideos"));
            backCoverBean.setRecommendInfoOnly(object);
            backCoverInfo.setBackCoverBean(backCoverBean);
            builder.setBackCoverConfig(backCoverInfo);
        }
        // prepare runs right after build; the normal controls and mini progress bar are shown only
        // in NORMAL mode, the same pair onVideoNormalScreen shows again.
        player = builder.build();
        player.prepare();
        if (screenType == DWVideoScreenType.NORMAL) {
            player.showNormalControls();
            player.showMiniProgress();
        }
        videoContainer.addView(player.getView());
        // Registers this activity for player lifecycle events; of its handlers only
        // onVideoFullScreen and onVideoNormalScreen do anything.
        player.setVideoLifecycleListener(this);
        player.setPlayStateListener(new PlayStateListener() {
            @Override
            public boolean onClose() {
                // Returns true, after finishing the activity, only in fullscreen-only mode;
                // otherwise returns false.
                boolean ret = false;
                if (DWVideoDetailActivity.this.onlyShowFullscreen) {
                    DWVideoDetailActivity.this.finish();
                    ret = true;
                }
                return ret;
            }
        });

        String netLevel = android.taobao.windvane.util.h.c(DWVideoDetailActivity.this);
        // Playback starts on its own only when the returned level equals "wifi"; on any other
        // value the player is prepared and added but not started.
        if (TextUtils.equals(netLevel, "wifi")) {
            player.start();
        }

        // Data passed to the weex page
        JSONObject dataJson = new JSONObject();
        dataJson.put("userId", response.userId);
        dataJson.put("videoId", response.videoId);
        dataJson.put("videoSource", response.videoSource);
        dataJson.put("from", response.bizFrom);
        dataJson.put("interactiveVideoId", response.interactiveVideoId);
        dataJson.put("contentId", response.contentId);
        dataJson.put("shortKeyId", response.shortKeyId);
        // The Weex page gets the reply's IDs, not the URI ones, and useLocalData is always true.
        dataJson.put("useLocalData", true);
        if (mRecommendVideos != null) {
            dataJson.put("recommendVideos", response.extendsMap.optJSONObject("recommendVideos"));
        }
        dataJson.toString();
        // Rendered only when the reply has a weexConfig with a non-empty weexUrl and the mode is
        // not fullscreen-only; weexManager here is the one setupViews created.
        if (response.weexConfig != null && !onlyShowFullscreen) {
            String weexUrl = response.weexConfig.optString("weexUrl");
            if (!TextUtils.isEmpty(weexUrl)) {
                weexManager.renderPage(weexUrl, dataJson.toString());
            }
        }
    }

    /**
     * Hides the error view, sizes videoContainer, creates a new Weex page holder, hides the system
     * UI for fullscreen modes, and sends a local dw.video.detail.action broadcast.
     */
    private void setupViews() {
        errorView.setVisibility(View.GONE);

        // These params take effect only if videoContainer's parent is a RelativeLayout; initPlayer
        // gives the player the same width and height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        videoContainer.setLayoutParams(params);

        weexManager = new DetailWeexPage(this, weexContainer);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (screenType != DWVideoScreenType.NORMAL) {
            // The returned flags are kept so releasePlayer can bring the system UI back.
            savedWindowFlags = WindowUtils.hideSystemUi(getWindow());
        }

        Intent intent = new Intent();
        intent.setAction("dw.video.detail.action");
        // Sent every time the views are set up, so once at creation and again for each new intent.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player and Weex page after the base class handles destruction.
        releasePlayer();
    }

    /**
     * Removes the player's view before destroying the player, destroys the Weex page, and restores
     * the system UI if it was hidden; each step is guarded, so it also works when only some parts
     * exist.
     */
    private void releasePlayer() {
        if (player != null) {
            videoContainer.removeAllViews();
            player.destroy();
            player = null;
        }
        if (weexManager != null) {
            weexManager.destroy();
            weexManager = null;
        }
        if (savedWindowFlags != -1) {
            WindowUtils.restoreSystemUi(getWindow(), savedWindowFlags);
        }
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause(boolean playState) {

    }

    @Override
    public void onVideoPlay() {

    }

    @Override
    public void onVideoSeekTo(int currentPosition) {

    }

    @Override
    public void onVideoPrepared(Object mp) {

    }

    @Override
    public void onVideoError(Object mp, int what, int extra) {

    }

    @Override
    public void onVideoInfo(Object mp, int what, int extra) {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoClose() {

    }

    @Override
    public void onVideoFullScreen() {
        // Hides the controls that NORMAL mode shows while the player is fullscreen.
        if (player != null) {
            player.hideNormalControls();
            player.hideMiniProgress();
        }
    }

    @Override
    public void onVideoNormalScreen() {
        // Above API level 18, visibility flags of 0 bring back the status and navigation bars
        // before the normal controls are shown again.
        if (Build.VERSION.SDK_INT > 18) {
            ViewGroup decorView = (ViewGroup)getWindow().getDecorView();
            int uiOptions = 0;
            decorView.setSystemUiVisibility(uiOptions);
        }
        if (player != null) {
            player.showMiniProgress();
            player.showNormalControls();
        }
    }

    @Override
    public void onVideoProgressChanged(int currentPosition, int duration, int bufferPercentage) {

    }

    /**
     * Holds the query parameters sent with the detail request; the private constructor means only
     * the enclosing activity can create one.
     */
    public static class VideoParams {
        public String shortKeyId;
        public String videoId;
        public String videoSource;
        public String userId;
        public String from;
        public String interactiveVideoId;
        public String sdkVersion;
        public String contentId;
        public String includeRecommendVideo = "1";

        private VideoParams() {}
    }
}
