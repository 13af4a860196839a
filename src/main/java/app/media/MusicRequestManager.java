/*
 * Wraps MaterialRequestManager with music calls: paging the material list, paging the liked list,
 * keyword search, like, unlike and fetching a track's details. Each list load returns a
 * MusicListBean, which is unpacked into onPageLoaded(currentPage, totalPage, list), or into
 * onLoadError(code) on failure. Each kind of list load has its own loading flag. A repeat
 * loadMusicList or loadLikedList made while one is pending is dropped. A repeat search instead
 * cancels the pending material list requests and starts again. Like and unlike report a new
 * MusicLikeModel with result true on success and null on failure. Every method except the
 * constructor first checks the static $ipChange hook; when it is set, the call goes to that hook
 * instead of the body.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.music.request.like.MusicLikeModel;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.request.base.DataCallback2;
import com.taobao.taopai.material.bean.MusicListBean;
import com.taobao.taopai.material.request.musiclove.MusicListListener;
import com.taobao.taopai.material.request.musiclist.MusicListRequest;
import com.taobao.taopai.material.request.musiclove.MusicLoveListener;
import com.taobao.taopai.material.request.musiclove.MusicLoveParams;
import com.taobao.taopai.material.request.musiclovelist.MusicLoveListRequest;
import com.taobao.taopai.material.request.musicunlove.MusicUnLoveCallback;
import com.taobao.taopai.material.request.musicunlove.MusicUnLoveRequest;
import com.taobao.taopai.material.request.musicurl.MusicUrlListener;
import com.taobao.taopai.material.request.musicurl.MusicUrlParams;
import com.taobao.taopai2.material.musicdetail.MusicItemBean;

public class MusicRequestManager {
    /**
     * When non-null, each method here passes its arguments to this object's ipc$dispatch and
     * returns without running its own body; each anonymous callback has its own such field.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Created once in the constructor and shared by every request; searchMusic also cancels
     * material list requests through it.
     */
    private MaterialRequestManager service;
    /**
     * Set only when loadMusicList actually starts a request; the response callback reads it
     * through the outer instance when the result arrives.
     */
    private MusicListObserver listObserver;
    /**
     * Set only when loadLikedList actually starts a request; its response callback reads it the
     * same way.
     */
    private MusicListCallback likeListCallback;

    /**
     * True from the start of a loadMusicList request until its success or failure callback runs.
     * While it is true, further loadMusicList calls do nothing. If neither callback ever runs, it
     * stays true and blocks later loads.
     */
    private boolean listLoading;
    private boolean likeListLoading;
    /**
     * True while a search is pending; unlike the other flags, it makes a new search cancel pending
     * requests rather than being dropped.
     */
    private boolean searchLoading;

    public MusicRequestManager() {
        service = new MaterialRequestManager();
    }

    /**
     * Lets a caller check whether a loadMusicList call would be ignored right now.
     */
    public boolean isListLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        return listLoading;
    }

    /**
     * 加载素材列表
     */
    public void loadMusicList(int taskId, int pageSize, int page, MusicListObserver listObserver) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IIILtb/fka;)V", new Object[]{this, new Integer(taskId), new Integer(pageSize), new Integer(page), listObserver});
            return;
        }
        // A dropped call never reaches its observer: if two page loads fire back to back, only the
        // first caller receives a result.
        if (listLoading) {
            return;
        }
        listLoading = true;
        this.listObserver = listObserver;

        MusicListRequest musicListRequest = new MusicListRequest(pageSize, taskId);
        musicListRequest.setUseCache(false);
        service.fetchMusicList(musicListRequest, new com.taobao.taopai.material.request.musiclist.MusicListCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onMusicListLoaded(MusicListBean materialPage) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("a.(Lcom/taobao/taopai/material/bean/MusicListBean;)V", new Object[]{this, materialPage});
                    return;
                }
                // The flag is cleared before the observer is notified, so the observer can start
                // the next page from inside onPageLoaded; otherwise that call would be dropped.
                listLoading = false;
                // The caller can compare currentPage with totalPage to decide whether more pages
                // remain, for example page 3 of 3 means the end.
                MusicRequestManager.this.listObserver.onPageLoaded(materialPage.mPageInfo.currentPage, materialPage.mPageInfo.totalPage, materialPage.getMusicInfoList());
            }

            @Override
            public void onFailure(String code, String msg) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, msg});
                    return;
                }
                // The flag is cleared on failure too, so a retry is accepted.
                listLoading = false;
                // Only the error code reaches the observer, in the errorMsg slot; msg is dropped.
                MusicRequestManager.this.listObserver.onLoadError(code);
            }
        });
    }

    /**
     * 加载喜欢列表
     */
    public void loadLikedList(int page, MusicListCallback likeListCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILtb/fjz;)V", new Object[]{this, new Integer(page), likeListCallback});
            return;
        }
        // Same guard as loadMusicList, using its own flag, so a liked-list load and a material
        // list load can run at the same time.
        if (likeListLoading) {
            return;
        }
        likeListLoading = true;
        this.likeListCallback = likeListCallback;

        // The request is built from the page number alone.
        MusicLoveListRequest musicListRequest = new MusicLoveListRequest(page);
        musicListRequest.setUseCache(false);
        service.fetchMusicLoveList(musicListRequest, new MusicListListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onMusicListLoaded(MusicListBean musicListBean) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("a.(Lcom/taobao/taopai/material/bean/MusicListBean;)V", new Object[]{this, musicListBean});
                    return;
                }
                // The flag is cleared before the callback runs, so the next page can be requested
                // from inside it.
                likeListLoading = false;
                MusicRequestManager.this.likeListCallback.onPageLoaded(musicListBean.mPageInfo.currentPage, musicListBean.mPageInfo.totalPage, musicListBean.getMusicInfoList());
            }

            @Override
            public void onFailure(String code, String msg) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, msg});
                    return;
                }
                // Clearing the flag on failure lets the liked list be retried; the code, not msg,
                // goes to onLoadError.
                likeListLoading = false;
                MusicRequestManager.this.likeListCallback.onLoadError(code);
            }
        });
    }

    /**
     * 取消喜欢音乐
     */
    public void unloveMusic(MusicInfo musicInfo, DataCallback2<MusicLikeModel> requestCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/music2/request/list/MusicInfo;Lcom/taobao/taopai/business/request/base/a;)V", new Object[]{this, musicInfo, requestCallback});
            return;
        }
        // The track is identified by its musicId and vendorType.
        MusicUnLoveRequest unloveRequest = new MusicUnLoveRequest(musicInfo.musicId, musicInfo.vendorType);
        service.unloveMusic(unloveRequest, new MusicUnLoveCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onUnloveSuccess() {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                // The server sends back no data on success, so a new model with result true is
                // built for the caller.
                MusicLikeModel likeModel = new MusicLikeModel();
                likeModel.result = true;
                requestCallback.onSuccess(likeModel);
            }

            @Override
            public void onFailure(String code, String msg) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, msg});
                    return;
                }
                // Failure calls onFailure with null; code and msg are not passed on.
                requestCallback.onFailure(null);
            }
        });
    }

    /**
     * 收藏音乐
     */
    public void likeMusic(MusicInfo musicInfo, DataCallback2<MusicLikeModel> requestCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/music2/request/list/MusicInfo;Lcom/taobao/taopai/business/request/base/a;)V", new Object[]{this, musicInfo, requestCallback});
            return;
        }
        // The track is identified by musicId and vendorType, the same as in unloveMusic.
        MusicLoveParams musicLoveParams = new MusicLoveParams(musicInfo.musicId, musicInfo.vendorType);
        service.loveMusic(musicLoveParams, new MusicLoveListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLoveSuccess() {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                // The success path builds the same kind of result model as unloveMusic, so callers
                // handle both the same way.
                MusicLikeModel musicLikeModel = new MusicLikeModel();
                musicLikeModel.result = true;
                requestCallback.onSuccess(musicLikeModel);
            }

            @Override
            public void onFailure(String code, String msg) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, msg});
                    return;
                }
                // As in unloveMusic, failure reaches the caller as onFailure(null).
                requestCallback.onFailure(null);
            }
        });
    }

    /**
     * 获取音乐信息
     */
    public void fetchMusicUrl(MusicInfo musicInfo, final MusicUrlListener urlCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/music2/request/list/MusicInfo;Lcom/taobao/taopai/material/request/musicurl/a;)V", new Object[]{this, musicInfo, urlCallback});
            return;
        }
        // A plain pass-through: no loading flag is kept, so overlapping calls each get their own
        // result.
        MusicUrlParams musicUrlParams = new MusicUrlParams(musicInfo.musicId, musicInfo.vendorType);
        service.fetchMusicUrl(musicUrlParams, new MusicUrlListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onMusicItemLoaded(MusicItemBean musicItemBean) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("a.(Lcom/taobao/taopai2/material/musicdetail/MusicItemBean;)V", new Object[]{this, musicItemBean});
                } else {
                    // The MusicItemBean is forwarded unchanged.
                    urlCallback.onMusicItemLoaded(musicItemBean);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, msg});
                } else {
                    // Unlike the like and unlike failures, both code and msg are forwarded.
                    urlCallback.onFailure(code, msg);
                }
            }
        });

    }

    /**
     * 搜索素材
     */
    public void searchMusic(String keyword, int page, int pageSize, final MusicListObserver listObserver) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;IILtb/fka;)V", new Object[]{this, keyword, new Integer(page), new Integer(pageSize), listObserver});
            return;
        }
        // A newer search takes over from a pending one: the older request is cancelled through the
        // shared service, instead of the new call being dropped as the list loads do.
        if (searchLoading) {
            service.cancelMaterialListRequests();
        }
        searchLoading = true;

        // Unlike loadMusicList, this request carries the page number and the keyword.
        MusicListRequest musicListRequest = new MusicListRequest(page, pageSize, 0, keyword);
        musicListRequest.setUseCache(false);
        service.searchMusic(musicListRequest, new com.taobao.taopai.material.request.musiclist.MusicListCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onMusicListLoaded(MusicListBean materialPage) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("a.(Lcom/taobao/taopai/material/bean/MusicListBean;)V", new Object[]{this, materialPage});
                    return;
                }
                // The flag is cleared before the observer runs, so the observer can request the
                // next search page from within onPageLoaded.
                searchLoading = false;
                // Uses the observer captured from this call's argument, not the field, so a search
                // never replaces the observer used by loadMusicList.
                listObserver.onPageLoaded(materialPage.mPageInfo.currentPage, materialPage.mPageInfo.totalPage, materialPage.getMusicInfoList());
            }

            @Override
            public void onFailure(String code, String msg) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, msg});
                    return;
                }
                // The flag is cleared on failure too; only the code reaches onLoadError.
                searchLoading = false;
                listObserver.onLoadError(code);
            }
        });
    }
}
