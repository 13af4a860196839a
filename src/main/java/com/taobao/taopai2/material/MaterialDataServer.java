/*
 * Builds and runs material and music requests for one business line and scene, returning RxJava
 * Single, Observable or Completable results. Each request method fills a params object, stamps it
 * with this server's bizLine, bizScene and clientVer through applyBaseParams, and hands it to a
 * request builder targeting params.getAPI() at version 1.0. Each Single is then mapped by one of
 * the shared mapper singletons. The mapper calls back into a static to* method here, which uses a
 * private extract* method to pull the payload out of Response.data and rethrows any failure with
 * its own type.
 */
package com.taobao.taopai2.material;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai2.material.base.MaterialBaseRequestParams;
import com.taobao.taopai2.material.materialcategory.CategoryInfo;
import com.taobao.taopai2.material.materialcategory.CategoryRequestParams;
import com.taobao.taopai2.material.materialcategory.CategoryResponseModel;
import com.taobao.taopai2.material.materialdetail.DetailRequestParams;
import com.taobao.taopai2.material.materialdetail.DetailResponseModel;
import com.taobao.taopai2.material.materialdetail.MaterialDetailBean;
import com.taobao.taopai2.material.materiallist.MaterialListRequestParams;
import com.taobao.taopai2.material.materiallist.MaterialListResponseModel;
import com.taobao.taopai2.material.musicdetail.MusicDetailRequestParams;
import com.taobao.taopai2.material.musicdetail.MusicItemBean;
import com.taobao.taopai2.material.musiclist.MusicListRequestParams;
import com.taobao.taopai2.material.musiclist.MusicListResponseModel;
import com.taobao.taopai2.material.musiclove.MusicLoveListRequestParams;
import com.taobao.taopai2.material.musiclove.MusicLoveRequestParams;
import com.taobao.taopai2.material.musiclove.MusicUnLoveRequestParams;
import com.taobao.taopai2.material.musicreport.MusicReportRequestParams;
import com.taobao.taopai2.material.musictype.MusicTypeInfo;
import com.taobao.taopai2.material.musictype.MusicTypeListParams;
import com.taobao.taopai2.material.musictype.MusicTypeListResponseModel;
import com.taobao.taopai2.material.request.CompletbleRequestBuilder;
import com.taobao.taopai2.material.request.RequestBuilder;
import com.taobao.taopai.business.request.Response;
import com.taobao.taopai2.material.res.MaterialResource;
import com.taobao.taopai2.material.res.MaterialResourceLoader;
import com.taobao.taopai2.material.res.MusicResource;
import com.taobao.taopai2.material.res.MusicResourceLoader;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialDataServer {
    /**
     * Static hook shared by all instances. When it is non-null, each method below passes its
     * signature string and arguments to ipc$dispatch and returns that result, skipping its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set only by create and copied into each request's params by applyBaseParams. No check is
     * made, so a null passes straight through.
     */
    private String bizScene;
    private String bizLine;
    /**
     * Starts at the params class default and no method here changes it, so every request sends
     * that default.
     */
    private int clientVer = MaterialBaseRequestParams.DEFUALT_CLIENTVER;

    /**
     * Factory for a server tied to one business line and scene. No method mutates these values
     * later, so one instance can serve any number of requests.
     */
    public static MaterialDataServer create(String bizLine, String bizScene) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MaterialDataServer) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/taopai2/material/MaterialDataServer;", new Object[]{bizLine, bizScene});
        }

        MaterialDataServer server = new MaterialDataServer();
        server.bizLine = bizLine;
        server.bizScene = bizScene;
        return server;
    }

    /**
     * Overwrites the three base fields rather than merging them, so values a caller set there
     * beforehand are replaced. Each method here that builds a request calls it before constructing
     * the builder.
     */
    public final void applyBaseParams(MaterialBaseRequestParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai2/material/base/MaterialBaseRequestParams;)V", new Object[]{this, params});
            return;
        }

        params.bizLine = bizLine;
        params.bizScene = bizScene;
        params.clientVer = clientVer;
    }

    /**
     * Mutates the caller's params in place, then sends them expecting a MaterialCategoryResponse.
     * CategoryListMapper reduces the reply to its list via toCategoryList and extractCategoryList.
     */
    public Single<List<CategoryInfo>> fetchCategories(CategoryRequestParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Single<List<CategoryInfo>>) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai2/material/materialcategory/CategoryRequestParams;)Lio/reactivex/ah;", new Object[]{this, params});
        }

        // Runs before the builder is created, so the params are complete when handed over.
        applyBaseParams(params);
        // The target is the API name the params report, at version "1.0", with withoutECode and
        // withoutSession applied before toSingle. Every Single-returning fetch below uses the same
        // chain shape.
        return new RequestBuilder<CategoryResponseModel.MaterialCategoryResponse>(params, CategoryResponseModel.MaterialCategoryResponse.class)
                .setTarget(params.getAPI(),
                        "1.0")
                .withoutECode()
                .withoutSession()
                .toSingle()
                .map(CategoryListMapper.INSTANCE);
    }

    /**
     * Reads the result field of a CategoryResponseModel payload. A null response or null data
     * throws NullPointerException, and any other payload type throws ClassCastException.
     * toCategoryList passes both on unchanged.
     */
    private static List extractCategoryList(Response response) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("n.(Lcom/taobao/taopai2/material/request/Response;)Ljava/util/List;", new Object[]{response});
        }

        return ((CategoryResponseModel) response.data).result;
    }

    /**
     * Unlike the category and detail paths, the mapped value is the whole payload model rather
     * than one field of it, so callers receive every top-level field it has.
     */
    public Single<MaterialListResponseModel> fetchMaterialList(MaterialListRequestParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Single<MaterialListResponseModel>) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai2/material/materiallist/MaterialListRequestParams;)Lio/reactivex/ah;", new Object[]{this, params});
        }

        applyBaseParams(params);
        return new RequestBuilder<MaterialListResponseModel.MaterialListResponse>(params, MaterialListResponseModel.MaterialListResponse.class)
                .setTarget(params.getAPI(),
                        "1.0")
                .withoutECode()
                .withoutSession()
                .toSingle()
                .map(MaterialListMapper.INSTANCE);
    }

    /**
     * Returns Response.data cast directly. Null data therefore yields null rather than an
     * exception, while a null response throws NullPointerException.
     */
    private static MaterialListResponseModel extractMaterialList(Response response) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MaterialListResponseModel) ipChange.ipc$dispatch("m.(Lcom/taobao/taopai2/material/request/Response;)Lcom/taobao/taopai2/material/materiallist/MaterialListResponseModel;", new Object[]{response});
        }

        return (MaterialListResponseModel) response.data;
    }

    /**
     * Builds its own DetailRequestParams from the id, so no caller object is mutated. The result
     * is the MaterialDetailBean held in the payload's result field.
     */
    public Single<MaterialDetailBean> fetchMaterialDetail(long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Single<MaterialDetailBean>) ipChange.ipc$dispatch("a.(J)Lio/reactivex/ah;", new Object[]{this, new Long(id)});
        }

        DetailRequestParams params = new DetailRequestParams(id);
        applyBaseParams(params);

        return new RequestBuilder<DetailResponseModel.MaterialDetailResponse>(params, DetailResponseModel.MaterialDetailResponse.class)
                .setTarget(params.getAPI(),
                        "1.0")
                .withoutECode()
                .withoutSession()
                .toSingle()
                .map(MaterialDetailMapper.INSTANCE);
    }

    /**
     * Null data fails with NullPointerException on the field read, as in extractCategoryList.
     */
    private static MaterialDetailBean extractMaterialDetail(Response response) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MaterialDetailBean) ipChange.ipc$dispatch("l.(Lcom/taobao/taopai2/material/request/Response;)Lcom/taobao/taopai2/material/materialdetail/MaterialDetailBean;", new Object[]{response});
        }

        return ((DetailResponseModel) response.data).result;
    }

    /**
     * Sends no request itself. It builds a MaterialResourceLoader with the id and this server, and
     * returns what load() produces: a stream of Integer and MaterialResource pairs.
     */
    public Observable<Pair<Integer, MaterialResource>> fetchMaterialResource(long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable<Pair<Integer, MaterialResource>>) ipChange.ipc$dispatch("b.(J)Lio/reactivex/y;", new Object[]{this, new Long(id)});
        }

        return new MaterialResourceLoader(id, this).load();
    }

    /**
     * Takes no input; a fresh MusicTypeListParams carries only the base fields applied below. The
     * list comes from the payload's result field.
     */
    public Single<List<MusicTypeInfo>> fetchMusicTypes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Single<List<MusicTypeInfo>>) ipChange.ipc$dispatch("a.()Lio/reactivex/ah;", new Object[]{this});
        }

        MusicTypeListParams params = new MusicTypeListParams();
        applyBaseParams(params);

        return new RequestBuilder<MusicTypeListResponseModel.MusicTypeListResponse>(params, MusicTypeListResponseModel.MusicTypeListResponse.class)
                .setTarget(params.getAPI(),
                        "1.0")
                .withoutECode()
                .withoutSession()
                .toSingle()
                .map(MusicTypeListMapper.INSTANCE);
    }

    /**
     * Same field read and null behaviour as extractCategoryList, for a MusicTypeListResponseModel
     * payload.
     */
    private static List extractMusicTypes(Response response) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("k.(Lcom/taobao/taopai2/material/request/Response;)Ljava/util/List;", new Object[]{response});
        }

        return ((MusicTypeListResponseModel) response.data).result;
    }

    /**
     * Mutates the caller's params: the base fields are overwritten and, for a non-empty search
     * key, searchTerms is replaced.
     */
    public Single<MusicListResponseModel> fetchMusicList(MusicListRequestParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Single<MusicListResponseModel>) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai2/material/musiclist/MusicListRequestParams;)Lio/reactivex/ah;", new Object[]{this, params});
        }

        applyBaseParams(params);

        // TextUtils.isEmpty is true for null or "". In that case searchTerms keeps whatever the
        // caller left in it instead of being cleared.
        if (!TextUtils.isEmpty(params.searchKey)) {
            // The key is wrapped as a one-entry JSON object; for searchKey rain, searchTerms
            // becomes {"KEYWORD":"rain"}.
            Map<String, Object> extraParams = new HashMap<>();
            extraParams.put("KEYWORD", params.searchKey);
            params.searchTerms = JSON.toJSONString(extraParams);
        }

        return new RequestBuilder<MusicListResponseModel.MusicListResponse>(params, MusicListResponseModel.MusicListResponse.class)
                .setTarget(params.getAPI(),
                        "1.0")
                .withoutECode()
                .withoutSession()
                .toSingle()
                .map(MusicListMapper.INSTANCE);
    }

    /**
     * Whole-payload cast like extractMaterialList, so null data gives a null result.
     */
    private static MusicListResponseModel extractMusicList(Response response) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MusicListResponseModel) ipChange.ipc$dispatch("j.(Lcom/taobao/taopai2/material/request/Response;)Lcom/taobao/taopai2/material/musiclist/MusicListResponseModel;", new Object[]{response});
        }

        return (MusicListResponseModel) response.data;
    }

    /**
     * Shares fetchMusicList's response class and result type but has its own mapper and no
     * search-term step. The caller's params go out with only the base fields changed.
     */
    public Single<MusicListResponseModel> fetchMusicLoveList(MusicLoveListRequestParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Single<MusicListResponseModel>) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai2/material/musiclove/MusicLoveListRequestParams;)Lio/reactivex/ah;", new Object[]{this, params});
        }

        applyBaseParams(params);
        return new RequestBuilder<MusicListResponseModel.MusicListResponse>(params, MusicListResponseModel.MusicListResponse.class)
                .setTarget(params.getAPI(),
                        "1.0")
                .withoutECode()
                .withoutSession()
                .toSingle()
                .map(MusicLoveListMapper.INSTANCE);
    }

    /**
     * Body matches extractMusicList, but a change to one does not reach the other.
     */
    private static MusicListResponseModel extractMusicLoveList(Response response) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MusicListResponseModel) ipChange.ipc$dispatch("i.(Lcom/taobao/taopai2/material/request/Response;)Lcom/taobao/taopai2/material/musiclist/MusicListResponseModel;", new Object[]{response});
        }

        return (MusicListResponseModel) response.data;
    }

    /**
     * Sets id and vendorType before applyBaseParams, which leaves those two fields untouched. The
     * reply is declared as the nested MusicDetailResponse.
     */
    public Single<MusicItemBean> fetchMusicDetail(String id, int vendorType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Single<MusicItemBean>) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)Lio/reactivex/ah;", new Object[]{this, id, new Integer(vendorType)});
        }

        MusicDetailRequestParams params = new MusicDetailRequestParams();
        params.id = id;
        params.vendorType = vendorType;
        applyBaseParams(params);
        return new RequestBuilder<MusicDetailResponse>(params, MusicDetailResponse.class)
                .setTarget(params.getAPI(),
                        "1.0")
                .withoutECode()
                .withoutSession()
                .toSingle()
                .map(MusicDetailMapper.INSTANCE);
    }


    /**
     * Here data is the bean itself, not a wrapper with a result field, matching the type argument
     * of MusicDetailResponse.
     */
    private static MusicItemBean extractMusicDetail(Response response) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MusicItemBean) ipChange.ipc$dispatch("h.(Lcom/taobao/taopai2/material/request/Response;)Lcom/taobao/taopai2/material/musicdetail/MusicItemBean;", new Object[]{response});
        }

        return (MusicItemBean) response.data;
    }

    /**
     * Delegates to MusicResourceLoader with id, vendorType and this server, and applies no base
     * params here. The loader's load() supplies the MusicResource stream.
     */
    public Observable<MusicResource> fetchMusicResource(String id, int vendorType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable<MusicResource>) ipChange.ipc$dispatch("b.(Ljava/lang/String;I)Lio/reactivex/y;", new Object[]{this, id, new Integer(vendorType)});
        }

        return new MusicResourceLoader(id, vendorType, this).load();
    }

    /**
     * The Completable from CompletbleRequestBuilder carries no response value, so callers learn
     * only of completion or an error.
     */
    public Completable loveMusic(String id, int vendorType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Completable) ipChange.ipc$dispatch("c.(Ljava/lang/String;I)Lio/reactivex/a;", new Object[]{this, id, new Integer(vendorType)});
        }

        MusicLoveRequestParams params = new MusicLoveRequestParams();
        params.id = id;
        params.vendorType = vendorType;
        applyBaseParams(params);
        return new CompletbleRequestBuilder<>(params)
                .setTarget(params.getAPI(),
                        "1.0")
                .withoutECode()
                .withoutSession()
                .toCompletable();
    }

    /**
     * Same shape as loveMusic, but uses MusicUnLoveRequestParams, so its API target comes from
     * that class's getAPI().
     */
    public Completable unloveMusic(String id, int vendorType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Completable) ipChange.ipc$dispatch("d.(Ljava/lang/String;I)Lio/reactivex/a;", new Object[]{this, id, new Integer(vendorType)});
        }

        MusicUnLoveRequestParams params = new MusicUnLoveRequestParams();
        params.id = id;
        params.vendorType = vendorType;
        applyBaseParams(params);
        return new CompletbleRequestBuilder<>(params)
                .setTarget(params.getAPI(),
                        "1.0")
                .withoutECode()
                .withoutSession()
                .toCompletable();
    }

    /**
     * Same shape again with MusicReportRequestParams, sending the same id and vendorType pair as
     * the other music calls.
     */
    public Completable reportMusic(String id, int vendorType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Completable) ipChange.ipc$dispatch("e.(Ljava/lang/String;I)Lio/reactivex/a;", new Object[]{this, id, new Integer(vendorType)});
        }

        MusicReportRequestParams params = new MusicReportRequestParams();
        params.id = id;
        params.vendorType = vendorType;
        applyBaseParams(params);
        return new CompletbleRequestBuilder<>(params)
                .setTarget(params.getAPI(),
                        "1.0")
                .withoutECode()
                .withoutSession()
                .toCompletable();
    }

    /**
     * Public entry used by CategoryListMapper. The try/catch is needed because extractCategoryList
     * declares Exception; rethrowUnchecked lets that exception leave undeclared and unwrapped.
     */
    public static List toCategoryList(Response response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai2/material/request/Response;)Ljava/util/List;", new Object[]{response});
        }

        try {
            return extractCategoryList(response);
        } catch (Throwable thr) {
            throw rethrowUnchecked(thr);
        }
    }

    /**
     * Entry for MaterialListMapper. Failures leave with their original type rather than wrapped.
     */
    public static MaterialListResponseModel toMaterialList(Response response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MaterialListResponseModel) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai2/material/request/Response;)Lcom/taobao/taopai2/material/materiallist/MaterialListResponseModel;", new Object[]{response});
        }

        try {
            return extractMaterialList(response);
        } catch (Throwable thr) {
            throw rethrowUnchecked(thr);
        }
    }

    /**
     * Entry for MaterialDetailMapper, with the same pass-through of failures.
     */
    public static MaterialDetailBean toMaterialDetail(Response response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MaterialDetailBean) ipChange.ipc$dispatch("c.(Lcom/taobao/taopai2/material/request/Response;)Lcom/taobao/taopai2/material/materialdetail/MaterialDetailBean;", new Object[]{response});
        }

        try {
            return extractMaterialDetail(response);
        } catch (Throwable thr) {
            throw rethrowUnchecked(thr);
        }
    }

    /**
     * Entry for MusicTypeListMapper, returning the raw result list.
     */
    public static List toMusicTypeList(Response response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("d.(Lcom/taobao/taopai2/material/request/Response;)Ljava/util/List;", new Object[]{response});
        }

        try {
            return extractMusicTypes(response);
        } catch (Throwable thr) {
            throw rethrowUnchecked(thr);
        }
    }

    /**
     * Entry for MusicListMapper. A null payload comes back as null, not as an error.
     */
    public static MusicListResponseModel toMusicList(Response response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MusicListResponseModel) ipChange.ipc$dispatch("e.(Lcom/taobao/taopai2/material/request/Response;)Lcom/taobao/taopai2/material/musiclist/MusicListResponseModel;", new Object[]{response});
        }

        try {
            return extractMusicList(response);
        } catch (Throwable thr) {
            throw rethrowUnchecked(thr);
        }
    }

    /**
     * Entry for MusicLoveListMapper, with the same null behaviour as toMusicList.
     */
    public static MusicListResponseModel toMusicLoveList(Response response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MusicListResponseModel) ipChange.ipc$dispatch("f.(Lcom/taobao/taopai2/material/request/Response;)Lcom/taobao/taopai2/material/musiclist/MusicListResponseModel;", new Object[]{response});
        }

        try {
            return extractMusicLoveList(response);
        } catch (Throwable thr) {
            throw rethrowUnchecked(thr);
        }
    }

    /**
     * Entry for MusicDetailMapper, returning the payload bean directly.
     */
    public static MusicItemBean toMusicDetail(Response response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MusicItemBean) ipChange.ipc$dispatch("g.(Lcom/taobao/taopai2/material/request/Response;)Lcom/taobao/taopai2/material/musicdetail/MusicItemBean;", new Object[]{response});
        }

        try {
            return extractMusicDetail(response);
        } catch (Throwable thr) {
            throw rethrowUnchecked(thr);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thr) throws T {
        // The cast to the type variable is erased at run time, so thr is thrown as is. The
        // declared RuntimeException return only lets callers write throw rethrowUnchecked(thr) so
        // the compiler sees the branch end; nothing is ever returned.
        throw (T) thr;
    }

    /**
     * Concrete reply type for fetchMusicDetail. It fixes the payload of Response to MusicItemBean
     * so the builder can be given a plain Class literal.
     */
    public static final class MusicDetailResponse extends Response<MusicItemBean> {
        public static transient volatile IpChange $ipChange;

        public static Object ipc$super(MusicDetailResponse response, String methodName, Object... args)
                throws InstantReloadException {
            // There are no case labels, so every name falls to default. That throws
            // InstantReloadException with a message giving the name, its hash code and this
            // class's path.
            switch(methodName.hashCode()) {
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, methodName.hashCode(), "com/taobao/taopai2/material/MaterialDataServer$MusicDetailResponse"));
            }
        }
    }
}
