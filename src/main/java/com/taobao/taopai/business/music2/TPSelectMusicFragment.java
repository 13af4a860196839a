/*
 * Shows one page of music, either the user's liked songs or one category. The page loads more
 * songs as the user scrolls, and the user can preview, like and pick a song. Setup runs in order:
 * lazyInitView builds the adapter, scroll listener, data service and exposure tracker, then
 * initData loads page 1 and sets mIsInit so that later setCategory and refreshData calls reload.
 * List replies, row clicks, URL lookups and MP3 downloads all share the selection fields
 * mSelectPosition and mSelectMusic, and the mIsRequesting flag allows one list request at a time.
 * Clicking a row looks up its URL (cached by musicId), downloads the file and plays it, while
 * choosing a row returns it to the calling activity.
 */
package com.taobao.taopai.business.music2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music.MusicPlayerManager;
import com.taobao.taopai.business.music2.fragment.LazyFragment;
import com.taobao.taopai.business.music2.request.like.MusicLikeModel;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.music2.request.list.MusicListLikeModel;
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

public class TPSelectMusicFragment extends LazyFragment {

    /**
     * When non-null, every method of the outer class passes its call to ipc$dispatch, with a
     * signature string and its arguments, and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Built at the end of lazyInitView, so the scroll listener checks it for null before
     * dispatching exposure.
     */
    private ExposureTracker helper;
    private DataService mDataService;
    private RecyclerView mRecyclerView;
    private MusicInfoAdapter mMusicAdapter;
    private View mEmptyView;
    private LinearLayoutManager mListLayoutManager;
    /**
     * True loads the liked-songs list; false loads the category in mCategoryId.
     */
    private boolean mIsLike = false;
    /**
     * Set at the end of initData; setCategory and refreshData only send requests once it is true,
     * because the data service and views exist only after setup.
     */
    private boolean mIsInit = false;
    /**
     * -1 means no category yet, so in category mode nothing is loaded until setCategory supplies
     * one.
     */
    private int mCategoryId = -1;
    /**
     * Set in requestMusicList and cleared on every success and failure path of the list requests;
     * while it is true, new list requests are dropped.
     */
    private boolean mIsRequesting = false;
    /**
     * Page numbers come from the last list reply and start at -1, so before the first reply the
     * scroll check -1 < -1 fails and no extra page is asked for.
     */
    private int mCurrentPage = -1;
    private int mTotalPage = -1;
    /**
     * Adapter position of the selected row, -1 when none; kept in step with mSelectMusic.
     */
    private int mSelectPosition = -1;
    private MusicInfo mSelectMusic;
    /**
     * Sent in the result intent and in collection-click tracking; nothing in this class reassigns
     * it.
     */
    private String categoryName = "推荐";
    /**
     * Maps musicId to play URL, so selecting a song again skips the URL request; entries live as
     * long as the fragment.
     */
    private HashMap<String, String> mMusicUrlMap;

    private TaopaiParams params;

    public TPSelectMusicFragment() {
        mMusicUrlMap = new HashMap<String, String>();
    }

    /**
     * Read by initData, refreshData and requestMusicList, so a change applies from the next list
     * request on.
     */
    public void setLike(boolean isLike) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLike.(Z)V", new Object[]{this, new Boolean(isLike)});
        } else {
            this.mIsLike = isLike;
        }
    }

    /**
     * Before init this only stores the id, and initData loads it later; after init it reloads page
     * 1 at once, unless a request is still pending, in which case requestMusicList drops the call.
     */
    public void setCategory(int categoryId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCategory.(I)V", new Object[]{this, new Integer(categoryId)});
        } else {
            this.mCategoryId = categoryId;
            if (mIsInit) {
                requestMusicList(1);
            }
        }
    }

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue();
        } else {
            return R.layout.taopai_music_page;
        }
    }


    @Override
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initData.()V", new Object[]{this});
        } else {
            if (mIsLike) {
                requestMusicList(1);
            } else {
                if (mCategoryId != -1) {
                    requestMusicList(1);
                }
            }
            mIsInit = true;
        }
    }

    /**
     * Same choice as initData, but does nothing before initialization.
     */
    public void refreshData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshData.()V", new Object[]{this});
        } else {
            if (mIsInit) {
                if (mIsLike) {
                    requestMusicList(1);
                } else {
                    if (mCategoryId != -1) {
                        requestMusicList(1);
                    }
                }
            }
        }
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("lazyInitView.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
        } else {
            // The enter params go to the adapter, to channel lookup for category requests and to
            // click tracking.
            this.params = (TaopaiParams) getArguments().getSerializable("taopai_enter_param");

            mRecyclerView = (RecyclerView) view.findViewById(R.id.music_page_recycleview);
            mEmptyView = view.findViewById(R.id.empty_view);
            mMusicAdapter = new MusicInfoAdapter(this.params, MusicInfoAdapter.MODE_PRIMARY);
            mMusicAdapter.setListener(mMusicSelectListener);
            mMusicAdapter.setClickListener(mLikeClickListener);
            // The cast expects the layout to give the RecyclerView a LinearLayoutManager; the
            // scroll listener uses it to detect the last row.
            mListLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            mRecyclerView.setAdapter(mMusicAdapter);
            mRecyclerView.addOnScrollListener(mScrollListener);
            // With no item animator, the frequent notifyItemChanged calls made on selection redraw
            // rows without change animations.
            mRecyclerView.setItemAnimator(null);

            mDataService = DataService.newInstance(getContext());
            helper = new ExposureTracker(mMusicAdapter, mListLayoutManager, mRecyclerView);
        }
    }

    /**
     * Drops the call when a request is pending, and the caller is not told. Like mode uses the
     * listener-based API with the page number and 1, while category mode subscribes to an
     * observable built from the category, the page and the channel id resolved from params.
     */
    private void requestMusicList(final int pageNum) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestMusicList.(I)V", new Object[]{this, new Integer(pageNum)});
        } else {
            if (!mIsRequesting) {
                mIsRequesting = true;
                if (mIsLike) {

                    mDataService.getMusicLikeItemList(mLikeListRequestListener, pageNum, 1);

                } else {
                    mDataService.getMusic2ItemList(mCategoryId, pageNum,  MusicChannelResolver.getMusicChannelId(params)).subscribe(new FragmentTagsConsumer(TPSelectMusicFragment.this), new FragmentLoadErrorConsumer(TPSelectMusicFragment.this));

                }
            }
        }
    }

    /**
     * Handles liked-list pages with pageNo, maxPage and model; the category path does the same in
     * onMusicListResponse.
     */
    private RequestListener<MusicListLikeModel> mLikeListRequestListener = new RequestListener<MusicListLikeModel>() {

        public transient volatile IpChange $ipChange;

        @Override
        public void onSuccess(MusicListLikeModel listModel) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/music2/request/list/MusicListLikeModel;)V", new Object[]{this, listModel});
            } else {
                mCurrentPage = listModel.pageNo;
                mTotalPage = listModel.maxPage;

                // Page 1 means a new list: old positions are no longer valid, so playback stops,
                // the selection is cleared, the view scrolls to the top and the data is replaced.
                // For example, refreshData after paging to page 3 returns page 1 and drops pages 2
                // and 3.
                if (mCurrentPage == 1) {
                    stopPlayer();
                    mSelectMusic = null;
                    mSelectPosition = -1;
                    mRecyclerView.scrollToPosition(0);
                    mMusicAdapter.setMusicList(listModel.model);
                } else {
                    mMusicAdapter.addMusics(listModel.model);
                }
                // Cleared only after the adapter is updated, so a scroll event cannot ask for the
                // next page before the current one is in.
                mIsRequesting = false;
                refreshEmptyView();
            }
        }

        @Override
        public void onFailure(MtopResponse response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
            } else {
                // Clearing the flag after the failure lets the next scroll or refresh retry the
                // same page, since mCurrentPage did not advance.
                onRequestFailure();
                mIsRequesting = false;
            }
        }

        @Override
        public void onError(MtopResponse response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
            } else {
                onRequestFailure();
                mIsRequesting = false;
            }
        }
    };


    /**
     * Category reply with currentPage, totalPage and module. Page 1 replaces the list and resets
     * selection, and later pages append.
     */
    void onMusicListResponse(MusicListTagModel musicListModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMusicListResponse.(Lcom/taobao/taopai/business/music2/request/list/MusicListTagModel;)V", new Object[]{this, musicListModel});
        } else {
            mCurrentPage = musicListModel.currentPage;
            mTotalPage = musicListModel.totalPage;

            if (mCurrentPage == 1) {
                stopPlayer();
                mSelectMusic = null;
                mSelectPosition = -1;
                mRecyclerView.scrollToPosition(0);
                mMusicAdapter.setMusicList(musicListModel.module);
            } else {
                mMusicAdapter.addMusics(musicListModel.module);
            }
            mIsRequesting = false;
            refreshEmptyView();
        }


    }

    /**
     * Takes the error as a Throwable. It shows the failure, then clears the request flag so that
     * loading can be retried.
     */
    void onMusicListFailure(Throwable tr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMusicListFailure.(Ljava/lang/Throwable;)V", new Object[]{this, tr});
        } else {
            onRequestFailure();
            mIsRequesting = false;
        }
    }


    /**
     * Shared by list, like and URL failures. The toast shows only while getContext is non-null,
     * and the empty view follows the adapter count, so rows already loaded stay visible.
     */
    private void onRequestFailure() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRequestFailure.()V", new Object[]{this});
        } else {
            Context context = getContext();
            if (context != null) {
                Toast.makeText(context, R.string.tp_loaddata_error_tip, Toast.LENGTH_SHORT)
                        .show();
            }
            refreshEmptyView();
        }
    }


    private MusicClickListener mMusicSelectListener = new MusicClickListener() {

        public transient volatile IpChange $ipChange;

        @Override
        public void onMusicClick(int position, MusicInfo musicInfo) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(ILcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{this, new Integer(position), musicInfo});
            } else {
                // Every click stops current playback first, whether it selects or deselects.
                stopPlayer();
                // Clicking the selected row again deselects it and returns it to state 0.
                if (mSelectPosition == position) {
                    mSelectPosition = -1;
                    mSelectMusic = null;
                    musicInfo.selected = false;
                    musicInfo.state = 0;
                    mMusicAdapter.notifyItemChanged(position);
                } else {
                    // The previous row is cleared before the new one is marked, so at most one row
                    // is selected. State 1 holds while the URL and file are fetched, and
                    // DownloadCallback sets 2.
                    if (mSelectPosition != -1) {
                        mMusicAdapter.getMusic(mSelectPosition).selected = false;
                        mMusicAdapter.getMusic(mSelectPosition).state = 0;
                        mMusicAdapter.notifyItemChanged(mSelectPosition);
                    }
                    musicInfo.selected = true;
                    musicInfo.state = 1;
                    mMusicAdapter.notifyItemChanged(position);
                    mSelectPosition = position;
                    mSelectMusic = musicInfo;
                    getMusicUrl();
                }
            }
        }

        @Override
        public void onMusicChoose(int position, MusicInfo musicInfo) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(ILcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{this, new Integer(position), musicInfo});
            } else {
                Intent data = new Intent();
                data.putExtra("music_info", musicInfo);
                data.putExtra("selected_category_name", categoryName);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }
    };


    private LikeClickListener mLikeClickListener = new LikeClickListener() {

        public transient volatile IpChange $ipChange;

        @Override
        public void onLikeClick(int position, MusicInfo model) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(ILcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{this, new Integer(position), model});
            } else {
                MusicLikeCallback callback = new MusicLikeCallback(model, position);
                if (model.hasLike) {
                    mDataService.doMusicUnlike(callback, model.musicId, model.type);
                } else {
                    mDataService.doMusicLike(callback, model.musicId, model.type);
                }
                // Reports "0" for an unlike and "1" for a like. It reads hasLike before the server
                // replies, so the value is still the old state.
                TPUTUtil.MusicPage.commitMusicCollectionClick(model.musicId, categoryName, model.hasLike ? "0" : "1", params);
            }
        }
    };

    /**
     * Keeps the song object and row position captured at click time, so the reply updates that
     * song even if the selection has moved.
     */
    public class MusicLikeCallback implements RequestListener<MusicLikeModel> {

        public transient volatile IpChange $ipChange;

        private MusicInfo music;
        private int position;

        public MusicLikeCallback(MusicInfo music, int position) {
            this.music = music;
            this.position = position;
        }

        @Override
        public void onSuccess(MusicLikeModel likeModel) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/music2/request/like/MusicLikeModel;)V", new Object[]{this, likeModel});
            } else {
                // A true result flips hasLike. In category mode the row at the captured position
                // is redrawn, while in like mode an unliked song is removed from the list by
                // object, not by position.
                if (likeModel.result) {
                    music.hasLike = !music.hasLike;
                    if (!mIsLike) {
                        mMusicAdapter.notifyItemChanged(position);
                    } else {
                        if (!music.hasLike) {
                            mMusicAdapter.removeMusic(music);
                        }
                    }
                } else {
                    // A false result is treated the same as a network failure and leaves hasLike
                    // unchanged.
                    onRequestFailure();
                }
                // Removal can empty the list; for example, unliking the last liked song shows the
                // empty view.
                refreshEmptyView();
            }
        }

        @Override
        public void onFailure(MtopResponse response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
            } else {
                onRequestFailure();
            }
        }

        @Override
        public void onError(MtopResponse response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
            } else {
                onRequestFailure();
            }
        }

    }


    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        public transient volatile IpChange $ipChange;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
            } else {
                // Acts only once scrolling stops.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                if (helper != null) {
                    helper.dispatchExposure();
                }
                // Example: with 20 rows and the last visible at position 19, which equals 20 - 1,
                // on page 1 of 3, page 2 is requested; on page 3 of 3 nothing is sent.
                if (mListLayoutManager.findLastVisibleItemPosition() == (mListLayoutManager
                        .getItemCount() - 1)) {
                    if (!mIsRequesting && mCurrentPage < mTotalPage) {
                        requestMusicList(mCurrentPage + 1);
                    }
                }
            }
        }
    };

    private void getMusicUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getMusicUrl.()V", new Object[]{this});
        } else {
            // A cached URL downloads at once; otherwise the URL is requested from the data
            // service.
            if (mSelectMusic != null) {
                if (mMusicUrlMap.containsKey(mSelectMusic.musicId)) {
                    mSelectMusic.url = mMusicUrlMap.get(mSelectMusic.musicId);
                    downLoadMp3File();
                } else {
                    // Captured so that the filter can compare the song by identity with the
                    // selection when the reply arrives.
                    final MusicInfo requested = mSelectMusic;
                    // A URL that arrives after another song was selected is dropped.
                    mDataService.getMusicUrl(mSelectMusic.musicId, mSelectMusic.type).filter(new Predicate<MusicUrlModel>() {
                        @Override
                        public boolean test(MusicUrlModel model) {
                            return requested == mSelectMusic;
                        }
                    }).subscribe(new FragmentUrlConsumer(TPSelectMusicFragment.this), new FragmentUrlErrorConsumer(TPSelectMusicFragment.this));
                }
            }
        }
    }

    void onMusicUrlResponse(MusicUrlModel musicUrlModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMusicUrlResponse.(Lcom/taobao/taopai/business/music2/request/url/MusicUrlModel;)V", new Object[]{this, musicUrlModel});
        } else {
            // The reply is ignored if the selection was cleared in the meantime. An empty URL or
            // musicId only shows a toast, caches nothing and leaves the row in state 1.
            if (mSelectMusic != null && mSelectPosition != -1) {
                if (TextUtils.isEmpty(musicUrlModel.url) || TextUtils
                        .isEmpty(mSelectMusic.musicId)) {
                    Toast.makeText(getContext(), R.string.tp_loaddata_error_tip, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    mSelectMusic.url = musicUrlModel.url;
                    // Cached under musicId so that getMusicUrl can skip the request next time.
                    mMusicUrlMap.put(mSelectMusic.musicId, musicUrlModel.url);
                    downLoadMp3File();
                }
            }
        }
    }

    /**
     * Takes the error as a Throwable and shows the shared failure toast; the selection and its
     * state 1 are left as they are.
     */
    void onMusicUrlFailure(Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMusicUrlFailure.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
        } else {
            onRequestFailure();
        }
    }


    private void refreshEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshEmptyView.()V", new Object[]{this});
        } else {
            // The empty view shows exactly when the adapter has no rows, whatever caused that.
            if (mMusicAdapter.getItemCount() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    private void showEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showEmptyView.()V", new Object[]{this});
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideEmptyView.()V", new Object[]{this});
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }


    /**
     * Holds the activity weakly, so a pending download does not keep it reachable, and checks the
     * captured song against the current selection by identity.
     */
    public class DownloadCallback implements FileCacheManager.FetchCallback {

        public transient volatile IpChange $ipChange;

        private WeakReference<Activity> activityRef;
        private MusicInfo music;

        public DownloadCallback(Activity activity, MusicInfo music) {
            this.activityRef = new WeakReference<Activity>(activity);
            this.music = music;
        }

        @Override
        public void onSuccess(FileCacheManager.CacheResult result) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ltb/dtb$b;)V", new Object[]{this, result});
            } else {
                // Applies only while the activity is alive and the same song object is still
                // selected. It then sets state 2 and the file path, redraws the row and plays the
                // file for that position.
                if (activityRef != null && activityRef.get() != null && result != null
                        && music != null && mSelectMusic != null && mSelectPosition != -1
                        && music == mSelectMusic) {
                    mSelectMusic.state = 2;
                    mSelectMusic.filePath = result.file.getAbsolutePath();
                    mMusicAdapter.notifyItemChanged(mSelectPosition);
                    MusicPlayerManager.getInstance()
                            .play(mSelectMusic.filePath, false, mSelectPosition);
                }

            }
        }

        @Override
        public void onFailure(FileCacheManager.CacheResult result) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Ltb/dtb$b;)V", new Object[]{this, result});
            } else {
                // The toast shows only if the failed song is still the selected one.
                if (activityRef != null && activityRef.get() != null && result != null
                        && music != null && music == mSelectMusic) {
                    Toast.makeText(getContext(), R.string.tp_loaddata_error_tip, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }

        @Override
        public void onProgress(int progress) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(progress)});
            }
        }

        @Override
        public void onEmpty() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
            }
        }
    }

    /**
     * Needs a non-null mSelectMusic with its url set. It fetches into the music cache with a
     * ".mp3" suffix and passes the song as the tag.
     */
    private void downLoadMp3File() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("downLoadMp3File.()V", new Object[]{this});
        } else {
            FileCacheManager.getMusicCache(getContext())
                    .fetchFileByUrlWithTag(mSelectMusic.url,
                            new DownloadCallback(getActivity(), mSelectMusic), true, ".mp3",
                            mSelectMusic);
        }
    }

    /**
     * Clears the selection only when the selected row is still marked; it leaves playback to
     * stopPlayer.
     */
    public void resetPlayState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("resetPlayState.()V", new Object[]{this});
        } else {
            if (mSelectMusic != null && mSelectPosition != -1 && mSelectMusic.selected) {
                mSelectMusic.selected = false;
                mSelectMusic.state = 0;
                mMusicAdapter.notifyItemChanged(mSelectPosition);
                mSelectPosition = -1;
                mSelectMusic = null;
            }
        }
    }

    /**
     * Calls stop only while the shared player is playing.
     */
    private void stopPlayer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("stopPlayer.()V", new Object[]{this});
        } else {
            if (MusicPlayerManager.getInstance().isPlaying()) {
                MusicPlayerManager.getInstance().stop();
            }
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
        } else {
            resetPlayState();
            stopPlayer();
            super.onPause();
        }
    }
}
