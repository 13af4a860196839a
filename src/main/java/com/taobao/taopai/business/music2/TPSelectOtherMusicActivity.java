/*
 * A screen that lists the music of one category, selected by the category id in the launching
 * intent, and pages through it as the user scrolls. Tapping a row marks it selected, resolves its
 * stream URL through an in-memory cache or a request, downloads the file through the music file
 * cache and plays it on the shared player. Choosing a row returns it to the caller as the activity
 * result. The loading flag, page counters and the selectedMusic and selectedPosition pair are
 * shared by the request callbacks, the list listeners and the player listener.
 */
package com.taobao.taopai.business.music2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.homeai.R;
import com.taobao.taopai.business.ShareBaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music.MusicPlayerManager;
import com.taobao.taopai.business.music.PlaybackListener;
import com.taobao.taopai.business.music2.request.like.MusicLikeModel;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.music2.request.list.MusicListTagModel;
import com.taobao.taopai.business.music2.request.url.MusicUrlModel;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.base.RequestListener;
import com.taobao.taopai.business.util.ExposureTracker;
import com.taobao.taopai.business.util.TPUTUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import io.reactivex.functions.Predicate;
import mtopsdk.mtop.domain.MtopResponse;

import app.core.FileCacheManager;
import app.core.LikeClickListener;
import app.core.MusicClickListener;
import app.core.MusicInfoAdapter;

/**
 * Several asynchronous results (page, URL, download, like) land back on this one instance. Each
 * result checks that the selection it was started for is still current before touching the UI.
 */
public class TPSelectOtherMusicActivity extends ShareBaseActivity {

    public static final String      NAME                = "name";
    public static final String      CATEGORY_ID         = "categoryId";
    private             TextView    titleView;
    private             ImageView   closeButton;
    private             RecyclerView recyclerView;
    private             MusicInfoAdapter adapter;
    private             LinearLayoutManager layoutManager;
    private             DataService         dataService;
    private             MusicInfo           selectedMusic;
    private ExposureTracker     visibleItemHelper;
    private TaopaiParams taopaiParams;

    /**
     * Replaced by the intent's name extra whenever an intent is present, so this default holds
     * only without an intent.
     */
    private String categoryName = "推荐";

    /**
     * Sent as-is with every page request; -1 is what readIntentExtras stores when the extra is
     * absent.
     */
    private int     categoryId      = -1;
    /**
     * Set while a page request is in flight and cleared on both success and error. loadPage relies
     * on it to ignore repeated triggers from scrolling.
     */
    private boolean loading         = false;
    /**
     * currentPage and totalPage start at -1, so the scroll check currentPage < totalPage stays
     * false until the first page arrives.
     */
    private int     currentPage     = -1;
    private int     totalPage       = -1;
    /**
     * Adapter index of the selected row, or -1 when nothing is selected. It is kept in step with
     * selectedMusic.
     */
    private int selectedPosition = -1;

    // Url request cache, reduce the request frequency
    private HashMap<String, String> urlCache = new HashMap<>();

    /**
     * The call order matters: initViews builds the adapter and title view that readIntentExtras
     * writes to. The first page is requested only after the category id has been read.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taopai_select_other_music_activity);
        initViews();
        readIntentExtras();
        setupListeners();
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player manager is reached through getInstance and keeps the listener set in
        // setupListeners. Clearing it here stops completion events from reaching this finished
        // screen.
        MusicPlayerManager.getInstance().setListener(null);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        closeButton = (ImageView) findViewById(R.id.btnClose);
        recyclerView = (RecyclerView) findViewById(R.id.music_page_recycleview);

        if (getIntent() != null) {
            // Read before the adapter is built, because the adapter takes these parameters in its
            // constructor.
            taopaiParams = (TaopaiParams) getIntent().getSerializableExtra("taopai_enter_param");
        }
        adapter = new MusicInfoAdapter(taopaiParams, MusicInfoAdapter.MODE_SECONDARY);
        adapter.setListener(selectListener);
        adapter.setClickListener(likeListener);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        // Without an item animator, the frequent notifyItemChanged calls redraw rows in place
        // instead of cross-fading them.
        recyclerView.setItemAnimator(null);

        dataService = DataService.newInstance(getActivity());

        // The tracker reports rows that become visible back through playbackCallback. The scroll
        // listener drives it when scrolling stops.
        visibleItemHelper = new ExposureTracker(playbackCallback, layoutManager, recyclerView);

    }

    private Activity getActivity() {
        return this;
    }

    private void setupListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        MusicPlayerManager.getInstance().setListener(musicPlayerListener);
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            categoryName = getIntent().getStringExtra(NAME);
            // The tab name is set only for a non-empty name, while the title is set for any
            // non-null name, including an empty one.
            if (!TextUtils.isEmpty(categoryName)) {
                adapter.setTabName(categoryName);
            }
            if (categoryName != null) {
                titleView.setText(categoryName);
            }
            categoryId = getIntent().getIntExtra(CATEGORY_ID, -1);
        }
    }

    private void loadFirstPage() {
        loadPage(1);
    }

    /**
     * A call made while a request is still loading is dropped, not queued. On success the
     * response's own currentPage and totalPage replace the counters.
     */
    private void loadPage(int page) {
        if (!loading) {
            loading = true;
            dataService.getMusic2ItemList(categoryId, page, MusicChannelResolver.getMusicChannelId(taopaiParams)).subscribe(new OtherMusicTagsConsumer(this), new OtherMusicErrorConsumer(this));
        }

    }

    private void applyMusicList(final MusicListTagModel model) {
        this.currentPage = model.currentPage;
        this.totalPage = model.totalPage;
        // Page 1 is a fresh load, so playback and selection are reset and the list is replaced and
        // scrolled to the top. Any later page is appended.
        if (currentPage == 1) {
            stopPlayer();
            selectedMusic = null;
            selectedPosition = -1;
            this.recyclerView.scrollToPosition(0);
            this.adapter.setMusicList(model.module);
        } else {
            this.adapter.addMusics(model.module);
        }
        loading = false;

    }

    /**
     * Clearing loading here lets the next idle scroll at the bottom retry the same page, because
     * currentPage was never advanced.
     */
    private void handleListError(Throwable throwable) {
        showLoadError();
        loading = false;
    }

    private void showLoadError() {
        Toast.makeText(getActivity(), R.string.tp_loaddata_error_tip, Toast.LENGTH_SHORT).show();
    }

    private void fetchMusicUrl() {
        if (selectedMusic != null) {
            // Cached URLs are keyed by musicId, so reselecting a track skips the network request
            // and goes straight to the download.
            if (urlCache.containsKey(selectedMusic.musicId)) {
                selectedMusic.url = urlCache.get(selectedMusic.musicId);
                playSelectedMusic();
            } else {
                final MusicInfo requested = selectedMusic;
                // A URL that arrives after another track was selected is dropped.
                dataService.getMusicUrl(selectedMusic.musicId, selectedMusic.type)
                        .filter(new Predicate<MusicUrlModel>() {
                            @Override
                            public boolean test(MusicUrlModel model) {
                                // The comparison is by reference to the MusicInfo that was
                                // selected when the request started, so selecting another row, or
                                // clearing the selection, discards this response.
                                return requested == selectedMusic;
                            }
                        })
                        .subscribe(new OtherMusicUrlConsumer(this), new OtherMusicLoadErrorConsumer(this));
            }
        }

    }

    private void applyMusicUrl(MusicUrlModel model) {
        // The selection may have been cleared, for example by onPause, while the request was
        // running. In that case the URL is ignored and is not cached.
        if (selectedMusic == null || selectedPosition == -1) {
            return;
        }
        // An empty URL is treated as a failure and is not stored. This keeps an empty value out of
        // urlCache for later selections.
        if (TextUtils.isEmpty(model.url) || TextUtils.isEmpty(selectedMusic.musicId)) {
            Toast.makeText(getActivity(), R.string.tp_loaddata_error_tip, Toast.LENGTH_SHORT).show();
        } else {
            selectedMusic.url = model.url;
            urlCache.put(selectedMusic.musicId, selectedMusic.url);
            playSelectedMusic();
        }

    }

    private void handleUrlError(Throwable throwable) {
        showLoadError();
    }

    private void playSelectedMusic() {
        // The download listener captures the music that is selected now, so a completed download
        // can be matched against whatever is selected when it finishes.
        FileCacheManager.getMusicCache(getActivity()).fetchFileByUrl(selectedMusic.url, new MusicDownloadListener(this, selectedMusic), true, ".mp3");

    }

    /**
     * Acts only while a selected row exists and its selected flag is still true. After the reset,
     * the row's state is back to 0 and it is redrawn.
     */
    public void clearSelection() {
        if (selectedMusic != null && selectedPosition != -1 && selectedMusic.selected) {
            selectedMusic.selected = false;
            selectedMusic.state = 0;
            adapter.notifyItemChanged(selectedPosition);

            selectedPosition = -1;
            selectedMusic = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        TPUTUtil.classMusicPage.enterClassMusic(this, taopaiParams);
    }

    @Override
    public void onPause() {
        // The selection is cleared before the player stops, so leaving the screen always drops the
        // highlighted row and any pending URL or download result.
        clearSelection();
        stopPlayer();
        super.onPause();
        TPUTUtil.classMusicPage.exitClassMusic(this);
    }

    private void stopPlayer() {
        if (MusicPlayerManager.getInstance().isPlaying()) {
            MusicPlayerManager.getInstance().stop();
        }

    }


    ///////////////////////////
    /////Callbacks
    //////////////////////////
    private MusicClickListener selectListener = new MusicClickListener() {
        @Override
        public void onMusicClick(int position, MusicInfo music) {
            stopPlayer();
            // Tapping the selected row again deselects it. Tapping another row resets the old row
            // to state 0, marks the new one with state 1 and starts resolving its URL. Playback is
            // stopped first in both cases.
            if (selectedPosition == position) {
                selectedPosition = -1;
                selectedMusic = null;
                music.selected = false;
                music.state = 0;
                adapter.notifyItemChanged(position);
            } else {
                if (selectedPosition != -1) {
                    // The old position is looked up in the adapter. This assumes the list has not
                    // been replaced since it was stored, which applyMusicList guarantees by
                    // resetting selectedPosition on page 1.
                    adapter.getMusic(selectedPosition).selected = false;
                    adapter.getMusic(selectedPosition).state = 0;
                    adapter.notifyItemChanged(selectedPosition);
                }
                music.selected = true;
                music.state = 1;
                adapter.notifyItemChanged(position);
                selectedPosition = position;
                selectedMusic = music;
                fetchMusicUrl();
            }

        }

        @Override
        public void onMusicChoose(int position, MusicInfo music) {
            Intent intent = new Intent();
            intent.putExtra("music_info", music);
            intent.putExtra("selected_category_name", categoryName);
            // The caller receives the chosen MusicInfo under music_info and the category name
            // under selected_category_name.
            setResult(RESULT_OK, intent);
            finish();
        }
    };
    private LikeClickListener likeListener = new LikeClickListener() {
        @Override
        public void onLikeClick(int position, MusicInfo musicInfo) {
            LikeCallback callback = new LikeCallback(musicInfo, position);
            // The request is picked from the current hasLike value. The callback flips that value
            // only if the server reports success.
            if (musicInfo.hasLike) {
                dataService.doMusicUnlike(callback, musicInfo.musicId, musicInfo.type);
            } else {
                dataService.doMusicLike(callback, musicInfo.musicId, musicInfo.type);
            }
            // The tracking flag is computed from hasLike as read here: "1" when this click asks
            // for a like, "0" when it asks for an unlike.
            TPUTUtil.classMusicPage.commitCollectionClick(musicInfo.musicId, categoryName, musicInfo.hasLike ? "0" : "1", taopaiParams);
        }
    };
    public ExposureTracker.ExposureListener playbackCallback = new ExposureTracker.ExposureListener() {

        @Override
        public void onItemVisible(int index) {
            if (adapter != null) {
                adapter.onItemVisible(index);
            }
        }

        @Override
        public int getItemCount2() {
            // Returns 0 before the adapter exists, so the tracker sees an empty list rather than
            // failing.
            return adapter != null ? adapter.getItemCount() : 0;
        }
    };
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (visibleItemHelper != null) {
                    visibleItemHelper.dispatchExposure();
                }
                // Only the idle state triggers work, which avoids repeated checks during a fling.
                // Example: with currentPage 2 and totalPage 3, reaching the last row loads page 3;
                // at page 3 of 3 nothing is requested.
                if ((layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) && !loading && currentPage < totalPage) {
                    loadPage(currentPage + 1);
                }
            }

        }
    };
    private PlaybackListener musicPlayerListener = new PlaybackListener() {
        @Override
        public void onPrepared(int width) {

        }

        @Override
        public void onStart2(int width) {

        }

        @Override
        public void onCompletion(int width) {
            // When a track finishes playing, its row is deselected, so the next tap on it starts a
            // fresh selection.
            clearSelection();

        }

        @Override
        public void onProgress(int width, int height) {

        }
    };

    /**
     * Completes the chain begun by playSelectedMusic. It plays the downloaded file only if its
     * music is still the selected one.
     */
    public class MusicDownloadListener implements FileCacheManager.FetchCallback {

        private MusicInfo                 music;
        private WeakReference<Activity> activityRef;

        public MusicDownloadListener(Activity activity, MusicInfo music) {
            activityRef = new WeakReference<>(activity);
            this.music = music;
        }

        @Override
        public void onSuccess(FileCacheManager.CacheResult result) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // The reference comparison discards downloads for tracks the user has since deselected
            // or replaced. On a match the row gets state 2 and the local file is played at the
            // selected position.
            if (result != null && music != null && selectedMusic != null && selectedPosition != -1) {
                if (music == selectedMusic) {
                    selectedMusic.state = 2;
                    selectedMusic.filePath = result.file.getAbsolutePath();
                    adapter.notifyItemChanged(selectedPosition);

                    MusicPlayerManager.getInstance().play(selectedMusic.filePath, false, selectedPosition);
                }
            }

        }

        @Override
        public void onFailure(FileCacheManager.CacheResult result) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            if (result != null && music != null) {
                // The failure toast is shown only for the track that is still selected, so
                // failures of abandoned downloads stay silent.
                if (music == selectedMusic) {
                    Toast.makeText(getActivity(), R.string.tp_loaddata_error_tip, Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        public void onProgress(int number) {
        }

        @Override
        public void onEmpty() {
        }
    }

    /**
     * Holds the row and its adapter position from the click that started the like request, so the
     * result updates that same row.
     */
    public class LikeCallback implements RequestListener<MusicLikeModel> {

        private MusicInfo music;
        private          int position;

        @Override
        public void onFailure(MtopResponse response) {
            handleLikeError(response);
        }

        @Override
        public void onSuccess(MusicLikeModel result) {
            handleLikeResult(result);
        }

        public LikeCallback(MusicInfo music, int position) {
            this.music = music;
            this.position = position;
        }

        public void handleLikeResult(MusicLikeModel result) {
            // The like flag is toggled locally only when the server confirms. A false result
            // leaves the row unchanged and shows the load error toast.
            if (result.result) {
                music.hasLike = !music.hasLike;
                adapter.notifyItemChanged(position);
            } else {
                showLoadError();
            }

        }

        public void handleLikeError(MtopResponse response) {
            showLoadError();

        }

        @Override
        public void onError(MtopResponse response) {
            showLoadError();
        }
    }

    /**
     * The public onMusic methods below only forward to the private handlers above. They give
     * outside objects, such as the consumers built with this activity, a way to deliver results.
     */
    public final void onMusicListLoaded(MusicListTagModel model) {
        applyMusicList(model);
    }

    public final void onMusicUrlLoaded(MusicUrlModel model) {
        applyMusicUrl(model);
    }

    public final void onMusicListError(Throwable error) {
        handleListError(error);
    }

    public final void onMusicUrlError(Throwable error) {
        handleUrlError(error);
    }
}
