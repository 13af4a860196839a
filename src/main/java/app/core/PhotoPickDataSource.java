/*
 * Pages through a user's published photos from a remote service and exposes them to a photo-picker
 * listener as one folder with id 0. refresh clears all state and fetches the first page. loadMore
 * fetches the next page only when the last response's page info says one exists. Each response is
 * parsed into photo entries that either build the folder (refresh) or are appended to it (load
 * more), and then the listener is notified. The groups and groupIds collections are the ones
 * handed to the listener. The listener must be set before any response arrives.
 */
package app.core;

import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.common.RemoteService;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.PageInfo;
import com.taobao.android.publisher.modules.pick.PhotoLoader;
import com.taobao.android.publisher.modules.pick.PhotoSelection;
import com.taobao.android.publisher.modules.pick.TMImlabPhotoData;
import com.taobao.android.publisher.modules.pick.bean.PublishedPhotosResponse;
import com.taobao.android.publisher.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickDataSource {
    public static final String ERROR_CODE_NETWORK_ERROR = "NETWORK_ERROR";
    public static final String ERROR_CODE_DATA_PARSE_ERROR = "DATA_PARSE_ERROR";
    public static final String ERROR_CODE_EMPTY_DATA = "EMPTY_DATA";
    /**
     * Folders are keyed by id, and groupIds keeps the same ids in order; both are passed to the
     * listener together, so they must stay in step.
     */
    private SparseArrayCompat<PhotoSelection> groups = new SparseArrayCompat<>();
    private List<Integer> groupIds = new ArrayList<>();
    private PhotoLoader.PhotoLoadListener listener;
    /**
     * Sent with each request and replaced by the page of the last successful response. It becomes
     * null if that response carried no page, which stops loadMore.
     */
    private PageInfo pageInfo;
    private UgcPost post;

    public PhotoPickDataSource(UgcPost post) {
        this.post = post;
        pageInfo = new PageInfo();
    }

    public void refresh() {
        requestPage(true);
    }

    public void setListener(PhotoLoader.PhotoLoadListener listener1) {
        this.listener = listener1;
    }

    /**
     * Returns whether a request was dispatched, not whether it succeeded.
     */
    public boolean loadMore() {
        return requestPage(false);
    }

    private boolean requestPage(boolean refresh) {
        if (refresh) {
            groupIds.clear();
            groups.clear();
            pageInfo = new PageInfo();
        }
        // hasNextPage is a string parsed with Boolean.parseBoolean, so only a case-insensitive
        // "true" allows another page. For example, "false", "" or null returns false without a
        // request.
        if (refresh || (pageInfo != null && !TextUtils.isEmpty(pageInfo.hasNextPage) && Boolean.parseBoolean(pageInfo.hasNextPage))) {
            RemoteService.requestPage(pageInfo, post.getExtra(), new RemoteService.ResultListener() {
                @Override
                public void onSuccess4(JSONObject data) {
                    PublishedPhotosResponse result = null;
                    try {
                        // Any failure here is only logged, leaving result null, which the check
                        // below reports as a parse error.
                        result = data.getJSONObject("data").toJavaObject(PublishedPhotosResponse.class);
                    } catch (Exception e) {
                        Logger.logError("RemoteDataSource", "", e);
                    }
                    // Returning here leaves pageInfo unchanged, so a later loadMore requests the
                    // same page again.
                    if (result == null || result.picList == null) {
                        listener.showError(ERROR_CODE_DATA_PARSE_ERROR);
                        return;
                    }

                    List<String> picList = result.picList;
                    List<TMImlabPhotoData> newList = new ArrayList<>();
                    // Each URL string serves as both the full path and the thumbnail path.
                    for (String pic : picList) {
                        TMImlabPhotoData tmImlabPhotoData = new TMImlabPhotoData();
                        tmImlabPhotoData.path = pic;
                        tmImlabPhotoData.from = 1;
                        tmImlabPhotoData.thumbnailPath = pic;
                        newList.add(tmImlabPhotoData);
                    }
                    if (refresh) {
                        PhotoSelection photoSelection = new PhotoSelection();
                        photoSelection.path = "已发布的照片";
                        photoSelection.index = 0;
                        photoSelection.imlabPhotos.addAll(newList);

                        groupIds.add(0);
                        groups.append(0, photoSelection);
                        listener.onFoldersLoaded(groups, groupIds);
                    } else {
                        // Looks up by position 0; this class only ever adds the single folder with
                        // id 0. If no folder is found, one is created and appended before the new
                        // photos are added.
                        PhotoSelection photoSelection = groups.valueAt(0);
                        if (photoSelection == null) {
                            photoSelection = new PhotoSelection();
                            photoSelection.path = "已发布的照片";
                            photoSelection.index = 0;

                            groupIds.add(0);
                            groups.append(0, photoSelection);
                        }
                        photoSelection.imlabPhotos.addAll(newList);
                        listener.onFoldersUpdated(groups, groupIds);
                    }
                    if (result != null) {
                        // A response without a page sets pageInfo to null, so later loadMore calls
                        // return false.
                        pageInfo = result.page;
                    }
                }

                @Override
                public void onError2(int code) {
                    // Every failure code maps to the same error string; the numeric code is not
                    // passed on.
                    listener.showError(ERROR_CODE_NETWORK_ERROR);
                }
            });
            return true;
        }
        return false;
    }


}
