/*
 * Reads remote switches, limits and lists from OrangeConfig under one namespace and turns their
 * string values into typed results with fallbacks. Private helpers ask for a key with a null
 * default so that a missing key can be told apart from a set one, then parse the text as a long,
 * int, float or boolean, or as JSON through fastjson. A missing or unparsable value gives the
 * caller's default. Device and scene lists are JSON string arrays matched against Build.MODEL or a
 * given id. The only shared state is the namespace and the optional feature toggle, so the calls
 * can be made in any order.
 */
package com.taobao.taopai.business.util;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfig;

import com.taobao.taopai.business.bizrouter.linkList.WorkflowLinkParser;

import java.util.List;

import app.media.VersionUtil;
import app.media.Logger7;
import app.media.ArrayUtil;

public class TaopaiOrangeConfig {


    /**
     * Namespace used for every key this class reads, whether through the shared OrangeConfig
     * instance or one passed in.
     */
    private static String namespace = "taopai";

    public static final String KEY_MATERIAL_MAI_OPEN  = "material_mai_open";

    /**
     * When non-null, this toggle alone decides isTaopaiOpen and the openTaoPai key is not read.
     */
    private static FeatureToggle featureToggle;

    /**
     * A missing key comes back as an empty string, so callers test with TextUtils.isEmpty rather
     * than for null.
     */
    private static String getRawConfig(String key) {
        return getConfigOrDefault(key, "");
    }

    private static String getConfigOrDefault(String key, String defaultConfig) {
        return OrangeConfig.getInstance().getConfig(namespace, key, defaultConfig);
    }

    private static String getConfigFrom(OrangeConfig orangeConfig, String key, String defaultConfig) {
        return orangeConfig.getConfig(namespace, key, defaultConfig);
    }

    private static long getLongConfig(OrangeConfig orangeConfig, String key, long defaultValue) {
        // The null default lets a missing key be detected and replaced by defaultValue; a
        // non-numeric value such as "abc" also yields defaultValue.
        String value = getConfigFrom(orangeConfig, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private static int getIntConfig(OrangeConfig orangeConfig, String key, int defaultValue) {
        String value = getConfigFrom(orangeConfig, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Nullable
    private static <T> T getObjectConfig(@NonNull OrangeConfig orangeConfig, @NonNull String key, @NonNull Class<? extends T> clazz) {
        // A missing key and a value fastjson cannot parse into clazz both give null; only the
        // parse failure is logged.
        String str = getConfigFrom(orangeConfig, key, null);
        if (str == null) {
            return null;
        }
        try {
            return JSON.parseObject(str, clazz);
        } catch (Exception e) {
            Logger7.logDebug("Orange", e, "failed to parse object config: %s", key);
        }
        return null;
    }

    @Nullable
    private static int[] getIntArrayConfig(@NonNull OrangeConfig orangeConfig, @NonNull String key,
                                           @Nullable int[] defaultValue) {
        // Also falls back when the JSON is not an int array, for example a string.
        int[] value = getObjectConfig(orangeConfig, key, int[].class);
        return value != null ? value : defaultValue;
    }

    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        return getBooleanConfigFrom(OrangeConfig.getInstance(), key, defaultValue);
    }

    private static boolean getBooleanConfigFrom(OrangeConfig orangeConfig, String key, boolean defaultValue) {
        // Boolean.parseBoolean gives true only for "true" in any letter case, so "yes" or "1" read
        // as false, while a missing key gives defaultValue.
        String value = getConfigFrom(orangeConfig, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean isSwitchEnabled(Context context, FeatureToggle.FeatureKey<Boolean> featureKey) {
        // Reads the key and default carried by featureKey; the context argument takes no part in
        // the result.
        return getBooleanConfigFrom(OrangeConfig.getInstance(), featureKey.key, featureKey.defaultValue);
    }

    public static String getHdStickerEnable(){
        return OrangeConfig.getInstance().getConfig(namespace, "enableHDSticker","");
    }

    public static boolean isImageDraftEnabled() {
        // The default is "true", but the match is case-sensitive, so a configured "TRUE" disables
        // drafts.
        return "true".equals(OrangeConfig.getInstance().getConfig(namespace, "imageDraftEnable", "true"));
    }

    public static String getHdStickerMemLevel(){
        return OrangeConfig.getInstance().getConfig(namespace, "enableHDStickerMemLevel","");
    }


    public static String getWorkflowDsl() {
        return getRawConfig("workflowdsl");
    }

    public static String getNewWorkflowDsl() {
        return getRawConfig("newWorkflowdsl");
    }

    public static String getInterceptLaunchData() {
        return getRawConfig("interceptLaunchData");
    }

    public static List<WorkflowLinkParser.LinkMapping> getWorkflowLinks() {
        String mappings = getRawConfig("workflowparse");
        List<WorkflowLinkParser.LinkMapping> linkList = null;
        try {
            // Returns null when parsing throws; the error is printed, not rethrown.
            linkList = JSON.parseArray(mappings, WorkflowLinkParser.LinkMapping.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return linkList;
    }

    public static String getImageRefactorList() {
        final String config = getRawConfig("imageRefactorList");
        // An empty or missing value is reported as "-".
        return TextUtils.isEmpty(config) ? "-" : config;
    }


    public static Boolean isOnionImageEditCustomDegrade() {
        String switchState = getRawConfig("onionImageEditCustomDegrade");
        if (TextUtils.isEmpty(switchState)) {
            // Only the exact string "true" turns this on; missing, empty or any other text gives
            // false.
            return false;
        } else {
            return TextUtils.equals(switchState, "true") ? true : false;
        }
    }

    public static Boolean isMaterialCenterRequestEnabled() {
        return TextUtils.equals(getConfigOrDefault("materialCenterRequestEnable", "true"), "true");
    }


    /**
     * 判断是否在旧录制方式列表中
     */

    public static Boolean isOldRecord(String model) {
        Boolean isEqual = false;
        // Unlike isModelInList, the match against model is case-sensitive; a parse failure is
        // logged and gives false.
        String list = getRawConfig("oldRecordList");
        if (TextUtils.isEmpty(list)) {
            return isEqual;
        }
        try {
            List<String> list2 = JSON.parseArray(list, String.class);
            for (String element : list2) {
                if (model.equals(element)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger7.logDebug("Taopai", e, "");
        }
        return isEqual;
    }


    public static String getNewStickerUrl() {
        String newStickerUrl = getRawConfig("newStickerUrl");
        // A built-in URL is used when the key is missing or empty.
        return TextUtils.isEmpty(newStickerUrl) ? "https://h5.m.taobao.com/app/sticker/config/mapping.js" : newStickerUrl;
    }

    /**
     * 第一轮架构改造回滚功能
     */
    public static boolean isArchRoundOneDowngrade() {
        return "true".equals(OrangeConfig.getInstance().getConfig(namespace, "update_arch_round_one_downgrade", "false"));
    }

    private static float getFloatConfig(OrangeConfig orangeConfig, String key, float defaultValue) {
        String value = getConfigFrom(orangeConfig, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean isTaopaiOpen() {
        if (featureToggle != null) {
            return featureToggle.isEnabled();
        }
        // The default is open: a missing or empty value, or anything but the exact string "false",
        // returns true.
        return !getRawConfig("openTaoPai").equals("false");
    }

    public static boolean isSmartRecommendEnabled() {
        String switchh5 = getRawConfig("smartRecommendStateV2");
        if (TextUtils.isEmpty(switchh5)) {
            return false;
        } else {
            return TextUtils.equals(switchh5, "true") ? true : false;
        }
    }

    /**
     * Returns null when the JSON cannot be parsed; callers treat null as an empty list.
     */
    public static List<String> getRecordBlackList() {
        String mappings = getRawConfig("recordBlackList");
        List<String> linkList = null;
        try {
            linkList = JSON.parseArray(mappings, String.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return linkList;
    }

    public static boolean isRecordWhiteListDevice() {
        return isModelInList(getRawConfig("recordWhiteList"), Build.MODEL);
    }

    public static boolean isWhiteList1080Device() {
        return isModelInList(getRawConfig("whiteList1080"), Build.MODEL);
    }

    public static boolean isWhiteList1080Scene(String sceneId) {
        return isModelInList(getRawConfig("whiteList1080BizScene"), sceneId);
    }

    public static boolean isForceCloseHighResPhoto() {
        return getBooleanConfig("force_close_high_res_photo", false);
    }

    public static boolean isForceCloseMergeByOriginalVideo() {
        return getBooleanConfig("force_close_merge_byoriginal_video", false);
    }

    /**
     * Expects a JSON array of strings and compares case-insensitively, so "pixel 3" matches "Pixel
     * 3". An empty list, an empty model or malformed JSON gives false.
     */
    private static boolean isModelInList(String list, String model) {
        if (TextUtils.isEmpty(list) || TextUtils.isEmpty(model)) {
            return false;
        }
        try {
            List<String> list2 = JSON.parseArray(list, String.class);
            for (String element : list2) {
                if (model.equalsIgnoreCase(element)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger7.logDebug("Taopai", e, "");
        }
        return false;
    }

    public static boolean isImportTaopaiVideoOnly() {
        String config = getRawConfig("importTaopaiVideoOnly");
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        try {
            // An empty value means false; otherwise "true" in any case enables it.
            return Boolean.parseBoolean(config);
        } catch (Exception e) {
            return true;
        }
    }


    /**
     * Matches Build.MODEL against the recordBlackList entries, ignoring case.
     */
    public static boolean isBlackListedModel() {
        List<String> list = getRecordBlackList();
        if (list == null) {
            return false;
        }
        for (String element : list) {
            if (element.equalsIgnoreCase(Build.MODEL)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same matching as isBlackListedModel, but against importBlackList.
     */
    public static boolean isImportBlackListedModel() {
        List<String> list = getImportBlackList();
        if (list == null) {
            return false;
        }
        for (String element : list) {
            if (element.equalsIgnoreCase(Build.MODEL)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> getImportBlackList() {
        String mappings = getRawConfig("importBlackList");
        List<String> linkList = null;
        try {
            linkList = JSON.parseArray(mappings, String.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return linkList;
    }


    public static int getImageEditDiskCapacity(OrangeConfig orangeConfig) {
        // Falls back to 100 when the key is missing or not an integer; disk capacity for video
        // editing uses 200.
        return getIntConfig(orangeConfig, "imageEditDiskCapacity", 100);
    }

    public static int getVideoEditDiskCapacity(OrangeConfig orangeConfig) {
        return getIntConfig(orangeConfig, "videoEditDiskCapacity", 200);
    }

    public static int getExportMaxBitRate() {
        // Falls back to 4,000,000 when the key is missing or not an integer.
        return getIntConfig(OrangeConfig.getInstance(), "export_max_bit_rate", 4_000_000);
    }

    public static long getMaxFileSizeForBiz(@Nullable String bizCode, @NonNull OrangeConfig orangeConfig) {
        // Default limit used when no config value applies.
        long fileSize = 128000000;

        if (TextUtils.isEmpty(bizCode)) {
            // Without a biz code only the global uploadFileSizeMax key is read.
            fileSize = getLongConfig(orangeConfig, "uploadFileSizeMax", fileSize);
        } else {
            // With a biz code the global key is not read; entries are strings shaped
            // "bizCode|size".
            String mappings = getConfigFrom(orangeConfig, "maxFileSizeForBiz", "");
            if (!TextUtils.isEmpty(mappings)) {
                List<String> infos;
                try {
                    infos = JSON.parseArray(mappings, String.class);
                } catch (Exception e) {
                    return fileSize;
                }
                if (infos == null) return fileSize;
                // The loop does not stop at the first match, so the last valid entry wins. For
                // bizCode "a" and ["a|5000","ab|9","a|7000"], "ab|9" is skipped because it does
                // not start with "a|", and the result is 7000.
                for (String info : infos) {
                    if (!info.startsWith(bizCode + "|"))
                        continue;
                    // An entry such as "a|" splits to one part and "a|1|2" to three, so both are
                    // skipped; a non-numeric size keeps the earlier value.
                    String[] split = info.split("\\|");
                    if (split == null || split.length != 2)
                        continue;
                    try {
                        fileSize = Long.parseLong(split[1]);
                    } catch (NumberFormatException e) {
                        // ignore
                    }
                }
            }
        }

        return fileSize;
    }

    public static boolean isMediaImagePreferFilePath() {
        OrangeConfig orangeConfig = OrangeConfig.getInstance();
        // Needs VersionUtil.isQOrLater() to be true; the switch defaults to on.
        return VersionUtil.isQOrLater() && getBooleanConfigFrom(orangeConfig, "mediaImagePreferFilePath", true);
    }

    public static boolean isImageGalleryPreferFilePath() {
        OrangeConfig orangeConfig = OrangeConfig.getInstance();
        return VersionUtil.isQOrLater() && getBooleanConfigFrom(orangeConfig, "imageGalleryPreferFilePath", true);
    }

    public static boolean isImageGalleryFallbackRequireImageSize() {
        OrangeConfig orangeConfig = OrangeConfig.getInstance();
        return getBooleanConfigFrom(orangeConfig, "imageGalleryFallbackRequireImageSize", false);
    }

    public static boolean isImageGalleryFallbackPreferFilePath() {
        OrangeConfig orangeConfig = OrangeConfig.getInstance();
        return getBooleanConfigFrom(orangeConfig, "imageGalleryFallbackPreferFilePath", true);
    }

    public static boolean isImageGalleryFallbackUseActionGetContent() {
        OrangeConfig orangeConfig = OrangeConfig.getInstance();
        return getBooleanConfigFrom(orangeConfig, "imageGalleryFallbackUseActionGetContent", false);
    }

    public static boolean isImageGalleryDowngraded(String clientVersion) {
        OrangeConfig orangeConfig = OrangeConfig.getInstance();
        return isImageGalleryDowngradedFor(orangeConfig, clientVersion);
    }

    public static boolean isImageGalleryDowngradedFor(OrangeConfig orangeConfig, String clientVersion) {
        // Returns false at once unless the current SDK_INT is in the configured list, which
        // defaults to {29}.
        int[] apiLevels = TaopaiOrangeConfig.getIntArrayConfig(orangeConfig, "imageGalleryDowngradeApiLevels", new int[]{29});
        // only downgrade on the configured API levels
        if (!ArrayUtil.contains(apiLevels, Build.VERSION.SDK_INT)) {
            return false;
        }

        // The switch key is per client version, so "9.1.0" reads imageGalleryDowngrade_9.1.0; a
        // missing key means no downgrade.
        return getBooleanConfigFrom(orangeConfig, "imageGalleryDowngrade_" + clientVersion, false);
    }

    /**
     * 新滤镜下载状态修复开关
     */
    public static boolean isFixNewFilterDownloadStatus() {
        return getBooleanConfig("fixNewFilterDownloadStatus", true);
    }

    /**
     * The product template a link names (m_template_id) is used unless the switch is "false".
     */
    public static boolean isProductTemplateEnabled() {
        return getBooleanConfig("productTemplateEnable", true);
    }

    /**
     * The preview screen opens the merge page itself, past the workflow, when the switch is "true"
     * (off by default; no file names its key).
     */
    public static boolean isDirectMergeEnabled() {
        return getBooleanConfig("directMerge", false);
    }

    /**
     * 物料中心新接口
     */
    public static boolean isMaterialCenterNewRequest() {
        return TaopaiOrangeConfig.getBooleanConfig("materialCenterNewrequest", false);
    }

    public static float getBeautyBuffing(float defaultValue) {
        OrangeConfig orangeConfig = OrangeConfig.getInstance();
        // Returns the caller's defaultValue when beauty_buffing is missing or not a float;
        // beauty_whiten below works the same way.
        return getFloatConfig(orangeConfig, "beauty_buffing", defaultValue);
    }

    public static float getBeautyWhiten(float defaultValue) {
        OrangeConfig orangeConfig = OrangeConfig.getInstance();
        return getFloatConfig(orangeConfig, "beauty_whiten", defaultValue);
    }
}
