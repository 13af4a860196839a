/*
 * Holds the settings for one capture, edit and publish session. from(Uri) fills them from the
 * query parameters of a launch URI, and the checks below read them throughout the flow. from
 * parses each known key into a public field and folds many on/off switches into the featureSet bit
 * mask that hasFeatureBit and its wrappers test. It also keeps the raw query pairs in extraParams
 * for later get lookups and checks the video and picture aspect-ratio masks. Some checks also read
 * remote switches through OrangeConfig and TaopaiOrangeConfig, so their answers depend on more
 * than the URI. from also writes the biz scene into static tracker fields, and
 * parseDesiredVideoWidth later reads one of them, so those steps must stay in order.
 */
package com.taobao.taopai.business.common.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.homeai.R;
import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.business.BuildConfig;
import com.taobao.taopai.business.common.ReturnType;
import com.taobao.taopai.business.common.ThemeType;
import com.taobao.taopai.business.ut.BaseUtTracker;
import com.taobao.taopai.business.util.PageUrls;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;
import com.taobao.taopai.business.util.UriParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import app.core.RecorderConfig;
import app.media.LogFacade;
import app.media.VideoRatio;

public class TaopaiParams implements Serializable{
    public static final String SCHEME = "http";
    public static final String HOST = "h5.m.shop.example";
    public static final String RECORD_PAGE = "/taopai/capture.html";
    public static final String RECORD_PAGE_ALT = "/taopai/record.html";
    public static final String UMI_MISSION_ID = "umiPubSession";
    /**
     * from reads umiMissionId under this snake-case key, not under UMI_MISSION_ID.
     */
    public static final String UMI_MISSION_ID_LOAD = "umi_pub_session";
    public static final String MISSION_ID = "missionID";
    private static final String TAG = "CreateInfo";
    /**
     * Read by from into autoRotate, with false when the key is absent.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_RECORD_AUTO_ROTATE = "record_auto_rotate";
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_ACTIVITY_ID = "activity_id";
    /**
     * A non-negative index that VideoRatio.toRatioFlag turns into the preset ratio flag; a
     * negative or missing value means no preset, and isSetRatio stays false.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_ASPECT_RATIO_SHIFT = "preset_record_aspect";
    /**
     * A base-2 digit string read by parseAspectRatioBitmask, whose bits are remapped onto the
     * internal ratio bits before use.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_ASPECT_RATIO_BITMASK = "shot_ratio";
    /**
     * When true, from sets defaultLensFacing to 1; otherwise it stays 0.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_BACK_FACING_CAMERA = "back_camera";
    /**
     * Legacy switch: when true it clears FEATURE_RECORD_VIDEO_PICKER_BUTTON, even if
     * show_video_pick allows the button.
     */
    @Deprecated
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_LOCAL_PICK_OFF = "video_pick_off";
    /**
     * Defaults to true; false clears the picker button bit. From the same key, from also sets
     * enableImport.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_SHOW_VIDEO_PICK = "show_video_pick";
    /**
     * Fallback for minRecordDuration when min_duration is not in the URI.
     */
    public static final int DEFAULT_MIN_RECORD_DURATION = 1;
    public static final int DEFAULT_UPLOAD_PROGRESS_TIMEOUT_MILLIS = 5000;
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_RECORD_TAG_ON = "record_tag_on";
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_SHOW_WEITAO_ENTRY = "show_weitao_entry";
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_DEFAULT_SYNC_WEITAO = "sync_weitao";
    /**图片建议裁切比例，1：开启。*/
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_IMAGE_RATIO_ENABLE = "image_ratio_enable";
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_IMAGE_PRECUT_ENABLE = "image_precut_enable";
    /**
     * The four low ratio bits (1, 2, 4, 8). Every parsed ratio mask is cut down to these bits, and
     * a mask that ends up empty falls back to this full value.
     */
    public static final int VIDEO_RATIO_ALL_BITMASK = 15;
    public static final int VIDEO_RATIO_DEFAULT_BITMASK_QN = VIDEO_RATIO_ALL_BITMASK;
    /**
     * Despite the name, isWeitaoBizType matches these entries against bizType, not bizScene.
     */
    private static final String[] BIZ_SCENE_LIST_WEITAO = {
            "weitao_item_relation", "weitao_daren", "weitao_seller","qnWeitao"};

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_DLC_CHANNEL_CODE = "dlc_channel_code";
    /** 录制区域美颜设置Key，1: 关闭*/
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_FACE_BEAUTIFY_OFF = "beautify_hidden";
    /** deprecated: 方便兼容之前的key。*/
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_FACE_BEAUTIFY_OFF_LEGACY = "preset_beautify_off";
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_FACE_RESHAPER_OFF = "face_reshaper_off";
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_FACE_DETECTOR_OFF = "face_detector_off";
    /** 录制界面隐藏滤镜入口，1: 关闭*/
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_RECORD_UI_HIDE_FILTER_ENTRY = "record_filter_off";
    /** 编辑界面隐藏滤镜入口，1：开启*/
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_EDIT_UI_FILTER_OFF = "edit_filter_off";
    /**发布title*/
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_PUBLISH_TITLE = "publish_title";
    /**发布UI隐藏商品事件；1:隐藏*/
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_PUBLISH_UI_HIDE_ITEM_ENTRY = "hide_item_entry";
    /**录制区域用户信息隐藏；1：开启*/
    public static final String KEY_USER_PROFILE_ICON_OFF = "user_entry_off";
    /**
     * Feeds minRecordDuration; the import minimum minDuration comes from min_import_duration
     * instead.
     */
    public static final String KEY_MIN_RECORD_DURATION = "min_duration";
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_RECORD_UI_PREVIEW_OFF= "record_preview_off";
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_SHARE_SAVE_ON= "share_save_on";
    /**
     * Bits inside featureSet. The values are not in declaration order: RECORD_TAG is 1 << 4 and
     * the picker button is 1 << 3.
     */
    public static final int FEATURE_FACE_BEAUTIFIER = 1 << 0;
    public static final int FEATURE_FACE_RESHAPER = 1 << 1;
    public static final int FEATURE_FACE_DETECTOR = 1 << 2;
    public static final int FEATURE_RECORD_TAG = 1 << 4;
    public static final int FEATURE_RECORD_VIDEO_PICKER_BUTTON = 1 << 3;
    public static final int FEATURE_DEFAULT_PUBLISH_TO_WEITAO = 1 << 5;
    public static final int FEATURE_PUBLISH_TO_WEITAO_MUTABLE = 1 << 6;
    /** 发布商品入口*/
    public static final int FEATURE_PUBLISH_UI_ITEM_ENTRY= 1 << 7;
    /** 录制区域滤镜入口。*/
    public static final int FEATURE_RECORD_UI_FILTER_ENTRY = 1 << 8;
    /** 用户信息区域。*/
    public static final int FEATURE_USER_PROFILE_ICON = 1 << 9;
    /** 录制区域预览；1：开启*/
    public static final int FEATURE_RECORD_UI_PREVIEW = 1 << 10;
    /** 编辑区域滤镜；1：开启*/
    public static final int FEATURE_EDIT_UI_FILTER = 1 << 11;
    /** 编辑区域裁剪；1：开启*/
    public static final int FEATURE_EDIT_UI_CUT = 1 << 12;
    /** 编辑区域封面；1：开启*/
    public static final int FEATURE_EDIT_UI_COVER = 1 << 13;
    public static final int MAX_STRAIGHT_RESOLUTION = 720;
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_PRIV_DESIRED_VIDEO_WIDTH = "priv_desired_video_width";
    /** 最大关联商品个数。*/
    public static final int MAX_GOODS_COUNT = 6;

    /**
     * Used both as a URI key in from and as a remote config key in isDegradationCamera1.
     */
    public static final String KEY_DEGRADATION_CAMERA1 = "degradation_camera1";

    /**
     * True when any bit of v is also set in featureSet, so a mask of several bits passes if one of
     * them matches. While featureSet is still 0, as after from(null), every feature check returns
     * false.
     */
    public boolean hasFeatureBit(int v) {
        return 0 < (v & featureSet);
    }

    public boolean hasFaceBeautifier() {
        return hasFeatureBit(FEATURE_FACE_BEAUTIFIER);
    }

    public boolean hasFaceDetector() {
        return hasFeatureBit(FEATURE_FACE_DETECTOR);
    }

    public boolean hasRecordFilterEntry() {
        return hasFeatureBit(FEATURE_RECORD_UI_FILTER_ENTRY);
    }

    public boolean hasFaceReshaper() {
        return hasFeatureBit(FEATURE_FACE_RESHAPER);
    }

    /** The record screen lists the material tags to record under. */
    public boolean isMaterialRecordTag() {
        return hasFeatureBit(FEATURE_RECORD_TAG);
    }

    public boolean hasRecordVideoPickerButton() {
        return hasFeatureBit(FEATURE_RECORD_VIDEO_PICKER_BUTTON);
    }

    /** The record screen hides the user's profile icon. */
    public boolean isUserProfileDisable() {
        // FEATURE_USER_PROFILE_ICON is set unless user_entry_off is true, so this is false by
        // default after from, but true for an instance that never went through from.
        return !hasFeatureBit(FEATURE_USER_PROFILE_ICON);
    }

    /** A material (material_id) is given, whose media the record screen loads first. */
    public boolean hasTopicMaterial() {
        return !TextUtils.isEmpty(materialId);
    }

    public boolean isTopicMock() {
        // Needs a topic_id and topicType TOPIC_TYPE_NORMAL, which is also the value when
        // topic_type is absent; a topic of TOPIC_TYPE_QNA is matched by isQnaTopic instead.
        return !TextUtils.isEmpty(topicId) && topicType == TOPIC_TYPE_NORMAL;
    }

    public boolean isMusicMock() {
        return !TextUtils.isEmpty(musicId);
    }

    public boolean isDegradationCamera1() {
        // Either the URI flag or the remote switch of the same name under the taopai namespace
        // turns this on. Boolean.parseBoolean reads anything but "true" (in any case) as false, so
        // a missing config counts as off.
        String enable = OrangeConfig.getInstance().getConfig("taopai", KEY_DEGRADATION_CAMERA1, "false");
        return mDegradationCamera1 || Boolean.parseBoolean(enable);
    }

    public boolean isAsyncCamera2() {
        // Depends only on the remote switch; there is no URI key for it.
        String value = OrangeConfig.getInstance().getConfig("taopai", KEY_ASYNC_CAMERA2,
            "false");
        return Boolean.parseBoolean(value);
    }

    public boolean isShareSave() {
        return shareSave;
    }

    public int getPublishVideoQuality() {
        final String key = "quality";
        // Read from the raw parameters. An absent value and a non-integer value both give 0, so
        // callers cannot tell them from an explicit 0.
        String quality = get(key);
        if (!TextUtils.isEmpty(quality)) {
            try {
                return Integer.parseInt(quality);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 字符串参数。
     *
     * @deprecated explicitly define the fields
     */
    @Deprecated
    public String get(String key) {
        // Returns null when there is no map yet or the key is missing. from puts the URI's query
        // pairs here, so any of its keys can be looked up by name.
        return extraParams != null ? extraParams.get(key) : null;
    }

    public void put(String key, String value) {
        // A null or empty key is ignored. The map is created on first use, so put also works on an
        // instance that did not come from from.
        if (TextUtils.isEmpty(key)) return;
        if (extraParams == null) extraParams = new HashMap<>();
        extraParams.put(key, value);
    }

    public void clearExtraParam() {
        // Empties the map but keeps it, so later put calls reuse it.
        if (extraParams != null) extraParams.clear();
    }

    /**
     * Set from biz_scene. Most scene checks below compare it with fixed strings, and a null value
     * matches none of them.
     */
    public String bizScene;
    public String bizLine;
    public String bizType;
    public String bizCode;

    @Deprecated
    public String videoPath;

    public String musicId;
    public String musicUrl;
    public boolean recordMusicOff;  // 是否关闭录制时的音乐入口

    public String activityId;
    public String elements;

    public String topicId;
    public String topicTitle;
    /**
     * TOPIC_TYPE_NORMAL (0) or TOPIC_TYPE_QNA (6) decide between isTopicMock and isQnaTopic.
     */
    public int topicType;
    public String topicBizId;
    public String topicBizType;
    public String materialId;
    public String templateId;

    /** 场景名称，含义类似于bizScene。*/
    public String scene;

    /**
     * Parsed from item_id as an array; itemId holds the same key as one raw string.
     */
    public String[] topicGoodsID;

    public ReturnType returnPage;
    public int theme;

    public String draftId;

    public boolean rateOff;
    public boolean pasterEntryOff;
    public boolean videoTagOff;

    public boolean recordRatioOff; //比例选择隐藏
    public boolean recordFilterOff;
    public boolean shopTagOn;
    public boolean shareSave;

    @Deprecated
    public String stickerUrl;
    @Deprecated
    public String stickerName;
    @Deprecated
    public String coverImagePath;
    public String coverImageCdnUrl;

    /**
     * Compared by the is*EditorMode checks and by fixReturnPage; from does not set it.
     */
    public String editorMode;

    /**
     * Holds the query pairs copied by from, plus whatever put adds, such as max_duration from
     * setMaxDurationS.
     */
    public Map<String, String> extraParams;
    /**
     * Empty unless the URI carries a trackdatas JSON object, which from parses with fastjson and
     * stores in place of this map.
     */
    public Map<String, String> trackParams = new HashMap<>();

    public boolean isQianniuLinkItemScene() {
        return "qnWeitao".equals(bizScene) || "qnShopAlbum".equals(bizScene);
    }

    public boolean isQianniuTemplateScene() {
        // Tests srcScene, not bizScene. srcScene starts as SRC_SCENE_DEFAULT, so this is true only
        // once srcScene has been set to the SRC_SCENE_TEMPLATE value.
        return "template".equals(srcScene);
    }

    public boolean isDirectToEdit() {
        // True for the qnItem scene or when the return page is EDIT; getPostRecordingPageUrl uses
        // this to send the user straight to the editor.
        return isQianniuDetailBizType() || returnPage == ReturnType.EDIT;
    }

    public boolean isQianniuDetailBizType() {
        return "qnItem".equals(bizScene);
    }

    public boolean isWeitaoBizType() {
        if (bizType == null) {
            return false;
        }
        // Matches an entry of BIZ_SCENE_LIST_WEITAO, or falls through to the weitao_ prefix test
        // below.
        if (Arrays.asList(BIZ_SCENE_LIST_WEITAO).contains(bizType)) {
            return true;
        } else if (bizType.startsWith("weitao_")) {
            return true;
        }
        return false;
    }

    public boolean isUniPublishBizType() {
        if (bizScene == null) {
            return false;
        }
        // Any biz scene that starts with the unipublish_ prefix counts.
        if (bizScene.startsWith("unipublish_")) {
            return true;
        }
        return false;
    }

    private static final String[] BIZ_SCENE_LIST_ALIMEDIA = {"tbonion", "tbonion_rate"};

    public boolean isOnionBizType() {
        // The onion group is tbonion, tbonion_rate and the fitting-room scene; isOnionOrRate tests
        // bizType instead.
        return "tbonion".equals(bizScene)
                || isOnionFittingRoomBizScene()
                || "tbonion_rate".equals(bizScene);
    }

    public boolean isOnionOrRate() {
        return "onion_zone".equals(bizType) || "rateVideo".equals(bizType);
    }

    public boolean isOnionFittingRoomBizScene() {
        return "tbonion_fitting_room".equals(bizScene);
    }

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String BIZ_SCENE_ACFACE = "acface";

    /**
     * @param userTypeName {@code USER_TYPE_NAME_}{@code XXX}
     * @return true if user tag is on
     */
    public boolean hasPublishVideoTags(@Nullable String userTypeName) {
        // video_tag_off=1 hides the tags for every user type.
        if (videoTagOff) {
            return false;
        }
        // Only daren, seller and seller-daren get tags; a null or common user type does not.
        return USER_TYPE_NAME_DAREN.equals(userTypeName)
                || USER_TYPE_NAME_SELLER.equals(userTypeName)
                || USER_TYPE_NAME_SELLER_DAREN.equals(userTypeName);
    }

    /**
     * @param userTypeName {@code USER_TYPE_NAME_}{@code XXX}
     */
    public boolean hasSmartRecommendation(@Nullable String userTypeName) {
        // Needs both the remote smart-recommend switch and a daren user type.
        return TaopaiOrangeConfig.isSmartRecommendEnabled() && USER_TYPE_NAME_DAREN.equals(userTypeName);
    }

    /**
     * @param userTypeName {@code USER_TYPE_NAME_}{@code XXX}
     * @see #isDefaultPublishWeitao(String)
     */
    public boolean isPublishWeitaoMutable(String userTypeName) {
        // The checks run in order: the mutable feature bit must be set (show_weitao_entry defaults
        // to true), the biz type must not be a weitao one, and the user must not be common.
        if (!hasFeatureBit(FEATURE_PUBLISH_TO_WEITAO_MUTABLE)) return false;
        if (isWeitaoBizType()) return false;
        if (USER_TYPE_NAME_COMMON.equals(userTypeName)) return false;
        return true;
    }

    /**
     * @param userTypeName {@code USER_TYPE_NAME_}{@code XXX}
     */
    public boolean isDefaultPublishWeitao(String userTypeName) {
        // The empty check also keeps a null string out of the switch, because switching on a null
        // String throws NullPointerException.
        if (TextUtils.isEmpty(userTypeName)) return false;
        switch (userTypeName) {
            case USER_TYPE_NAME_SELLER:
            case USER_TYPE_NAME_DAREN:
            case USER_TYPE_NAME_SELLER_DAREN:
                // For these user types, a weitao biz type or the sync_weitao feature bit makes
                // publishing on by default.
                if (isWeitaoBizType()) return true;
                if (hasFeatureBit(FEATURE_DEFAULT_PUBLISH_TO_WEITAO)) return true;
                break;
            default:
                return false;
        }
        return false;
    }

    /**
     * Only seller and seller-daren count; plain daren is not a seller.
     */
    public static boolean isSeller(String userTypeName) {
        if (TextUtils.isEmpty(userTypeName)) return false;
        switch (userTypeName) {
            case USER_TYPE_NAME_SELLER:
            case USER_TYPE_NAME_SELLER_DAREN:
                return true;
            default:
                return false;
        }
    }

    public int getSanitizedGoodsCount() {
        // For example, 8 ids give 6, and a null array gives 0.
        return Math.min(MAX_GOODS_COUNT, topicGoodsID != null ? topicGoodsID.length : 0);
    }

    public String[] getSanitizedGoodsList() {
        int goodsCount = getSanitizedGoodsCount();
        // The count is 0 exactly when there are no ids, so both conditions lead to null in the
        // same cases.
        if (0 == goodsCount || !hasGoodsList()) return null;
        String[] goods = topicGoodsID;
        // When the ids fit under the cap, the same array is returned, so changes made through it
        // show up in topicGoodsID.
        if (goods.length <= goodsCount) return goods;
        // With 8 ids, only the first 6 are kept, in their original order.
        return Arrays.copyOf(goods, goodsCount);
    }

    public boolean hasGoodsList() {
        return topicGoodsID != null && 0 < topicGoodsID.length;
    }

    public String getPostRecordingPageUrl() {
        // The cases are tested in order: three qn scenes go to the publish page, qnItem goes to
        // the editor, scenes the remote config marks as old-record are routed below, and every
        // other scene, including none, goes to the social preview.
        if (!TextUtils.isEmpty(bizScene) && (bizScene.equals("qnWeitao")
                || bizScene.equals("qnMaterial")
                || bizScene.equals("qnShopAlbum"))) {
            return PageUrls.publishUrl;
        } else if(!TextUtils.isEmpty(bizScene) && bizScene.equals("qnItem")) {
            return PageUrls.videoEditUrl;
        } else if(!TextUtils.isEmpty(bizScene) && TaopaiOrangeConfig.isOldRecord(bizScene)) {
            // Within the old-record scenes, a direct-to-edit request takes priority over the
            // source check.
            if(isDirectToEdit()){
                return PageUrls.videoEditUrl;
            }else if (RecorderConfig.isSupportedSource(bizScene)) {
                return PageUrls.socialPreviewUrl;
            } else {
                return PageUrls.publishUrl;
            }
        } else {
            return PageUrls.socialPreviewUrl;
        }
    }

    /**
     * raw params
     */
    public String uri;
    @Nullable
    public Map<String, String> getParameters() {
        // The stored URI string is parsed again on each call; the result is null when from was
        // never given a URI.
        return uri == null ? null : UriParams.getQueryParams(Uri.parse(uri));
    }

    // configurations
    public long musicStartMs = 0;
    public int minRecordDuration = DEFAULT_MIN_RECORD_DURATION;
    public int uploadProgressTimeoutMillis = DEFAULT_UPLOAD_PROGRESS_TIMEOUT_MILLIS;
    /**
     * 1280 applies only when from was not used; from replaces it with the result of
     * parseDesiredVideoWidth.
     */
    public int desiredVideoWidth = 1280;
    /**
     * A Hashtable rejects null keys and null values, so callers must not put nulls here.
     */
    public Map<String, String> ugcExtraMap =new Hashtable<>();

    // 优获取视频导入最小时长
    public int getVideoImportMinDurationS() {
        // Returns minDuration, which comes from min_import_duration and defaults to 2.
        return minDuration;
    }

    public boolean enableImport;

    public boolean guideVisible;

    /**
     * from sets these defaults when the keys are absent: photo_max 6, photo_min 0, video_max 1,
     * text_max 1000.
     */
    public int photoMax;
    public int photoMin;
    public int videoMax;
    public int textMax;
    public String uniSence;
    public String umiMissionId;
    public String textTips;
    public String mediaCheck;
    public String sellerId;
    public String itemId;
    public String itemIds;
    public String maxItemCount;

    public String videoPreset;

    public String mediaType;
    public boolean syncUpload;
    public boolean syncUploadVideoCover;

    /**
     * When true, from also forces syncUpload, whatever sync_upload says.
     */
    public boolean syncPublish;
    public boolean isAsyncMerge;

    public boolean hasAnimation;
    public boolean canSkip;
    public boolean hideItemEntry;
    public boolean hideLocationEntry;
    public boolean highResPhoto;

    public boolean enableImageFilter;
    public boolean enableImageSticker;
    public boolean enableImageTag;
    public boolean enableImageCut;
    public boolean enableImageGoods;
    public boolean enableImageEdit; // 图片编辑

    public boolean isSetRatio;

    public boolean recordMaxLimited;

    public boolean isAsyncMerge() {
        return isAsyncMerge;
    }

    public boolean enableTimeLine; // 时间轴编辑入口

    public boolean enableCutTouch;
    public boolean enableCutRatio;// 图片固定比例裁剪
    public boolean enablePreCut; // 图片预览裁剪

    /**
     * The URI half of isDegradationCamera1; the remote switch can turn the mode on even when this
     * is false.
     */
    private boolean mDegradationCamera1;

    /**
     * Read only through isOpenDraftAutoSave, which also requires the remote draft switch.
     */
    private boolean openDraftAutoSave;

    // internal params
    public String srcScene = SRC_SCENE_DEFAULT;
    public String outPutDir;

    public String mUsingMusicName;
    /**
     * 0 means not given; getContentChannelCode then derives a value from the biz scene.
     */
    public int contentChannelCode = 0;

    /** 拍摄比例。*/
    public int defaultAspectRatio = 2;
    /**
     * Holds internal ratio bits after remapping; after from, defaultAspectRatio is exactly one bit
     * of this mask.
     */
    public int aspectRatioBitmask = 15;
    /**
     * Stays -1 when record_template_open_method is absent or not an integer.
     */
    public int recordTemplateOpenMethod = -1;
    public boolean isDegradeTaopai; //视频是否降级

    /**
     * 1 when back_camera is true, otherwise 0.
     */
    public int defaultLensFacing = 0;
    public boolean autoRotate = false;
    public int minDuration = 2;
    /**
     * Set by initMaxImportVideoDuration; it stays 60 when neither duration key gives an integer.
     */
    public int maxImportVideoDuration = 60;
    public int musicSelectPageChannelId = Integer.MAX_VALUE;

    public int mMaterialType;

    /** 带入推荐的素材链接*/
    public String mMaterialUrl;
    /**带入推荐的素材名称*/
    public String mMaterialName;

    /* private value */
    private int time = 60;

    private RecordingGuide recordingGuide;

    public boolean isEditorOff() {
        return editorOff;
    }

    @Nullable
    public RecordingGuide getRecordingGuide() {
        return recordingGuide;
    }

    /**
     * Set from preview_editor_off; when true it also turns off the music, effect and subtitle
     * entries in the checks below.
     */
    public boolean editorOff;

    public int userType;

    public boolean hasAspectRatio(int ratio) {
        // Takes internal ratio bits and is true when any of them is in the mask.
        return 0 != (aspectRatioBitmask & ratio);
    }

    public boolean hasAspectPicRatio(int ratio) {
        // Same test, against the picture mask parsed from pic_shot_ratio.
        return 0 != (picAspectRatioBitmask & ratio);
    }

    public int getDefaultLensFacing() {
        return defaultLensFacing;
    }

    public boolean isSpeedEntryOff() {
        // rateOff comes from speed_change_off=1.
        return rateOff;
    }

    /**
     * music 编辑
     * @return whether we are in music editor mode
     */
    public boolean isMusicEditorMode() {
        return "music".equals(editorMode);
    }

    public boolean isFilterEditorMode() {
        return "filter".equals(editorMode);
    }

    public boolean isCutEditorMode() {
        return "clip".equals(editorMode);
    }

    public boolean isPreviewEditorMode() {
        return "preview".equals(editorMode);
    }

    public void fixReturnPage() {
        // In the filter and music editor modes, returning to EDIT is rewritten to EDIT_NO_MERGE;
        // other modes and other return pages stay as they are.
        if (ReturnType.EDIT == returnPage &&
                (isFilterEditorMode() || isMusicEditorMode())) {
            returnPage = ReturnType.EDIT_NO_MERGE;
        }
    }

    public int getContentChannelCode(){
        // An explicit dlc_channel_code wins. Otherwise the value is derived in order: onion
        // scenes, then taoLive, then 1 for any other scene and for no scene.
        if(contentChannelCode != 0) return contentChannelCode;
        if(isOnionBizType()){
            return 131;
        } else if(bizScene != null){
            switch (bizScene) {
                case "taoLive":
                    return 8;
                default:
                    return 1;
            }
        }
        return 1;
    }

    /**
     * 获取不同业务场景下，发表页面Url
     */
    public String getPostEditActivityUrl() {
        // Depends only on whether RecorderConfig supports bizScene as a source, unlike the longer
        // chain in getPostRecordingPageUrl.
        if (RecorderConfig.isSupportedSource(bizScene)) {
            return PageUrls.socialPreviewUrl;
        } else {
            return PageUrls.publishUrl;
        }
    }

    /**
     * 业务的封面是否有外部传入
     */
    public boolean useSuppliedPosterImage() {
        return RecorderConfig.isSupportedSource(bizScene);
    }

    public boolean isOpenDraftAutoSave() {
        // The remote draft switch overrides the open_draft_auto_save URI flag.
        if (!TaopaiOrangeConfig.isImageDraftEnabled()) return false;
        return openDraftAutoSave;
    }

    public void setOpenDraftAutoSave(boolean openDraftAutoSave) {
        this.openDraftAutoSave = openDraftAutoSave;
    }

    /**
     * 是否发布到内容平台。
     */
    public boolean shouldPostToContentPlatform() {
        // True whenever content_biz_code was given with any non-empty value.
        return !TextUtils.isEmpty(contentBizCode);
    }

    /**
     * 业务线传入
     */
    public String contentBizCode;

    public static final String SRC_SCENE_FREE = "freeRecord";
    public static final String SRC_SCENE_TEMPLATE = "template";
    public static final String SRC_SCENE_LOCAL = "localVideo";
    public static final String SRC_SCENE_DEFAULT = "default";
    public static final String KEY_SYNC_UPLOAD_VIDEO_COVER = "sync_upload_video_cover";

    public String forceUltraFastDuration;
    public boolean includeSerializable;

    /**
     * Returns -1 when the raw value is null or not an integer, because Integer.parseInt throws
     * NumberFormatException in both cases.
     */
    public int getForceUltraFastDuration() {
        try {
            return Integer.parseInt(forceUltraFastDuration);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * -1 means none; getProductTemplateId also reports -1 while the remote switch is off.
     */
    public long productTemplateId = -1;
    public String missionId = "";
    public boolean picRatioOff;
    /**
     * The picture-side copies of the video ratio settings, set by from under the same rules.
     */
    public int picAspectRatioBitmask = 15;
    public int picDefaultAspectRatio = 2;
    public boolean picFlashOff;
    public boolean picCamRotateOff;
    public boolean recordFlashOff;
    public boolean recordTimerOff;
    public boolean recordCamRotateOff;
    public int picDefaultLensFacing = 0;
    public boolean isUserTypeNormal() {
        // userType comes from user_type, which defaults to 0 (USER_TYPE_NORMAL).
        return userType == USER_TYPE_NORMAL;
    }

    public static int getTheme(Intent intent) {
        // Reads the taopai_theme extra and falls back to the theme ThemeType gives for an empty
        // style name.
        return intent.getIntExtra("taopai_theme", ThemeType.getTheme(""));
    }

    public boolean isEnableImport() {
        return enableImport;
    }

    /**
     * Both sizes default to {0, 0} when their keys are missing.
     */
    public int[] cameraVideoSize;
    public int[] cameraPictureSize;

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_TOPIC_GOODS_ID = "item_id";
    public static final String KEY_TRACK_DATA = "trackdatas";
    public static final String KEY_IMAGE_EDIT_CURRENT_INDEX = "current_image_index";
    public static final String KEY_ASYNC_CAMERA2 = "async_camera2";

    public static final int TOPIC_TYPE_NORMAL      = 0;
    public static final int TOPIC_TYPE_QNA         = 6;

    /**
     * Numeric user types go with the userType field, while the USER_TYPE_NAME_ strings are what
     * the publish checks take as their argument.
     */
    public static final int USER_TYPE_NORMAL     = 0;
    public static final int USER_TYPE_SELLER     = 1;
    public static final int USER_TYPE_TALENT     = 2;

    public static final String USER_TYPE_NAME_DAREN            = "daren";
    public static final String USER_TYPE_NAME_SELLER           = "seller";
    public static final String USER_TYPE_NAME_SELLER_DAREN     = "seller-daren";
    public static final String USER_TYPE_NAME_COMMON           = "common";

    public int picPasterPanelHeight = 0;

    public String publishTitle;

    public String extensionScene;

    /**
     * Builds a fresh instance each call. A null URI gives field defaults only, with featureSet 0
     * and no change to the static tracker scene.
     */
    public static TaopaiParams from(Uri uri) {
        TaopaiParams params = new TaopaiParams();
        if (uri == null) {
            return params;
        }
        // A zero here leaves getContentChannelCode to derive the channel.
        params.contentChannelCode = UriParams.getIntParam(uri, KEY_DLC_CHANNEL_CODE, 0);
        params.defaultLensFacing = UriParams.getBooleanParam(uri, KEY_BACK_FACING_CAMERA) ? 1 : 0;
        params.uri = uri.toString();
        params.bizCode = Uri.decode(uri.getQueryParameter("bizcode"));
        // A missing bizcode falls back to the build's default biz code.
        if (params.bizCode == null) {
            params.bizCode = BuildConfig.DEFAULT_BIZ_CODE;
        }
        params.contentBizCode = UriParams.getStringParam(uri, KEY_CONTENT_BIZ_CODE);
        params.bizType = Uri.decode(uri.getQueryParameter("biztype"));
        params.videoPath = Uri.decode(uri.getQueryParameter("video_path"));
        // ReturnType.PUBLISH is passed as the fallback for a missing or unknown return_page.
        params.returnPage = ReturnType.parse(Uri.decode(uri.getQueryParameter("return_page")), ReturnType.PUBLISH);
        params.topicBizId = Uri.decode(uri.getQueryParameter("topic_bizid"));
        params.topicBizType = Uri.decode(uri.getQueryParameter("topic_biztype"));
        params.materialId = Uri.decode(uri.getQueryParameter("material_id"));
        params.topicGoodsID = UriParams.getStringArrayParam(uri, KEY_TOPIC_GOODS_ID);
        // These flags are on only for the exact string "1"; other values such as "true" leave them
        // off.
        params.rateOff = TextUtils.equals(Uri.decode(uri.getQueryParameter("speed_change_off")), "1");
        params.pasterEntryOff = TextUtils.equals(Uri.decode(uri.getQueryParameter("record_decals_off")), "1");
        params.stickerUrl = uri.getQueryParameter("sticker_url");
        params.stickerName = uri.getQueryParameter("sticker_name");
        params.bizScene = Uri.decode(uri.getQueryParameter("biz_scene"));
        // Shares the scene with static tracker fields. This must run before
        // parseDesiredVideoWidth, which reads TPUTUtil.defaultBizScene, and each call to from
        // overwrites the fields for everyone.
        BaseUtTracker.bizScene = TPUTUtil.defaultBizScene = params.bizScene;
        params.pasterEntryOff = TextUtils.equals(Uri.decode(uri.getQueryParameter("record_decals_off")), "1");
        params.videoTagOff = TextUtils.equals(Uri.decode(uri.getQueryParameter("video_tag_off")), "1");
        // Either of the two music keys set to "1" hides the music entry.
        params.recordMusicOff = TextUtils.equals(Uri.decode(uri.getQueryParameter("record_music_off")), "1")
                || TextUtils.equals(Uri.decode(uri.getQueryParameter("record_music_entry_off")), "1");
        params.recordRatioOff = UriParams.getBooleanParamWithDefault(uri, EXTRA_KEY_RECORD_RATIO_OFF, false);
        params.syncPublish = TextUtils.equals(Uri.decode(uri.getQueryParameter("sync_publish")), "1");
        if (params.syncPublish) {
            params.syncUpload = true;
        } else {
            params.syncUpload = TextUtils.equals(Uri.decode(uri.getQueryParameter("sync_upload")), "1");
        }
        params.setOpenDraftAutoSave(TextUtils.equals(Uri.decode(uri.getQueryParameter("open_draft_auto_save")), "1"));
        params.shopTagOn = TextUtils.equals(Uri.decode(uri.getQueryParameter("shop_tag_on")), "1");
        params.theme = ThemeType.getTheme(uri.getQueryParameter("theme_style"));
        params.desiredVideoWidth = parseDesiredVideoWidth(uri);
        params.isAsyncMerge = TextUtils.equals(Uri.decode(uri.getQueryParameter("async_merge_video")), "1");
        params.forceUltraFastDuration = Uri.decode(uri.getQueryParameter("force_ultra_fast_duration"));
        // Every query pair is kept raw here, so later get calls and initMaxImportVideoDuration can
        // read keys that from does not map to fields.
        params.extraParams = UriParams.getQueryParams(uri);
        String trackData = uri.getQueryParameter(KEY_TRACK_DATA);
        if (!TextUtils.isEmpty(trackData)) {
            params.trackParams = (Map<String, String>) (Map) JSON.parseObject(trackData);
        }

        // The picker button and the edit filter start on. The blocks below add bits when their off
        // keys are not set and clear bits when their off keys are set.
        int features = FEATURE_RECORD_VIDEO_PICKER_BUTTON | FEATURE_EDIT_UI_FILTER;
        if (!UriParams.getBooleanParam(uri, KEY_FACE_BEAUTIFY_OFF)) {
            features |= FEATURE_FACE_BEAUTIFIER;
        }
        if (!UriParams.getBooleanParam(uri, KEY_FACE_RESHAPER_OFF)) {
            features |= FEATURE_FACE_RESHAPER;
        }
        if (!UriParams.getBooleanParam(uri, KEY_FACE_DETECTOR_OFF)) {
            features |= FEATURE_FACE_DETECTOR;
        }
        if (UriParams.getBooleanParam(uri, KEY_RECORD_TAG_ON)) {
            features |= FEATURE_RECORD_TAG;
        }
        // The picker bit is cleared when show_video_pick is false, or when the legacy
        // video_pick_off is true.
        features = clearBitIfNot(features, FEATURE_RECORD_VIDEO_PICKER_BUTTON, uri, KEY_SHOW_VIDEO_PICK);
        features = clearBitIf(features, FEATURE_RECORD_VIDEO_PICKER_BUTTON, uri, KEY_LOCAL_PICK_OFF);
        // Both weitao bits default to on when their keys are absent.
        if (UriParams.getBooleanParamWithDefault(uri, KEY_SHOW_WEITAO_ENTRY, true)) {
            features |= FEATURE_PUBLISH_TO_WEITAO_MUTABLE;
        }
        if (UriParams.getBooleanParamWithDefault(uri, KEY_DEFAULT_SYNC_WEITAO, true)) {
            features |= FEATURE_DEFAULT_PUBLISH_TO_WEITAO;
        }
        // hide_item_entry drives this bit and also the hideItemEntry field further down.
        if (!UriParams.getBooleanParamWithDefault(uri, KEY_PUBLISH_UI_HIDE_ITEM_ENTRY, false)) {
            features |= FEATURE_PUBLISH_UI_ITEM_ENTRY;
        }
        if (!UriParams.getBooleanParamWithDefault(uri, KEY_RECORD_UI_HIDE_FILTER_ENTRY, false)) {
            features |= FEATURE_RECORD_UI_FILTER_ENTRY;
        }
        if (!UriParams.getBooleanParamWithDefault(uri, KEY_USER_PROFILE_ICON_OFF, false)) {
            features |= FEATURE_USER_PROFILE_ICON;
        }
        if (!UriParams.getBooleanParamWithDefault(uri, KEY_RECORD_UI_PREVIEW_OFF, false)) {
            features |= FEATURE_RECORD_UI_PREVIEW;
        }
        // Here the bit is cleared rather than added, because FEATURE_EDIT_UI_FILTER was already in
        // the starting set.
        if (UriParams.getBooleanParamWithDefault(uri, KEY_EDIT_UI_FILTER_OFF, false)) {
            features &= ~FEATURE_EDIT_UI_FILTER;
        }
        if (!UriParams.getBooleanParamWithDefault(uri, "edit_cut_off", false)) {
            features |= FEATURE_EDIT_UI_CUT;
        }
        if (!UriParams.getBooleanParamWithDefault(uri, "edit_cover_off", false)) {
            features |= FEATURE_EDIT_UI_COVER;
        }
        // For example, edit_filter_off=1 with record_tag_on=1 gives a set that lacks
        // FEATURE_EDIT_UI_FILTER and has FEATURE_RECORD_TAG.
        params.featureSet = features;

        params.userType = UriParams.getIntParam(uri, "user_type", 0);
        params.topicId = uri.getQueryParameter("topic_id");
        params.topicTitle = uri.getQueryParameter("topic_title");
        params.topicType = UriParams.getIntParam(uri, "topic_type", 0);
        params.musicId = uri.getQueryParameter("music_id");
        params.musicUrl = uri.getQueryParameter("music_url");
        String musicStart = uri.getQueryParameter("music_start_ms");
        // A non-empty value is parsed with Long.parseLong; when the key is absent, musicStartMs
        // stays 0.
        if (!TextUtils.isEmpty(musicStart)) {
            params.musicStartMs = Long.parseLong(musicStart);
        }
        params.publishTitle = uri.getQueryParameter(KEY_PUBLISH_TITLE);

        // video aspect ratio: the preset must be exactly one of the supported ratios
        int ratioBitmask = parseAspectRatioBitmask(uri, KEY_ASPECT_RATIO_BITMASK) & VIDEO_RATIO_ALL_BITMASK;
        // Example: shot_ratio "110" reads as 6, which remaps to 4|1 = 5. A mask that is empty
        // after the cut to four bits becomes all four ratios.
        if (ratioBitmask == 0) {
            LogFacade.debug(TAG, "invalid aspect ratio bitmask");
            ratioBitmask = VIDEO_RATIO_ALL_BITMASK;
        }
        int ratioShift = UriParams.getIntParam(uri, KEY_ASPECT_RATIO_SHIFT, -1);
        int presetRatio;
        // Any non-negative index counts as an explicit preset, even if the ratio it maps to is
        // later rejected.
        if (ratioShift >= 0) {
            presetRatio = VideoRatio.toRatioFlag(ratioShift);
            params.isSetRatio = true;
        } else {
            presetRatio = 0;
        }
        int defaultRatio = presetRatio & ratioBitmask;
        // The default must be exactly one bit that is also in the mask. A preset outside the mask,
        // or no preset at all, gives 0 and takes the fallback.
        if (1 != Integer.bitCount(defaultRatio) || defaultRatio == 0) {
            LogFacade.debug(TAG, "invalid video aspect ratio");
            // The fallback is the lowest allowed ratio. For mask 5 that is 1, and for mask 12 it
            // is 4.
            defaultRatio = 1 << Integer.numberOfTrailingZeros(ratioBitmask);
        }
        params.aspectRatioBitmask = ratioBitmask;
        params.defaultAspectRatio = defaultRatio;

        params.recordTemplateIds = uri.getQueryParameter("record_template_ids");
        // Templates are off whenever record_template_ids is missing or empty.
        params.recordTemplateOff = TextUtils.isEmpty(params.recordTemplateIds);
        try {
            // A bad number is logged and skipped, so recordTemplateOpenMethod keeps -1 and
            // minDuration keeps 2.
            String openMethod = uri.getQueryParameter("record_template_open_method");
            if (!TextUtils.isEmpty(openMethod)) {
                params.recordTemplateOpenMethod = Integer.parseInt(openMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String minImportDuration = uri.getQueryParameter("min_import_duration");
            if (!TextUtils.isEmpty(minImportDuration)) {
                params.minDuration = Integer.parseInt(minImportDuration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps DEFAULT_MIN_RECORD_DURATION when min_duration is absent.
        params.minRecordDuration = UriParams.getIntParam(uri, KEY_MIN_RECORD_DURATION, params.minRecordDuration);
        params.shareSave = UriParams.getBooleanParam(uri, KEY_SHARE_SAVE_ON);
        params.autoRotate = UriParams.getBooleanParamWithDefault(uri, KEY_RECORD_AUTO_ROTATE, false);
        params.activityId = uri.getQueryParameter(KEY_ACTIVITY_ID);
        params.mediaType = uri.getQueryParameter("media_type");
        // canskip and guidevisible go through the strict boolean reader, with defaults false and
        // true.
        params.canSkip = UriParams.getStrictBooleanParam(uri, "canskip", false);
        // Shares show_video_pick with the picker feature bit, so one key turns off both import and
        // the picker button.
        params.enableImport = UriParams.getBooleanParamWithDefault(uri, KEY_SHOW_VIDEO_PICK, true);
        params.guideVisible = UriParams.getStrictBooleanParam(uri, "guidevisible", true);
        params.hideItemEntry = UriParams.getBooleanParamWithDefault(uri, KEY_PUBLISH_UI_HIDE_ITEM_ENTRY, false);
        params.hideLocationEntry = UriParams.getBooleanParamWithDefault(uri, "location_entry", false);
        params.photoMax = UriParams.getIntParam(uri, "photo_max", 6);
        params.photoMin = UriParams.getIntParam(uri, "photo_min", 0);
        params.uniSence = uri.getQueryParameter("uni_sence");
        // Read with the snake-case key UMI_MISSION_ID_LOAD.
        params.umiMissionId = uri.getQueryParameter(UMI_MISSION_ID_LOAD);
        params.productChooserUrl = uri.getQueryParameter("productChooserUrl");
        params.videoMax = UriParams.getIntParam(uri, "video_max", 1);
        params.textMax = UriParams.getIntParam(uri, "text_max", 1000);
        params.textTips = uri.getQueryParameter("text_tips");
        params.mediaCheck = uri.getQueryParameter("media_check");
        // sellerId is read twice, here and again into onionFittingSellId.
        params.sellerId = uri.getQueryParameter("sellerId");
        params.itemIds = uri.getQueryParameter("item_ids");
        // Same item_id key as topicGoodsID, kept as one raw string.
        params.itemId = uri.getQueryParameter(KEY_TOPIC_GOODS_ID);
        params.maxItemCount = uri.getQueryParameter("item_max");
        params.enableImageFilter = UriParams.getBooleanParamWithDefault(uri, "image_filter_enable", true);
        params.enableImageSticker = UriParams.getBooleanParamWithDefault(uri, "image_sticker_enable", true);
        params.enableImageEdit = UriParams.getBooleanParamWithDefault(uri, "image_edit_enable", true);
        params.enableImageCut = UriParams.getBooleanParamWithDefault(uri, "image_cut_enable", false);
        params.enableImageGoods = UriParams.getBooleanParamWithDefault(uri, "image_goods_enable", false);
        params.enableImageTag = UriParams.getBooleanParamWithDefault(uri, "image_tag_enable", false);
        params.enableTimeLine = UriParams.getBooleanParamWithDefault(uri, "timeline_enable", true);
        params.recordMaxLimited = UriParams.getBooleanParamWithDefault(uri, "record_max_limited", false);
        params.enableCutTouch = UriParams.getBooleanParamWithDefault(uri, "clip_touch_enable", true);
        params.elements = uri.getQueryParameter(KEY_ELEMENTS);
        params.enableCutRatio = UriParams.getBooleanParamWithDefault(uri, KEY_IMAGE_RATIO_ENABLE, false);
        params.enablePreCut = UriParams.getBooleanParamWithDefault(uri, KEY_IMAGE_PRECUT_ENABLE, false);
        params.syncUploadVideoCover = UriParams.getBooleanParamWithDefault(uri, KEY_SYNC_UPLOAD_VIDEO_COVER, false);
        params.onionFittingScene = uri.getQueryParameter("ugc_scene");
        params.onionSelectedPoseIds = uri.getQueryParameter("selected_pose_ids");
        params.onionFittingRoomRefId = uri.getQueryParameter("ref_id");
        params.onionFittingSellId = uri.getQueryParameter("sellerId");
        params.onionFittingRoomStoreId = uri.getQueryParameter("storeId");
        params.onionPoseTemplateCloseMethod = uri.getQueryParameter("pose_template_close_method");
        params.mDegradationCamera1 = UriParams.getBooleanParamWithDefault(uri, KEY_DEGRADATION_CAMERA1, false);
        params.draftId = uri.getQueryParameter("draftId");
        // Defaults to true when included_serializable is absent.
        params.includeSerializable = UriParams.getBooleanParamWithDefault(uri, "included_serializable", true);
        params.scene = Uri.decode(uri.getQueryParameter("scene"));
        // An empty scene is built from the biz scene followed by the return page, so biz_scene=foo
        // with return_page=edit gives "fooedit".
        if (TextUtils.isEmpty(params.scene)) {
            params.scene = params.bizScene + Uri.decode(uri.getQueryParameter("return_page"));
        }
        params.editorOff = UriParams.getBooleanParamWithDefault(uri, "preview_editor_off", false);
        params.recordFlashOff = UriParams.getBooleanParamWithDefault(uri, "record_flash_off", false);
        params.recordTimerOff = UriParams.getBooleanParamWithDefault(uri, "record_timer_off", false);
        params.recordCamRotateOff = UriParams.getBooleanParamWithDefault(uri, "record_camrotate_off", false);
        params.picRatioOff = UriParams.getBooleanParamWithDefault(uri, "pic_ratio_off", false);

        // picture aspect ratio, same rules as the video one
        int picRatioBitmask = parseAspectRatioBitmask(uri, "pic_shot_ratio") & VIDEO_RATIO_ALL_BITMASK;
        // The picture ratios follow the same steps as the video ratios, with pic_shot_ratio and
        // preset_pic_aspect as keys.
        if (picRatioBitmask == 0) {
            LogFacade.debug(TAG, "invalid aspect ratio bitmask");
            picRatioBitmask = VIDEO_RATIO_ALL_BITMASK;
        }
        int picRatioShift = UriParams.getIntParam(uri, "preset_pic_aspect", -1);
        // Unlike the video side, a picture preset does not set isSetRatio.
        int picDefaultRatio = (picRatioShift >= 0 ? VideoRatio.toRatioFlag(picRatioShift) : 0) & picRatioBitmask;
        if (1 != Integer.bitCount(picDefaultRatio) || picDefaultRatio == 0) {
            LogFacade.debug(TAG, "invalid video aspect ratio");
            picDefaultRatio = 1 << Integer.numberOfTrailingZeros(picRatioBitmask);
        }
        params.picAspectRatioBitmask = picRatioBitmask;
        params.picDefaultAspectRatio = picDefaultRatio;

        params.picFlashOff = UriParams.getBooleanParamWithDefault(uri, "pic_flash_off", false);
        params.picCamRotateOff = UriParams.getBooleanParamWithDefault(uri, "pic_camrotate_off", false);
        // 1 when pic_back_camera is true, otherwise 0, like defaultLensFacing.
        params.picDefaultLensFacing = UriParams.getBooleanParam(uri, "pic_back_camera") ? 1 : 0;
        params.productTemplateId = UriParams.getLongParam(uri, "m_template_id", -1L);
        params.highResPhoto = UriParams.getBooleanParamWithDefault(uri, "high_res_photo", false);
        // Both camera sizes fall back to {0, 0}.
        params.cameraVideoSize = UriParams.getIntArrayParam(uri, "camera_video_size", new int[]{0, 0});
        params.cameraPictureSize = UriParams.getIntArrayParam(uri, "camera_picture_size", new int[]{0, 0});
        params.videoPreset = uri.getQueryParameter("video_preset");
        params.extensionScene = Uri.decode(uri.getQueryParameter("tpb_extension_scene"));
        params.picPasterPanelHeight = UriParams.getIntParam(uri, PIC_PASTER_PANEL_HEIGHT, 0);
        params.bizLine = uri.getQueryParameter("biz_line");
        params.mUsingMusicName = Uri.decode(uri.getQueryParameter("using_music_name"));
        params.mMaterialType = UriParams.getIntParam(uri, "material_type", -1);
        params.mMaterialUrl = Uri.decode(uri.getQueryParameter("material_url"));
        params.mMaterialName = Uri.decode(uri.getQueryParameter("material_name"));
        // Runs last, because its fallback reads extraParams, which is filled above.
        initMaxImportVideoDuration(params, uri);
        return params;
    }

    private static void initMaxImportVideoDuration(TaopaiParams info,
                                                   Uri uri) {
        // A null argument leaves the field at its default.
        if (info == null || uri == null)
            return;
        String maxDurationParam = uri.getQueryParameter("max_import_duration");
        // Without max_import_duration, the general max_duration raw value is tried. A missing or
        // non-numeric value throws inside the try, and the default of 60 stays.
        if (TextUtils.isEmpty(maxDurationParam)) {
            try {
                info.maxImportVideoDuration = Integer.parseInt(info.extraParams.get("max_duration"));
            } catch (Exception e) {
            }
            return;
        }
        // With the key present, its integer value is used, or 60 when it cannot be read.
        info.maxImportVideoDuration = UriParams.getIntParam(uri, "max_import_duration", 60);
    }

    public int getMaxDurationS() {
        // Reads the max_duration raw value that setMaxDurationS writes, and cleans it up in
        // obtainMaxRecordTime.
        final int maxDurationS = obtainMaxRecordTime(get("max_duration"));
        return maxDurationS;
    }

    public void setMaxDurationS(int durationS) {
        final String key = "max_duration";
        // Stored as text in extraParams, so getMaxDurationS reads it back through the same parsing
        // rules.
        put(key, durationS + "");
    }

    public int getMaxImportDuration() {
        return maxImportVideoDuration;
    }

    private int obtainMaxRecordTime(String paramsTime) {
        // time holds the 60-second fallback.
        int maxT = time;
        if (!TextUtils.isEmpty(paramsTime)) {
            try {
                maxT = Integer.parseInt(paramsTime);
                // With duration_limit_off=1, the parsed value is returned unchecked, so 0 or a
                // negative value passes through.
                if(TextUtils.equals("1",get("duration_limit_off"))) {
                    return maxT;
                }
                // Otherwise a non-positive value falls back: "0" gives 60, and "30" stays 30.
                if (maxT <= 0) {
                    maxT = time;
                }
            } catch (Exception e) {
                // Non-numeric text also falls back to 60.
                maxT = time;
            }
        }
        return maxT;
    }

    /**
     * Reads the ratio mask from the uri and maps its bits onto the internal ratio bits.
     */
    public static int parseAspectRatioBitmask(Uri uri,String key){
        // The value is read in base 2, with 0 when the key is absent, so "1011" gives 11.
        int mask = UriParams.getIntParamWithRadix(uri, key, 2, 0);
        int ret = 0;
        // URI bits map to internal bits as 1→2, 2→4, 4→1 and 8→8. For example, 11 (bits 1, 2 and
        // 8) becomes 2|4|8 = 14.
        if (0 < (mask & 1))
            ret = 2;
        if (0 < (mask & 2))
            ret |= 4;
        if (0 < (mask & 4))
            ret |= 1;
        if (0 < (mask & 8))
            ret |= 8;
        return ret;
    }

    public static ArrayList<Integer> getRatioSupported(int mask) {
        // Splits a mask into its single-bit flags in ascending order; a mask of 5 gives [1, 4].
        final int ratioSize = 32;
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < ratioSize; ++i) {
            int flag = 1 << i;
            if (0 < (flag & mask)) list.add(flag);
        }
        return list;
    }

    /**
     * 录制界面跳转到其他 Bundle
     */
    public boolean toOtherBundle() {
        // True only for uni_sence equal to puzzle.
        return uniSence != null && "puzzle".equals(uniSence);
    }

    public long getProductTemplateId() {
        // While the remote switch is off, this reports -1 whatever m_template_id was.
        if (TaopaiOrangeConfig.isProductTemplateEnabled()) {
            return productTemplateId;
        }
        return -1L;
    }

    public long getImageStickerTemplateId() {
        // Ignores the remote switch, and uses 4001 when m_template_id was not given.
        if (productTemplateId != -1L) {
            return productTemplateId;
        }
        return 4001L;
    }

    @NonNull
    public static String getScene(@NonNull Uri uri) {
        // A static form of the scene rule in from, applied to a raw URI without Uri.decode.
        String scene = uri.getQueryParameter("scene");
        if (!TextUtils.isEmpty(scene)) {
            return scene;
        }
        return uri.getQueryParameter("biz_scene") + uri.getQueryParameter("return_page");
    }

    public boolean isQnaTopic(){
        // Unlike isTopicMock, this also needs a topic title, and the type must be TOPIC_TYPE_QNA.
        return !TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicTitle)
                && topicType == TOPIC_TYPE_QNA;
    }

    /**
     * Written by from from the URI switches; 0 on an instance not built by from.
     */
    public int featureSet;

    public String onionFittingScene;

    /**
     * From selected_pose_ids; isPoseActive needs it non-empty in the tbonion scenes.
     */
    public String onionSelectedPoseIds;

    /**
     * The fitting room's reference id ("ref_id"), which its pose list is asked by.
     */
    public String onionFittingRoomRefId;

    /** The fitting room's seller and store ("sellerId", "storeId"), which the pose editor's goods search is opened with. */
    public String onionFittingSellId;

    /**
     * From storeId in the URI.
     */
    public String onionFittingRoomStoreId;

    /**
     * The pose picked in the recording screen's pose panel; "" when none.
     */
    public String selectedPoseId;

    /**
     * From pose_template_close_method; closePoseTemplateFirstly tests it for "1".
     */
    public String onionPoseTemplateCloseMethod;

    public boolean isPoseActive() {
        // Active in two cases: onion_zone biz type in tbonion or tbonion_rate with pose ids given,
        // or the fitting-room scene regardless of the other fields.
        return ("onion_zone".equals(bizType) &&
                ("tbonion".equals(bizScene) || "tbonion_rate".equals(bizScene))
                && !TextUtils.isEmpty(onionSelectedPoseIds))||isOnionFittingRoomBizScene();
    }

    public boolean closePoseTemplateFirstly() {
        if ("1".equals(onionPoseTemplateCloseMethod)) {
            return true;
        }
        return false;
    }

    public boolean isUseAlimedia(){
        // Matches bizScene against BIZ_SCENE_LIST_ALIMEDIA; a null scene matches nothing.
        return Arrays.asList(BIZ_SCENE_LIST_ALIMEDIA).contains(bizScene);
    }

    public String productChooserUrl;

    /**
     * Raw record_template_ids; when it is empty, recordTemplateOff is true.
     */
    public String recordTemplateIds;

    public boolean recordTemplateOff;

    public int getRecordModeListRes() {
        // Only the aiguangjie scene gets the QnA mode list; every other scene gets the single
        // list.
        if ("aiguangjie".equals(bizScene)) {
            return R.array.taopai_record_mode_qna;
        } else {
            return R.array.taopai_record_mode_single;
        }
    }

    public @StringRes
    int getPickerTopbarTips() {
        return R.string.taopai_picker_videos_title;
    }
    public static final String EXTRA_KEY_RECORD_RATIO_OFF = "record_ratio_off";

    public boolean isPublishBizType(){
        return true;
    }

    public static class RecordingGuide implements Serializable {
        public String path;
        public String title;
        public String description;
        public String guideImage;
        public float duration;
        public int index;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean isMusicOff() {
        // These three entries are off when the whole editor is off, or when their own raw flag is
        // exactly "1".
        return isEditorOff() || TextUtils.equals("1", get("forbid_music_entry"));
    }
    public boolean isVideoEffectOff() {
        return isEditorOff() || TextUtils.equals("1", get("special_effect_off"));
    }
    public boolean isSubtitleOff() {
        return isEditorOff() || TextUtils.equals("1", get("subtitle_effect_off"));
    }

    /** The Qianniu shop album scene, whose share page asks for the shop's tags. */
    public boolean isQianniuShopScene() {
        return "qnShopAlbum".equals(bizScene);
    }

    /**
     * Share page switches, raw parameters read as "1" like the editor's: no description, the
     * cover button at the bottom, and saving the video as a material instead of publishing it.
     */
    public boolean isSharedDescOff() {
        return TextUtils.equals("1", get("share_desc_off"));
    }
    public boolean isShareUseBottomCoverButton() {
        return TextUtils.equals("1", get("share_bottom_cover_button"));
    }
    public boolean isMaterialScene() {
        return TextUtils.equals("1", get("material_scene"));
    }

    public boolean isReturnPage(Activity activity) {
        if (returnPage == null) return false;
        // Compares classes exactly, so a subclass of the return page's activity does not match.
        return activity.getClass() == returnPage.activityClass;
    }

    private static int clearBitIf(int bits, int bit, Uri uri, String key) {
        // Clears the bit only when the key reads true, with false as the default.
        return UriParams.getBooleanParamWithDefault(uri, key, false) ? (bits&~bit) : bits;
    }

    private static int clearBitIfNot(int bits, int bit, Uri uri, String key) {
        // Clears the bit only when the key reads false, with true as the default, so a missing key
        // keeps the bit.
        return !UriParams.getBooleanParamWithDefault(uri, key, true) ? (bits&~bit) : bits;
    }

    private static int parseDesiredVideoWidth(Uri uri) {
        final int defaultWidth = 1280;
        // -1 stands for a missing value and takes the fallback below.
        int width = UriParams.getIntParam(uri, KEY_PRIV_DESIRED_VIDEO_WIDTH, -1);
        // Widths from 0 to 1280 are used as given; for example, 720 stays 720, while 1440 takes
        // the fallback.
        if (0 <= width  && width <= defaultWidth) return width;
        /** 获取配置 */
        if (TaopaiOrangeConfig.isWhiteList1080Device()
                && TaopaiOrangeConfig.isWhiteList1080Scene(TPUTUtil.defaultBizScene)) {
            // 1920 requires both a whitelisted device and a whitelisted scene; the scene comes
            // from the static field that from sets earlier.
            return 1920;
        }
        // Every other case, including a missing key, gives 1280.
        return defaultWidth;
    }

    /**
     * Read by from into picPasterPanelHeight, with 0 by default.
     */
    public static final String PIC_PASTER_PANEL_HEIGHT = "pic_paster_panel_height";

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_USER_ID = "userId";

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_USER_NAME = "longNick";

    /**
     * from copies this raw value into elements.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_ELEMENTS = "elements";

    /**
     * A non-empty value makes shouldPostToContentPlatform true.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public static final String KEY_CONTENT_BIZ_CODE = "content_biz_code";

}
