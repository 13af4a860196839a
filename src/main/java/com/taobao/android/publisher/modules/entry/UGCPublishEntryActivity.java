/*
 * Shows a publish entry panel, or forwards straight to a picker or editor page without showing it.
 * onCreate decodes the intent parameters and builds a UgcPost from the URI query. A post id or
 * draft id forwards at once, and so does a publish type of 1 or 2; the type defaults to 1, so the
 * panel only appears when flpPublishType is present with some other value. Otherwise the panel
 * binds its views, sizes the zoom animation, fills two rows of buttons, then plays either a Lottie
 * intro or a plain fade-in. Clicks on media buttons hand the post to another page; camera buttons
 * check permissions, play an intro video on a SurfaceView and navigate through a main-thread
 * Handler. The animating flag blocks clicks while an enter or exit animation runs.
 */
package com.taobao.android.publisher.modules.entry;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.common.enums.UgcType;
import com.taobao.android.publisher.common.view.UgcEntryItemView;
import com.taobao.android.publisher.modules.camera.theme.UGCPublishThemeHandler;
import com.taobao.homeai.R;

import app.media.AnalyticsTracker;
import app.media.CubicBezierInterpolator;
import app.media.DialogUtils;
import com.taobao.android.publisher.util.UiUtils2;
import app.media.PageUrls;
import app.media.PermissionRequester2;
import app.media.Prefs;
import app.core.ScreenUtils2;
import app.media.UriUtils;
import app.media.VibrationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UGCPublishEntryActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Scale the zoom pan view grows to. It is static, so all instances share the latest value, and
     * setupAnimations recomputes it from the screen size before either entry animation reads it.
     */
    private static float zoomScale = 40f;
    /**
     * True while an enter or exit animation runs; onClick returns early while it is set.
     */
    private boolean animating = false;
    /**
     * Taken from the "needPlayAnimation" parameter; it selects both the intro style and the
     * matching dismiss style.
     */
    private boolean needPlayAnimation;
    private LottieAnimationView closeAnimView;
    private ImageView backgroundView;
    private View zoomPanView;
    private TextView tipsView;
    private View tipsMaskView;
    private FrameLayout entranceLayout;
    private SurfaceView cameraVideoView;
    /**
     * Created in surfaceCreated and released in surfaceDestroyed.
     */
    private MediaPlayer introPlayer;
    private PermissionRequester2 permissionHelper = new PermissionRequester2();
    /**
     * Main-looper handler that holds at most one pending camera navigation, because
     * scheduleNavigation clears it before posting.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private UgcPost post;
    /**
     * Decoded once in onCreate and appended as query parameters to every outgoing URL.
     */
    private ArrayMap<String, String> params;
    /**
     * Set by the first publishAndNavigate call so that later clicks return without opening another
     * page.
     */
    private boolean navigating = false;
    private LinearLayout cameraContainer;
    private LinearLayout generateContainer;

    private LottieAnimationView cameraEffectView;
    /**
     * Id of the camera button that was chosen, or 0 before any camera button is chosen.
     * surfaceCreated uses it to pick the video and scheduleNavigation uses it to pick the route.
     */
    private int selectedId;
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        params = UriUtils.decodeIntentParams(getIntent());
        // Boolean.parseBoolean returns false for a missing value, so an absent key leads to the
        // fade-in path.
        needPlayAnimation = Boolean.parseBoolean(params.get("needPlayAnimation"));

        // The post is built before any routing because every forward path below puts it into the
        // navigation bundle.
        initPostFromIntent();

        // The default of 1 means an intent without flpPublishType forwards to the mixture picker
        // below. A present value must be an integer string for parseInt.
        int type = 1;
        if (params != null && params.containsKey("flpPublishType")) {
            type = Integer.parseInt(params.get("flpPublishType"));
        }

        // The resolved type supplies both the post type string and the target URL for the post and
        // draft paths below.
        UgcType ugcType = UgcType.getUgcType(type);

        // Editing an existing post or draft takes priority over type routing. The "from" value
        // records which of the two paths was taken.
        if (params != null && params.containsKey("postId")) {
            post.setFrom("from_post_detail");
            post.setPostType(ugcType.getTypeStr());
            navigateWithParams(ugcType.url);
            return;
        } else if (params != null && params.containsKey("draftId")) {
            post.setFrom("from_draft");
            post.setPostType(ugcType.getTypeStr());
            navigateWithParams(ugcType.url);
            return;
        }
        // For example, flpPublishType=2 sets post type "2" and opens the video picker, while 1 or
        // no value sets "1" and opens the mixture picker. Only other values fall through to the
        // panel.
        if (type == 2) {
            post.setPostType("2");
            navigateWithParams("http://m.shop.example/app/flipped_video_pick.html");
            return;
        } else if (type == 1) {
            post.setPostType("1");
            navigateWithParams("http://m.shop.example/app/flipped_mixture_pick.html");
            return;
        }

        // Tracked only when the panel is actually shown, after all forwarding paths have returned.
        AnalyticsTracker.commitControlEvent("Page_PublishEntry", "Button", "ClickShowPublishPanel", null);

        // The layout must be set before bindViews, and bindViews must run before setupAnimations,
        // because setupAnimations uses the views that bindViews looks up.
        setContentView(R.layout.activity_ugcpublish_entry);
        setupWindow();
        bindViews();
        setupAnimations();

        if (needPlayAnimation) {
            playIntroAnimation();
        } else {
            showEntry();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackPageAppear(this, "Page_PublishEntry", "publishentry");
    }

    /**
     * Collects only the permissions still missing, from CAMERA and WRITE_EXTERNAL_STORAGE. The
     * granted and the denied callbacks both call openCamera. openCamera rechecks only CAMERA, so a
     * refused storage permission alone still lets the camera flow continue.
     */
    private void requestCameraPermissions(@IdRes int selectedId) {
        ArrayList<String> permissions = new ArrayList<>();
        if (!permissionHelper.hasPermission(UGCPublishEntryActivity.this, Manifest.permission.CAMERA)) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (!permissionHelper.hasPermission(UGCPublishEntryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Nothing is missing, so no system dialog is needed.
        if (permissions.isEmpty()) {
            // 不需要申请权限 直接打开
            openCamera(selectedId);
        } else {
            // Copies the list into the String array that requestPermissions takes.
            String[] array = new String[permissions.size()];

            for (int i = 0; i < permissions.size(); i++) {
                array[i] = permissions.get(i);
            }
            permissionHelper.requestPermissions(this, array, new Runnable() {
                @Override
                public void run() {
                    openCamera(selectedId);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    openCamera(selectedId);
                }
            });
        }
    }

    /**
     * With CAMERA granted, shows the intro video surface. Without it, shows a dialog: its first
     * button does nothing and its second opens this app's system settings page.
     */
    private void openCamera(@IdRes final int selectedId) {
        if (permissionHelper.hasPermission(UGCPublishEntryActivity.this, Manifest.permission.CAMERA)) {
            enableCameraTouchSkip(selectedId);
        } else {
            String canceText = getString(R.string.cancel);
            String iKnow = getString(R.string.i_know);
            DialogUtils.showConfirmDialog(UGCPublishEntryActivity.this,
                    getString(R.string.tm_imlab_permission_camera_denied), canceText, iKnow, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog click can arrive after the activity has started
                            // finishing, so settings are only opened for a live activity.
                            if (!isDestroyed() && !isFinishing()) {
                                openAppSettings();
                            }

                        }
                    });
        }

    }

    /**
     * Targets ACTION_APPLICATION_DETAILS_SETTINGS with a "package:" URI built from this app's
     * package name. Any exception, for example when no activity handles the intent, is swallowed,
     * so the click then does nothing.
     */
    private void openAppSettings() {
        try {
            // Open the specific App Info page:
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Hands the result to the helper so it can run one of the two callbacks registered in
        // requestCameraPermissions.
        permissionHelper.onMultiplePermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Non-intro entry. The zoom pan view is placed at full zoomScale immediately, and the Lottie
     * button jumps to its last frame, so the panel appears already open. Only the window content
     * then fades from 0 to 1 over 300 ms, and animating clears when the fade ends.
     */
    private void showEntry() {
        animating = true;
        tipsView.setVisibility(View.VISIBLE);
        tipsMaskView.setVisibility(View.GONE);
        contentView.setAlpha(0f);

        zoomPanView.setScaleY(zoomScale);
        zoomPanView.setScaleX(zoomScale);

        closeAnimView.playAnimation();
        // Setting progress to 1 right after starting the animation shows the final frame instead
        // of playing through it.
        closeAnimView.setProgress(1f);

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        alphaAnim.setDuration(300);
        alphaAnim.setInterpolator(new CubicBezierInterpolator(0.25f, 0.25f, 0.1f, 1f));
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });
        alphaAnim.start();
    }

    /**
     * Reverse of showEntry's fade: content alpha goes from 1 to 0 over 300 ms, and the callback
     * runs when it ends.
     */
    private void hideEntryWithCallback(final DismissCallback callback) {
        animating = true;
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f);
        alphaAnim.setDuration(300);
        alphaAnim.setInterpolator(new CubicBezierInterpolator(0.25f, 0.25f, 0.1f, 1f));
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callback != null) {
                    callback.onDismissed();
                    animating = false;
                }
            }
        });
        alphaAnim.start();
    }

    /**
     * Reads the query values from the intent's data URI. Each field is copied into the post only
     * when it is non-empty, except runningTopicNum, which is always set. A null intent leaves the
     * URI null and passes it to the same getDecodedQueryValue calls.
     */
    private void initPostFromIntent() {
        post = new UgcPost();

        Intent intent = getIntent();
        Uri uri = null;
        if (intent != null) {
            uri = intent.getData();
        }
        final String groupId = UriUtils.getDecodedQueryValue(uri, "groupId");
        final String groupName = UriUtils.getDecodedQueryValue(uri, "groupName");
        final String topicId = UriUtils.getDecodedQueryValue(uri, "topicId");
        final String topicName = UriUtils.getDecodedQueryValue(uri, "topicName");
        final String runingTopicNum = UriUtils.getDecodedQueryValue(uri, "runningTopicNum");
        final String from = UriUtils.getDecodedQueryValue(uri, "from");
        String content = UriUtils.getDecodedQueryValue(uri, "content");
        final String title = UriUtils.getDecodedQueryValue(uri, "title");

        if (!TextUtils.isEmpty(title)) {
            post.setTitle(title);
        }

        if (!TextUtils.isEmpty(content)) {
            // Turns a literal backslash-n into a newline, so content passed as "a\nb" in the URL
            // becomes two lines.
            content = content.replace("\\n", "\n");
            post.setContent(content);
            post.setContentWithEncode(content);
        }

        post.setRunningTopicNum(runingTopicNum);

        // Makes sure the extra map exists before the group and tag branches put entries into it.
        if (post.getExtra() == null) {
            post.setExtra(new HashMap<String, Object>());
        }

        // Both the group id and the group name are required; either one alone is ignored.
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupName)) {
            post.setCircleId(groupId);
            post.setCircleName(groupName);
            post.setFrom("from_topic");
            post.getExtra().put("extra_group", groupId);
        }

        // Runs after the group branch, so a URI carrying both a group and a topic keeps the circle
        // fields but ends with from set to "from_circle_topic".
        if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicName)) {
            post.setTopicId(topicId);
            post.setTopicName(topicName);
            post.setFrom("from_circle_topic");
        }

        // A "tag" origin, matched case-insensitively, overrides any from value set above.
        if (!TextUtils.isEmpty(from) && "tag".equalsIgnoreCase(from)) {
            post.setFrom("tag");
        }

        String tagId = UriUtils.getDecodedQueryValue(uri, "tagId");
        String tagName = UriUtils.getDecodedQueryValue(uri, "tagName");
        // The post always receives a list. The list holds one tag when both tagId and tagName are
        // non-empty and is empty otherwise.
        ArrayList<PostTag> list = new ArrayList<>();
        if (!TextUtils.isEmpty(tagName) && !TextUtils.isEmpty(tagId)) {
            PostTag postTag = new PostTag();
            postTag.setTagId(tagId);
            postTag.setTagName(tagName);
            list.add(postTag);
            if (post.getExtra() == null) {
                post.setExtra(new HashMap<String, Object>());
            }
            post.getExtra().put("extra_post_tag", postTag);
        }
        post.setPostTagList(list);

    }

    /**
     * The status bar becomes translucent with a transparent color so the content draws beneath it.
     * setupAnimations later gives the background a top margin of the status bar height.
     */
    private void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Looks up the views and sizes the video surface; it must run after setContentView.
     */
    private void bindViews() {
        closeAnimView = findViewById(R.id.v_close);
        backgroundView = findViewById(R.id.iv_bg);
        zoomPanView = findViewById(R.id.v_zoom_pan);
        // 兼容Android 10，强制指定不走暗黑模式。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && zoomPanView != null) {
            zoomPanView.setForceDarkAllowed(false);
        }
        tipsView = findViewById(R.id.tv_publish_tips);
        tipsMaskView = findViewById(R.id.v_tips_mask);
        entranceLayout = findViewById(R.id.ft_publish_entrance);
        // The window's content frame, so fading this view fades the whole panel.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        cameraContainer = findViewById(R.id.camera_container_ll);
        generateContainer = findViewById(R.id.generate_container_ll);
        cameraEffectView = findViewById(R.id.camera_effect_anim);
        cameraVideoView = findViewById(R.id.camera_video_view);
        // Registers this activity so surfaceCreated starts the intro video once the surface
        // exists.
        cameraVideoView.getHolder().addCallback(this);
        ViewGroup.LayoutParams params = cameraVideoView.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Keeps a 2.167 height-to-width ratio that is at least as large as the screen in both
        // branches. For 1080x2400, 2400/1080 is about 2.22, so width=(int)(2400/2.167)=1107 and
        // height=2400. For 1080x1920, the ratio is 1.78, so width=1080 and
        // height=(int)(1080*2.167)=2340.
        if (1.f * height / width > 2.167f) {
            params.width = (int) (height / 2.167f);
            params.height = height;
        } else {
            params.width = width;
            params.height = (int) (width * 2.167f);
        }
        cameraVideoView.setLayoutParams(params);
    }

    /**
     * Stores the camera choice, then shows the video surface, which leads to surfaceCreated.
     * Touching the surface reschedules navigation to 3 ms, which replaces the video-length timer
     * so a tap skips the rest of the video. The listener returns false, so the touch is not
     * consumed.
     */
    private void enableCameraTouchSkip(@IdRes int selectedId) {
        this.selectedId = selectedId;
        cameraVideoView.setVisibility(View.VISIBLE);
        cameraVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isDestroyed() && !isFinishing()) {
                    scheduleNavigation(3);
                }
                return false;
            }
        });
    }

    /**
     * Picks the asset from selectedId and falls back to the magazine video for any other id. The
     * light video has an offset of 380, so navigation fires 380 ms before its end; a 2000 ms video
     * gives a 1620 ms delay. Any failure, such as a missing asset or a prepare error, still opens
     * the camera after 300 ms.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        introPlayer = mediaPlayer;
        try {
            int offset = 0;
            String videoName = "camera_magazine_video.mp4";
            if (selectedId == R.id.publish_entry_camera_light) {
                videoName = "camera_light_video.mp4";
                offset = 380;
            } else if (selectedId == R.id.publish_entry_camera_magazine) {
                videoName = "camera_magazine_video.mp4";
            } else if (selectedId == R.id.publish_entry_camera_record) {
                videoName = "camera_record_video.mp4";
            }
            AssetFileDescriptor afd = getResources().getAssets().openFd(videoName);
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // Closed in finally, whether or not setDataSource succeeds.
                afd.close();
            }
            mediaPlayer.setDisplay(cameraVideoView.getHolder());
            final int finalOffset = offset;
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // navigate once the intro video has played, minus the offset
                    int delay = player.getDuration() - finalOffset;
                    // Clamps the delay so an offset longer than the video does not produce a
                    // negative delay.
                    if (delay < 0) {
                        delay = 0;
                    }
                    scheduleNavigation(delay);
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            scheduleNavigation(300);
        }
    }

    /**
     * Clears every pending callback first, so only the latest delay wins. The runnable maps
     * selectedId to a route: magazine and record share one route and differ only by the
     * theme_style extra, while light and any other id go to the plain camera route without a
     * theme. The post and the decoded params carry over, and the activity finishes with no
     * transition.
     */
    private void scheduleNavigation(long delayMillis) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed runnable can fire after the user has left, so it does nothing for a
                // finishing or destroyed activity.
                if (!isFinishing() && !isDestroyed()) {
                    Bundle bundle = new Bundle();
                    String url;
                    if (selectedId == R.id.publish_entry_camera_light) {
                        url = "ihome://m.app.example/camera";
                    } else if (selectedId == R.id.publish_entry_camera_magazine) {
                        url = "ihome://m.app.example/camera_magazine";
                        bundle.putSerializable("theme_style", UGCPublishThemeHandler.Style.Magazine);
                    } else if (selectedId == R.id.publish_entry_camera_record) {
                        url = "ihome://m.app.example/camera_magazine";
                        bundle.putSerializable("theme_style", UGCPublishThemeHandler.Style.Record);
                    } else {
                        url = "ihome://m.app.example/camera";
                    }
                    bundle.putParcelable("ugc_post", post);
                    Nav.from(UGCPublishEntryActivity.this).withExtras(bundle).toUri(UriUtils.appendQueryParams(url, params));
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        }, delayMillis);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    /**
     * Releases the player when its surface goes away. A navigation that is already scheduled stays
     * pending.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (introPlayer != null) {
            introPlayer.release();
            introPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending camera navigation so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    private void setupAnimations() {
        int screenWidth = ScreenUtils2.getScreenWidth(this);
        int screenHeight = ScreenUtils2.getScreenHeight(this);

        // 计算放大倍数
        double distance = Math.sqrt(Math.pow(screenWidth / 2f, 2f) + Math.pow(screenHeight, 2f));
        // The distance is from the middle of the bottom edge to a top corner, divided by 21 dp in
        // pixels, plus 5. For example, at 1080x2400 with 21 dp equal to 63 px:
        // sqrt(540²+2400²)=2460, 2460/63≈39.05, so zoomScale≈44.05.
        zoomScale = (float) (distance / ScreenUtils2.dpToPx(this, 21.0f)) + 5;

        // If the Lottie asset fails to load, the failure is ignored and the view still receives
        // clicks.
        try {
            closeAnimView.setAnimation("anim_publish_entry_button.json");
        } catch (Throwable ignored) {

        }
        closeAnimView.setOnClickListener(this);

        // The cached bitmap is shown if it exists and is not recycled. The cache is cleared in
        // either case, so a later launch does not reuse it.
        Bitmap bitmap = BitmapCache.getCachedBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            backgroundView.setImageBitmap(bitmap);
        }
        BitmapCache.clearCachedBitmap();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundView.getLayoutParams();
        // Pushes the background below the translucent status bar.
        layoutParams.topMargin = UiUtils2.getStatusBarHeight(this);

        populateEntryViews();
        setRandomDescription();
    }

    private void populateEntryViews() {
        // Both rows use the same button width: the usable width divided by the larger row count,
        // so the columns line up. For example, 1080 px minus 32 px padding on each side leaves
        // 1016; with 3 media and 2 camera buttons, each button is 338 px. Math.max(1, …) avoids a
        // division by zero.
        final int padding = getResources().getDisplayMetrics().widthPixels
                - generateContainer.getPaddingLeft() - generateContainer.getPaddingRight();
        List<EntryButtonInfo> cameraInfoList = buildCameraEntries();
        List<EntryButtonInfo> generateInfoList = buildMediaEntries();
        final int buttonWidth = padding / Math.max(1, Math.max(cameraInfoList.size(), generateInfoList.size()));
        for (EntryButtonInfo info : generateInfoList) {
            UgcEntryItemView itemView = new UgcEntryItemView(this);
            itemView.update(info, this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            generateContainer.addView(itemView, params);
        }

        if (!cameraInfoList.isEmpty()) {
            for (EntryButtonInfo info : cameraInfoList) {
                UgcEntryItemView itemView = new UgcEntryItemView(this);
                itemView.update(info, this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                cameraContainer.addView(itemView, params);
            }
        } else {
            // INVISIBLE rather than GONE, so the empty camera row still takes its space in the
            // layout.
            findViewById(R.id.camera_container_root).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each camera mode appears only when its feature switch is on, and each one shown sends an
     * exposure event.
     */
    private List<EntryButtonInfo> buildCameraEntries() {
        List<EntryButtonInfo> cameraInfoList = new ArrayList<>();

        if (PublishFeatureSwitches.getInstance().featureThreeEnabled) {
            cameraInfoList.add(new EntryButtonInfo(R.id.publish_entry_camera_light, R.drawable.ugc_entry_camera_light,
                    DynamicString.getDynamicString(DynamicString.Key.ENTRANCE_POST_CAMERA_LIGHT), true, true));
            AnalyticsTracker.commitCustomEvent("Page_PublishEntry", "LightCamera", null);
        }
        if (PublishFeatureSwitches.getInstance().featureFourEnabled) {
            cameraInfoList.add(new EntryButtonInfo(R.id.publish_entry_camera_magazine,
                    R.drawable.ugc_entry_camera_magazine,
                    DynamicString.getDynamicString(DynamicString.Key.ENTRANCE_POST_CAMERA_MAGAZINE), true, true));
            AnalyticsTracker.commitCustomEvent("Page_PublishEntry", "CoverCamera", null);
        }
        if (PublishFeatureSwitches.getInstance().featureFiveEnabled) {
            EntryButtonInfo info = new EntryButtonInfo(R.id.publish_entry_camera_record,
                    R.drawable.ugc_entry_camera_record,
                    DynamicString.getDynamicString(DynamicString.Key.ENTRANCE_POST_CAMERA_RECORD), true, true);
            // The record button shows the "new" label until onClick has stored its clicked flag.
            if (!Prefs.getBoolean3("has_clicked_camera_record", false)) {
                info.pressedIconResId = R.drawable.ugc_entry_label_new;
            }
            cameraInfoList.add(info);
            AnalyticsTracker.commitCustomEvent("Page_PublishEntry", "PolaroidCamera", null);
        }
        return cameraInfoList;
    }

    private List<EntryButtonInfo> buildMediaEntries() {
        // The image, video and text buttons are always added. The live room button is added only
        // when featureTwoDisabled is true.
        boolean liveRoomOpen = PublishFeatureSwitches.getInstance().featureTwoDisabled;
        List<EntryButtonInfo> entryButtonInfoList = new ArrayList<>();
        entryButtonInfoList.add(new EntryButtonInfo(R.id.publish_entry_image,
                R.drawable.ugc_entry_picture, DynamicString.getDynamicString(
                DynamicString.Key.ENTRANCE_POST_IMAGE), true, true));
        entryButtonInfoList.add(new EntryButtonInfo(R.id.publish_entry_video,
                R.drawable.ugc_entry_video, DynamicString.getDynamicString(
                DynamicString.Key.ENTRANCE_POST_VIDEO), true, true));
        entryButtonInfoList.add(new EntryButtonInfo(R.id.publish_entry_text,
                R.drawable.ugc_entry_text, DynamicString.getDynamicString(
                DynamicString.Key.ENTRANCE_POST_TEXT), true, true));
        if (liveRoomOpen) {
            entryButtonInfoList.add(new EntryButtonInfo(R.id.publish_entry_live_room,
                    R.drawable.ugc_entry_liveroom, DynamicString.getDynamicString(
                    DynamicString.Key.ENTRANCE_POST_LIVE_ROOM), true, true));
        }
        return entryButtonInfoList;
    }

    private void setRandomDescription() {
        // The tip string is split on '|'. For example, "A|B|C" gives 3 tips. Math.random() is
        // below 1, so the index stays in the range 0 to 2. A string without '|' yields a single
        // tip.
        String[] tips = DynamicString.getDynamicString(DynamicString.Key.ENTRANCE_DESC).split("\\|");
        int randomIndex = (int) (Math.random() * tips.length);
        tipsView.setText(tips[randomIndex]);
    }

    /**
     * Intro entry. The Lottie button plays at 1.875x speed. The background shrinks from 1 to 0.8
     * in 300 ms and then reveals the tips. The zoom pan view grows from 1 to zoomScale in 300 ms
     * and clears animating when done. After 300 ms, the mask slides one screen width over 2.5 s to
     * uncover the tip text. The button area fades and rises with an elastic ease.
     */
    private void playIntroAnimation() {
        animating = true;
        entranceLayout.setAlpha(0f);
        closeAnimView.setSpeed(3.75f / 2);
        closeAnimView.playAnimation();

        Path enlargePath = new Path();
        enlargePath.moveTo(1f, 1f);
        enlargePath.lineTo(0.8f, 0.8f);
        // With a Path, x drives scaleX and y drives scaleY, so a diagonal line scales both
        // equally.
        ObjectAnimator enlargeAnim = ObjectAnimator.ofFloat(backgroundView, "scaleX", "scaleY", enlargePath);
        enlargeAnim.setDuration(300);
        enlargeAnim.start();
        // The listener is added after start(), but it still fires because the animation runs later
        // on the same looper.
        enlargeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tipsView.setVisibility(View.VISIBLE);
                tipsMaskView.setVisibility(View.VISIBLE);
            }
        });

        Path morePath = new Path();
        morePath.moveTo(1f, 1f);
        morePath.lineTo(zoomScale, zoomScale);
        ObjectAnimator moreAnim = ObjectAnimator.ofFloat(zoomPanView, "scaleX", "scaleY", morePath);
        moreAnim.setDuration(300);
        moreAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });
        moreAnim.start();

        ObjectAnimator tipsMaskAnim = ObjectAnimator.ofFloat(tipsMaskView, "translationX", 0f,
                ScreenUtils2.getScreenWidth(this));
        tipsMaskAnim.setDuration(2500);
        tipsMaskAnim.setStartDelay(300);
        tipsMaskAnim.start();

        ObjectAnimator entranceAnim = createFadeInAnimator(entranceLayout, 300);
        entranceAnim.start();
    }

    /**
     * Fades alpha from 0 to 1 while sliding up from 36 dp to 0 over 1000 ms with
     * ElasticInterpolator, which briefly overshoots the final position.
     */
    private ObjectAnimator createFadeInAnimator(final View view, long startDelay) {
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("alpha", 0, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, holder1,
                PropertyValuesHolder.ofFloat("translationY",
                        ScreenUtils2.dpToPx(this, 36.0f), 0));
        animator.setDuration(1000);
        animator.setInterpolator(new ElasticInterpolator(0.4f));
        animator.setStartDelay(startDelay);
        return animator;
    }

    /**
     * Fades out over 300 ms while sliding down 20 dp, and sets the view to GONE at the end so it
     * no longer takes clicks or space.
     */
    private ObjectAnimator createFadeOutAnimator(final View view) {
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("alpha", 1f, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, holder1,
                PropertyValuesHolder.ofFloat("translationY", 0,
                        ScreenUtils2.dpToPx(this, 20.0f)));
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
        return animator;
    }

    /**
     * Uses the exit animation that matches how the panel was shown.
     */
    private void dismissEntry(final DismissCallback callback) {
        if (needPlayAnimation) {
            dismissEntryWithLottie(callback);
        } else {
            hideEntryWithCallback(callback);
        }

    }

    /**
     * The Lottie button plays in reverse at 2.143x speed, and the callback is attached only to the
     * Lottie view, so the dismissal completes when the Lottie animation ends. Meanwhile the
     * background returns from 0.8 to 1, the zoom pan view shrinks from zoomScale to 0.6, the tips
     * hide at once, and the button area fades out.
     */
    private void dismissEntryWithLottie(final DismissCallback callback) {
        animating = true;
        AnimatorListenerAdapter adapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callback != null) {
                    callback.onDismissed();
                    animating = false;
                }
            }
        };

        closeAnimView.setSpeed(2.143f);
        closeAnimView.reverseAnimationSpeed();
        closeAnimView.playAnimation();
        closeAnimView.addAnimatorListener(adapter);

        Path restorePath = new Path();
        restorePath.moveTo(0.8f, 0.8f);
        restorePath.lineTo(1f, 1f);
        ObjectAnimator restoreAnim = ObjectAnimator.ofFloat(backgroundView, "scaleX", "scaleY", restorePath);
        restoreAnim.setDuration(300);
        restoreAnim.start();

        Path hidePath = new Path();
        hidePath.moveTo(zoomScale, zoomScale);
        hidePath.lineTo(0.6f, 0.6f);
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(zoomPanView, "scaleX", "scaleY", hidePath);
        hideAnim.setDuration(300);
        hideAnim.start();

        tipsView.setVisibility(View.GONE);
        tipsMaskView.setVisibility(View.GONE);

        ObjectAnimator entranceAnim = createFadeOutAnimator(entranceLayout);
        entranceAnim.start();
    }

    /**
     * navigating is set before any other work, so a repeated click returns early. The exit
     * animation starts with no callback, and navigation and finish() follow immediately without
     * waiting for it.
     */
    private void publishAndNavigate(String url) {
        if (navigating) {
            return;
        }
        navigating = true;
        dismissEntry(null);

        Bundle bundle = new Bundle();
        bundle.putParcelable("ugc_post", post);
        Nav.from(this).withExtras(bundle).toUri(url);
        finish();
    }

    private void navigateWithParams(String url) {
        // Used from onCreate before any layout exists, so the activity finishes before handing the
        // post to the target page.
        finish();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ugc_post", post);
        Nav.from(this).withExtras(bundle).toUri(UriUtils.appendQueryParams(url, params));
    }

    /**
     * Finishes only after the exit animation ends, with no window transition.
     */
    private void closeWithAnimation() {
        dismissEntry(new DismissCallback() {
            @Override
            public void onDismissed() {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        AnalyticsTracker.commitControlEvent("Page_PublishEntry", "Button", "ClickBackKey", null);
        // Back goes through the same animated close as the close button, instead of the default
        // immediate finish.
        closeWithAnimation();
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks while an enter or exit animation runs.
        if (animating) {
            return;
        }
        if (v.getId() == R.id.v_close) {
            AnalyticsTracker.commitControlEvent("Page_PublishEntry", "Button", "ClickClosePanel", null);
            closeWithAnimation();
        } else if (v.getId() == R.id.publish_entry_image) {
            AnalyticsTracker.commitControlEvent("Page_PublishEntry", "Button", "ClickPublishPhoto", null);
            post.setPostType("1");
            publishAndNavigate(UriUtils.appendQueryParams("http://m.shop.example/app/flipped_mixture_pick.html", params));
        } else if (v.getId() == R.id.publish_entry_video) {
            AnalyticsTracker.commitControlEvent("Page_PublishEntry", "Button", "ClickPublishVideo", null);
            post.setPostType("2");
            publishAndNavigate(UriUtils.appendQueryParams("http://m.shop.example/app/flipped_video_pick.html", params));
        } else if (v.getId() == R.id.publish_entry_text) {
            // Post type "10" is used for the text editor route.
            post.setPostType("10");
            publishAndNavigate(UriUtils.appendQueryParams(PageUrls.PAGE_TEXT_EDIT_URL, params));
        } else if (v.getId() == R.id.publish_entry_camera_light) {
            // Each camera button clears its label, stores its clicked flag, starts the permission
            // flow and vibrates for 100 ms. Navigation then waits for the intro video.
            if (v instanceof UgcEntryItemView) {
                ((UgcEntryItemView) v).dismissLabel();
            }
            Prefs.setBoolean("has_clicked_camera_light", true);
            requestCameraPermissions(R.id.publish_entry_camera_light);
            VibrationUtils.vibrate(this, 100L);
            AnalyticsTracker.commitControlEvent("Page_PublishEntry", "Button", "LightCamera", null);
        } else if (v.getId() == R.id.publish_entry_camera_magazine) {
            if (v instanceof UgcEntryItemView) {
                ((UgcEntryItemView) v).dismissLabel();
            }
            Prefs.setBoolean("has_clicked_camera_magazine", true);
            requestCameraPermissions(R.id.publish_entry_camera_magazine);
            VibrationUtils.vibrate(this, 100L);
            AnalyticsTracker.commitControlEvent("Page_PublishEntry", "Button", "CoverCamera", null);
        } else if (v.getId() == R.id.publish_entry_camera_record) {
            if (v instanceof UgcEntryItemView) {
                ((UgcEntryItemView) v).dismissLabel();
            }
            Prefs.setBoolean("has_clicked_camera_record", true);
            requestCameraPermissions(R.id.publish_entry_camera_record);
            VibrationUtils.vibrate(this, 100L);
            AnalyticsTracker.commitControlEvent("Page_PublishEntry", "Button", "PolaroidCamera", null);
        } else if (v.getId() == R.id.publish_entry_live_room) {
            AnalyticsTracker.commitControlEvent("Page_PublishEntry", "Button", "EstablishRoom", null);
            publishAndNavigate(UriUtils.appendQueryParams("ihome://m.app.example/createChatroom", params));
        }
    }

    /**
     * Computes f(t)=2^(-10t)·sin((t−p/4)·2π/p)+1. With p=0.4, f(0)=0, f(0.2)=1.25 because the ease
     * overshoots, and f(1)≈1.001. The result settles close to 1 rather than exactly at 1.
     */
    public class ElasticInterpolator implements Interpolator {

        private float period;

        public ElasticInterpolator(float period) {
            this.period = period;
        }

        @Override
        public float getInterpolation(float input) {
            return (float) (Math.pow(2, -10 * input) * Math.sin((input - period / 4) * (2 * Math.PI) / period) + 1);
        }
    }

    /**
     * Runs when the exit animation ends. Callers may pass null when they need no follow-up.
     */
    interface DismissCallback {
        void onDismissed();
    }
}
