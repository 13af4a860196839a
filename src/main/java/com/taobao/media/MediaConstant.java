/*
 * Holds the shared constants of a media playback component: page-jump URLs and an action name,
 * definition (resolution) names, error codes, codec and streaming labels, A/B-test module,
 * component and switch names, ORANGE group and key names, device-level and network-type labels,
 * and buffer size defaults. The class has no methods, so other classes read these fields directly
 * by name. Most fields are static final compile-time constants, which the compiler copies into
 * every class that uses them, so changing a value means rebuilding those callers too. A few String
 * fields are not final and are read at run time instead.
 */
package com.taobao.media;

import com.android.alibaba.ip.runtime.IpChange;

public class MediaConstant {
    /**
     * Static, volatile and transient; nothing in this class reads it, unlike MediaDecoder, where a
     * non-null value redirects method calls.
     */
    public static transient volatile IpChange $ipChange;
    //页面跳转相关设置	
    public static final String VIDEO_DETAIL = "http://h5.video-shop.example/dwvideo/detail.html";

    /**
     * Full page addresses kept as plain strings; any query parameters must be appended by the
     * caller.
     */
    public static final String COLLECT_URL = "https://favorite.video-shop.example/collect_list.htm";

    /**
     * Action name string; it must match exactly wherever the same action is registered or fired.
     */
    public static final String DW_VIDEO_DETAIL_ACTION = "dw.video.detail.action";

    //分辨率
    public static final String DEFINITION_CUSTOM = "custom";
    /**
     * Definition names run from lld up to ud, plus custom and default; each value is a lowercase
     * key, so matching is case-sensitive.
     */
    public static final String DEFINITION_LLD = "lld";
    public static final String DEFINITION_LD = "ld";
    public static final String DEFINITION_SD = "sd";
    public static final String DEFINITION_MD = "md";
    public static final String DEFINITION_HD = "hd";
    public static final String DEFINITION_UD = "ud";
    public static final String DEFINITION_DEFAULT = "default";
    /**
     * The H.265 variants reuse a base definition name with a _265 suffix, so hd becomes hd_265; a
     * lookup for hd does not match hd_265.
     */
    public static final String DEFINITION_HD_H265 = "hd_265";
    public static final String DEFINITION_LD_H265 = "ld_265";
    public static final String DEFINITION_SD_H265 = "sd_265";
    public static final String DEFINITION_UD_H265 = "ud_265";

    //异常码
	public static final String VIDEO_NOT_EXISTS_CODE = "1001";
    /**
     * Error codes are strings, not ints, so compare them with equals; an int 1001 will never equal
     * the string "1001".
     */
    public static final String VIDEO_NOT_AUDIT_CODE = "1003";
    public static final String VIDEO_SENTINEL_CODE = "1004";
	public static final String VIDEO_URL_ERROR_CODE = "20002";

    /**
     * These fields are not final, so any code can reassign them and every reader sees the current
     * value rather than a copy inlined at compile time.
     */
    public static String WEEX = "WEEX";
    public static String NATIVE = "NATIVE";
    public static String H5 = "H5";
    public static String TRACKER_NATIVE = "tracker_native";
    public static String CONTENTTAG_NATIVE = "contenttag_native";
    public static String GOODSLIST_WEEX = "goodslist_weex";
    public static String LABEL_WEEX = "label_weex";
    public static String TBLIVE_ORANGE_SENDSEI = "SendSEI";

    //SBizcode
    public static final String SBIZCODE = "SBizCode";

    /**
     * Rate adapter ids are small distinct ints from 1 to 4; no field here uses 0.
     */
    public static final int RATE_ADAPTER_HD = 1;
    public static final int RATE_ADAPTER_SD = 2;
    public static final int RATE_ADAPTER_LD = 3;
    public static final int RATE_ADAPTER_UD_FIRST = 4;
    /**
     * Key names for timing values rather than the times themselves.
     */
    public static final String RENDER_START_TIME = "RENDER_START_TIME";
    public static final String RENDER_END_TIME = "RENDER_END_TIME";
    /**
     * Parameter names under which the bfrtc and rtcLive stream URLs are looked up.
     */
    public static final String BFRTC_URL_NAME = "bfrtcUrl";
    public static final String RTCLIVE_URL_NAME = "rtcLiveUrl";

    // h264 h265 bfrtc
    public static final String H264 = "h264";
    /**
     * Codec labels combine a base codec with an optional transport suffix; h264 has bfrtc, artp
     * and rtclive forms, while h265 has only artp.
     */
    public static final String H264_BFRTC = "h264_bfrtc";
    public static final String H264_ARTP = "h264_artp";
    public static final String H264_RTCLIVE = "h264_rtclive";
    public static final String H265 = "h265";
    public static final String H265_ARTP = "h265_artp";

    /**
     * Show-type values; the field name spells FOLLOEW, but the stored value is follow.
     */
    public static final String SHOW_TYPE_SHOP = "shop";//本店
    public static final String SHOW_TYPE_FOLLOEW = "follow";//关注页
    /**
     * Same text as DEFINITION_DEFAULT, so the string default alone cannot tell which of the two a
     * caller meant.
     */
    public static final String DEFAULT_FROM = "default";

    /**
     * Android API level 23, the level at which MediaCodec.setOutputSurface became available.
     */
    public static final int SDK_INT_FOR_OUTPUTSURFACE_AVAILABLE = 23;

    //SRid
    public static final String SRID = "SRid";
    /**
     * Short key names; matching depends on their exact mixed case, such as SRid and SNet.
     */
    public static final String SOS = "SOS";
    public static final String SNET = "SNet";

    //ABTest tag
    public static final String ABTEST_USE_SPAN = "useSpan";
    /**
     * A/B-test switch names; the field ends in HARDWAR, but the value is useHardware.
     */
    public static final String ABTEST_USE_HARDWAR = "useHardware";

    /**
     * Module and component names come in pairs, one pair per experiment; keep both names of a pair
     * in step when adding or renaming one.
     */
    public static final String ABTEST_HEVC_MODULE = "dwinstance_hevc_module";
    public static final String ABTEST_HEVC_COMOPONENT = "dwinstance_hevc_component";
    public static final String ABTEST_AVC_MODULE = "dwinstance_avc_module";
    public static final String ABTEST_AVC_COMOPONENT = "dwinstance_avc_component";
    public static final String ABTEST_LIVE_LOWDEVICE_H265_MODULE = "live_lowdevice_h265_module";
    public static final String ABTEST_LIVE_LOWDEVICE_H265_COMOPONENT = "live_lowdevice_h265_component";
    public static final String ABTEST_LIVE_LOWDEVICE_HARDWARE_MODULE = "live_lowdevice_hardware_module";
    public static final String ABTEST_LIVE_LOWDEVICE_HARDWARE_COMOPONENT = "live_lowdevice_hardware_component";
    public static final String ABTEST_H5_USE_CACHE_MODULE = "h5UseCacheModule";
    public static final String ABTEST_H5_USE_CACHE_COMOPONENT = "h5UseCacheComponent";
    public static final String ABTEST_H5_USE_CACHE_ENABLE = "h5UseCache";
    public static final String ABTEST_NETSPEED_MODULE = "netspeed_module";
    public static final String ABTEST_NETSPEED_COMOPONENT = "netspeed_component";
    public static final String ABTEST_NETSPEED = "useNetSpeed";
    public static final String ABTEST_USE_ABR = "useABR";
    public static final String ABTEST_ABR_MODULE = "mediaplay_abr_module";
    public static final String ABTEST_ABR_COMOPONENT = "mediaplay_abr_component";

    public static final String ABTEST_PROXY_NETWORK_MODULE = "dwinstance_proxynet_module";
    public static final String ABTEST_PROXY_NETWORK_COMOPONENT = "dwinstance_proxynet_component";

    public static final String ABTEST_PROXY_NETSDK_MODULE = "mediaplay_newsdk_module";
    public static final String ABTEST_PROXY_NETSDK_COMOPONENT = "mediaplay_newsdk_component";

    public static final String ABTEST_HEARTBEAT_MODULE = "heartbeat_module";
    public static final String ABTEST_HEARTBEAT_COMOPONENT = "heartbeat_component";

    public static final String ABTEST_NEWPLAY_MODULE = "dwinstance_newplay_module";
    public static final String ABTEST_NEWPLAY_COMOPONENT = "dwinstance_newplay_component";

    public static final String ABTEST_DEVICEMEASURE_MODULE = "dwinstance_devicemeasure_module";
    public static final String ABTEST_DEVICEMEASURE_COMOPONENT = "dwinstance_devicemeasure_component";

    public static final String ABTEST_CACHE_MODULE = "spancache_ab_module";
    public static final String ABTEST_CACHE_COMOPONENT = "spancache_ab_component";

    public static final String ABTEST_PLAYERCORE_MODULE = "playercore_module2";
    public static final String ABTEST_PLAYERCORE_COMOPONENT = "playercore_component2";
    /**
     * The trailing underscore is part of the value, so an exact match against useHeartBeat without
     * it fails.
     */
    public static final String ABTEST_USE_HEARTBEAT = "useHeartBeat_";
    public static final String ABTEST_USE_H265 = "useH265";
    public static final String ABTEST_USE_TAOBAOPLAYER = "useTaoBaoPlayer";
    public static final String ABTEST_USE_MEASURE = "useMeasure";
    public static final String ABTEST_NEWPLAY_MANAGER = "useNewPlayManager";
    public static final String ABTEST_USE_TBNET = "useTBNet";
    public static final String ABTEST_USE_NEWSDK = "useNewSDK";
    public static final String ABTEST_USE_HARDWAREHEVC = "useHevcHardware";
    public static final String ABTEST_USE_HARDWAREAVC = "useAvcHardware";

    //bizcode list
    public static final String ORANGE_DISABLE_PRELOAD_BIZCODE = "disablePreloadBizCodeList";
    /**
     * Keys whose configured values are lists of biz codes.
     */
    public static final String ORANGE_USE_PIC_MODE_BIZCODE = "usePicModeBizCodeList";
    public static final String ORANGE_LAZY_PICK_URL_BIZCODE = "lazyVideoPlayBizCodeList";

    //device level
    public static final String DEVICE_LEVEL_HIGHT = "high";
    /**
     * Device level labels; the field name is HIGHT, but the value is high.
     */
    public static final String DEVICE_LEVEL_MID = "middle";
    public static final String DEVICE_LEVEL_LOW = "low";

    //network type
    public static final String NET_WIFI = "WIFI";
    /**
     * Network type labels are uppercase, so wifi in lowercase does not match NET_WIFI.
     */
    public static final String NET_2G = "2G";
    public static final String NET_3G = "3G";
    public static final String NET_4G = "4G";
    public static final String NET_5G = "5G";

    //来源
    public static final String ORIGIN_PAGE = "full_screen";
    /**
     * Origin page and business values.
     */
    public static final String ORIGINBIZ = "tbduanshipin";

    //来源
    public static final String LBLIVE_SOURCE = "TBLive";
    /**
     * Source labels for live and video content.
     */
    public static final String TBVIDEO_SOURCE = "TBVideo";

    //orange组名
    public static final String DW_ORANGE_GROUP_NAME = "DWInteractive";
    //orange key
    public static final String ORANGE_USE_SERVER_DEFINITIONPRIORITY = "PCUseServerPriority";
    /**
     * Key names inside the DWInteractive group; each value must match the configured key exactly.
     */
    public static final String ORANGE_PC_UNIT = "PCunitNew";
    public static final String ORANGE_HTTPS_DOWNGRADE_TO_HTTP_VOD = "httpsDowngradeToHttpForVod";
    public static final String ORANGE_HTTPS_DOWNGRADE_TO_HTTP_PLAYBACK = "httpsDowngradeToHttpForPlayback";
    public static final String ORANGE_HTTPS_DOWNGRADE_TO_HTTP_OTHER = "httpsDowngradeToHttpOther";
    public static final String ORANGE_HTTPS_DOWNGRADE_TO_HTTP = "httpsDowngradeToHttp";
    public static final String TBLIVE_ORANGE_FUSION_MODE = "SensorFusionCalibrate";
    public static final String ORANGE_ENABLE_AVSDK_EXTERN_TOKEN = "EnableAvsdkExternToken";
    public static final String ORANGE_SUPPORT_SPAN_CACHE = "enableSpanCache";
    public static final String ORANGE_FORCE_USE_CACHE = "forceUseCache";
    public static final String ORANGE_REMOVE_FILE_CACHE = "removeFileCache";
    public static final String ORANGE_REMOVE_SPAN_CACHE = "removeSpanCache";
    public static final String ORANGE_HARDWARE_H264_WHITE = "h264HardwareDecodeWhiteList";
    public static final String ORANGE_HARDWARE_H264_BLACK = "h264HardwareDecodeBlackList";
    public static final String ORANGE_HARDWARE_H264_WHITE_FOR_L = "h264HardwareDecodeWhiteListForL";
    public static final String ORANGE_HARDWARE_H264_BLACK_FOR_L = "h264HardwareDecodeBlackListForL";
    /**
     * The HEVC white and black list keys end in 2, while their ForL counterparts do not, so the
     * field name does not predict the stored key.
     */
    public static final String ORANGE_HARDWARE_HEVC_WHITE = "h265HardwareDecodeWhiteList2";
    public static final String ORANGE_HARDWARE_HEVC_BLACK = "h265HardwareDecodeBlackList2";
    public static final String ORANGE_HARDWARE_HEVC_WHITE_FOR_L = "h265HardwareDecodeWhiteListForL";
    public static final String ORANGE_HARDWARE_HEVC_BLACK_FOR_L = "h265HardwareDecodeBlackListForL";
    public static final String ORANGE_HARDWARE_H264_BIZCODE_BLACK = "h264HardwareDecodeBlackBizCodeList";
    public static final String ORANGE_HARDWARE_H264_BIZCODE_BLACK_FOR_L = "h264HardwareDecodeBlackBizCodeListForL";
    public static final String ORANGE_HARDWARE_HEVC_BIZCODE_BLACK = "h265HardwareDecodeBlackBizCodeList2";
    public static final String ORANGE_HARDWARE_HEVC_BIZCODE_BLACK_FOR_L = "h265HardwareDecodeBlackBizCodeListForL";
    public static final String ORANGE_LIVE_HARDWARE_HEVC_BLACK = "liveH265HardwareDecodeBlackList";
    public static final String ORANGE_LOW_DEVICE_FIRST_RENDER_TIME = "lowDeviceFirstRenderTime";
    public static final String ORANGE_LOW_DEVICE_FIRST_VIDEO_COUNT = "lowDeviceFirstVideoCount";
    public static final String ORANGE_LOW_DEVICE_FIRST_AUDIO_COUNT = "lowDeviceFirstAudioCount";
    /**
     * Key for a list of error codes.
     */
    public static final String ORANGE_RTCLIVE_DEGRADE_RTS_ERROR_CODE_LIST = "RtcLiveDegradeRtsErrorCodeList";
	
	
    //NCM
    public static final String CHINA_UNICOM_NETFLOW_LASTDATE = "ChinaUnicomNetFlowLastDate";
    /**
     * Key names for stored last-date values, one per network-flow category.
     */
    public static final String NON_CHINA_UNICOM_NETFLOW_LASTDATE = "NonChinaUnicomNetFlowLastDate";

    /**
     * Defaults of 128 and 15 * 1024 = 15360, so the maximum is 120 times the minimum.
     */
    public static final int MIN_BUFFER_SIZE_DEFAULT = 128;
    public static final int MAX_BUFFER_SIZE_DEFAULT = 15 * 1024;
    /**
     * Switch key for the buffer controller.
     */
    public static final String BUFFER_CONTROLLER_ENABLE = "bufferControllerEnable";


    /**
     * Non-final like the platform label fields above, so these key names can be reassigned at run
     * time.
     */
    public static String ABR_ANCHORID_WHITE_LIST = "ABRAnchorIdWhiteList";
    public static String USE_INPUT_MEDIA_INFO_BLACK_LIST = "useInputMediaInfoBlackList";
    public static String PLAY_MANAGER_BIZCODES_BLACK_LIST = "playManagerBizCodesBlackList";
    public static final String APPKEY = "appKey";
}
