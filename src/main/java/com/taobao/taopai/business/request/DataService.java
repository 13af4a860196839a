/*
 * Gathers the app's remote calls in one injectable class. Each request method wraps its arguments
 * in a params object, names an mtop API and version on a RequestBuilder, picks POST and the
 * session and e-code flags where needed, and returns an RxJava Single. That Single carries either
 * the whole Response or the data a mapper pulls out of it. Some methods chain on others: sticker
 * and filter lists go through the video material list, and the parsed material content and typed
 * algorithm status go through their raw requests. The upload-then-share submitVideo zips a cached
 * video upload with a cached image upload, then builds and runs the share submit. A few calls
 * drive listener-based request clients through asCallback, and a static instance set with
 * setInstance is what newInstance hands out in place of a fresh object.
 */
package com.taobao.taopai.business.request;

import com.taobao.taopai.business.project.VideoTagInfo;

import com.taobao.taopai.business.qianniu.upload.UploadParams;

import com.taobao.taopai.business.qianniu.request.BindGoodsVideoResultModel;

import com.taobao.taopai.business.qianniu.request.BindGoodsVideoRequestParams;

import com.taobao.taopai.business.qianniu.request.BindGoodsVideoParams;

import com.taobao.taopai.business.qianniu.request.AddVideoResultModel;

import com.taobao.taopai.business.qianniu.request.AddVideoParams;

import android.text.TextUtils;

import com.taobao.taopai.business.request.share.GoHiPublishData;

import com.taobao.taopai.business.request.share.GoHiPublishParams;

import com.taobao.taopai.business.request.share.MaterialSaveResult;

import com.taobao.taopai.business.request.share.MaterialSaveParams;

import com.taobao.taopai.business.request.weitao.WeitaoRemainParams;

import com.taobao.taopai.business.request.weitao.WeitaoRemainModel;

import com.taobao.taopai.business.request.weitao.WeitaoRemainBusiness;

import com.taobao.taopai.business.request.base.DataCallback2;
import com.taobao.taopai.business.request.base.RequestListener;
import com.taobao.taopai.business.request.topic.GoodsDetailBusiness;
import com.taobao.taopai.business.request.topic.GoodsDetailModel;
import com.taobao.taopai.business.request.topic.TopicBusiness;
import com.taobao.taopai.business.request.topic.TopicIdParams;
import com.taobao.taopai.business.request.topic.TopicModel;
import com.taobao.taopai.business.request.topic.TopicRequestParams;
import com.taobao.taopai.business.music2.request.like.MusicLikeBusiness;
import com.taobao.taopai.business.music2.request.like.MusicLikeModel;
import com.taobao.taopai.business.music2.request.like.MusicLikeParams;
import com.taobao.taopai.business.music2.request.like.MusicUnlikeBusiness;
import com.taobao.taopai.business.music2.request.list.MusicListLikeBusiness;
import com.taobao.taopai.business.music2.request.list.MusicListLikeModel;
import com.taobao.taopai.business.music2.request.list.MusicListLikeParams;
import com.taobao.taopai.business.music2.request.list.MusicListTagModel;
import com.taobao.taopai.business.music2.request.list.MusicListTagParams;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.taopai.business.request.posetemplate.TemplateModel;
import com.taobao.taopai.business.request.posetemplate.TemplateRequestParams;
import com.taobao.taopai.business.bean.share.TagResultModel;
import com.taobao.taopai.business.module.upload.UploadBizResult;
import com.taobao.taopai.business.module.upload.UploadEmitter;
import com.taobao.taopai.business.module.upload.UploadRequest;
import com.taobao.taopai.business.music2.request.url.MusicUrlModel;
import com.taobao.taopai.business.music2.request.url.TPMusicUrlParams;
import com.taobao.taopai.business.request.areffects.ArContentModel;
import com.taobao.taopai.business.request.areffects.ArContentRequestParams;
import com.taobao.taopai.business.request.areffects.ArTemplateListModel;
import com.taobao.taopai.business.request.areffects.ArTemplateListRequestParams;
import com.taobao.taopai.business.request.faceswap.AlgorithmInvocation;
import com.taobao.taopai.business.request.faceswap.AlgorithmInvocationStatus;
import com.taobao.taopai.business.request.faceswap.AlgorithmRequest;
import com.taobao.taopai.business.request.faceswap.FaceSwapRequest;
import com.taobao.taopai.business.request.faceswap.InvocationStatusQuery;
import com.taobao.taopai.business.request.faceswap.RemotePath;
import com.taobao.taopai.business.request.inputRecommendTag.InputRecommendTagModel;
import com.taobao.taopai.business.request.inputRecommendTag.InputRecommendTagRequestParams;
import com.taobao.taopai.business.request.kfc.KfcModel;
import com.taobao.taopai.business.request.kfc.KfcRequestParams;
import com.taobao.taopai.business.request.location.LocationListBusiness;
import com.taobao.taopai.business.request.location.LocationListModel;
import com.taobao.taopai.business.request.location.LocationListParams;
import com.taobao.taopai.business.request.material.data.MaterialDataRequestParam;
import com.taobao.taopai.business.request.material.data.MaterialDataResultModel;
import com.taobao.taopai.business.request.material.data.MaterialListResultModel;
import com.taobao.taopai.business.request.material.type.MaterialCategoryResultModel;
import com.taobao.taopai.business.request.material.type.MaterialTypeRequestParams;
import com.taobao.taopai.business.request.material.type.MaterialTypeResultModel;
import com.taobao.taopai.business.request.mediatype.MaterialStyleRequestParams;
import com.taobao.taopai.business.request.mediatype.MaterialStyleResultModel;
import com.taobao.taopai.business.request.param.MaterialCategoryRequestParams;
import com.taobao.taopai.business.request.param.MaterialListRequestParam;
import com.taobao.taopai.business.request.paster.MaterialContent;
import com.taobao.taopai.business.request.paster.MaterialType;
import com.taobao.taopai.business.request.paster.PasterData;
import com.taobao.taopai.business.request.paster.PasterType;
import com.taobao.taopai.business.request.share.FetchTagsRequestParams;
import com.taobao.taopai.business.request.share.GoodsDetailQueryParams;
import com.taobao.taopai.business.request.share.GoodsDetailQueryResult;
import com.taobao.taopai.business.request.share.ShareMediaInfo;
import com.taobao.taopai.business.request.share.ShareMetaInfo;
import com.taobao.taopai.business.request.share.ShareModelHolder;
import com.taobao.taopai.business.request.share.SubmitRelationshipParams;
import com.taobao.taopai.business.request.share.VideoRelationshipModel;
import com.taobao.taopai.business.request.share.VideoSaveResult;
import com.taobao.taopai.business.request.tag.TagModel;
import com.taobao.taopai.business.request.tag.TagRequestParams;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import dagger.Reusable;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import mtopsdk.mtop.domain.MethodEnum;

import app.media.ComponentMapper;

/**
 * 包含所有的远程请求服务 tips:如果想替换业务层的远程请求服务，只需要继承此类，并修改方法即可
 */
@Reusable
public class DataService {

    /**
     * Shared replacement instance, written only by setInstance and read only by newInstance; while
     * it is null, newInstance builds a new DataService on every call and does not store it here.
     */
    private static DataService sInstance;

    @Inject
    public DataService() {

    }

    /**
     * Requests one page of material categories at the given level under parentId, and maps each
     * returned category to a MaterialType holding only its id and name. A reply whose result list
     * is null or empty becomes an empty list, not null, so subscribers can iterate without a
     * check.
     */
    public Single<List<MaterialType>> getMaterialCategorys(String bizCode, String scene,
                                                          int categoryLevel, long parentId,
                                                          int rowByPage, long spaceId) {
        MaterialCategoryRequestParams requestParams = new MaterialCategoryRequestParams(bizCode,
                scene, categoryLevel, parentId, rowByPage, spaceId);
        return new RequestBuilder<>(requestParams, MaterialCategoryResponse.class)
                .setTarget("mtop.alibaba.tspeditor.material.category.list", "1.0")
                .withoutECode()
                .withoutSession()
                .toSingle()
                .map(new ComponentMapper<Response<MaterialCategoryResultModel>, List<MaterialType>>() {
                    @Override
                    public List<MaterialType> apply(Response<MaterialCategoryResultModel> responseData) throws Exception {
                        // The result list is read through responseData.data, so this mapper
                        // assumes the reply carries a data object.
                        ArrayList<MaterialCategoryResultModel.MaterialCategoryInfo> modelList = responseData.data.result;
                        List<MaterialType> materialTypes = new ArrayList();
                        // The null and empty cases share one branch: both return the freshly
                        // created empty list.
                        if (modelList != null && !modelList.isEmpty()) {
                            for (MaterialCategoryResultModel.MaterialCategoryInfo item : modelList) {
                                MaterialType type = new MaterialType();
                                type.categoryId = item.id;
                                type.name = item.name;
                                materialTypes.add(type);
                            }
                        }
                        return materialTypes;
                    }
                });
    }

    /**
     * Overloaded with the PasterType version below; the two differ only in parameter order and
     * types: (int, String, Long, int) here against (String, int, int) there. The mapped value is
     * the model field of the reply's data, per _lambda$getMaterialTypes$3$DataService.
     */
    public Single<List<MaterialType>> getMaterialTypes(
            int pageNo, String bizCode, Long parentId, int pageSize) {

        MaterialTypeRequestParams requestParams = new MaterialTypeRequestParams(bizCode, pageNo,
                parentId, pageSize);
        return new RequestBuilder<>(requestParams, MaterialTypeResponse.class)
                .setTarget("mtop.acp.taopai.material.category.list", "1.0")
                .withoutECode()
                .withoutSession()
                .toSingle()
                .map((io.reactivex.functions.Function<Response<MaterialTypeResultModel>, List<MaterialType>>) MaterialTypesFunction.INSTANCE);
    }

    /** What {@link MaterialTypesFunction} maps a reply to. */
    public static Object _lambda$getMaterialTypes$3$DataService(Response<?> response) {
        // The data is cast to MaterialTypeResultModel, so this helper fits only replies of
        // MaterialTypeResponse; data of any other type makes the cast throw ClassCastException.
        return ((MaterialTypeResultModel) response.data).model;
    }

    /**
     * Fetches one page of material styles and passes the reply's result list through unchanged, so
     * a missing list arrives as null rather than as an empty list.
     */
    public Single<List<PasterType>> getMaterialTypes(
            String bizCode, int pageNo, int pageSize) {
        MaterialStyleRequestParams requestParams = new MaterialStyleRequestParams(pageNo, bizCode,
                pageSize);
        return new RequestBuilder<>(requestParams, MaterialStyleResponse.class)
                .setTarget("mtop.alibaba.tspeditor.videomaterial.style.list", "1.0")
                .withoutECode()
                .withoutSession()
                .toSingle()
                .map(new ComponentMapper<Response<MaterialStyleResultModel>, List<PasterType>>() {
                    @Override
                    public List<PasterType> apply(Response<MaterialStyleResultModel> responseData) throws Exception {
                        return responseData.data.result;
                    }
                });
    }

    // 贴纸
    public Single<PasterData> getStickerList(int subPageNo, int pageSize, int subStyleId,
                                            PasterType pasterType) {
        // Stickers and filters share getMaterialByTypeId; the flag string passed last but one is
        // the only thing that differs between this method and getFilterList.
        return getMaterialByTypeId(subPageNo, pageSize, subStyleId, "9", pasterType);
    }

    // 滤镜
    public Single<PasterData> getFilterList(int subPageNo, int pageSize,
                                           int subStyleId, PasterType pasterType) {
        return getMaterialByTypeId(subPageNo, pageSize, subStyleId, "14", pasterType);
    }

    /**
     * pasterType.videoMaterialCode is read when this method is called, before anything subscribes,
     * so a null pasterType throws right here instead of failing the Single. The same pasterType is
     * also captured by the mapper and paired with the reply's module in the PasterData.
     */
    public Single<PasterData> getMaterialByTypeId(int subPageNo, int pageSize,
                                                 int subStyleId, String flag, PasterType pasterType) {
        return getVideoMaterialList(subPageNo, pageSize, subStyleId, flag,
                pasterType.videoMaterialCode)
                .map(new ComponentMapper<Response<ArTemplateListModel>, PasterData>() {
                    @Override
                    public PasterData apply(Response<ArTemplateListModel> responseData) {
                        // 此处服务器返回 module
                        return PasterData.newInstance(pasterType,
                                responseData.data.module);
                    }
                });
    }

    /**
     * Returns the raw Response so callers can reach more than the module; videoMaterialCode may be
     * null and goes into the params as given.
     */
    public Single<Response<ArTemplateListModel>> getVideoMaterialList(int subPageNo, int pageSize,
                                                                     int subStyleId, String flag, @Nullable String videoMaterialCode) {
        ArTemplateListRequestParams params = new ArTemplateListRequestParams(subPageNo, pageSize,
                subStyleId, flag, videoMaterialCode);
        return new RequestBuilder<>(params, VideoMaterialListResponse.class)
                .setTarget("mtop.alibaba.tspeditor.videomaterial.list", "1.0")
                .withoutECode()
                .withoutSession()
                .toSingle();
    }

    /**
     * Template material page, keyed by style, sub-style, type and sort order; the reply's model
     * list is turned into a PasterData.
     */
    public Single<PasterData> getMaterialDatas(String templateType, int subPageNo, int pageSize,
                                              int subStyleId, Long styleId, Long typeId, int sortOrder) {
        MaterialDataRequestParam requestParams = new MaterialDataRequestParam(subStyleId,
                styleId, typeId, templateType, subPageNo, pageSize, sortOrder);
        return new RequestBuilder<>(requestParams, MaterialDataResponse.class)
                .setTarget("mtop.acp.taopai.template.material.list", "1.0")
                .withoutECode()
                .withoutSession()
                .toSingle()
                .map(new ComponentMapper<Response<MaterialDataResultModel>, PasterData>() {
                    @Override
                    public PasterData apply(Response<MaterialDataResultModel> materialDataResultModelResponse) throws Exception {
                        return PasterData.newInstance(materialDataResultModelResponse.data.model);
                    }
                });
    }

    /**
     * Material-center page. Unlike the template overload, rowByPage is handed to
     * PasterData.newInstance along with the result list, so the page size requested is the page
     * size the PasterData is built with.
     */
    public Single<PasterData> getMaterialDatas(String bizCode, String scene,
                                              int pageNumber, long materialId,
                                              int rowByPage, long spaceId, int categoryLevel, int withHistory) {
        MaterialListRequestParam requestParams = new MaterialListRequestParam(bizCode, scene,
                pageNumber, materialId, rowByPage, spaceId, categoryLevel, withHistory);
        return new RequestBuilder<>(requestParams, MaterialListResponse.class)
                .setTarget("mtop.alibaba.tspeditor.material.list", "1.0")
                .withoutECode()
                .withoutSession()
                .toSingle()
                .map(new ComponentMapper<Response<MaterialListResultModel>, PasterData>() {
                    @Override
                    public PasterData apply(Response<MaterialListResultModel> materialDataListResultModelResponse) throws Exception {
                        return PasterData.newInstance(rowByPage, materialDataListResultModelResponse.data.result);
                    }
                });
    }


    /**
     * Fetches the content record behind a material's content URL; getVideoMaterialContentParsed
     * builds on this raw reply.
     */
    public Single<Response<ArContentModel>> getVideoMaterialContent(String contentUrl) {
        ArContentRequestParams params = new ArContentRequestParams(contentUrl);
        return new RequestBuilder<>(params, VideoMaterialContentResponse.class)
                .setTarget("mtop.alibaba.tspeditor.videomaterial.content", "1.0")
                .withoutECode()
                .withoutSession()
                .toSingle();
    }

    /**
     * Each of these empty subclasses fixes Response's type argument in its generic superclass. A
     * plain Response class literal cannot carry that argument, so these are what the builder is
     * given as the reply class.
     */
    public static final class MaterialDataResponse extends Response<MaterialDataResultModel> {
    }
    public static final class MaterialListResponse extends Response<MaterialListResultModel> {
    }
    public static final class VideoMaterialContentResponse
            extends Response<ArContentModel> {
    }

    public static final class VideoMaterialListResponse
            extends Response<ArTemplateListModel> {
    }

    /**
     * Looks up a music track's URL by id and type. Unlike most requests here, it sets neither
     * withoutECode nor withoutSession, so whatever the builder does by default applies.
     */
    public Single<MusicUrlModel> getMusicUrl(String musicId, int type) {
        TPMusicUrlParams params = new TPMusicUrlParams(musicId, type);
        return new RequestBuilder<>(params, MusicUrlResponse.class)
                .setTarget("mtop.alibaba.tspeditor.videomaterial.music.getByIdAndType", "1.0")
                .toSingle()
                .map((io.reactivex.functions.Function<Response<MusicUrlModel>, MusicUrlModel>) MusicUrlFunction.INSTANCE);
    }

    /** What {@link MusicUrlFunction} maps a reply to. */
    public static Object _lambda$getMusicUrl$2$DataService(Response<?> response) {
        // Hands back the reply's data unchanged; a reply without data yields null.
        return response.data;
    }

    public static class MusicUrlResponse extends Response<MusicUrlModel> {
    }

    /**
     * The pose template ids of a category ("2" for the recording screen's poses, "3" for the photo
     * editor's) for a fitting room's reference id. No file names this API, so its name follows the
     * pose barcode query's (mtop.taobao.taopai.pose.*).
     */
    public Single<Response<TemplateModel>> getPoseList(String category, String refId) {
        // The category and refId are sent as a JSON object text built from this map, inside
        // TemplateRequestParams; the two leading numbers are fixed constants, not arguments.
        final HashMap<String, String> query = new HashMap<>();
        query.put("category", category);
        query.put("refId", refId);
        return new RequestBuilder<>(new TemplateRequestParams(0, 1, JSON.toJSONString(query)), PoseListResponse.class)
                .setTarget("mtop.taobao.taopai.pose.template.list", "1.0")
                .withoutECode()
                .withoutSession()
                .toSingle();
    }

    public static final class PoseListResponse extends Response<TemplateModel> {
    }

    /**
     * Looks up a tag by business type and tag code, without session or e-code, and the Single
     * emits just the reply's data.
     */
    public Single<TagModel> getTags(String bizType, String tagCode) {
        return new RequestBuilder<>(new TagRequestParams(bizType, tagCode), TagResponse.class)
                .setTarget("mtop.taobao.onion.tag.get", "1.0")
                .withoutECode()
                .withoutSession()
                .toSingle()
                .map((io.reactivex.functions.Function<Response<TagModel>, TagModel>) TagsFunction.INSTANCE);
    }

    /** What {@link TagsFunction} maps a reply to. */
    public static Object _lambda$getTags$4$DataService(Response<?> response) {
        return response.data;
    }

    /**
     * Recommended tags for what the user has typed so far; the keyword is sent as given and the
     * Single emits the reply's data.
     */
    public Single<InputRecommendTagModel> getRecommendTags(String keyword) {
        return new RequestBuilder<>(new InputRecommendTagRequestParams(keyword), InputRecommendTagResponse.class)
                .setTarget("mtop.taobao.wlpublish.plugin.tag.recommend", "1.0")
                .withoutECode()
                .withoutSession()
                .toSingle()
                .map((io.reactivex.functions.Function<Response<InputRecommendTagModel>, InputRecommendTagModel>) RecommendTagsFunction.INSTANCE);
    }

    /** What {@link RecommendTagsFunction} maps a reply to. */
    public static Object _lambda$getRecommendTags$5$DataService(Response<?> response) {
        return response.data;
    }

    /**
     * Sends text with the list of regex strings to the subtitle validation API by POST with a
     * session; the Single emits the reply's data.
     */
    public Single<KfcModel> getKfc(String content, ArrayList<String> regex) {
        KfcRequestParams params = new KfcRequestParams(content, regex);
        return new RequestBuilder<>(params, KfcResponse.class)
                .setTarget("mtop.media.video.subtitle.validate", "1.0")
                .withoutECode()
                .withSession()
                .useMethod(MethodEnum.POST)
                .toSingle()
                .map((io.reactivex.functions.Function<Response<KfcModel>, KfcModel>) KfcFunction.INSTANCE);
    }

    /** What {@link KfcFunction} maps a reply to. */
    public static Object _lambda$getKfc$7$DataService(Response<?> response) {
        return response.data;
    }

    /**
     * Chains on getVideoMaterialContent: the reply's content field is JSON text, and fastjson
     * turns it into a MaterialContent, so a malformed text fails the Single with the parser's
     * exception.
     */
    public Single<MaterialContent> getVideoMaterialContentParsed(String contentUrl) {

        return getVideoMaterialContent(contentUrl)
                .map(new ComponentMapper<Response<ArContentModel>, MaterialContent>() {
                    @Override
                    public MaterialContent apply(Response<ArContentModel> input) {

                        String content = input.data.content;
                        return JSON.parseObject(content, MaterialContent.class);
                    }
                });
    }

    /**
     * Starts an asynchronous algorithm call. The video id and image path are first serialized into
     * a JSON string, and that string is carried in the outer AlgorithmRequest's params field next
     * to serviceId and src. The reply identifies the invocation, whose outcome is later polled
     * with getAlgorithmInvocationStatus.
     */
    public Single<Response<AlgorithmInvocation>> requestFaceSwap(
            String videoId, String materialPath, String src, String serviceId) {

        FaceSwapRequest data = new FaceSwapRequest();
        data.videoId = videoId;
        RemotePath image = new RemotePath();
        image.remotePath = materialPath;
        data.image = image;

        AlgorithmRequest params = new AlgorithmRequest();
        params.serviceId = serviceId;
        params.params = JSON.toJSONString(data);
        params.src = src;

        return new RequestBuilder<>(params, AlgorithmInvocationResponse.class)
                .setTarget("mtop.taobao.tmap.gateway.TmapService.asyncCallAlgorithm", "1.0")
                .useMethod(MethodEnum.POST)
                .withSession()
                .withECode()
                .toSingle();
    }

    /**
     * 换脸图片接口
     *
     * @param videoId      视频ID
     * @param materialPath 模板地址
     * @param src          来源
     * @return 远程服务调用结果
     */
    public final Single<Response<AlgorithmInvocation>> requestFaceSwapImage(
            String videoId, String materialPath, String src) {
        // The image variant passes serviceId "2"; the video variant below passes "1". Both
        // otherwise send the same request.
        return requestFaceSwap(videoId, materialPath, src, "2");
    }

    /**
     * 换脸视频接口
     *
     * @param videoId      视频ID
     * @param materialPath 模板地址
     * @param src          来源
     * @return 远程服务调用结果
     */
    public final Single<Response<AlgorithmInvocation>> requestFaceSwapVideo(
            String videoId, String materialPath, String src) {
        return requestFaceSwap(videoId, materialPath, src, "1");
    }

    /**
     * Raw status poll for an earlier algorithm call, by the requestId it returned; algoData
     * arrives still as a string.
     */
    public Single<Response<AlgorithmInvocationStatus<String>>>
    getAlgorithmInvocationStatus(String requestId, String src) {
        InvocationStatusQuery params = new InvocationStatusQuery();
        params.requestId = requestId;
        params.src = src;
        return new RequestBuilder<>(params, AlgorithmInvocationStatusResponse.class)
                .setTarget("mtop.taobao.tmap.gateway.TmapService.getDataByRequestId", "1.0")
                .withSession()
                .withECode()
                .useMethod(MethodEnum.POST)
                .toSingle();
    }

    /**
     * Fixes the status type argument to String, matching the undecoded algoData the raw poll
     * returns.
     */
    public static final class AlgorithmInvocationStatusResponse
            extends Response<AlgorithmInvocationStatus<String>> {
    }

    /**
     * 查询算法调用状态，并将 algoData 解析为指定类型
     *
     * @param requestId      请求id
     * @param src            来源
     * @param stringTypeRefs algoData解析用
     * @param <T>            AlgorithmInvocationStatus<T>中algoData的类型
     * @return 远程服务调用结果
     */
    public final <T> Single<Response<AlgorithmInvocationStatus<T>>>
    getAlgorithmInvocationStatus(String requestId, String src, TypeReference<T> stringTypeRefs) {

        Single<Response<AlgorithmInvocationStatus<String>>> response = getAlgorithmInvocationStatus(
                requestId, src);
        return response.map(
                new ComponentMapper<Response<AlgorithmInvocationStatus<String>>,
                        Response<AlgorithmInvocationStatus<T>>>() {
                    @Override
                    public Response<AlgorithmInvocationStatus<T>> apply(Response<AlgorithmInvocationStatus<String>> response) throws Exception {
                        Response<AlgorithmInvocationStatus<T>> typedStatus = new Response<>();
                        // from copies the raw reply's envelope onto the typed one, so even the
                        // early returns below carry it.
                        typedStatus.from(response);

                        // No data: the typed reply keeps only the envelope copied above.
                        if (response.data == null) {
                            return typedStatus;
                        }

                        typedStatus.data = new AlgorithmInvocationStatus<>();
                        typedStatus.data.errCode = response.data.errCode;

                        // Inner data missing: the errCode is kept and the algorithm fields stay
                        // unset.
                        if (response.data.data == null) {
                            return typedStatus;
                        }

                        typedStatus.data.data = new AlgorithmInvocationStatus.Data<>();
                        typedStatus.data.data.algoErrCode = response.data.data.algoErrCode;
                        typedStatus.data.data.algoErrMsg = response.data.data.algoErrMsg;

                        // The algorithm's codes are copied; a null algoData leaves the typed
                        // algoData null instead of handing null text to the parser.
                        if (response.data.data.algoData == null) {
                            return typedStatus;
                        }


                        // Parse errors in algoData are thrown from this mapper, so they fail the
                        // Single rather than returning a partly filled reply.
                        typedStatus.data.data.algoData = JSON.parseObject(response.data.data.algoData, stringTypeRefs);

                        return typedStatus;
                    }
                }
        );

    }

    /**
     * 上传图片
     *
     * @param tempPath 文件路径
     * @return 远程服务调用结果
     */
    public Single<com.uploader.export.e> sendImage(String tempPath, Observer<Integer> status) {
        // Delegates with a fixed business tag; callers that need another tag use the
        // three-argument overload.
        return sendImage(tempPath, "m_tb_svideo_preimg", status);
    }

    /**
     * 上传图片
     *
     * @param tempPath 文件路径
     * @param tag      上传请求标识
     * @return 远程服务调用结果
     */
    public Single<com.uploader.export.e> sendImage(String tempPath, String tag,
                                                        Observer<Integer> status) {
        // Image uploads reach upload with type 1 and video uploads with type 0; that value is
        // passed on to UploadEmitter.
        UploadRequest request = UploadRequest.imageRequestBuilder()
                .setFilePath(tempPath)
                .setBizType(tag)
                .build();
        return this.upload(request, status, 1);
    }

    /**
     * 上传视频
     *
     * @param tempPath 文件路径
     * @param tag      上传请求标识
     * @return 远程服务调用结果
     */
    public Single<com.uploader.export.e> sendVideo(String tempPath, String tag,
                                                        Observer<Integer> status) {
        UploadRequest request = UploadRequest.videoRequestBuilder()
                .setFilePath(tempPath)
                .setBizType(tag)
                .build();
        // Same pattern as sendImage, but built with the video request builder and passed type 0.
        return this.upload(request, status, 0);
    }

    /**
     * 上传文件
     *
     * @param request  包含文件所需参数信息
     * @param type     视频/图片类型
     * @return 远程服务调用结果
     */
    public Single<com.uploader.export.e> upload(UploadRequest request, Observer<Integer> status, int type) {
        // The uploader is obtained when upload is called, not when the Single is subscribed.
        com.uploader.export.g iTPUploader = com.uploader.export.l.a();

        // Single.create runs UploadOnSubscribe for every subscriber, so each subscription starts
        // its own upload; submitVideo caches its uploads for that reason.
        return Single.create(new UploadOnSubscribe(iTPUploader, request, status, type));
    }

    /**
     * Sends the item ids, as an array that may be empty, to the item query API and emits the
     * reply's data.
     */
    public Single<GoodsDetailQueryResult> getGoodsDetailList(String... ids) {
        GoodsDetailQueryParams requestParams = new GoodsDetailQueryParams();
        requestParams.setItemIdList(ids);

        return new RequestBuilder<>(requestParams, GoodsDetailQueryResponse.class)
                .setTarget("mtop.taobao.media.taopai.item.query", "1.0")
                .withoutECode()
                .withoutSession()
                .toSingle()
                .map(new ComponentMapper<Response<GoodsDetailQueryResult>, GoodsDetailQueryResult>() {
                    @Override
                    public GoodsDetailQueryResult apply(Response<GoodsDetailQueryResult> response) {
                        return response.data;
                    }
                });
    }

    /**
     * A tag JSON object is built only when categoryId or urlParams is given; otherwise null is
     * sent in its place. For example, fetchShopTag passes neither, so tagJson stays null.
     * fetchQnDetailRecordTag sends a TagJson with its categoryId and null urlParams, and
     * fetchWeitaoTag sends TagJson(null) carrying its urlParams.
     */
    public Single<TagResultModel> getVideoTag(String from, @Nullable String scene, @Nullable String categoryId,
                                                 @Nullable String itemId, @Nullable Map<String, String> urlParams) {

        FetchTagsRequestParams.TagJson tagJson = null;

        if (categoryId != null || urlParams != null) {
            tagJson = new FetchTagsRequestParams.TagJson(categoryId);
            tagJson.urlParams = urlParams;
        }

        return new RequestBuilder<>(
                new FetchTagsRequestParams(from, scene, tagJson, itemId),
                GetVideoTagResponse.class)
                .setTarget("mtop.media.video.tag.get", "2.0")
                .useMethod(MethodEnum.POST)
                .withECode()
                .withSession()
                .toSingle()
                .map((io.reactivex.functions.Function<Response<TagResultModel>, TagResultModel>) VideoTagFunction.INSTANCE);
    }

    /** What {@link VideoTagFunction} maps a reply to. */
    public static Object _lambda$getVideoTag$11$DataService(Response<?> response) {
        return response.data;
    }

    /**
     * These four fetchers differ only in the from, scene, categoryId, itemId and urlParams values
     * they pass to getVideoTag.
     */
    public Single<TagResultModel> fetchWeitaoTag(Map<String, String> urlParams) {
        return getVideoTag("weitao", null, null, null, urlParams);
    }

    public Single<TagResultModel> fetchShopTag() {
        return getVideoTag("qn_seller", "shopAlbum", null, null, null);
    }

    public Single<TagResultModel> fetchQnItemTemplateTag(String itemId) {
        return getVideoTag("qn_seller", "headAnchor", null, itemId, null);
    }

    public Single<TagResultModel> fetchQnDetailRecordTag(String categoryId) {
        return getVideoTag("qn_seller", "categoryTag", categoryId, null, null);
    }


    /**
     * 保存视频关联信息
     **/
    public Single<VideoSaveResult> saveVideo(ShareVideoInfo editVideoInfo) {
        // Copies the shared video's fields into the relation model. The flag set by setNoWeitao is
        // the inverse of publishWeitao, so publishing there means sending false. The topic is
        // wrapped together with its biz id and biz type.
        VideoRelationshipModel data = new VideoRelationshipModel.VideoRelationshipBuilder()
                .setFileId2(editVideoInfo.fileId)
                .setVideoUrl2(editVideoInfo.fileUrl)
                .setDuration2(editVideoInfo.mDuration)
                .setCover(editVideoInfo.coverUrl)
                .setTitle3(editVideoInfo.mTitle)
                .setContent2(editVideoInfo.mContent)
                .setTags2(editVideoInfo.mTags)
                .setItemIds2(editVideoInfo.itemIds)
                .setAspect2(editVideoInfo.getAspect())
                .setExtraParams(editVideoInfo.extendParams)
                .setTopic(new VideoRelationshipModel.TopicParam(editVideoInfo.topicBizId, editVideoInfo.topicBizType))
                .setBizScene(editVideoInfo.bizScene)
                .setRippleType2(editVideoInfo.rippleType)
                .setTagName(editVideoInfo.tagName)
                .setNoWeitao(!editVideoInfo.publishWeitao)
                .setRecommondIds(editVideoInfo.recommondIds)
                .setCpcItemIds(editVideoInfo.cpcItemIds)
                .setAiRecommend(editVideoInfo.aiRecommend)
                .setExtra(editVideoInfo.templateId)
                .setTopicId(editVideoInfo.topicId)
                .build();


        // These three fields are set straight on the built model; they have no builder setters.
        data.activityId = editVideoInfo.activityId;
        data.srcScene = editVideoInfo.srcScene;
        data.urlParams = editVideoInfo.urlParams;

        // The whole model travels as one JSON string, next to the business line and file id;
        // bindGoods posts to the same API with its own JSON.
        SubmitRelationshipParams params = new SubmitRelationshipParams(
                // 写库的业务线
                editVideoInfo.mBizType,
                editVideoInfo.fileId,
                JSON.toJSONString(data)
        );

        return new RequestBuilder<>(params, VideoSaveResponse.class)
                .setTarget("mtop.media.item.video.save", "1.0")
                .useMethod(MethodEnum.POST)
                .withECode()
                .withSession()
                .toSingle()
                .map((io.reactivex.functions.Function<Response<VideoSaveResult>, VideoSaveResult>) SaveVideoFunction.INSTANCE);
    }

    /** What {@link SaveVideoFunction} maps a reply to. */
    public static Object _lambda$saveVideo$12$DataService(Response<?> response) {
        return response.data;
    }

    /**
     * 统一分享提交
     **/
    public Single<Response<ShareModelHolder>> submitVideo(ShareMediaInfo params) {
        // Posts the share metadata as given, by POST with session and e-code, and returns the raw
        // Response; the upload-then-share overload below calls this one through
        // buildSubmitPipeline.
        return new RequestBuilder<>(params, SubmitVideoResponse.class)
                .setTarget("mtop.taobao.content.publish.wireless.video.submit", "1.0")
                .useMethod(MethodEnum.POST)
                .withSession()
                .withECode()
                .toSingle();
    }

    /**
     * 上传视频和图片后提交分享
     *
     * @param title         分享标题
     * @param videoFilePath 分享的视频本地路径
     * @param imgFilePath   分享的图片本地路径
     * @param videoBiz      视频上传请求标识
     * @param imgBiz        图片上传请求标识
     * @param suffix        提交使用的 bizCode
     */
    public <T> Single<ShareMetaInfo> submitVideo(String title, String videoFilePath, String imgFilePath,
                                                 String videoBiz, String imgBiz,
                                                 String suffix,
                                                 @Nullable Observer<Integer> videoProgressCallBack,
                                                 @Nullable Observer<Integer> imgProgressCallBack,
                                                 @Nullable ComponentMapper<Single<ShareMetaInfo>, ? extends SingleSource<ShareMetaInfo>> defaultHandle) {

        // cache() keeps each upload from running again when the zipped Single is subscribed more
        // than once, since each subscription of upload's Single would otherwise start a fresh
        // upload.
        Single<com.uploader.export.e> videoResultH = this.sendVideo(videoFilePath, videoBiz, videoProgressCallBack).cache();

        Single<com.uploader.export.e> imgResultH = this.sendImage(imgFilePath, imgBiz, imgProgressCallBack).cache();

        // zip waits for both uploads and fails if either one fails. CombineUploadResults receives
        // both results along with this service, the title, the suffix and defaultHandle, and what
        // it yields is a SingleSource that flatMap, through ExtractSingleResult, subscribes to for
        // the final ShareMetaInfo.
        return Single.zip(videoResultH, imgResultH,
                new CombineUploadResults(this, title, suffix, defaultHandle))
                .flatMap(ExtractSingleResult.INSTANCE);
    }
    public static class SubmitVideoResponse extends Response<ShareModelHolder> {
    }

    public static class GetVideoTagResponse extends Response<TagResultModel> {
    }
    public static final class InputRecommendTagResponse extends Response<InputRecommendTagModel> {
    }
    public static final class TagResponse extends Response<TagModel> {
    }

    public static final class KfcResponse extends Response<KfcModel> {
    }

    /**
     * The publish page's watermark settings, asked by the ms-code request; the reply's data is the
     * JSON text that {@link com.taobao.taopai.business.request.watermark.WatermarkInfo#parse} reads.
     */
    public Single<Response<String>> requestWatermark() {
        // The API name comes from TacRequestBuilder.getApiName() rather than a literal, and the
        // reply is kept raw as a String Response.
        return new RequestBuilder<>(new com.taobao.taopai.business.request.watermark.WatermarkRequest(), WatermarkResponse.class)
                .setTarget(app.media.TacRequestBuilder.getApiName(), "1.0")
                .withoutECode()
                .withSession()
                .toSingle();
    }

    public static final class WatermarkResponse extends Response<String> {
    }

    /** Publishes the unified publish page's feed (its JSON text) for a biz type. */
    public Single<com.taobao.taopai.business.request.onionpublish.OnionPublishModel> uniPublish(String bizType, String feedJson) {
        // Posts the feed JSON for the biz type by POST with a session; the Single emits the
        // reply's data.
        return new RequestBuilder<>(new com.taobao.taopai.business.request.onionpublish.OnionPublishRequestParams(bizType, feedJson), UniPublishResponse.class)
                .setTarget("mtop.taobao.onion.feed.publish", "1.0")
                .withoutECode()
                .withSession()
                .useMethod(MethodEnum.POST)
                .toSingle()
                .map((io.reactivex.functions.Function<Response<com.taobao.taopai.business.request.onionpublish.OnionPublishModel>, com.taobao.taopai.business.request.onionpublish.OnionPublishModel>) UniPublishFunction.INSTANCE);
    }

    /** The published post (what {@link UniPublishFunction} maps a reply to). */
    public static Object _lambda$uniPublish$6$DataService(Response<?> response) {
        // Returns the reply's data unchanged, null if the reply has none.
        return response.data;
    }

    public static final class UniPublishResponse extends Response<com.taobao.taopai.business.request.onionpublish.OnionPublishModel> {
    }

    public static class VideoSaveResponse extends Response<VideoSaveResult> {
    }

    public static class GoodsDetailQueryResponse
            extends Response<GoodsDetailQueryResult> {
    }

    public static class AlgorithmInvocationResponse
            extends Response<AlgorithmInvocation> {
    }

    public static class MaterialTypeResponse extends Response<MaterialTypeResultModel> {
    }

    public static class MaterialStyleResponse extends Response<MaterialStyleResultModel> {
    }


    public static class MaterialCategoryResponse extends Response<MaterialCategoryResultModel> {
    }


    /**
     * Whatever is set here, including a subclass, is returned by every later newInstance call;
     * passing null goes back to fresh instances.
     */
    public static void setInstance(DataService instance) {
        sInstance = instance;
    }

    public static DataService newInstance() {
        // A set instance is shared, while the fallback instance is built anew on each call and is
        // never stored.
        if (sInstance != null) {
            return sInstance;
        } else {
            return new DataService();
        }
    }

    public static DataService newInstance(Context context) {
        // The context is not used; the result is exactly that of newInstance().
        return newInstance();
    }

    SingleSource<ShareMetaInfo> buildSubmitPipeline(String title, String bizCode,
                                                      final ComponentMapper<Single<ShareMetaInfo>, ? extends SingleSource<ShareMetaInfo>> defaultHandle,
                                                      com.uploader.export.e videoResult, com.uploader.export.e imgResult
    ) throws Exception {

        // The video upload's result is text parsed into UploadBizResult, and its mediaCloudFileId
        // becomes both the share meta name and the submit params' fileId. The image upload gives
        // one value that fills both the meta label and the snapshotUrl.
        final UploadBizResult sharBizResult = JSON.parseObject(videoResult.a(), UploadBizResult.class);
        final ShareMetaInfo shareMetaInfo = new ShareMetaInfo();
        shareMetaInfo.label = imgResult.b();
        shareMetaInfo.name = sharBizResult.mediaCloudFileId;
        shareMetaInfo.url = videoResult.b();

        ShareMediaInfo params = new ShareMediaInfo();
        params.snapshotUrl = imgResult.b();
        params.title = title;
        params.bizCode = bizCode;
        params.fileId = sharBizResult.mediaCloudFileId;

        // The submit request is built here but only runs once something subscribes to the Single
        // this method returns.
        Single<Response<ShareModelHolder>> single = this.submitVideo(params);
        Single<ShareMetaInfo> submitVideoResult = single.map(new BindShareParams(this, shareMetaInfo));

        // With a defaultHandle, the caller's mapper receives the submit Single and its result is
        // used in its place; without one, the submit Single itself is returned.
        return defaultHandle != null ? defaultHandle.apply(submitVideoResult) : submitVideoResult;
    }

    static void startUpload(final com.uploader.export.g iTPUploader,
                                    UploadRequest request,
                                    final Observer<Integer> status,
                                    final int type,
                                    SingleEmitter<com.uploader.export.e> emitter) throws Exception {
        // new Handler() takes the calling thread's Looper, so this must run on a thread that has
        // one; Android throws otherwise. UploadEmitter receives the emitter, the status observer
        // and the type together with the uploader and request.
        iTPUploader.uploadAsync(request, new UploadEmitter(
                iTPUploader, request, emitter, status, type
        ), new Handler());
    }

    static SingleSource<ShareMetaInfo> unwrapSubmitResult(SingleSource<ShareMetaInfo> submitVideoResult) throws Exception {
        // Identity step: the SingleSource it is given is handed back unchanged.
        return submitVideoResult;
    }


    private boolean isSubmitDataNull(Response<ShareModelHolder> result) {
        // True when the reply, its data or its model is null; any of the three makes the submit
        // unusable.
        return result == null
                || result.data == null
                || result.data.model == null;
    }

    ShareMetaInfo attachSubmitResult(ShareMetaInfo shareResult,
                                                 Response<ShareModelHolder> submitResult) throws
                                                                                          Exception {
        // Throwing inside an Rx map turns a reply without a model into an error of the Single
        // instead of a ShareMetaInfo with no imageUrl.
        if (isSubmitDataNull(submitResult)) {
            throw new NullPointerException("submitResult data is null");
        }

        // The submit reply's model is stored as the share's imageUrl on the same ShareMetaInfo
        // object, which is then returned.
        shareResult.imageUrl = submitResult.data.model;

        return shareResult;
    }

    /**
     * Saves an uploaded video (its file and cover) to the material library, titled as shared. No
     * file names this request's API: the name below follows the material center's.
     */
    public Single<Response<MaterialSaveResult>> saveMaterialVideo(ShareVideoInfo info) {
        // The first constructor argument is null; the cover URL, file id and file URL come from
        // the shared video, and the title is set separately after construction.
        MaterialSaveParams params = new MaterialSaveParams(null, info.coverUrl, info.fileId, info.fileUrl);
        params.title = info.mTitle;
        return new RequestBuilder<>(params, MaterialSaveResponse.class)
                .setTarget("mtop.alibaba.tspeditor.material.save", "1.0")
                .useMethod(MethodEnum.POST)
                .withECode()
                .withSession()
                .toSingle();
    }

    /**
     * Publishes an uploaded video to GoHi with its title, text, goods, topic and place. No file
     * names this request's API: the name below is a placeholder.
     */
    public Single<Response<GoHiPublishData>> saveGoHiVideo(ShareVideoInfo info) {
        // Builds the publish params from the upload's file id and cover plus the item ids, title,
        // description and duration; synchronized publishing is sent as 1 or 0 from the boolean.
        GoHiPublishParams params = new GoHiPublishParams(info.fileId, info.coverUrl);
        params.itemIds = info.itemIds;
        params.videoTitle = info.mTitle;
        params.videoDescription = info.mContent;
        params.videoDuration = info.mDuration;
        params.synWeiTao = info.publishWeitao ? 1 : 0;
        // Only an all-digit topic id is parsed, so "12345" becomes 12345L while "" or "abc" leave
        // topicId unset. A digit string beyond long range still makes parseLong throw
        // NumberFormatException when this method is called.
        if (!TextUtils.isEmpty(info.topicId) && TextUtils.isDigitsOnly(info.topicId)) {
            params.topicId = Long.parseLong(info.topicId);
        }
        // Without locationInfo, showLocation and the location fields are left at their defaults.
        if (info.locationInfo != null) {
            params.showLocation = 1;
            params.locationId = info.locationInfo.id;
            params.locationName = info.locationInfo.name;
            params.locationAddress = info.locationInfo.address;
            params.locationCityName = info.locationInfo.cityName;
        }
        return new RequestBuilder<>(params, GoHiPublishResponse.class)
                .setTarget("mtop.gohi.video.publish", "1.0")
                .useMethod(MethodEnum.POST)
                .withECode()
                .withSession()
                .toSingle();
    }

    /**
     * Adds an uploaded video to the Qianniu seller's video space. No file names this request's
     * API: the name below is a placeholder.
     */
    public Single<AddVideoResultModel> addVideo(AddVideoParams params) {
        // Posts the caller-built params unchanged, by POST with session and e-code, and emits the
        // reply's data.
        return new RequestBuilder<>(params, AddVideoResponse.class)
                .setTarget("mtop.taobao.qianniu.video.add", "1.0")
                .useMethod(MethodEnum.POST)
                .withECode()
                .withSession()
                .toSingle()
                .map((io.reactivex.functions.Function<Response<AddVideoResultModel>, AddVideoResultModel>) AddVideoFunction.INSTANCE);
    }

    /** What {@link AddVideoFunction} maps a reply to. */
    public static Object _lambda$addVideo$10$DataService(Response<?> response) {
        return response.data;
    }

    /**
     * Binds an uploaded video to the seller's item, with the goods tags as anchors at their start
     * times: the video relation save (as saveVideo), its JSON for the Qianniu seller business.
     */
    public Single<BindGoodsVideoResultModel> bindGoods(String fileId, UploadParams upload, List<VideoTagInfo> goodsTags, String userId) {
        // The seller id comes from userId, while the title, cover and item id come from the upload
        // params.
        BindGoodsVideoParams video = new BindGoodsVideoParams();
        video.fileId = fileId;
        video.title = upload.mTitle;
        video.cover = upload.mCoverUrl;
        video.sellerId = userId;
        video.itemId = upload.mItemId;
        // Each tag becomes an anchor whose time is its startTime as text, so tags starting at 1500
        // and 3000 give "1500" and "3000". The category of the whole anchor set is taken from the
        // first tag alone. A null or empty list leaves anchorInfo unset.
        if (goodsTags != null && !goodsTags.isEmpty()) {
            ArrayList<BindGoodsVideoParams.Anchor> anchors = new ArrayList<>();
            for (VideoTagInfo tag : goodsTags) {
                anchors.add(new BindGoodsVideoParams.Anchor(tag.tag, String.valueOf(tag.startTime)));
            }
            video.anchorInfo = new BindGoodsVideoParams.AnchorInfoParam(upload.mItemId, goodsTags.get(0).mainCateId, anchors);
        }
        // The whole video object is sent as one JSON string, to the same API that saveVideo uses.
        return new RequestBuilder<>(new BindGoodsVideoRequestParams(JSON.toJSONString(video)), BindGoodsVideoResponse.class)
                .setTarget("mtop.media.item.video.save", "1.0")
                .useMethod(MethodEnum.POST)
                .withECode()
                .withSession()
                .toSingle()
                .map((io.reactivex.functions.Function<Response<BindGoodsVideoResultModel>, BindGoodsVideoResultModel>) BindGoodsFunction.INSTANCE);
    }

    /** What {@link BindGoodsFunction} maps a reply to. */
    public static Object _lambda$bindGoods$9$DataService(Response<?> response) {
        return response.data;
    }

    public static class AddVideoResponse extends Response<AddVideoResultModel> {
    }

    public static class BindGoodsVideoResponse extends Response<BindGoodsVideoResultModel> {
    }

    public static class MaterialSaveResponse extends Response<MaterialSaveResult> {
    }

    public static class GoHiPublishResponse extends Response<GoHiPublishData> {
    }

    /** Asks for the Weitao publishing allowance left; the answer goes to the listener. */
    public void getWeitaoRemain(String weitaoCount, String identity, DataCallback2<WeitaoRemainModel> listener) {
        // A new client is made per call, and the result arrives through the DataCallback2 rather
        // than a Single.
        new WeitaoRemainBusiness().execute(new WeitaoRemainParams(weitaoCount, identity), listener);
    }

    /**
     * The places near a position (or matching the keywords there), a page at a time.
     */
    public void getLocationList(DataCallback2<LocationListModel> listener, String cityCode, double lat, double lon, String keywords, int pageNo, int pageSize) {
        // The city code, coordinates, keywords and page values pass straight into the params; a
        // new client handles each call.
        new LocationListBusiness().execute(new LocationListParams(cityCode, lat, lon, keywords, pageNo, pageSize), listener);
    }

    /**
     * One page of a music category's songs (music2's pickers). The list request's name is in no
     * file: it is the one list API the music2 requests name (the liked list's), asked with the
     * category as the list's type.
     */
    public Single<MusicListTagModel> getMusic2ItemList(int categoryId, int pageNo, int channelCode) {
        // The category id is sent as the params' type field, next to the page and the channel
        // code.
        final MusicListTagParams params = new MusicListTagParams();
        params.type = categoryId;
        params.pageNo = pageNo;
        params.channelCode = channelCode;
        return new RequestBuilder<>(params, Music2ItemListResponse.class)
                .setTarget("mtop.gohigh.media.queryMediaList", "1.0")
                .toSingle()
                .map((io.reactivex.functions.Function<Response<MusicListTagModel>, MusicListTagModel>) Music2ItemListFunction.INSTANCE);
    }

    /** The list page's data (what {@link Music2ItemListFunction} maps a reply to). */
    public static Object _lambda$getMusic2ItemList$1$DataService(Response<?> response) {
        return response.data;
    }

    public static final class Music2ItemListResponse extends Response<MusicListTagModel> {
    }

    /** One page of the songs the user liked, on a music channel. */
    public void getMusicLikeItemList(RequestListener<MusicListLikeModel> listener, int pageNo, int channelCode) {
        final MusicListLikeParams params = new MusicListLikeParams();
        params.pageNo = pageNo;
        params.channelCode = channelCode;
        final MusicListLikeBusiness business = new MusicListLikeBusiness();
        // The same callback is both registered on the client and passed to execute, which keeps it
        // reachable for as long as the client is.
        final DataCallback2<MusicListLikeModel> callback = asCallback(listener);
        business.setListener(callback);
        business.execute(params, callback);
    }

    /** The material tags a recording is filed under (the older record screen's tag row). */
    public void getRecordMaterialTagList(RequestListener<com.taobao.taopai.business.request.recordtag.TagListModel> listener) {
        // The tag list request takes no arguments; the adapted listener is attached just as for
        // the music lists.
        final com.taobao.taopai.business.request.recordtag.TagListBusiness business = new com.taobao.taopai.business.request.recordtag.TagListBusiness();
        final DataCallback2<com.taobao.taopai.business.request.recordtag.TagListModel> callback = asCallback(listener);
        business.setListener(callback);
        business.execute(new com.taobao.taopai.business.request.recordtag.TagListParams(), callback);
    }

    /**
     * Like and unlike build the same MusicLikeParams and report the same model type; only the
     * client class differs.
     */
    public void doMusicLike(RequestListener<MusicLikeModel> listener, String musicId, int type) {
        final MusicLikeBusiness business = new MusicLikeBusiness();
        final DataCallback2<MusicLikeModel> callback = asCallback(listener);
        business.setListener(callback);
        business.execute(new MusicLikeParams(musicId, type), callback);
    }

    public void doMusicUnlike(RequestListener<MusicLikeModel> listener, String musicId, int type) {
        final MusicUnlikeBusiness business = new MusicUnlikeBusiness();
        final DataCallback2<MusicLikeModel> callback = asCallback(listener);
        business.setListener(callback);
        business.execute(new MusicLikeParams(musicId, type), callback);
    }

    /** A topic's material (a sticker, a piece of music or a recording template), by its id. */
    public void getTopicMedia(String tid, RequestListener<TopicModel> listener) {
        // Sends the topic id in TopicRequestParams and reports through the adapted listener.
        final TopicBusiness business = new TopicBusiness();
        final DataCallback2<TopicModel> callback = asCallback(listener);
        business.setListener(callback);
        business.execute(new TopicRequestParams(tid), callback);
    }

    public void getGoodsDetail(String goodsId, RequestListener<GoodsDetailModel> listener) {
        // The goods id is carried in TopicIdParams, the same id wrapper the topic requests use.
        final GoodsDetailBusiness business = new GoodsDetailBusiness();
        final DataCallback2<GoodsDetailModel> callback = asCallback(listener);
        business.setListener(callback);
        business.execute(new TopicIdParams(goodsId), callback);
    }

    /**
     * The request clients answer a DataCallback2; the music pages listen with a RequestListener
     * (a failed call's reply is its MtopResponse). Held by the client itself (setListener), since
     * the client keeps the caller's listener only weakly.
     */
    private static <T> DataCallback2<T> asCallback(final RequestListener<T> listener) {
        // Forwards each callback to the listener one to one. Failure responses come in as Object
        // and are cast to MtopResponse, so a failure object of any other type throws
        // ClassCastException inside this callback.
        return new DataCallback2<T>() {
            @Override
            public void onSuccess(T data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object response) {
                listener.onFailure((mtopsdk.mtop.domain.MtopResponse) response);
            }

            @Override
            public void onError(mtopsdk.mtop.domain.MtopResponse response) {
                listener.onError(response);
            }
        };
    }
}
