/*
 * Fetches a video feed page by page through MtopRequester and pushes filtered results into a
 * VideoListView. trackEvent stores the API name, version, parameters and biz source, renders any
 * transferred item from the view as a lone first card, then starts loadFirstPage unless told to
 * skip it. Each success callback parses the response's page, data and extra objects, keeps page in
 * pageInfo to drive the next call, and tags qualifying video items with component info before
 * rendering. onShow requests a later page built from pageInfo plus requestParams, while onHide
 * chooses between a first load and a later page by firstPageLoaded. Each method except ipc$super
 * first forwards to $ipChange when one is set and then skips its own body.
 */
package com.taobao.homeai.custom.videougc.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.homeai.dovecontainer.data.ImmersiveDataHelper;
import com.taobao.homeai.mediaplay.utils.MediaPlayLog;
import com.taobao.homeai.mediaplay.utils.MonitorUtils;
import com.taobao.liquid.baseui.BasePublishController;
import com.taobao.liquid.baseui.DataHandler;

import java.util.HashMap;

import app.media.EventTracker;
import app.media.Prefs;
import app.media.VideoListView;

/**
 * This class loads the first page and later pages of a video list through MtopRequester and
 * pushes the results into VideoListView. An optional transferred item, shown as the first card,
 * changes how each response is rendered and how errors are shown.
 */
public class VideoGcPresenter extends BasePublishController<VideoListView> implements EventTracker {

    /**
     * Hook checked at the top of each method; a null value fails the instanceof test, so the local
     * body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The one requester currently in use; loadFirstPage and onShow cancel it before replacing it,
     * so a new load supersedes the old one.
     */
    public MtopRequester request;
    private VideoListView view;
    /**
     * The "page" object of the latest response. Its hasNextPage flag gates onShow, and all of its
     * entries become parameters of the next-page request.
     */
    public JSONObject pageInfo;
    public String apiName;
    public String apiVersion;
    public HashMap<String, String> requestParams;
    /**
     * Set only after a first-page response that had a page object and was rendered; onHide reads
     * it to choose between loadFirstPage and onShow.
     */
    public boolean firstPageLoaded = false;
    /**
     * Start of the latest request, in milliseconds; callbacks subtract it from the current time to
     * log the elapsed time.
     */
    private long requestStartTime = 0;
    private String bizSource = "";
    /**
     * Read by trackEvent to decide whether the first page is requested right away;
     * updateVideoState can change it.
     */
    private boolean skipInitialLoad = false;
    /**
     * Both component names come from the view at construction and are passed to
     * ImmersiveDataHelper when cards and component info are built.
     */
    private String videoComponentName;
    private String loadMoreComponentName;

    @Override
    public DataHandler getDataHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DataHandler) ipChange.ipc$dispatch("g.()Lcom/taobao/liquid/baseui/b;", new Object[]{this});
        }
        // The view serves as the data handler, so VideoListView must be a DataHandler for this
        // return to compile.
        return getView();
    }

    public VideoGcPresenter(VideoListView view) {
        this.view = view;
        this.videoComponentName = view.getVideoComponentName();
        this.loadMoreComponentName = view.getLoadMoreComponentName();
    }

    @Override
    public void trackEvent(String apiName, HashMap<String, String> requestParams, String apiVersion, String bizSource, boolean skipInitialLoad) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.apiName = apiName;
            this.requestParams = requestParams;
            this.apiVersion = apiVersion;
            this.bizSource = bizSource;
            this.skipInitialLoad = skipInitialLoad;
            // Without both an API name and a version no request can be built; the view, if
            // present, shows its empty state instead.
            if (TextUtils.isEmpty(this.apiName) || TextUtils.isEmpty(apiVersion)) {
                if (getView() != null) {
                    getView().showEmptyView();
                    return;
                }
                return;
            }
            // This must run before loadFirstPage, because loadFirstPage and its callbacks read
            // transItemInfo to choose the progress, rendering and error behaviour.
            renderTransItem();
            if (!this.skipInitialLoad) {
                loadFirstPage();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/HashMap;Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{this, apiName, requestParams, apiVersion, bizSource, new Boolean(skipInitialLoad)});
    }

    /**
     * Reads the transferred item string from the view and, when it parses to a non-null object,
     * wraps it in a one-element array, builds cards from it and renders them as the first card.
     */
    public void renderTransItem() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (getView() != null) {
            String transItem = getView().getTransItemInfo();
            if (TextUtils.isEmpty(transItem)) {
                return;
            }
            JSONArray cards = new JSONArray();
            JSONObject parsedItem = JSON.parseObject(transItem);
            if (parsedItem != null) {
                cards.add(parsedItem);
                JSONArray buildCards = ImmersiveDataHelper.buildCards(cards, this.videoComponentName, this.loadMoreComponentName);
                // transItemInfo is set only here, and only when parsing succeeds; an empty or null
                // string leaves it unchanged.
                this.transItemInfo = parsedItem;
                getView().renderTransCard(buildCards);
            }
        }
    }

    /**
     * The transferred item once parsed. When non-null, first-page results are appended after its
     * card and errors appear only as toasts.
     */
    private JSONObject transItemInfo;

    public void loadFirstPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // The field is overwritten just below, so any earlier request is cancelled here, while it
        // is still reachable.
        if (this.request != null) {
            this.request.cancel();
        }
        if (getView() != null) {
            // A transferred card is already on screen, so the spinner is shown only when nothing
            // is there yet.
            if (this.transItemInfo == null) {
                getView().showProgress();
            } else {
                getView().hideProgress();
            }
            getView().hideErrorView();
        }
        this.request = new MtopRequester(this.apiName, new MtopRequestCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onRequestSuccess(BaseMtopRequest baseMtopRequest, String response, boolean cached) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, response, new Boolean(cached)});
                    return;
                }
                // Elapsed time is reported as a string through the error monitor with the event
                // name "onMtopSuccess"; for example, a start time of 1000 and a current time of
                // 1350 logs "350".
                MonitorUtils.logError("onMtopSuccess", VideoGcPresenter.this.apiName, (System.currentTimeMillis() - VideoGcPresenter.this.requestStartTime) + "", true);
                MediaPlayLog.log("mtop返回", "onMtopSuccess", VideoGcPresenter.this.apiName + " spent:" + (System.currentTimeMillis() - VideoGcPresenter.this.requestStartTime));
                if (VideoGcPresenter.this.getView() == null) {
                    return;
                }
                // The progress indicator is hidden before the response is parsed.
                VideoGcPresenter.this.getView().hideProgress();
                try {
                    VideoGcPresenter.this.getView().hideErrorView();
                    // If the response parses to null, the next line throws; the catch then shows
                    // the error view only when there is no transferred item.
                    JSONObject result = JSONObject.parseObject(response);
                    VideoGcPresenter.this.pageInfo = result.getJSONObject("page");
                    JSONArray data = result.getJSONArray("data");
                    JSONObject extra = result.getJSONObject("extra");
                    if (extra != null) {
                        // A share event is set only when both shareText and shareUrl are present;
                        // comment data is passed on whenever extra exists.
                        if (!(extra.getString("shareText") == null || extra.getString("shareUrl") == null)) {
                            String shareText = extra.getString("shareText");
                            VideoGcPresenter.this.getView().setShareEvent(shareText, extra.getString("shareUrl"), "video");
                        }
                        VideoGcPresenter.this.getView().setCommentData(extra);
                    }
                    // With no transferred item, missing data, an empty data array or a first entry
                    // without "items" all lead to the empty view. With a transferred item the
                    // method goes on, and a null data array throws at the next line; that
                    // exception is only logged, because no error view is shown in that case.
                    if (VideoGcPresenter.this.transItemInfo == null && (data == null || data.size() == 0 || !data.getJSONObject(0).containsKey("items"))) {
                        VideoGcPresenter.this.getView().showEmptyView();
                        return;
                    }
                    JSONArray items = data.getJSONObject(0).getJSONArray("items");
                    int size = items.size();
                    // Zero items with no transferred item reaches the empty view below; with a
                    // transferred item, an empty page is still rendered so that the load-more
                    // state is updated.
                    if (size != 0 || VideoGcPresenter.this.transItemInfo != null) {
                        JSONArray filtered = new JSONArray();
                        boolean found = false;
                        for (int i = 0; i < size; i++) {
                            JSONObject item = items.getJSONObject(i);
                            // Keeps only content type "2" items that have an id and a status that
                            // is at least 0 or exactly -9; for example, statuses 3 and -9 pass,
                            // while -1 is dropped.
                            if (item != null && item.containsKey("contentType") && "2".equals(item.getString("contentType")) && item.getString("id") != null && item.containsKey("status") && (item.getInteger("status").intValue() >= 0 || item.getInteger("status").intValue() == -9)) {
                                ImmersiveDataHelper.fillComponentInfo(item, VideoGcPresenter.this.bizSource, VideoGcPresenter.this.videoComponentName);
                                if (VideoGcPresenter.this.transItemInfo != null) {
                                    // The item matching the transferred card refreshes that card,
                                    // taking its "like" value, and is left out of the list so the
                                    // card does not appear twice.
                                    if (item.getString("postId").equals(VideoGcPresenter.this.transItemInfo.getString("postId"))) {
                                        if (VideoGcPresenter.this.transItemInfo.containsKey("like")) {
                                            item.put("like", VideoGcPresenter.this.transItemInfo.getString("like"));
                                        }
                                        VideoGcPresenter.this.getView().updateFirstItem(item);
                                        found = true;
                                        // the transferred item is already shown as the first card
                                        continue;
                                    }
                                } else {
                                    // Without a transferred item, found records whether the page
                                    // holds the requested feedId; if it does not, the page is
                                    // treated as empty below. For example, feedId "A" with items B
                                    // and C gives an empty view even though two items passed the
                                    // filter.
                                    String feedId = VideoGcPresenter.this.requestParams.get("feedId");
                                    if (!TextUtils.isEmpty(feedId) && feedId.equals(item.getString("postId"))) {
                                        found = true;
                                    }
                                }
                                // Items with status -9 take a video URL stored in Prefs under
                                // their postId, if one exists; for every other status that stored
                                // entry is removed.
                                if (item.getInteger("status").intValue() == -9) {
                                    String videoUrl = Prefs.getVideoUrl(item.getString("postId"));
                                    if (!TextUtils.isEmpty(videoUrl)) {
                                        item.put("videoUrl", videoUrl);
                                    }
                                } else {
                                    Prefs.removeKey(item.getString("postId"));
                                }
                                filtered.add(item);
                            }
                        }
                        // A transferred item always renders the filtered page, even when the list
                        // is empty; otherwise both a match on feedId and at least one kept item
                        // are required.
                        if (VideoGcPresenter.this.transItemInfo != null || (found && filtered.size() != 0)) {
                            if (data.getJSONObject(0) != null) {
                                // The first data entry gets component info, and its raw items are
                                // replaced by the filtered list before rendering.
                                data.getJSONObject(0).put("componentInfo", ImmersiveDataHelper.buildComponentInfo(VideoGcPresenter.this.videoComponentName, VideoGcPresenter.this.loadMoreComponentName));
                                data.getJSONObject(0).put("items", filtered);
                            }
                            // With a transferred card on screen, the results are appended after it
                            // instead of replacing the list.
                            if (VideoGcPresenter.this.transItemInfo != null) {
                                VideoGcPresenter.this.getView().renderNextPage(data);
                            } else {
                                VideoGcPresenter.this.getView().renderFirstPage(data);
                            }
                            // Footer choice: if hasNextPage is true, the footer stays open without
                            // a transferred item and is hidden with one; if it is false or there
                            // is no page object, the footer is marked ended, except that with a
                            // transferred item and no page object it is hidden.
                            if (VideoGcPresenter.this.pageInfo != null) {
                                VideoGcPresenter.this.firstPageLoaded = true;
                                if (VideoGcPresenter.this.pageInfo.getBooleanValue("hasNextPage")) {
                                    if (VideoGcPresenter.this.transItemInfo == null) {
                                        VideoGcPresenter.this.getView().showLoadMoreEnd(false);
                                    } else {
                                        VideoGcPresenter.this.getView().hideLoadMore();
                                    }
                                } else {
                                    VideoGcPresenter.this.getView().showLoadMoreEnd(true);
                                }
                            } else if (VideoGcPresenter.this.transItemInfo != null) {
                                VideoGcPresenter.this.getView().hideLoadMore();
                            } else {
                                VideoGcPresenter.this.getView().showLoadMoreEnd(true);
                            }
                        } else {
                            VideoGcPresenter.this.getView().showEmptyView();
                        }
                    } else {
                        VideoGcPresenter.this.getView().showEmptyView();
                    }
                } catch (Exception e) {
                    if (VideoGcPresenter.this.transItemInfo == null) {
                        VideoGcPresenter.this.getView().showErrorView();
                        e.printStackTrace();
                    }
                    MonitorUtils.logError("RenderException", VideoGcPresenter.this.apiName, e.toString(), true);
                }
            }

            @Override
            public void onRequestFailure(BaseMtopRequest baseMtopRequest, String error, boolean cached) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, error, new Boolean(cached)});
                    return;
                }
                MonitorUtils.logError("onMtopFail", VideoGcPresenter.this.apiName, error, true);
                MediaPlayLog.log("mtop返回", "onMtopFail", VideoGcPresenter.this.apiName + " error:" + error);
                if (VideoGcPresenter.this.getView() == null) {
                    return;
                }
                // With nothing on screen, the full error view replaces the spinner; with a
                // transferred card, a toast keeps that card visible.
                if (VideoGcPresenter.this.transItemInfo == null) {
                    VideoGcPresenter.this.getView().showErrorView();
                    VideoGcPresenter.this.getView().hideProgress();
                    return;
                }
                VideoGcPresenter.this.getView().showErrorToast();
            }
        }, this.apiVersion);
        this.requestStartTime = System.currentTimeMillis();
        this.request.sendWithFlag(this.requestParams, false);
    }

    /**
     * Does anything only when the last page object reports hasNextPage true; otherwise no request
     * is sent.
     */
    @Override
    public void onShow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else if (this.pageInfo != null && this.pageInfo.getBooleanValue("hasNextPage")) {
            // A JSON round trip copies every entry of pageInfo into a new map that serves as the
            // parameters for this request.
            final HashMap params = JSONObject.parseObject(this.pageInfo.toJSONString(), HashMap.class);
            if (this.request != null) {
                this.request.cancel();
            }
            this.request = new MtopRequester(this.apiName, new MtopRequestCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onRequestSuccess(BaseMtopRequest baseMtopRequest, String response, boolean cached) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, response, new Boolean(cached)});
                        return;
                    }
                    MonitorUtils.logError("onMtopSuccess", VideoGcPresenter.this.apiName, (System.currentTimeMillis() - VideoGcPresenter.this.requestStartTime) + "", true);
                    MediaPlayLog.log("分页mtop返回", "onMtopSuccess", VideoGcPresenter.this.apiName + " spent:" + (System.currentTimeMillis() - VideoGcPresenter.this.requestStartTime));
                    if (VideoGcPresenter.this.getView() == null) {
                        return;
                    }
                    try {
                        JSONObject result = JSONObject.parseObject(response);
                        VideoGcPresenter.this.pageInfo = result.getJSONObject("page");
                        JSONArray data = result.getJSONArray("data");
                        JSONObject extra = result.getJSONObject("extra");
                        // The preload count is updated only when extra.liquidConfig.preloadCount
                        // exists and is positive; zero or a negative value keeps the view's
                        // current count.
                        if (extra != null && extra.containsKey("liquidConfig") && extra.getJSONObject("liquidConfig") != null && extra.getJSONObject("liquidConfig").containsKey("preloadCount")) {
                            int preloadCount = extra.getJSONObject("liquidConfig").getInteger("preloadCount").intValue();
                            if (preloadCount > 0) {
                                VideoGcPresenter.this.getView().updatePreloadCount(preloadCount);
                            }
                        }
                        JSONArray items = null;
                        // Unlike the first-page path, items are not filtered out here: qualifying
                        // video items get component info, and the whole data array is rendered
                        // unchanged otherwise. A null data array throws and ends in the catch
                        // below.
                        if (data.getJSONObject(0) != null) {
                            data.getJSONObject(0).put("componentInfo", ImmersiveDataHelper.buildComponentInfo(VideoGcPresenter.this.videoComponentName, VideoGcPresenter.this.loadMoreComponentName));
                            items = data.getJSONObject(0).getJSONArray("items");
                        }
                        int size = items != null ? items.size() : 0;
                        for (int i = 0; i < size; i++) {
                            JSONObject item = items.getJSONObject(i);
                            if (item != null && item.containsKey("contentType") && "2".equals(item.getString("contentType")) && item.getString("id") != null && item.containsKey("status") && (item.getInteger("status").intValue() >= 0 || item.getInteger("status").intValue() == -9)) {
                                ImmersiveDataHelper.fillComponentInfo(item, VideoGcPresenter.this.bizSource, VideoGcPresenter.this.videoComponentName);
                            }
                        }
                        VideoGcPresenter.this.getView().renderNextPage(data);
                        // A missing page object or a false hasNextPage marks the list as ended;
                        // otherwise the footer stays open for another page.
                        if (VideoGcPresenter.this.pageInfo == null || !VideoGcPresenter.this.pageInfo.getBooleanValue("hasNextPage")) {
                            VideoGcPresenter.this.getView().showLoadMoreEnd(true);
                        } else {
                            VideoGcPresenter.this.getView().showLoadMoreEnd(false);
                        }
                    } catch (Exception e) {
                        // Later-page failures while parsing show the error view even when a
                        // transferred card exists, which differs from the first-page handler.
                        VideoGcPresenter.this.getView().showErrorView();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRequestFailure(BaseMtopRequest baseMtopRequest, String error, boolean cached) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("b.(Lcom/taobao/android/cmykit/liquid/network/BaseMtopRequest;Ljava/lang/String;Z)V", new Object[]{this, baseMtopRequest, error, new Boolean(cached)});
                        return;
                    }
                    MonitorUtils.logError("onMtopFail", VideoGcPresenter.this.apiName, error, true);
                    MediaPlayLog.log("分页mtop返回", "onMtopFail", VideoGcPresenter.this.apiName + " error:" + error);
                    if (VideoGcPresenter.this.getView() == null) {
                        return;
                    }
                    // Network failure on a later page shows only a toast, so the pages already
                    // loaded stay visible.
                    VideoGcPresenter.this.getView().showErrorToast();
                }
            }, this.apiVersion);
            // Cursor keys are removed from the shared requestParams map for good, because its
            // entries are merged over the page entries next; for example, a page cursor "c2" would
            // otherwise be overwritten by a stored cursor "c1".
            if (!(this.requestParams == null || this.requestParams.size() <= 0 || this.requestParams == null)) {
                if (this.requestParams.containsKey("cursor")) {
                    this.requestParams.remove("cursor");
                }
                if (this.requestParams.containsKey("preCursor")) {
                    this.requestParams.remove("preCursor");
                }
            }
            if (this.requestParams != null) {
                // Merging after the copy means that any key present in both maps takes its value
                // from requestParams.
                params.putAll(this.requestParams);
            }
            this.request.sendWithFlag(params, false);
            this.requestStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onHide() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
        } else if (!this.firstPageLoaded) {
            loadFirstPage();
        } else {
            onShow();
        }
    }

    @Override
    public void updateVideoState(String postId, boolean skipInitialLoad) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)V", new Object[]{this, postId, new Boolean(skipInitialLoad)});
            return;
        }
        this.skipInitialLoad = skipInitialLoad;
        if (this.requestParams == null) {
            this.requestParams = new HashMap<>();
        }
        if (this.transItemInfo != null) {
            this.transItemInfo.put("postId", postId);
        }
        this.requestParams.put("feedId", postId);
    }

    /**
     * Returns the view passed to the constructor, unless the hook supplies another.
     */
    public VideoListView getView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (VideoListView) ipChange.ipc$dispatch("f.()Ltb/dov;", new Object[]{this});
        }
        return this.view;
    }

    /**
     * Has no cases: it throws InstantReloadException with the requested name and its hash code for
     * every call.
     */
    public static Object ipc$super(VideoGcPresenter presenter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/custom/videougc/fragment/a"));
    }
}
