/*
 * Hosts a screen for trimming and cropping an imported local video, then clipping it through a
 * workspace resolver and opening the next page. Video info comes either serialized in the Intent
 * or from the entry parameters. A TextureView shows playback of the first video inside nested
 * scroll views, so the visible frame sets the crop window and the seek line sets the start and
 * end. Preview sizes for the four ratio codes (1, 2, 4, 8) are computed once after the first
 * layout, and every ratio change then resizes the viewport and refits the texture. Confirming
 * builds one Clip per video, runs the workspace resolver, and on success adds the outputs as
 * project video tracks before moving on.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.image.edit.entities.Elements;
import com.taobao.taopai.business.module.seekLine.SeekLineLayout;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.business.ut.VideoImportCutTracker;
import com.taobao.taopai.business.util.ViewFactory;
import com.taobao.taopai.business.util.LoadingViewFactory;
import com.taobao.taopai.business.util.PermissionHelper;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.media.MediaPlayer2;
import com.taobao.tixel.android.media.SimpleMediaPlayer;
import com.taobao.tixel.api.session.SessionUsage;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.media.Clip;
import app.core.VideoImportMonitor;
import app.media.ErrorMessageUtil;
import app.media.FrameSequence;
import app.media.InfoReporter;
import app.media.Logger7;
import app.media.MathUtils2;
import app.media.TaopaiFiles;
import app.media.VideoRatio;
import app.media.WorkspaceResolver;
import app.media.WorkspaceSpec;

/**
 * Package-private methods such as onPlayerStateChanged, onPlayerError, onZoomStep,
 * updateProgressText and onClipFinished are reachable from the listener objects built with this
 * activity.
 */
public class ClipLocalVideoActivity extends BaseActivity implements TextureView.SurfaceTextureListener, View.OnClickListener {
	private SimpleMediaPlayer player;
	private SeekLineLayout seekLineLayout;
	private List<VideoInfo> videoInfos;
	private TextureView textureView;
	private VideoInfoLoadTask loadTask;
	private SurfaceTexture surfaceTexture;
	private ImageView scopeImage;

	private ImageView playPauseButton;
	private HorizontalScrollView previewHorizontalScroll;
	private ScrollView previewScrollView;
	private FrameLayout previewContainer;
	/**
	 * One entry per bit set in the allowed-ratio bitmask, in ascending bit order; the ratio button
	 * cycles through it.
	 */
	private List<Integer> aspectRatioOptions;
	/**
	 * Each size array is {width, height} in pixels from computeRatioSize; they stay null until the
	 * container's first layout.
	 */
	private int[] portraitSize;
	private int[] landscapeSize;
	private int[] squareSize;
	private int[] ratio34Size;
	private View backButton;
	private View okButton;
	private TextView totalDurationText;
	private LinearLayout mupLayout;
	private TextView mupProgressText;

	/**
	 * Set when the texture has just been refitted, so scrollToCenter recenters the viewport once
	 * and then clears it.
	 */
	private boolean needsScroll = true;
	/**
	 * Set by applyAspectRatio; the texture is refitted once the video's width and height are
	 * known, and then the flag is cleared.
	 */
	private boolean needsResize = false;
	/**
	 * Size from the last fitTextureToRatio, used as the minimum and half the maximum for pinch
	 * zoom.
	 */
	private int fittedWidth;
	private int fittedHeight;
	private Disposable clipSubscription;
	/**
	 * Current ratio code; only 1, 2, 4 and 8 have preview sizes.
	 */
	private int aspectRatio;

	@Override
	public void init() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// Existing project tracks are cleared before the session is set to the clip-local mission.
		ProjectTrackUtils.clearProject(session.getProject());

		session.setMission(SubMission.CLIPLOCAL);
		session.setUsage(SessionUsage.VIDEO_IMPORT);
		// These three bizScene values get the template layout; every other scene, or missing
		// params, gets the default one.
		if (mTaopaiParams != null &&
			("template".equals(mTaopaiParams.bizScene) || "unipublish_newshoutao".equals(mTaopaiParams.bizScene) || "creator_homepage".equals(mTaopaiParams.bizScene))) {
			setContentView(R.layout.taopai_activity_local_video_clip_template);
		} else {
			setContentView(R.layout.taopai_activity_loacl_video_clip_v2);
		}
		textureView = findViewById(R.id.texture_view);
		textureView.setSurfaceTextureListener(this);
		// Serialized video info in the Intent wins; otherwise the path or the first element from
		// the params is loaded in the background.
		if (getIntent().getSerializableExtra("taopai_clip_local_video_info") == null) {
			loadFromParams();
		} else {
			loadFromIntent();
		}
		// If the factory returns no view, mupLayout and mupProgressText stay null.
		initLoadingView();
	}

	@Override
	public boolean isParamsAvailable(Intent intent) {
		// Any one of the three sources is enough for the page to start.
		return getIntent().getSerializableExtra("taopai_clip_local_video_info") != null || mTaopaiParams.elements != null || mTaopaiParams.videoPath != null;
	}

	private void initLoadingView() {
		ViewFactory loadingView =  new LoadingViewFactory().createLoadingView();
		if (null != loadingView) {
			View view = loadingView.createView(this);
			((FrameLayout)findViewById(R.id.clip_mup_framelayout)).addView(view);
			mupLayout = view.findViewById(R.id.share_mup_layout);
			mupProgressText = view.findViewById(R.id.share_mup_progress_tv);
		}
	}

	// 从入口参数的视频路径或素材列表加载视频信息
	private void loadFromParams() {
		if (mTaopaiParams == null) {
			return;
		}
		String path = "";
		if (mTaopaiParams.videoPath != null) {
			path = mTaopaiParams.videoPath;
		}
		String mediaId = "";
		// Only the first parsed element is used, and its file URL replaces videoPath if both are
		// given.
		if (mTaopaiParams.elements != null && !mTaopaiParams.elements.equals("")) {
			List<Elements> elementList = JSONObject.parseArray(mTaopaiParams.elements, Elements.class);
			if (elementList != null && !elementList.isEmpty()) {
				Elements element = elementList.get(0);
				path = element.getFileUrl();
				mediaId = element.getMediaId();
			}
		}
		if (TextUtils.isEmpty(path)) {
			return;
		}
		loadTask = new VideoInfoLoadTask();
		// Runs on the shared thread pool so probing the file stays off the UI thread; the back key
		// cancels it.
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path, getApplicationContext(), mediaId);
	}

	// 从Intent中读取视频信息
	@SuppressWarnings("unchecked")
	private void loadFromIntent() {
		videoInfos = (List<VideoInfo>)getIntent().getSerializableExtra("taopai_clip_local_video_info");
		initViews();
	}

	private void initViews() {
		// With no video info the page shows a toast and reports a failure, leaving every control
		// unbound.
		if (videoInfos == null || videoInfos.size() <= 0) {
			ToastUtil.showToast(this, "没找到对应的视频信息");
			VideoImportMonitor.reportFailure("", "1", "fail to get local videoInfo");
			return;
		}

		scopeImage = findViewById(R.id.img_clip_scope);
		// Pages coming from that template record page never get a click listener on the ratio
		// button, so their ratio stays fixed.
		if (!getIntent().getBooleanExtra("from_qn_templete_record_page", false)) {
			scopeImage.setOnClickListener(this);
		}

		backButton = findViewById(R.id.img_back);
		backButton.setOnClickListener(this::onBackClicked);

		totalDurationText = findViewById(R.id.tp_clip_local_total_duration_textview);

		okButton = findViewById(R.id.img_ok);
		okButton.setOnClickListener(this::onOkClicked);

		playPauseButton = findViewById(R.id.fl_clip_control_imageview);
		playPauseButton.setOnClickListener(this::onPlayPauseClicked);

		previewScrollView = findViewById(R.id.scrollView);
		previewHorizontalScroll = findViewById(R.id.hsv);

		previewContainer = findViewById(R.id.fl_clip_preview_outer);

		int aspectRatioBitmask = mTaopaiParams.aspectRatioBitmask;
		this.aspectRatio = mTaopaiParams.defaultAspectRatio;

		if (mTaopaiParams.isQnaTopic()) {
			// 问答话题只允许竖屏比例
			this.aspectRatio = 1;
			aspectRatioBitmask = 1;
		}

		aspectRatioOptions = new ArrayList<Integer>();
		// Each of the 32 bits is tested; for example bitmask 7 yields options [1, 2, 4].
		for (int i = 0; i < 32; ++i) {
			final int option = 1 << i;
			if (0 < (option & aspectRatioBitmask)) {
				aspectRatioOptions.add(option);
			}
		}

		bindLayoutListeners();
	}

	/**
	 * 播放控制
	 */
	private void onPlayPauseClicked(View v) {
		if (player.isPlaying()) {
			player.setTargetPlaying(false);
		} else {
			player.setTargetPlaying(true);
		}
	}

	/**
	 * 裁切比例选择
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_clip_scope) {
			// Moves to the next option, wrapping to the first when the current one is last or not
			// in the list; with [1, 2, 4] and current 4 it goes to 1.
			int ratioIndex = aspectRatioOptions.indexOf(aspectRatio);
			if (0 <= ratioIndex && ratioIndex < aspectRatioOptions.size() - 1) {
				++ratioIndex;
			} else {
				ratioIndex = 0;
			}
			aspectRatio = aspectRatioOptions.get(ratioIndex);
			VideoImportCutTracker.TRACKER.trackFrameSwitch(mTaopaiParams, aspectRatio);
			applyAspectRatio(aspectRatio);
			// Refits at once, using the sizes set earlier by the container's first layout.
			fitTextureToRatio();
		}
	}

	/**
	 * 点击返回
	 */
	private void onBackClicked(View v) {
		VideoImportCutTracker.TRACKER.trackCancel(mTaopaiParams);
		finish();
	}

	/**
	 * 点击确定
	 */
	private void onOkClicked(View v) {
		confirmClip();
	}

	/**
	 * 预览区域布局完成后按各比例计算预览尺寸，并绑定缩放与滚动
	 */
	private void bindLayoutListeners() {
		previewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed first so the sizes are computed only from the first layout, before
				// applyAspectRatio reads them.
				previewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				squareSize = computeRatioSize(2);
				portraitSize = computeRatioSize(1);
				landscapeSize = computeRatioSize(4);
				ratio34Size = computeRatioSize(8);
				applyAspectRatio(aspectRatio);
			}
		});
		// These two listeners stay registered and fire on every layout pass; the needsResize and
		// needsScroll flags keep each from repeating its work.
		previewScrollView.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeWhenVideoSizeKnown);
		textureView.getViewTreeObserver().addOnGlobalLayoutListener(this::scrollToCenter);
		// Vertical drags go to the stepped zoom listener and horizontal ones to the pinch
		// listener; both end in scaleTextureView.
		previewScrollView.setOnTouchListener(new PinchZoomTouchListener(new ZoomStepListener(this)));
		previewHorizontalScroll.setOnTouchListener(new PinchZoomTouchListener(new ZoomListener(this)));
	}

	/**
	 * 视频宽高已知后按当前比例调整预览尺寸
	 */
	private void resizeWhenVideoSizeKnown() {
		if (needsResize) {
			int videoWidth = videoInfos.get(0).getWidth();
			int videoHeight = videoInfos.get(0).getHeight();
			// A zero dimension means the player has not reported its size yet, so the flag stays
			// set for a later pass.
			if (videoWidth != 0 && videoHeight != 0) {
				fitTextureToRatio();
				needsResize = false;
				needsScroll = true;
			}
		}
	}

	private void scrollToCenter() {
		// Does nothing when the texture exactly fills the viewport; otherwise centers it, for
		// example a 3164-wide texture in a 1001-wide view scrolls to x = 1081.
		if (!(textureView.getLayoutParams().width == previewScrollView.getWidth() && textureView.getLayoutParams().height == previewScrollView.getHeight())) {
			if (!needsScroll) {
				return;
			}
			previewHorizontalScroll.scrollTo((textureView.getLayoutParams().width - previewScrollView.getWidth()) / 2, 0);
			previewScrollView.scrollTo(0, (textureView.getLayoutParams().height - previewScrollView.getHeight()) / 2);
			needsScroll = false;
		}
	}

	void onZoomStep(float ratio) {
		scaleTextureView(ratio);
	}

	void onPinchZoom(float ratio) {
		scaleTextureView(ratio);
	}

	private void initSeekLine() {
		final VideoInfo videoInfo = videoInfos.get(0);
		final Uri videoUri = videoInfo.getUri();
		final long videoLength = videoInfo.getDuration();
		final FrameSequence frameSequence = bootstrap.createSource(session, videoInfo.getPath(), videoUri);
		seekLineLayout = findViewById(R.id.clip_seeklinelayout);
		// 预设的裁剪起止点
		long[] point = getIntent().getLongArrayExtra("clip_preset_point");
		// A preset is used only when it has exactly two values and a positive end; its start
		// doubles as the initial cursor position.
		if (point != null && point.length == 2 && point[1] > 0){
			seekLineLayout.initData(frameSequence, videoLength, mTaopaiParams.getMaxImportDuration() * 1000, point[0], point[1], point[0]);
		} else {
			seekLineLayout.initData(frameSequence, videoLength, mTaopaiParams.getMaxImportDuration() * 1000);
		}
		seekLineLayout.setSeekTimelineCallback(new SeekLineLayout.SeekTimelineCallback() {
			@Override
			public void onSeekPosition(int position) {
				// Seeking pauses and arms autoplay, while onRestart seeks and plays with autoplay
				// off.
				if (player != null) {
					player.seekWithMode(position, 3);
					player.setTargetPlaying(false);
					seekLineLayout.setAutoPlay(true);
				}
				VideoImportCutTracker.TRACKER.trackTimeLine(mTaopaiParams);
			}

			@Override
			public void onRestart(int position, boolean isPlaying) {
				if (player != null) {
					player.seekTo(position);
					player.setTargetPlaying(true);
					seekLineLayout.setAutoPlay(false);
				}
			}

			@Override
			public void onCutTimeChanged(long time) {
				ToastUtil.showToast(getBaseContext(), "3秒以下视频不支持裁剪");
			}
		});

		seekLineLayout.setTouchEnable(mTaopaiParams.enableCutTouch);
		seekLineLayout.setShowTime(mTaopaiParams.enableCutTouch);
		totalDurationText.setText(mTaopaiParams.getMaxImportDuration() + "s");
	}

	public void setupPlayer(SurfaceTexture surfaceTexture) {
		// The player is reused if it exists, but the surface, source and callbacks are set again
		// on each call.
		if (player == null) {
			player = bootstrap.getMediaPlayer();
		}
		player.setSurface2(new Surface(surfaceTexture));
		player.setSource2(videoInfos.get(0).getPath(), this, videoInfos.get(0).getUri());
		player.setOnCompletionCallback(new PlayerPreparedListener(this));
		player.setOnProgressCallback(new PlayerInfoListener(this));
		player.setOnStateChangedCallback(new PlayerSizeListener(this));
		player.setTargetRealized(true);
		player.setOnErrorCallback(new ClipLocalVideoPlayerErrorListener(this));
		// The seek line is set up after the player is realized and before playback is requested.
		initSeekLine();
		player.setTargetPlaying(true);
	}

	void animateSeekLine(MediaPlayer2 mediaPlayer) {
		seekLineLayout.positionAnim();
	}

	void onPlayerProgress(MediaPlayer2 mediaPlayer, int percent) {
		seekLineLayout.updateCurrentTimeMillis(percent);
	}

	void onPlayerStateChanged(MediaPlayer2 mediaPlayer, int what, int extra) {
		if (mediaPlayer.isPlaying()) {
			playPauseButton.setImageResource(R.drawable.taopai_editor_playback_btn_pause);
			seekLineLayout.setTargetPlaying(true);
		} else {
			playPauseButton.setImageResource(R.drawable.taopai_editor_playback_btn_play);
			seekLineLayout.setTargetPlaying(false);
		}

		// Play state and button icon update on every change, but size-dependent work waits until
		// the player reports both dimensions.
		if (mediaPlayer.getVideoWidth() == 0 || mediaPlayer.getVideoHeight() == 0) {
			return;
		}
		// Real dimensions from the player overwrite the stored ones, which later drive fitting and
		// crop math.
		videoInfos.get(0).setWidth(mediaPlayer.getVideoWidth());
		videoInfos.get(0).setHeight(mediaPlayer.getVideoHeight());
		if (needsResize) {
			// Without a fixed ratio from params, the closest ratio to the video's shape is picked
			// and applied before refitting.
			if (!mTaopaiParams.isSetRatio) {
				// 未指定比例时按视频宽高选取比例
				aspectRatio = VideoRatio.findClosestRatio(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
				applyAspectRatio(aspectRatio);
			}
			fitTextureToRatio();
			needsResize = false;
		}
	}

	void onPlayerError(MediaPlayer2 mediaPlayer, int what, int extra, Throwable cause) {
		// Only IOException causes a Snackbar; other errors are not shown here.
		if (cause instanceof IOException) {
			Snackbar.make(findViewById(R.id.video_clip_page_root), ErrorMessageUtil.getErrorMessage(this, cause, R.string.taopai_clip_failure_with_code), Snackbar.LENGTH_LONG).show();
		}
	}

	private void scaleTextureView(float ratio) {
		ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();
		layoutParams.height = (int)(layoutParams.height * ratio);
		layoutParams.width = (int)(layoutParams.width * ratio);
		// Zoom stays between the fitted size and twice it; for example a fitted height of 1780
		// scaled by 1.5 twice gives 4005, clamped to 3560.
		if (layoutParams.height >= fittedHeight * 2) {
			layoutParams.height = fittedHeight * 2;
			layoutParams.width = fittedWidth * 2;
		}
		if (layoutParams.height <= fittedHeight) {
			layoutParams.height = fittedHeight;
			layoutParams.width = fittedWidth;
		}
		textureView.setLayoutParams(layoutParams);
	}

	private void fitTextureToRatio() {
		final int videoWidth = videoInfos.get(0).getWidth();
		final int videoHeight = videoInfos.get(0).getHeight();
		// Assumes a nonzero height, which the callers check before calling.
		float videoRatio = (float)(videoWidth * 1.0 / videoHeight);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)textureView.getLayoutParams();

		final int[] previewSize;
		switch (aspectRatio) {
		case 2:
			previewSize = squareSize;
			break;
		case 4:
			previewSize = landscapeSize;
			break;
		case 1:
			previewSize = portraitSize;
			break;
		case 8:
			previewSize = ratio34Size;
			break;
		// Unknown codes are logged and fall back to the portrait size.
		default:
			Logger7.logError("ClipLocalVideoActivityV2", "unsupported aspect ratio: %d", aspectRatio);
			previewSize = portraitSize;
			break;
		}

		// 按比例缩放视频，铺满预览区域
		if (videoWidth * previewSize[1] >= videoHeight * previewSize[0]) {
			layoutParams.height = previewSize[1];
			layoutParams.width = (int)(layoutParams.height * videoRatio);
		} else {
			layoutParams.width = previewSize[0];
			layoutParams.height = (int)(layoutParams.width / videoRatio);
		}

		// Stored as the zoom bounds used by scaleTextureView.
		fittedHeight = layoutParams.height;
		fittedWidth = layoutParams.width;
		textureView.setLayoutParams(layoutParams);
	}

	private void applyAspectRatio(final int aspectRatio) {
		final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)previewScrollView.getLayoutParams();
		final int ratio;
		// Sets the viewport size and ratio icon together; for an unknown code neither changes and
		// the project ratio is left alone.
		switch (aspectRatio) {
		case 2:
			scopeImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tp_recorder_ratio_square));
			layoutParams.width = squareSize[0];
			layoutParams.height = squareSize[1];
			ratio = 2;
			break;
		case 1:
			scopeImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tp_recorder_ratio_portrait));
			layoutParams.width = portraitSize[0];
			layoutParams.height = portraitSize[1];
			ratio = 1;
			break;
		case 4:
			scopeImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tp_recorder_ratio_landscape));
			layoutParams.width = landscapeSize[0];
			layoutParams.height = landscapeSize[1];
			ratio = 4;
			break;
		case 8:
			scopeImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tp_recorder_ratio_34));
			layoutParams.width = ratio34Size[0];
			layoutParams.height = ratio34Size[1];
			ratio = 8;
			break;
		default:
			ratio = 0;
			break;
		}

		final Project project = session.getProject();
		if (ratio != 0) {
			ProjectTrackUtils.setRation(project, ratio);
		}

		previewScrollView.setLayoutParams(layoutParams);

		// Forces a texture refit on the next layout or player size event, since the viewport has
		// just changed.
		needsResize = true;
	}

	private int[] computeRatioSize(final int aspectRatio) {
		final int[] size = new int[2];
		final int width = previewContainer.getWidth();
		final int height = previewContainer.getHeight();
		// Sizes for a 1080x1920 container: 2 gives 1080x1080, 1 gives 1001x1780, 4 gives 1080x607,
		// 8 gives 810x1080. Any other code returns {0, 0}.
		switch (aspectRatio) {
		case 2:
			size[0] = size[1] = previewContainer.getWidth();
			break;
		case 1:
			size[1] = height - 140;
			size[0] = (int)(size[1] * 1.0 * 9 / 16);
			break;
		case 4:
			size[0] = width;
			size[1] = (int)(size[0] * 1.0 * 9 / 16);
			break;
		case 8:
			size[1] = width;
			size[0] = (int)(size[1] * 1.0 * 3 / 4);
			break;
		}
		return size;
	}

	private void confirmClip() {
		if (!isClipRangeValid()) {
			return;
		}
		startClip();
	}

	private boolean isClipRangeValid() {
		// Without storage permission this returns false, and clipping can start later from
		// onRequestPermissionsResult.
		if (!PermissionHelper.requestStoragePermissions(this)) {
			return false;
		}
		if (seekLineLayout == null) {
			return false;
		}
		// Seek-line progress is in milliseconds and integer division drops the remainder; 2000 to
		// 17500 gives 15 seconds.
		long duration = (seekLineLayout.getRightProgress() - seekLineLayout.getLeftProgress()) / 1000;
		if (duration > mTaopaiParams.maxImportVideoDuration) {
			ToastUtil.showToast(this, String.format(getResources().getString(R.string.taopai_max_import_time), mTaopaiParams.maxImportVideoDuration));
			return false;
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 1:
			// Only request code 1 with every permission granted starts clipping; anything else
			// goes to the superclass.
			if (PermissionHelper.allPermissionsGranted(grantResults)) {
				startClip();
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Set when the activity is created and reset in startClip, so the elapsed time logged in
	 * onClipFinished measures the clip job.
	 */
	private long clipStartTime = SystemClock.elapsedRealtime();

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void startClip() {
		Logger7.logDebug("ClipLocalVideoActivityV2", "startClip");
		showProgressLayout();
		// Playback is paused while clipping, and every failure path below hides the progress
		// layout before returning.
		player.setTargetPlaying(false);
		VideoImportCutTracker.TRACKER.trackSure(mTaopaiParams);
		final File baseDir;
		if (TextUtils.isEmpty(mTaopaiParams.outPutDir)) {
			baseDir = TaopaiFiles.getTaopaiCacheDir(this);
		} else {
			baseDir = new File(mTaopaiParams.outPutDir);
		}
		baseDir.mkdirs();

		final WorkspaceResolver workspaceResolver = bootstrap.createEditor(session).setContext(this);
		try {
			// The merged output gets a temporary .mp4 in the chosen directory; if it can't be
			// created, clipping stops.
			workspaceResolver.setOutputDir(File.createTempFile("temp_merge_", TaopaiFiles.addVersionPrefix(".mp4"), baseDir));
		} catch (IOException e) {
			Logger7.logError("ClipLocalVideoActivityV2", "", e);
			hideProgressLayout();
			return;
		}

		clipStartTime = SystemClock.elapsedRealtime();
		// Old video tracks are cleared so only this run's clips get attached in onClipFinished.
		ProjectTrackUtils.clearVideoTracks(session.getProject());
		for (int i = 0; i < videoInfos.size(); ++i) {
			final VideoInfo videoInfo = videoInfos.get(i);
			final Clip clip = buildClip(videoInfo, i);
			workspaceResolver.addInputAt(clip, mTaopaiParams.desiredVideoWidth);
			// Crop and in/out points are written back to each VideoInfo; getSingleUnmodifiedPath
			// and needsTranscode read them later.
			applyClipResult(videoInfo, clip);
			try {
				clip.outputPath = File.createTempFile("temp_clip_", TaopaiFiles.addVersionPrefix(".mp4"), baseDir);
				workspaceResolver.addInput(clip);
			} catch (IOException e) {
				Logger7.logError("ClipLocalVideoActivityV2", "", e);
				hideProgressLayout();
				return;
			}
		}

		if(videoInfos != null && videoInfos.size() > 0){
			InfoReporter.getInstance().reportImport(videoInfos.get(0));
		}

		final Single<WorkspaceSpec> workspaceResolverResult;
		try {
			workspaceResolverResult = workspaceResolver.prepare(new ProgressListener(this));
		} catch (Throwable e) {
			Logger7.logError("ClipLocalVideoActivityV2", "", e);
			hideProgressLayout();
			return;
		}
		// Player priority drops while clipping; an error in onClipFinished sets it back to 0, as
		// do onStart and onResume.
		player.setPriority(-1);
		// The subscription is kept so onDestroy can dispose of it if the page closes mid-clip.
		clipSubscription = workspaceResolverResult.subscribe(new LoadResultConsumer(this));
	}

	void onClipFinished(final WorkspaceSpec workspace, final Throwable exception) {
		hideProgressLayout();
		mupProgressText.setText("0");
		Logger7.logWarning("ClipLocalVideoActivityV2", "onClipSuccess");
		Logger7.logDebug("ClipLocalVideoActivityV2", "Clip video elapsed: " + (SystemClock.elapsedRealtime() - clipStartTime));
		final Project project = session.getProject();
		// On error a Snackbar shows and the user stays on the page; setUpWorkspace returning false
		// also stops here silently.
		if (null != exception) {
			String errorMessage = ErrorMessageUtil.getErrorMessage(ClipLocalVideoActivity.this, exception, R.string.taopai_clip_failure_with_code);
			player.setPriority(0);
			Snackbar.make(findViewById(R.id.video_clip_page_root), errorMessage, Snackbar.LENGTH_LONG).show();
			return;
		}
		if (!project.setUpWorkspace()) {
			return;
		}
		// The first output is added as track 0, then every output, the first again included, is
		// added at its clip index.
		attachFirstClip(workspace, project);
		attachAllClips(workspace, project);
		InfoReporter.getInstance().reportProject(project);
		goNext();
	}

	private void attachAllClips(final WorkspaceSpec workspace, final Project project) {
		for (final Clip clip : workspace.entries) {
			// Clip times are milliseconds, turned into microseconds for the track.
			final long duration = clip.endTime - clip.startTime;
			ProjectTrackUtils.addVideoClipAt(project, clip.index, clip.outputPath.getAbsolutePath(), TimeUnit.MILLISECONDS.toMicros(duration));
		}
	}

	private void attachFirstClip(final WorkspaceSpec workspace, final Project project) {
		if (0 < workspace.entries.length) {
			ProjectTrackUtils.addVideoTrack(project, workspace.entries[0].outputPath.getAbsolutePath(), 0);
		}
	}

	// 对Project添加其它需要的信息
	private void prepareProject(Project project) {
		VideoTrack videoTrack = ProjectTrackUtils.getVideoTrackAt(session.getProject(), 0);
		if (null != videoTrack) {
			// The original path is set only if the one video is unchanged; otherwise it is null.
			videoTrack.setOriginalPath(getSingleUnmodifiedPath());
		}
		ProjectTrackUtils.setFromLocalToPublish(project, true);
		ProjectTrackUtils.setOrgVideoPath(project, getFirstVideoPath());
		ProjectTrackUtils.setVideoId(project, getFirstVideoId());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each lifecycle pair mirrors the other: start realizes and stop unrealizes, while resume
		// plays and pause stops.
		if (player != null) {
			player.setPriority(0);
			player.setTargetRealized(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		VideoImportCutTracker.TRACKER.enterPage(this, mTaopaiParams);
		if (player != null) {
			player.setPriority(0);
			player.setTargetPlaying(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		VideoImportCutTracker.TRACKER.markNextPage(this);
		if (player != null) {
			player.setTargetPlaying(false);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (player != null) {
			player.setTargetRealized(false);
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		// When loading comes from params, init does not fill videoInfos, so the player starts here
		// only if videos are already known.
		this.surfaceTexture = surfaceTexture;
		if (videoInfos != null && !videoInfos.isEmpty()) {
			setupPlayer(surfaceTexture);
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (loadTask != null) {
				// Canceling with interruption stops a load still running when the user backs out.
				loadTask.cancel(true);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override public void onDestroy() {
		super.onDestroy();
		// Disposes of the clip job first, then releases the player and the seek line.
		if (clipSubscription != null) {
			clipSubscription.dispose();
		}
		if (player != null) {
			player.release3();
		}
		if (seekLineLayout != null) {
			seekLineLayout.onDestroy();
		}
	}

	@Override
	public void goToNormalNext() {
		final Project project = session.getProject();
		prepareProject(project);

		final Bundle bundle = new Bundle();
		session.restoreState(bundle);

		final TrackGroup videoGroup = ProjectTrackUtils.getVideoGroup(project);
		if (null != videoGroup) {
			// The output path comes from the last track in the video group.
			final VideoTrack videoTrack = (VideoTrack)videoGroup.getLastChild();
			if (null != videoTrack) {
				bundle.putString("clip_output_path", videoTrack.getPath());
			}
		}

		if (seekLineLayout != null) {
			bundle.putLongArray("clip_output_point", new long[] {seekLineLayout.getLeftProgress(), seekLineLayout.getRightProgress()});
		}

		bundle.putSerializable("taopai_enter_param", mTaopaiParams);
		if (!TextUtils.isEmpty(getFirstVideoPath())) {
			// Both flags are set only when a first video path exists.
			ProjectTrackUtils.setImportVideoEdited(project, needsTranscode());
			ProjectTrackUtils.setMergeByOriginalVideo(project, isLowResolution());
		}
		ControllerHolder.getController(this).openPage(mTaopaiParams.getPostRecordingPageUrl(), bundle);
	}

	private String getSingleUnmodifiedPath() {
		// Returns the source path only for a single video with no crop, an in point of 0, and an
		// out point at the end or unset (Long.MAX_VALUE).
		if (1 != videoInfos.size()) {
			return null;
		}

		final VideoInfo videoInfo = videoInfos.get(0);

		if (null != videoInfo.cropRect) {
			return null;
		}

		if (0 != videoInfo.inPoint) {
			return null;
		}

		if (Long.MAX_VALUE != videoInfo.outPoint && videoInfo.getDuration() != videoInfo.outPoint) {
			return null;
		}

		return videoInfo.getPath();
	}

	void updateProgressText(Object sender, int what, float progress) {
		// Fraction to whole percent; 0.456 shows as 46.
		mupProgressText.setText("" + Math.round(progress * 100));
	}

	private void showProgressLayout() {
		mupLayout.setVisibility(View.VISIBLE);
	}

	private void hideProgressLayout() {
		mupLayout.setVisibility(View.GONE);
	}

	private boolean isLowResolution() {
		// Counts as low resolution only when no transcode is needed and either side is at most
		// 720; an unedited 1280x720 video qualifies.
		if (needsTranscode()) {
			return false;
		}

		final VideoInfo videoInfo = videoInfos.get(0);
		return videoInfo.getWidth() <= 720 || videoInfo.getHeight() <= 720;
	}

	private boolean needsTranscode() {
		// Editing, cropping or having more than one video means transcoding, and so does any
		// nonzero rotation.
		if (TextUtils.isEmpty(getSingleUnmodifiedPath())) {
			return true;
		}

		final VideoInfo videoInfo = videoInfos.get(0);
		return 0 != videoInfo.getRotation();
	}

	// 根据预览框相对画面的位置计算裁切区域
	private Clip buildClip(final VideoInfo videoInfo, int index) {
		// Viewport-to-texture width ratio rounded to two decimals; 1001 / 3164 gives 0.32, so a
		// 1920-wide video gets a crop width of 614.
		double zoom = previewScrollView.getWidth() * 1.0 / textureView.getWidth();
		final BigDecimal bigDecimal = new BigDecimal(zoom);
		zoom = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		int w = (int)(videoInfo.getWidth() * zoom);
		int h = 0;
		// Height follows the ratio code; for portrait 614 gives 1091. An unknown code leaves it at
		// 0.
		switch (aspectRatio) {
		case 2:
			h = w;
			break;
		case 4:
			h = (int)(w * 1.0 * 9 / 16);
			break;
		case 1:
			h = (int)(w * 1.0 * 16 / 9);
			break;
		case 8:
			h = (int)(w * 1.0 * 4 / 3);
			break;
		}
		final int[] location = new int[2];
		textureView.getLocationInWindow(location);
		final int[] rect_location = new int[2];
		previewScrollView.getLocationInWindow(rect_location);
		float zoom1 = videoInfo.getWidth() * 1.0f / textureView.getWidth();
		float zoom2 = videoInfo.getHeight() * 1.0f / textureView.getHeight();
		// The viewport's window offset from the texture, scaled into video pixels, gives the crop
		// origin; since the texture is scrolled left or up, the difference is not negative.
		int x = (int)((rect_location[0] - location[0]) * zoom1);
		int y = (int)((rect_location[1] - location[1]) * zoom2);
		// Width and height are aligned with factors 4 and 2 after the origin is computed, so the
		// origin itself is not aligned.
		w = MathUtils2.alignUp(w, 4);
		h = MathUtils2.alignUp(h, 2);
		// Seek-line progress in milliseconds becomes the clip's start and end times.
		final Clip clip = new Clip(videoInfo.getUri(), seekLineLayout.getLeftProgress(), seekLineLayout.getRightProgress());
		clip.index = index;
		clip.displayWidth = videoInfo.getDisplayWidth();
		clip.displayHeight = videoInfo.getDisplayHeight();
		clip.rotation = videoInfo.getRotation();
		clip.width = w;
		clip.height = h;
		clip.left = x;
		clip.top = y;
		return clip;
	}

	/**
	 * 将裁切区域与起止点记录到视频信息中
	 */
	private void applyClipResult(final VideoInfo videoInfo, final Clip clip) {
		// A crop at the origin with the full display size is stored as no crop, so
		// getSingleUnmodifiedPath can still treat the video as unchanged.
		if (0 == clip.left && 0 == clip.top && clip.displayWidth == clip.width && clip.displayHeight == clip.height) {
			videoInfo.cropRect = null;
		} else {
			videoInfo.cropRect = new int[] {clip.left, clip.top, clip.width, clip.height};
		}

		videoInfo.inPoint = clip.startTime;
		videoInfo.outPoint = clip.endTime;
	}

	private String getFirstVideoPath() {
		if (videoInfos != null && !videoInfos.isEmpty()) {
			return videoInfos.get(0).getPath();
		}
		return null;
	}

	private long getFirstVideoId() {
		if (videoInfos != null && !videoInfos.isEmpty()) {
			return videoInfos.get(0).videoId;
		}
		// Returns -1 when there is no video info.
		return -1;
	}
}
