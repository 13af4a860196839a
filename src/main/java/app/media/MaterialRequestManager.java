/*
 * Routes music and material requests to one of two back ends, chosen on each call by
 * isMaterialCenterNewRequest(). One is an Rx-based MaterialDataServer built from the static appKey
 * and channelKey. The other is a legacy business object that starts at once and, for most calls,
 * is kept in businessRequests. On the new path each public method copies the request fields into a
 * parameter object and subscribes; a static success helper then turns the response model into the
 * legacy bean the callback expects, and failures go through handleError. Call init first, since
 * every new-path request reads the keys at the moment it is issued.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.taobao.taopai.business.util.TaopaiOrangeConfig;
import com.taobao.taopai.material.bean.MaterialCategoryBean;
import com.taobao.taopai.material.bean.MaterialDetail;
import com.taobao.taopai.material.bean.MaterialListBean;
import com.taobao.taopai.material.bean.MaterialResource;
import com.taobao.taopai.material.bean.MusicCategoryBean;
import com.taobao.taopai.material.bean.MusicListBean;
import com.taobao.taopai.material.request.base.BaseMaterialBusiness;
import com.taobao.taopai.material.request.materialcategory.MaterialCategoryBusiness;
import com.taobao.taopai.material.request.materialcategory.MaterialCategoryCallback;
import com.taobao.taopai.material.request.materialcategory.MaterialCategoryRequest;
import com.taobao.taopai.material.request.materialdetail.MaterialDetailRequest;
import com.taobao.taopai.material.request.materiallist.MaterialListCallback;
import com.taobao.taopai.material.request.materiallist.MaterialListRequest;
import com.taobao.taopai.material.request.materiallist.MaterialistBusiness;
import com.taobao.taopai.material.request.musicetype.MusicTypeCallback;
import com.taobao.taopai.material.request.musicetype.MusicTypeListBusiness;
import com.taobao.taopai.material.request.musicetype.MusicTypeRequest;
import com.taobao.taopai.material.request.musiclist.MusicListBusiness;
import com.taobao.taopai.material.request.musiclist.MusicListCallback;
import com.taobao.taopai.material.request.musiclist.MusicListRequest;
import com.taobao.taopai.material.request.musiclist.MusicSearchBusiness;
import com.taobao.taopai.material.request.musiclove.MusicListListener;
import com.taobao.taopai.material.request.musiclove.MusicLoveBusiness;
import com.taobao.taopai.material.request.musiclove.MusicLoveListener;
import com.taobao.taopai.material.request.musiclove.MusicLoveParams;
import com.taobao.taopai.material.request.musiclovelist.MusicLoveListBusiness;
import com.taobao.taopai.material.request.musiclovelist.MusicLoveListRequest;
import com.taobao.taopai.material.request.musicreport.MusicReportBusiness;
import com.taobao.taopai.material.request.musicreport.MusicReportParams;
import com.taobao.taopai.material.request.musicunlove.MusicUnLoveBusiness;
import com.taobao.taopai.material.request.musicunlove.MusicUnLoveCallback;
import com.taobao.taopai.material.request.musicunlove.MusicUnLoveRequest;
import com.taobao.taopai.material.request.musicurl.MusicUrlBusiness;
import com.taobao.taopai.material.request.musicurl.MusicUrlListener;
import com.taobao.taopai.material.request.musicurl.MusicUrlParams;
import com.taobao.taopai2.material.MaterialDataServer;
import com.taobao.taopai2.material.materialcategory.CategoryInfo;
import com.taobao.taopai2.material.materialcategory.CategoryRequestParams;
import com.taobao.taopai2.material.materialdetail.MaterialDetailBean;
import com.taobao.taopai2.material.materiallist.MaterialListRequestParams;
import com.taobao.taopai2.material.materiallist.MaterialListResponseModel;
import com.taobao.taopai2.material.musicdetail.MusicItemBean;
import com.taobao.taopai2.material.musiclist.MusicListRequestParams;
import com.taobao.taopai2.material.musiclist.MusicListResponseModel;
import com.taobao.taopai2.material.musiclove.MusicLoveListRequestParams;
import com.taobao.taopai2.material.musictype.MusicTypeInfo;
import com.taobao.taopai2.material.request.MaterialException;
import com.taobao.taopai2.material.request.ResponseDataException;
import com.taobao.taopai2.material.res.MusicResource;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Instances hold only the list of legacy requests. The keys are static, so every instance shares
 * them.
 */
public class MaterialRequestManager {
    /**
     * Default value, replaced by init when a non-empty app key or channel key is supplied.
     */
    private static String appKey = "taopai";
    /**
     * Default value; init sets it to appKey when no channel key is given.
     */
    private static String channelKey = "taopai";
    // requests issued through the legacy business layer
    private List<BaseMaterialBusiness> businessRequests = new CopyOnWriteArrayList<>();

    /**
     * Passes an empty channel key, so when appKey is non-empty the channel key ends up equal to
     * it.
     */
    public static void init(Context context, String appKey){
        init(context, appKey, "");
    }

    /**
     * Each key falls back to the other when empty. Example: init(ctx, "", "x") sets both appKey
     * and channelKey to "x"; init(ctx, "a", "") sets both to "a"; when both are empty, neither
     * field changes and the previous values stay. MaterialCachePaths is initialised first whatever
     * the keys are.
     */
    public static void init(Context context, String appKey, String channelKey){
        MaterialCachePaths.init(context);
        if (!TextUtils.isEmpty(appKey)) {
            MaterialRequestManager.appKey = appKey;
        } else if (!TextUtils.isEmpty(channelKey)) {
            MaterialRequestManager.appKey = channelKey;
        }
        if (!TextUtils.isEmpty(channelKey)) {
            MaterialRequestManager.channelKey = channelKey;
        } else if (!TextUtils.isEmpty(appKey)) {
            MaterialRequestManager.channelKey = appKey;
        }
    }

    /**
     * Read by getMusicResource and by any other code that needs the same key as this manager.
     */
    public static String getAppKey() {
        return appKey;
    }

    public static String getChannelKey() {
        return channelKey;
    }

    /**
     * love music request
     *
     */
    public void loveMusic(MusicLoveParams mMusicLoveParams, MusicLoveListener mGetCallback){
        // Checked on every call, so changing the switch at runtime affects later requests only; a
        // request already issued stays on the path it started on.
        if (TaopaiOrangeConfig.isMaterialCenterNewRequest()) {
            // A new server object is created per request from the current static keys. Success
            // goes to a MusicLoveTask wrapping the listener, and any error is routed to
            // onLoveMusicError.
            MaterialDataServer.create(appKey, channelKey)
                              .loveMusic(mMusicLoveParams.getId(), mMusicLoveParams.getVendorType())
                              .subscribe(new MusicLoveTask(mGetCallback), throwable -> onLoveMusicError(mGetCallback, throwable));
        } else {
            // The legacy request is started before it is recorded, and it stays in
            // businessRequests, although cancelMaterialListRequests only ever removes
            // material-list requests.
            MusicLoveBusiness request = new MusicLoveBusiness(mMusicLoveParams, mGetCallback);
            request.request();
            businessRequests.add(request);
        }
    }

    /**
     * When the listener is null the success is dropped without any notification.
     */
    static void onLoveMusicSuccess(MusicLoveListener mGetCallback) throws Exception {
        if (mGetCallback != null) {
            mGetCallback.onLoveSuccess();
        }
    }

    /**
     * Casts the listener to ResultCallback3 so that handleError can report the failure code and
     * message through it.
     */
    private void onLoveMusicError(MusicLoveListener mGetCallback, Throwable throwable) throws Exception {
        handleError((ResultCallback3) mGetCallback, throwable);
    }

    /**
     * unlove music request
     *
     */
    public void unloveMusic(MusicUnLoveRequest mMusicUnLoveRequest, MusicUnLoveCallback mGetCallback){
        // The completion-style subscribe takes a no-argument action for success, so no response
        // body is converted on this path.
        if (TaopaiOrangeConfig.isMaterialCenterNewRequest()) {
            MaterialDataServer.create(appKey, channelKey)
                              .unloveMusic(mMusicUnLoveRequest.getId(), mMusicUnLoveRequest.getVendorType())
                              .subscribe(() -> onUnloveMusicSuccess(mGetCallback), throwable -> onUnloveMusicError(mGetCallback, throwable));
        } else {
            MusicUnLoveBusiness request = new MusicUnLoveBusiness(mMusicUnLoveRequest, mGetCallback);
            request.request();
            businessRequests.add(request);
        }
    }

    /**
     * Skips the notification when no callback was supplied.
     */
    private static void onUnloveMusicSuccess(MusicUnLoveCallback mGetCallback) throws Exception {
        if (mGetCallback != null) {
            mGetCallback.onUnloveSuccess();
        }
    }

    /**
     * Same routing as onLoveMusicError: a MaterialException becomes onFailure with its code and
     * message, and any other throwable is ignored.
     */
    private void onUnloveMusicError(MusicUnLoveCallback mGetCallback, Throwable throwable) throws Exception {
        handleError((ResultCallback3) mGetCallback, throwable);
    }

    /**
     * music type request
     *
     */
    public void fetchMusicTypes(MusicTypeRequest mMusicTypeRequest, MusicTypeCallback callback){
        // The MusicTypeRequest is only used on the legacy path; the new server call takes no
        // parameters.
        if (TaopaiOrangeConfig.isMaterialCenterNewRequest()) {
            MaterialDataServer.create(appKey, channelKey)
                              .fetchMusicTypes()
                              .subscribe(musicTypes -> onMusicTypesSuccess(callback, musicTypes), throwable -> onMusicTypesError(callback, throwable));
        } else {
            MusicTypeListBusiness request = new MusicTypeListBusiness(mMusicTypeRequest, callback);
            request.request();
            businessRequests.add(request);
        }
    }

    /**
     * Maps each MusicTypeInfo to a MusicCategoryBean by copying id, logoUrl and name. Example: two
     * types in gives a two-element list out, in the same order. A null or empty input still
     * produces a call with an empty list, so a non-null callback always hears back on success.
     */
    private static void onMusicTypesSuccess(MusicTypeCallback callback, List<MusicTypeInfo> musicTypes) throws Exception {
        if (callback == null) return;
        List<MusicCategoryBean> resultList = new ArrayList<>();
        if (musicTypes != null && !musicTypes.isEmpty()) {
            for (MusicTypeInfo mti : musicTypes) {
                MusicCategoryBean mcb = new MusicCategoryBean();
                mcb.id = mti.id;
                mcb.logoUrl = mti.logoUrl;
                mcb.name = mti.name;
                resultList.add(mcb);
            }
        }
        callback.onMusicTypesLoaded(resultList);
    }

    private void onMusicTypesError(MusicTypeCallback callback, Throwable throwable) throws Exception {
        handleError((ResultCallback3) callback, throwable);
    }

    /**
     * music love list request
     *
     */
    public void fetchMusicLoveList(MusicLoveListRequest mMusicLoveListRequest, MusicListListener mGetCallback){
        // Only page and pageSize are carried over into the new parameter object.
        if (TaopaiOrangeConfig.isMaterialCenterNewRequest()) {
            MusicLoveListRequestParams mlrp = new MusicLoveListRequestParams();
            mlrp.pageSize = mMusicLoveListRequest.getPageSize();
            mlrp.page = mMusicLoveListRequest.getPage();
            MaterialDataServer.create(appKey, channelKey)
                              .fetchMusicLoveList(mlrp)
                              .subscribe(model -> onMusicLoveListSuccess(mGetCallback, model), throwable -> onMusicLoveListError(mGetCallback, throwable));
        } else {
            // Tracked like the other legacy requests; cancelMaterialListRequests leaves it
            // running.
            MusicLoveListBusiness request = new MusicLoveListBusiness(mMusicLoveListRequest, mGetCallback);
            request.request();
            businessRequests.add(request);
        }
    }

    /**
     * Builds a MusicListBean: result is cast to ArrayList and becomes the module list, and paging
     * fills PageInfo, with page becoming currentPage alongside pageSize, totalCnt and totalPage.
     * onMusicListSuccess and onMusicSearchSuccess perform the same conversion for
     * MusicListCallback.
     */
    private static void onMusicLoveListSuccess(MusicListListener mGetCallback, MusicListResponseModel musicListResponseModel) throws Exception {
        if (mGetCallback == null) return;
        MusicListBean mMusicListBean = new MusicListBean();
        mMusicListBean.module = (ArrayList) musicListResponseModel.result;
        mMusicListBean.mPageInfo = new MusicListBean.PageInfo();
        mMusicListBean.mPageInfo.currentPage = musicListResponseModel.paging.page;
        mMusicListBean.mPageInfo.pageSize = musicListResponseModel.paging.pageSize;
        mMusicListBean.mPageInfo.totalCnt = musicListResponseModel.paging.totalCnt;
        mMusicListBean.mPageInfo.totalPage = musicListResponseModel.paging.totalPage;
        mGetCallback.onMusicListLoaded(mMusicListBean);
    }

    private void onMusicLoveListError(MusicListListener mGetCallback, Throwable throwable) throws Exception {
        handleError((ResultCallback3) mGetCallback, throwable);
    }

    /**
     * fetch music list request
     *
     */
    public void fetchMusicList(MusicListRequest musicListRequest, MusicListCallback callback){
        // Category, the search terms from toKeywordJson(), the page size and pageNo are copied
        // over; pageNo goes into the page field.
        if (TaopaiOrangeConfig.isMaterialCenterNewRequest()) {
            MusicListRequestParams mlrp = new MusicListRequestParams();
            mlrp.category = musicListRequest.getCategoryId();
            mlrp.searchTerms = musicListRequest.toKeywordJson();
            mlrp.pageSize = musicListRequest.getPageSize();
            mlrp.page = musicListRequest.getPageNo();
            // Same server call as in searchMusic; only the legacy branch uses a different business
            // class for listing and for searching.
            MaterialDataServer.create(appKey, channelKey)
                              .fetchMusicList(mlrp)
                              .subscribe(model -> onMusicListSuccess(callback, model), throwable -> onMusicListError(callback, throwable));
        } else {
            MusicListBusiness request = new MusicListBusiness(musicListRequest, callback);
            request.request();
            businessRequests.add(request);
        }
    }

    /**
     * Same conversion as onMusicLoveListSuccess, delivered through MusicListCallback instead of
     * MusicListListener.
     */
    private static void onMusicListSuccess(MusicListCallback callback, MusicListResponseModel musicListResponseModel) throws Exception {
        if (callback == null) return;
        MusicListBean mMusicListBean = new MusicListBean();
        mMusicListBean.module = (ArrayList) musicListResponseModel.result;
        mMusicListBean.mPageInfo = new MusicListBean.PageInfo();
        mMusicListBean.mPageInfo.currentPage = musicListResponseModel.paging.page;
        mMusicListBean.mPageInfo.pageSize = musicListResponseModel.paging.pageSize;
        mMusicListBean.mPageInfo.totalCnt = musicListResponseModel.paging.totalCnt;
        mMusicListBean.mPageInfo.totalPage = musicListResponseModel.paging.totalPage;
        callback.onMusicListLoaded(mMusicListBean);
    }

    private void onMusicListError(MusicListCallback callback, Throwable throwable) throws Exception {
        handleError((ResultCallback3) callback, throwable);
    }

    /**
     * search music request
     *
     */
    public void searchMusic(MusicListRequest mMusicListSearchRequest, MusicListCallback mGetCallback){
        // Parameters are built exactly as in fetchMusicList, so on the new path a search is a list
        // fetch whose searchTerms come from toKeywordJson().
        if (TaopaiOrangeConfig.isMaterialCenterNewRequest()) {
            MusicListRequestParams mlrp = new MusicListRequestParams();
            mlrp.category = mMusicListSearchRequest.getCategoryId();
            mlrp.searchTerms = mMusicListSearchRequest.toKeywordJson();
            mlrp.pageSize = mMusicListSearchRequest.getPageSize();
            mlrp.page = mMusicListSearchRequest.getPageNo();
            MaterialDataServer.create(appKey, channelKey)
                              .fetchMusicList(mlrp)
                              .subscribe(model -> onMusicSearchSuccess(mGetCallback, model), throwable -> onMusicSearchError(mGetCallback, throwable));
        } else {
            MusicSearchBusiness request = new MusicSearchBusiness(mMusicListSearchRequest, mGetCallback);
            request.request();
            businessRequests.add(request);
        }
    }

    /**
     * Same conversion as onMusicListSuccess; the parameter named MusicListResponseModel is the
     * response instance, named like its type.
     */
    private static void onMusicSearchSuccess(MusicListCallback mGetCallback, MusicListResponseModel MusicListResponseModel) throws Exception {
        if (mGetCallback == null) return;
        MusicListBean mMusicListBean = new MusicListBean();
        mMusicListBean.module = (ArrayList) MusicListResponseModel.result;
        mMusicListBean.mPageInfo = new MusicListBean.PageInfo();
        mMusicListBean.mPageInfo.currentPage = MusicListResponseModel.paging.page;
        mMusicListBean.mPageInfo.pageSize = MusicListResponseModel.paging.pageSize;
        mMusicListBean.mPageInfo.totalCnt = MusicListResponseModel.paging.totalCnt;
        mMusicListBean.mPageInfo.totalPage = MusicListResponseModel.paging.totalPage;
        mGetCallback.onMusicListLoaded(mMusicListBean);
    }

    private void onMusicSearchError(MusicListCallback callback, Throwable throwable) throws Exception {
        handleError((ResultCallback3) callback, throwable);
    }

    /**
     * On the new path the URL is obtained by fetching the full music detail for the id and vendor
     * type.
     */
    public void fetchMusicUrl(MusicUrlParams mMusicUrlParams, MusicUrlListener mGetCallback){
        if (TaopaiOrangeConfig.isMaterialCenterNewRequest()) {
            MaterialDataServer.create(appKey, channelKey)
                              .fetchMusicDetail(mMusicUrlParams.getId(), mMusicUrlParams.getVendorType())
                              .subscribe(musicItem -> onMusicUrlSuccess(mGetCallback, musicItem), throwable -> onMusicUrlError(mGetCallback, throwable));
        } else {
            MusicUrlBusiness request = new MusicUrlBusiness(mMusicUrlParams, mGetCallback);
            request.request();
            businessRequests.add(request);
        }
    }

    /**
     * No conversion: the MusicItemBean from the server goes straight to onMusicItemLoaded.
     */
    private static void onMusicUrlSuccess(MusicUrlListener mGetCallback, MusicItemBean musicUrlResponse) throws Exception {
        if (mGetCallback == null) return;
        mGetCallback.onMusicItemLoaded(musicUrlResponse);
    }

    private void onMusicUrlError(MusicUrlListener mGetCallback, Throwable throwable) throws Exception {
        handleError((ResultCallback3) mGetCallback, throwable);
    }

    /**
     * report music request
     *
     */
    public void reportMusic(MusicReportParams mMusicReportParams) {
        // The report is not added to businessRequests on either path, so this manager cannot track
        // or cancel it.
        if (TaopaiOrangeConfig.isMaterialCenterNewRequest()) {
            // the outcome of the report is ignored
            MaterialDataServer.create(appKey, channelKey)
                              .reportMusic(mMusicReportParams.getMusicId(), mMusicReportParams.getVendorType())
                              .subscribe(() -> { }, throwable -> { });
        } else {
            // Like the new path, no callback is given, so the caller never learns the result of
            // the report.
            MusicReportBusiness request = new MusicReportBusiness(mMusicReportParams);
            request.request();
        }
    }

    public void fetchMaterialCategories(MaterialCategoryRequest mMaterialCategoryRequest, MaterialCategoryCallback categoryCallback) {
        if (TaopaiOrangeConfig.isMaterialCenterNewRequest()) {
            // Page index and page size come from the legacy request, and the third argument is
            // passed as 0L.
            CategoryRequestParams crp = new CategoryRequestParams(mMaterialCategoryRequest.getPageIndex(),
                                                                  mMaterialCategoryRequest.getPageSize(), 0L);
            MaterialDataServer.create(appKey, channelKey)
                              .fetchCategories(crp)
                              .subscribe(categories -> onMaterialCategoriesSuccess(categoryCallback, categories), throwable -> onMaterialCategoriesError(categoryCallback, throwable));
        } else {
            MaterialCategoryBusiness request = new MaterialCategoryBusiness(mMaterialCategoryRequest, categoryCallback);
            request.request();
            businessRequests.add(request);
        }
    }

    /**
     * Copies id and name into a MaterialCategoryBean and always attaches an Extend, whose logo
     * URLs stay unset when the source extend is null. The callback is called inside the non-empty
     * check, so a null or empty category list produces no callback at all.
     */
    private static void onMaterialCategoriesSuccess(MaterialCategoryCallback categoryCallback, List<CategoryInfo> categories) throws Exception {
        if (categoryCallback == null) return;
        List<MaterialCategoryBean> mcbs = new ArrayList<MaterialCategoryBean>();
        if (categories != null && !categories.isEmpty()) {
            for (CategoryInfo categoryInfo : categories) {
                MaterialCategoryBean materialCategoryBean = new MaterialCategoryBean();
                materialCategoryBean.setCategoryId(categoryInfo.id);
                materialCategoryBean.setName(categoryInfo.name);
                MaterialCategoryBean.Extend extend = new MaterialCategoryBean.Extend();
                if (categoryInfo.extend != null) {
                    extend.logoUrl = categoryInfo.extend.logoUrl;
                    extend.selectedLogoUrl = categoryInfo.extend.selectedLogoUrl;
                }
                materialCategoryBean.setExtend(extend);
                mcbs.add(materialCategoryBean);
            }
            categoryCallback.onMaterialCategoriesLoaded(mcbs);
        }
    }

    private void onMaterialCategoriesError(MaterialCategoryCallback categoryCallback, Throwable throwable) throws Exception {
        handleError((ResultCallback3) categoryCallback, throwable);
    }

    public void fetchMaterialList(MaterialListRequest mMaterialListRequest, MaterialListCallback mGetCallback) {
        if (TaopaiOrangeConfig.isMaterialCenterNewRequest()) {
            // Arguments are passed as end time, material type, start time, page index, page size,
            // with the end time first; keep this order when editing.
            MaterialListRequestParams mlrp = new MaterialListRequestParams(mMaterialListRequest.getEndTime(),
                                                                           mMaterialListRequest.getMaterialType(),
                                                                           mMaterialListRequest.getStartTime(),
                                                                           mMaterialListRequest.getPageIndex(),
                                                                           mMaterialListRequest.getPageSize());
            MaterialDataServer.create(appKey, channelKey)
                              .fetchMaterialList(mlrp)
                              .subscribe(model -> onMaterialListSuccess(mGetCallback, model), throwable -> onMaterialListError(mGetCallback, throwable));
        } else {
            // This is the only request type that cancelMaterialListRequests cancels and removes.
            MaterialistBusiness request = new MaterialistBusiness(mMaterialListRequest, mGetCallback);
            request.request();
            businessRequests.add(request);
        }
    }

    /**
     * Copies each MaterialDetailBean into a new MaterialDetail via copyFrom, keeping the order. A
     * null or empty result gives an empty model list, but the callback still runs. Paging supplies
     * the current page, total pages and total count; the page size is not carried over.
     */
    private static void onMaterialListSuccess(MaterialListCallback mGetCallback, MaterialListResponseModel materialListResponseModel) throws Exception {
        if (mGetCallback == null) return;
        MaterialListBean materialListBean = new MaterialListBean();
        ArrayList<MaterialDetail> mds = new ArrayList<MaterialDetail>();
        if (materialListResponseModel.result != null && !materialListResponseModel.result.isEmpty()) {
            for (MaterialDetailBean mdb : materialListResponseModel.result) {
                MaterialDetail md = new MaterialDetail();
                md.copyFrom(mdb);
                mds.add(md);
            }
        }
        materialListBean.setModel(mds);
        materialListBean.setCurrentPage(materialListResponseModel.paging.page);
        materialListBean.setTotalPage(materialListResponseModel.paging.totalPage);
        materialListBean.setTotal(materialListResponseModel.paging.totalCnt);
        mGetCallback.onMaterialListLoaded(materialListBean);
    }

    private void onMaterialListError(MaterialListCallback mGetCallback, Throwable throwable) throws Exception {
        handleError((ResultCallback3) mGetCallback, throwable);
    }

    /**
     * Cancels and removes each tracked MaterialistBusiness, leaving other legacy requests in the
     * list. Removing inside the loop works because a CopyOnWriteArrayList iterator walks a
     * snapshot, so the loop still visits every element present when it began. New-path list
     * requests are never tracked, so they are not affected.
     */
    public void cancelMaterialListRequests() {
        // Holds the current match so that it can be both cancelled and removed.
        BaseMaterialBusiness request;
        for (BaseMaterialBusiness business : businessRequests) {
            if (business instanceof MaterialistBusiness) {
                request = business;
                request.cancel();
                businessRequests.remove(request);
            }
        }
    }

    /**
     * The legacy path hands off to a new MaterialLoader2 rather than a business object, so detail
     * requests are never tracked in businessRequests.
     */
    public void fetchMaterialDetail(MaterialDetailRequest mMaterialDetailRequest, MaterialResourceCallback mGetCallback) {
        if (TaopaiOrangeConfig.isMaterialCenterNewRequest()) {
            // The emitted Pair carries an integer code as first and the resource as second.
            MaterialDataServer.create(appKey, channelKey)
                              .fetchMaterialResource(mMaterialDetailRequest.getId())
                              .subscribe(listPair -> onMaterialDetailSuccess(mGetCallback, listPair), throwable -> onMaterialDetailError(mGetCallback, throwable));
        } else {
            MaterialLoader2 materialLoader = new MaterialLoader2();
            materialLoader.load(mMaterialDetailRequest, mGetCallback);
        }
    }

    /**
     * Returns early without notifying the callback when the pair holds no resource. Otherwise the
     * server's MaterialResource is copied into the legacy MaterialResource of the same simple name
     * before onSuccess is called.
     */
    private static void onMaterialDetailSuccess(MaterialResourceCallback mGetCallback, Pair<Integer, com.taobao.taopai2.material.res.MaterialResource>listPair) throws Exception {
        if (mGetCallback == null) return;
        if (listPair.second == null) {
            // the error code is read but not reported to the callback
            listPair.first.intValue();
            return;
        }
        MaterialResource materialResouces = new MaterialResource();
        materialResouces.copyFrom(listPair.second);
        mGetCallback.onSuccess(materialResouces);
    }

    private void onMaterialDetailError(MaterialResourceCallback mGetCallback, Throwable throwable) throws Exception {
        handleError((ResultCallback3) mGetCallback, throwable);
    }

    /**
     * Always uses the new server, whatever the switch says, and returns the Observable without
     * subscribing; the caller must subscribe and handle both success and error.
     */
    public Observable<MusicResource> getMusicResource(String id, int vendorType) {
        return MaterialDataServer.create(getAppKey(), getChannelKey())
                                 .fetchMusicResource(id, vendorType);
    }

    /**
     * Only failures that are a MaterialException reach the callback, as onFailure with the error
     * code and error info. Other throwables, and any failure when the callback is null, are
     * dropped, so the caller gets no notification for them.
     */
    private void handleError(ResultCallback3 callback, Throwable throwable) {
        if (callback != null && throwable instanceof MaterialException) {
            ResponseDataException exception = (ResponseDataException) throwable;
            callback.onFailure(exception.getErrorCode(), exception.getErrorInfo());
        }
    }
}
