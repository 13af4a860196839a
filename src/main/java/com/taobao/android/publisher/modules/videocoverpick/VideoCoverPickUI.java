/*
 * Runs the screen where the user picks a cover frame from a video. loadCovers stores the cover
 * list, picks a player preview for the video, fills the horizontal cell list and posts message
 * 1001 to a background thread. That thread extracts a 200x200 thumbnail into each CoverBean and
 * posts 1002 to the main handler so each cell redraws as its image arrives. Tapping a cell goes
 * through OnCoverSelectListener to the preview, which seeks the player, moves selectedIndex and
 * tells the presenter. restoreState must run before loadCovers because it creates the adapter and
 * handlers, and onDestroy stops the thread and releases the player through showLoading.
 */
package com.taobao.android.publisher.modules.videocoverpick;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.modules.videocoverpick.framepick.CoverBean;
import com.taobao.homeai.R;
import com.taobao.uikit.feature.features.ImageShapeFeature;
import com.taobao.uikit.feature.view.TImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.media.ScreenUtils2;

public class VideoCoverPickUI extends BaseUI<VideoCoverPickPresenter> implements View.OnClickListener {
  /**
   * IDs of the views whose clicks bindClickListeners routes to onClick, where each ID maps to a
   * presenter call.
   */
  private static final int[] clickIds = new int[] { R.id.btn_back, R.id.btn_confirm };

  public interface OnCoverSelectListener {
    void onItemSelected(int index);
  }

  /**
   * Shows one cell per CoverBean and highlights the cell whose position equals the outer
   * selectedIndex, read again at every bind.
   */
  public class CoverAdapter extends RecyclerView.Adapter {
    public List<CoverBean> covers = new ArrayList<>();
    private Context context;
    /**
     * Starts as a no-op so a cell click before setListener never hits a null listener.
     */
    private OnCoverSelectListener listener = new OnCoverSelectListener() {
      @Override
      public void onItemSelected(int index) {

      }
    };

    public CoverAdapter(Context context) {
      this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return createCoverViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      bindViewHolder((CoverViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
      return covers.size();
    }

    public void setListener(OnCoverSelectListener listener) {
      this.listener = listener;
    }

    /**
     * A null list is ignored and the previous list stays. The list is held as given, so the same
     * CoverBean objects the worker thread fills with bitmaps are the ones bound here.
     */
    public void setCovers(List<CoverBean> covers) {
      if (covers == null) {
        return;
      }
      this.covers = covers;
      notifyDataSetChanged();
    }

    public CoverViewHolder createCoverViewHolder(ViewGroup parent, int viewType) {
      View cell = LayoutInflater.from(context).inflate(R.layout.layout_video_coverpick_cover_cell, null);
      return new CoverViewHolder(cell);
    }

    public void bindViewHolder(CoverViewHolder holder, int position) {
      // Selection is decided at bind time, so changing selectedIndex and calling
      // notifyDataSetChanged moves the highlight.
      holder.bind(covers.get(position), position, position == selectedIndex);
    }

    public class CoverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      private View unselectedMark, selectedMark;
      private TImageView thumbnail;
      /**
       * Position saved at bind time so onClick can report which cover was tapped.
       */
      private int selectedPosition;

      public CoverViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.thumbnail = itemView.findViewById(R.id.iv_cover_thumbnail);
        this.unselectedMark = itemView.findViewById(R.id.v_unselect);
        this.selectedMark = itemView.findViewById(R.id.v_selected);

        // Rounds all four thumbnail corners by 4dp, converted to pixels for the current screen.
        float radius = ScreenUtils2.dpToPx(context, 4.0F);
        ImageShapeFeature feature = new ImageShapeFeature();
        feature.setCornerRadius(radius, radius, radius, radius);
        feature.setShape(1);

        thumbnail.addFeature(feature);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Both marks start hidden; bind then shows exactly one of them.
        selectedMark.setVisibility(View.GONE);
        unselectedMark.setVisibility(View.GONE);
      }

      public void bind(CoverBean coverBean, int position, boolean isSelected) {
        selectedPosition = position;
        selectedMark.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        unselectedMark.setVisibility(!isSelected ? View.VISIBLE : View.GONE);
        // A cell whose frame is not extracted yet, or whose bitmap was recycled, shows no
        // image.
        if (coverBean.bitmap != null && !coverBean.bitmap.isRecycled()) {
          thumbnail.setImageBitmap(coverBean.bitmap);
        } else {
          thumbnail.setImageDrawable(null);
        }
      }

      @Override
      public void onClick(View v) {
        // Passes the bound position to the listener; the outer listener ignores a tap on the cover
        // that is already selected.
        listener.onItemSelected(selectedPosition);
      }
    }
  }

  /**
   * Preview used for a video that has an edit draft but no compressed file (see hasEditDraft). It
   * starts playback only while the activity is alive.
   */
  public class DraftPlayerPreview extends EmptyPreview {
    private MediaPlayer player;

    @Override
    public void showVideoPreview(UgcVideo video, SurfaceView surfaceView) {
      // The player is prepared now, but it has no display until the surface exists, so the
      // SurfaceHolder callback attaches it later.
      preparePlayer(video.localPath);
      surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
          if (player != null) {
            player.setDisplay(holder);
            // Seeks only when selectedIndex is above 0, so cover 0 leaves the player at the start.
            // Timestamps are in microseconds and are divided by 1000 for milliseconds; for
            // example, 2,500,000 us becomes 2500 ms.
            if (covers != null && selectedIndex > 0 && selectedIndex < covers.size()) {
              long timestamp = covers.get(selectedIndex).timeStampUs;
              // The SEEK_CLOSEST overload exists from API 26, which is what SDK_INT above N_MR1
              // means. Older devices use seekTo(int), which seeks to a sync frame rather than the
              // exact time.
              if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                player.seekTo((int) (timestamp / 1000), MediaPlayer.SEEK_CLOSEST);
              } else {
                player.seekTo((int) (timestamp / 1000));
              }
            }

          }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
      });
    }

    /**
     * Empty paths leave player null, so every later player call is skipped.
     */
    private void preparePlayer(String videoPath) {
      if (TextUtils.isEmpty(videoPath)) {
        return;
      }
      try {
        player = new MediaPlayer();
        player.setDataSource(videoPath);
        player.prepare();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
          @Override
          public void onPrepared(MediaPlayer mp) {
            if (activity != null && !activity.isDestroyed()) {
              player.start();
            }
          }
        });
      } catch (IOException e) {
        e.printStackTrace();
        // On a failed setDataSource or prepare, the half-built player is released and cleared so
        // no later call uses it.
        player.release();
        player = null;
      }
    }

    @Override
    public void setSelectedIndex(int index) {
      // Expects index to be inside covers; the cell listener only passes positions of bound cells.
      long timeStampUs = covers.get(index).timeStampUs;
      String message = "onCoverItemClick: " + index + " " + timeStampUs;
      if (player != null) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
          player.seekTo((int) (timeStampUs / 1000), MediaPlayer.SEEK_CLOSEST);
        } else {
          player.seekTo((int) (timeStampUs / 1000));
        }
        // Pausing after the seek keeps the preview still on the chosen frame.
        if (player.isPlaying()) {
          player.pause();
        }
      }

      // selectedIndex is updated before the refresh so rebinding moves the highlight, and then the
      // presenter is told which cover was chosen.
      selectedIndex = index;
      coverAdapter.notifyDataSetChanged();

      getPresenter().selectCover(index);
    }

    @Override
    public void showCoverFrames(UgcVideo video, int selectedIndex, CoverCallbacks.CoverBitmapCallback callback) {
      if (callback == null) {
        return;
      }
      if (covers == null || selectedIndex >= covers.size()) {
        return;
      }
      long timeStampUs = covers.get(selectedIndex).timeStampUs;
      // Ratio stays 1 when the height is unknown. For 1920x1080, the ratio is 1.777, width is
      // min(1080, 1920) = 1080 and height is 1080 / 1.777 = 607.
      float ratio = 1;
      if (video.localHeight > 0) {
        ratio = (float) video.localWidth / video.localHeight;
      }

      int width = Math.min(1080, video.localWidth);
      int height = (int) (width / ratio);

      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      retriever.setDataSource(video.localPath);
      Bitmap bitmap;
      // getScaledFrameAtTime exists from API 27 (SDK_INT above O). Older devices take the full
      // frame and scale it with ThumbnailUtils, whose OPTIONS_RECYCLE_INPUT recycles the unscaled
      // source.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
        bitmap = retriever.getScaledFrameAtTime(timeStampUs, MediaMetadataRetriever.OPTION_CLOSEST, width, height);
      } else {
        bitmap = ThumbnailUtils.extractThumbnail(retriever.getFrameAtTime(timeStampUs, MediaMetadataRetriever.OPTION_CLOSEST), width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
      }
      // Release failures are ignored so the callback still runs. The bitmap passed on can be null
      // when the retriever finds no frame.
      try {
        retriever.release();
      } catch (Exception e) {
      }
      callback.onBitmapReady(bitmap);
    }

    @Override
    public void showLoading() {
      super.showLoading();
      if (player != null) {
        player.release();
      }
    }
  }

  /**
   * Same seek and selection flow as DraftPlayerPreview. Differences: playback starts with no
   * activity check, the player pauses when the surface is destroyed, and the frame size falls back
   * to 1080.
   */
  public class VideoPlayerPreview extends EmptyPreview {
    private MediaPlayer player;

    @Override
    public void showVideoPreview(UgcVideo video, SurfaceView surfaceView) {
      preparePlayer(video.localPath);
      surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
          if (player != null) {
            player.setDisplay(holder);
            if (covers != null && selectedIndex > 0 && selectedIndex < covers.size()) {
              long timestamp = covers.get(selectedIndex).timeStampUs;
              if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                player.seekTo((int) (timestamp / 1000), MediaPlayer.SEEK_CLOSEST);
              } else {
                player.seekTo((int) (timestamp / 1000));
              }
            }

          }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
          // Pauses playback while the surface is gone; surfaceCreated reattaches the display and
          // seeks again.
          if (player != null) {
            if (player.isPlaying()) {
              player.pause();
            }
          }
        }
      });
    }

    @Override
    public void setSelectedIndex(int index) {
      // Like the draft preview, index must be a valid position in covers.
      long timeStampUs = covers.get(index).timeStampUs;
      if (player != null) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
          player.seekTo((int) (timeStampUs / 1000), MediaPlayer.SEEK_CLOSEST);
        } else {
          player.seekTo((int) (timeStampUs / 1000));
        }
        if (player.isPlaying()) {
          player.pause();
        }
      }

      selectedIndex = index;
      coverAdapter.notifyDataSetChanged();

      getPresenter().selectCover(index);
    }

    @Override
    public void showCoverFrames(UgcVideo video, int selectedIndex, CoverCallbacks.CoverBitmapCallback callback) {
      if (callback == null) {
        return;
      }
      if (covers == null || selectedIndex >= covers.size()) {
        return;
      }
      long timeStampUs = covers.get(selectedIndex).timeStampUs;
      float ratio = 1;
      int width = 0;
      int height = 0;
      if (video.localHeight > 0) {
        ratio = (float) video.localWidth / video.localHeight;
      }

      // The fallback covers an unknown size. For localWidth 0 and localHeight 0, the ratio stays
      // 1, width = min(1080, 0) = 0 and height = 0, so both become 1080.
      width = Math.min(1080, video.localWidth);
      height = (int) (width / ratio);
      if (width <= 0) {
        width = 1080;
      }
      if (height <= 0) {
        height = 1080;
      }

      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      retriever.setDataSource(video.localPath);
      Bitmap bitmap;
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
        bitmap = retriever.getScaledFrameAtTime(timeStampUs, MediaMetadataRetriever.OPTION_CLOSEST, width, height);
      } else {
        bitmap = ThumbnailUtils.extractThumbnail(retriever.getFrameAtTime(timeStampUs, MediaMetadataRetriever.OPTION_CLOSEST), width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
      }
      try {
        retriever.release();
      } catch (Exception e) {
      }
      callback.onBitmapReady(bitmap);
    }

    private void preparePlayer(String videoPath) {
      if (TextUtils.isEmpty(videoPath)) {
        return;
      }
      try {
        player = new MediaPlayer();
        player.setDataSource(videoPath);
        player.prepare();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
          @Override
          public void onPrepared(MediaPlayer mp) {
            // Starts playback as soon as the player reports it is prepared.
            player.start();
          }
        });
      } catch (IOException e) {
        e.printStackTrace();
        player.release();
        player = null;
      }
    }

    @Override
    public void showLoading() {
      super.showLoading();
      // Releases the player at teardown, when onDestroy calls this.
      if (player != null) {
        player.release();
      }
    }
  }

  /**
   * No-op base for the previews. It is static, while the two subclasses are inner classes that
   * read the outer covers, selectedIndex, coverAdapter and presenter.
   */
  public static class EmptyPreview implements VideoCoverPickUI2 {

    @Override
    public void showVideoPreview(UgcVideo video, SurfaceView surfaceView) {

    }

    @Override
    public void showCoverFrames(UgcVideo video, int selectedIndex, CoverCallbacks.CoverBitmapCallback callback) {

    }

    @Override
    public void setSelectedIndex(int index) {

    }

    @Override
    public void showLoading() {

    }
  }

  private SurfaceView surfaceView;
  private RecyclerView coverList;

  private CoverAdapter coverAdapter;
  private VideoCoverPickUI2 preview;
  /**
   * The same list object the adapter holds; the worker thread writes bitmaps into its items.
   */
  private List<CoverBean> covers;
  /**
   * Starts at 0, so the first cell is highlighted and previews do not seek until another cover is
   * chosen.
   */
  private int selectedIndex = 0;

  private HandlerThread thread;
  private Handler uiHandler, workHandler;

  public VideoCoverPickUI(BaseActivity activity) {
    super(activity);
  }

  /**
   * The order matters: views and the adapter are set up before the handlers, and loadCovers needs
   * both, so it can only run after this.
   */
  @Override
  public void restoreState(Bundle savedInstanceState) {
    super.restoreState(savedInstanceState);
    activity.applyStatusBarStyle();
    setupCoverList();
    setupTitles();
    setupHandlers();
  }

  private void setupCoverList() {
    bindViews();
    bindClickListeners();
    coverAdapter = new CoverAdapter(activity);
    coverAdapter.setListener(new OnCoverSelectListener() {
      @Override
      public void onItemSelected(int index) {
        // Repeat taps on the current cover do nothing. Taps before loadCovers do nothing either,
        // because preview is still null.
        if (index == selectedIndex) {
          return;
        }
        if (preview != null) {
          preview.setSelectedIndex(index);
        }
      }
    });
    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    coverList.setLayoutManager(layoutManager);
    coverList.setAdapter(coverAdapter);
  }

  private void setupTitles() {
    TextView confirmTitle = activity.findViewById(R.id.tv_confirm);
    confirmTitle.setText(DynamicString.getDynamicString(DynamicString.Key.VIDEO_COVERPICK_CONFIRM));
    TextView hint = activity.findViewById(R.id.tv_pick_cover_hint);
    hint.setText(DynamicString.getDynamicString(DynamicString.Key.VIDEO_COVERPICK_PICK_HINT));
  }

  private void setupHandlers() {
    // Runs on the main thread and redraws one cell per 1002 message once its thumbnail is ready;
    // the range check drops indexes outside the current list.
    uiHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(@NonNull Message msg) {
        if (msg.what == 1002) {
          final int index = msg.arg1;
          if (index < 0 || index >= covers.size()) {
            return;
          }
          coverAdapter.notifyItemChanged(index);
        }
      }
    };
    // A single background thread, so extraction requests are handled one after another.
    thread = new HandlerThread("CoverPickThread");
    thread.start();
    Looper workLooper = thread.getLooper();
    // Extracts the cover thumbnails off the main thread and reports each finished one to the UI handler
    workHandler = new Handler(workLooper) {
      @Override
      public void handleMessage(@NonNull Message msg) {
        // Skips the work once the activity is gone or finishing, since no screen remains to
        // update.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
          return;
        }
        if (uiHandler == null) {
          return;
        }
        switch (msg.what) {
          case 1001: {
            // Counts the covers handled so far; it is sent as arg1 in each 1002 message.
            int index = 0;
            final String videoPath = (String) msg.obj;
            if (TextUtils.isEmpty(videoPath)) {
              return;
            }
            if (covers == null || covers.isEmpty()) {
              return;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // One retriever serves every cover in the loop and is released once after it.
            retriever.setDataSource(videoPath);
            for (CoverBean cover : covers) {
              if (cover == null) {
                continue;
              }
              // Thumbnails are 200x200 and use the same API 27 split as showCoverFrames. Each
              // bitmap is written on this thread, and the main thread reads it when the matching
              // 1002 message rebinds the cell.
              if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                cover.bitmap = retriever.getScaledFrameAtTime(cover.timeStampUs, MediaMetadataRetriever.OPTION_CLOSEST, 200, 200);
              } else {
                cover.bitmap = ThumbnailUtils.extractThumbnail(retriever.getFrameAtTime(cover.timeStampUs, MediaMetadataRetriever.OPTION_CLOSEST), 200, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
              }
              // One message per cover, so cells fill in one by one instead of all at the end.
              Message message = Message.obtain();
              message.what = 1002;
              message.arg1 = index;
              uiHandler.sendMessage(message);
              index++;
            }
            try {
              retriever.release();
            } catch (Exception e) {
            }
            break;
          }
        }
      }
    };
  }

  private void bindViews() {
    coverList = activity.findViewById(R.id.rv_video_cover_list);
    surfaceView = activity.findViewById(R.id.sv_video_cover_display);
  }

  private void bindClickListeners() {
    for (int i = 0; i < clickIds.length; i++) {
      activity.findViewById(clickIds[i]).setOnClickListener(this);
    }
  }

  @Override
  public void onClick(View v) {
    final int id = v.getId();
    if (id == R.id.btn_back) {
      getPresenter().goBack();
    } else if (id == R.id.btn_confirm) {
      getPresenter().confirmCover();
    }
  }

  /**
   * Entry point once the covers are known. It replaces the cover list, builds a new preview for
   * this video, refreshes the cells and queues thumbnail extraction for videoPath.
   */
  public void loadCovers(UgcVideo ugcVideo, String videoPath, List<CoverBean> coverBeans) {
    this.covers = coverBeans;
    this.preview = createPreview(ugcVideo);
    preview.showVideoPreview(ugcVideo, surfaceView);
    coverAdapter.setCovers(coverBeans);
    Message message = Message.obtain();
    message.what = 1001;
    message.obj = videoPath;
    workHandler.sendMessage(message);
  }

  private VideoCoverPickUI2 createPreview(UgcVideo video) {
    // A video counts as a draft when editDraftPath is set and compressPath is null.
    return hasEditDraft(video) ? new DraftPlayerPreview() : new VideoPlayerPreview();
  }

  private boolean hasEditDraft(UgcVideo video) {
    return video.editDraftPath != null && video.compressPath == null;
  }

  /**
   * Fits the surface inside a box as wide as the screen and 1.5 times as tall, keeping the video's
   * shape. With a 1080 screen the box is 1080x1620 (ratio 0.667). A 1920x1080 video (1.777) fills
   * the width: 1080x607. A 720x1280 video (0.5625) fills the height: 911x1620.
   */
  public void adjustPreviewSize(int width, int height) {
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
    if (params == null) {
      params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    int screenWidth = ScreenUtils2.getScreenWidth(activity);
    int screenHeight = screenWidth * 3 / 2;
    float videoRatio = (float) width / height;

    int targetWidth, targetHeight;
    if ((float) screenWidth / screenHeight > videoRatio) {
      targetHeight = screenHeight;
      targetWidth = (int) (targetHeight * videoRatio);
    } else {
      targetWidth = screenWidth;
      targetHeight = (int) (targetWidth / videoRatio);
    }
    params.width = targetWidth;
    params.height = targetHeight;
    surfaceView.setLayoutParams(params);

  }

  /**
   * Uses the current selectedIndex; preview exists only after loadCovers.
   */
  public void requestFrame(final UgcVideo video, final CoverCallbacks.CoverBitmapCallback coverCallback) {
    preview.showCoverFrames(video, selectedIndex, coverCallback);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pending messages are dropped first. quitSafely then lets the thread end after any message
    // already running, and showLoading releases the player. preview is cleared so later taps and
    // frame requests find no preview.
    workHandler.removeCallbacksAndMessages(null);
    uiHandler.removeCallbacksAndMessages(null);
    thread.quitSafely();
    if (preview != null) {
      preview.showLoading();
    }
    preview = null;
  }
}
