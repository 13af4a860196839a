/*
 * Lets the user choose a time window of a local video and cut it into a new file. onCreate checks
 * the passed path, creates a working directory and queues background thumbnail extraction, whose
 * frames are appended on the UI thread to a horizontal strip. Range bar moves and strip scrolling
 * both run applyRange, which turns the bar offsets plus the first visible thumbnail into
 * startFrame and endFrame, seeks the preview and updates the label. The cut button hands those
 * values to the encoder on the same thread pool, broadcasts the result's metadata and closes the
 * screen.
 */
package com.taobao.android.minivideo.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.taobao.homeai.R;
import com.taobao.media.MediaEncoderMgr;
import com.taobao.tao.log.TLog;

import app.media.MediaSaver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoEditActivity extends Activity implements RangeBar.RangeListener {

    /**
     * Thumbnail entries in extraction order; only the UI thread adds to it, and the adapter shows
     * this same list.
     */
    private List<ThumbnailItem> frameList;
    private ImageListAdapter frameAdapter;
    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(this);

    public FrameLayout frameContainer;
    public RangeBar rangeBar;
    public RecyclerView recyclerView;
    public VideoView videoView;
    private LinearLayoutManager layoutManager;

    private String videoPath;
    private String workDir;
    private long videoSize;
    private long duration;
    private int current = 0;
    private TextView cutButton;
    private int startFrame;
    private int endFrame;
    /**
     * Shared by thumbnail extraction and the cut job, so up to three such tasks run at once.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(3);
    private TextView durationText;
    private String durationSuffix;
    private int maxDuration;
    /**
     * Number of thumbnails that fill the width of the range bar; it also caps the recycled view
     * pool.
     */
    private final int thumbnailCount = 15;

    private String clipPath;

    /**
     * Strip positions recorded when scrolling settles; firstVisible offsets the range bar into the
     * video.
     */
    private int firstVisible = 0;
    private int lastVisible = 0;

    private int rangeStart = 0;
    /**
     * Bar offsets from the last range change, starting as 0 to 15.
     */
    private int rangeEnd = rangeStart + thumbnailCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_video);

        Intent intent = getIntent();
        if (intent != null) {
            // Both extras default to 0 when absent; with duration 30 the suffix becomes "/30s".
            maxDuration = intent.getIntExtra("maxDuration", 0);
            duration = intent.getLongExtra("duration", 0);
        }
        durationSuffix = "/" + duration + "s";

        // Until the bar moves, startFrame is 0, so the cut covers the first maxDuration seconds.
        endFrame = maxDuration;

        frameList = new ArrayList<ThumbnailItem>();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        rangeBar = (RangeBar) findViewById(R.id.rangeBar);
        frameContainer = (FrameLayout) findViewById(R.id.fram);
        videoView = (VideoView) findViewById(R.id.uVideoView);
        cutButton = (TextView) findViewById(R.id.bt_cut_video);

        rangeBar.setMaxDuration(maxDuration);

        videoPath = getIntent().getStringExtra("path");

        //检查path 视频文件是否存在，如果不存在就退出页面
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            Toast.makeText(this, "视频文件不存在", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The name changes with each second, so each visit writes its thumbnails to its own
        // directory.
        String tag = "temp" + System.currentTimeMillis() / 1000;

        workDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "test" + File.separator + tag + File.separator;
        clipPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "test" + File.separator + "clicp";
        File file = new File(workDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // View type 0 keeps up to 15 recycled thumbnail views, one screenful.
        pool.setMaxRecycledViews(0, thumbnailCount);
        recyclerView.setRecycledViewPool(pool);
        videoSize = VideoMetadataUtils.getDuration(videoPath);
        // Extraction starts before setupViews creates frameAdapter; this works because the pool
        // thread's list updates are posted to the UI thread and run only after onCreate returns.
        prepareFrames();
        setupViews();
    }

    private void setupViews() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        frameAdapter = new ImageListAdapter(this, frameList);
        // The adapter resolves each item's file name against workDir, where extractFrames writes
        // "temp<i>.jpg".
        frameAdapter.setBaseUrl(workDir);
        recyclerView.setAdapter(frameAdapter);
        recyclerView.addOnScrollListener(scrollListener);
        rangeBar.setOnRangeBarChangeListener(this);
        videoView.setVideoPath(videoPath);
        videoView.start();

        cutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Encoding runs on the pool so it does not block the UI thread.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String targetPath = MediaSaver.getMediaDirectory(getApplicationContext()) + MediaSaver.createFileName(MediaSaver.VIDEO_EXTENSION);
                                // Seconds become microseconds: startFrame 6 and endFrame 16 pass
                                // 6,000,000 and 16,000,000.
                                MediaEncoderMgr.VideoSeekerAndRotationFilter(videoPath, targetPath, startFrame * 1000000, endFrame * 1000000);
                                // Listeners receive the new file's metadata under this action.
                                broadcastVideoModel("get_video_info_from_album_action", targetPath);
                            } catch (Exception e) {
                                TLog.loge("VideoEditActivity", "视频裁剪出问题了");
                                // The task runs on a pool thread, so the failure toast is posted
                                // to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "裁剪失败了", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The screen closes as soon as the task is queued, without waiting;
                    // executor.shutdown in onDestroy still lets the queued cut complete.
                    finish();
                }
            }
        });
        durationText = (TextView) findViewById(R.id.tv_duration);
        // With maxDuration 10 and duration 30 the label starts as "10s/30s".
        durationText.setText(maxDuration + "s" + durationSuffix);
    }


    private void prepareFrames() {
        File dir = new File(workDir);

        if (!dir.exists()) {
            dir.mkdirs();
        }
        startFrameExtraction(0, 30);
    }

    /**
     * Closes the screen without cutting.
     */
    public void click2(View view) {
        finish();
    }

    @Override
    public void onRangeBarChanged(RangeBar rangeBar, int start, int end) {
        rangeStart = start;
        rangeEnd = end;

        applyRange();
    }

    private void applyRange() {
        // Example: firstVisible 4 and a bar range of 2 to 12 give slen 10, startFrame 6, endFrame
        // 16 and the label "10s/30s".
        int slen = rangeEnd - rangeStart;

        startFrame = firstVisible + rangeStart;
        endFrame = startFrame + slen;

        // Restarts playback if it stopped, so the seek shows the new start playing.
        if (!videoView.isPlaying()) {
            videoView.start();
        }
        // startFrame counts whole seconds, as the cut does. For example, startFrame 6 seeks to
        // 6000 ms.
        videoView.seekTo(startFrame * 1000);
        durationText.setText(slen + "s" + durationSuffix);
    }

    /**
     * Whatever start and len are, each call queues an extraction of the whole video with fixed
     * arguments.
     */
    private void startFrameExtraction(final int start, final int len) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                extractFrames(videoPath, 100, 2, null);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The bar's measured width is only known after layout, hence this hook; a 1080 px bar
            // gives 72 px items, so 15 fill it.
            frameAdapter.setItemWidth(rangeBar.getMeasuredWidth() / thumbnailCount);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // shutdown accepts no new tasks but lets running and queued extraction and cut tasks
        // finish.
        executor.shutdown();
    }

    interface FrameCallback {

    }

    /**
     * Saves one frame per half second as temp<i>.jpg in workDir and appends one item per saved
     * frame, in order.
     */
    public void extractFrames(String videoPath, int width, int interval, FrameCallback callback) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
            String daruString = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is in milliseconds and integer division drops the remainder: 7800
            // ms gives 7, so 14 frames are taken at 0, 0.5, ..., 6.5 s.
            int duration = Integer.parseInt(daruString) / 1000;

            for (int i = 0; i < duration * 2; i++) {
                // Time is i * 500,000 µs; 2 is OPTION_CLOSEST_SYNC, the sync frame nearest that
                // time.
                Bitmap bitmap = mmr.getFrameAtTime(i * 1000 * 1000 / 2, 2);
                BitmapSaver.saveBitmap(bitmap, workDir, "temp" + i + ".jpg");
                // The list is filled and refreshed on the UI thread, and only the next index in
                // order is added, so a repeated extraction does not list a frame twice.
                final int index = i;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (index == frameList.size()) {
                            frameList.add(new ThumbnailItem(index, "temp" + index + ".jpg"));
                        }
                        frameAdapter.notifyDataSetChanged();
                    }
                });
                // The posted UI task uses only the index, so the bitmap can be recycled right
                // after saving.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

        } catch (Exception e) {
            // A failed setDataSource or an unparsable duration ends extraction here; frames
            // already saved stay listed.
            e.printStackTrace();
        } finally {
            // The retriever is released whether extraction finished or failed.
            try { mmr.release(); } catch (IOException ignored) { }
        }

    }

    /**
     * Reads the new file's metadata and sends it in a local broadcast whose action is state;
     * missing metadata makes parseLong throw, which reaches the cut task's catch, so nothing is
     * broadcast.
     */
    public void broadcastVideoModel(String state, String path) throws IOException {
        Intent intent = new Intent(state);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(path);
            VideoModel videoModel = new VideoModel();
            videoModel.apFilePath = path;
            // Duration goes from milliseconds to whole seconds; size below goes from bytes to KiB
            // as a fraction, e.g. 2,097,152 bytes gives 2048.0.
            videoModel.duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            videoModel.height = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoModel.width = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoModel.size = ((Long.valueOf(new File(videoModel.apFilePath).length())) + 0.0) / 1024;
            intent.putExtra("video_model", videoModel);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        } finally {
            mediaMetadataRetriever.release();
        }
    }

    // Once scrolling stops, re-extracts frames if a visible thumbnail file is missing.
    protected static class ScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Holds the activity so the listener can read and update its fields.
         */
        protected final VideoEditActivity owner;

        private ScrollListener(final VideoEditActivity owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 0 is RecyclerView.SCROLL_STATE_IDLE; the visible positions are refreshed only then.
            if (newState == 0) {
                owner.firstVisible = owner.layoutManager.findFirstVisibleItemPosition();
                owner.lastVisible = owner.layoutManager.findLastVisibleItemPosition();

                List<ThumbnailItem> dataList = owner.frameAdapter.getDataList();
                // Scans only visible items and stops at the first missing file, so each idle
                // queues at most one extraction.
                for (int i = owner.firstVisible; i <= owner.lastVisible; i++) {
                    String path = dataList.get(i).getPath();
                    if (!VideoMetadataUtils.fileExists(owner.workDir + path)) {
                        owner.startFrameExtraction(i, owner.lastVisible - i + 1);
                        break;
                    }
                }
            }
            // Runs on every state change, including drag start, using firstVisible from the last
            // idle.
            owner.applyRange();
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }
}
