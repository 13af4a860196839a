/*
 * Groups constants for the publishing feature. ApiConstants holds an API name, its version and
 * request key strings. MonitorConstants holds the monitoring module, point, error, dimension and
 * measure names, plus pixelCountLevel, which buckets a pixel count into the dimension value that
 * ImageCompressor records. Classes nested in an interface are implicitly public and static, so
 * they are reached as PublishConstants.ApiConstants and PublishConstants.MonitorConstants.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public interface PublishConstants {

    /**
     * Holds the API name with its version and the key strings for request fields.
     */
    class ApiConstants {

        public static transient volatile IpChange $ipChange;

        //tac
        public static final String API_TAC = "mtop.taobao.aihome.tac.execute";
        public static final String VERSION_TAC = "1.0";

        //请求数据的key常量
        public static final String BRAND_ID = "brandId";
        public static final String BRAND_NAME = "brandName";
        public static final String DATA = "data";
        public static final String PARAM_MAP = "paramMap";
        public static final String MSCODE = "msCodes";


        //MSCODE常量
        public static final String MSCODE_GET_POST_THEME_INFO = "";
        //item推荐
        public static final String MSCODE_ITEM_RECOMMEND = "";
        //话题列表
        public static final String MSCODE_TOPIC_LIST = "";
        //tab页接口
        public static final String MSCODE_TAB_INFO = "";
        //post详情
        public static final String MSCODE_POST_DETAIL = "";


        public static final String MSCODE_GET_POST_RES = "";

        public static final String MSCODE_GET_FAMILY_INFO = "";

        /**
         * [获取标签预览页的数据列表]
         */
        public static final String MSCODE_GET_TAGS = "";

        /**
         * [搜索词推荐的数据列表]
         */
        public static final String MSCODE_SEARCH_TAGS = "";

        /**
         * [搜索词推荐的数据列表]
         */
        public static final String MSCODE_SEARCH_TAGS_NEW = "";

        /**
         * [专辑列表]
         */
        public static final String MSCODE_ALBUM_LIST = "";

        /**
         * [流量编辑器调用router]
         */
        public static final String MSCODE_ROUTER = "";

        /**
         * 私人相册接口
         */
        public static final String MSCODE_PUBLISHED_PHOTOS = "";



        public static final String VIDEO_ID = "videoId";

        public static final String SEARCH_TYPE = "type";

        /**
         * Unlike the surrounding fields, KEYWORD_PARAM is not final, so it is not a compile-time
         * constant and readers see its current value.
         */
        public static String KEYWORD_PARAM = "keyword";
        public static final String PAGE_SIZE = "pageSize";
        public static final String CURR_PAGE_NO = "currentPageNo";
        public static final String NEXT_PAGE_NO = "nextPageNo";
        public static final String TYPE = "searchType";
        public static final String TYPE_ITEM_TAB = "itemTab";
        /**
         * TAG_MODE and ITEM_MODE are likewise non-final static ints, holding 1 and 2.
         */
        public static int TAG_MODE = 1;
        public static int ITEM_MODE = 2;
        public static final String HISTORY_ORDER = "historyOrder";

        public static final String USER_ID = "userId";
        public static final String IS_TAOPW = "isTaoPassword";
        public static final String POST_ID = "";

        public static final String RECOMMEND_IMG = "imgUrl";
        public static final String RECOMMEND_IMG_POSX = "";
        public static final String RECOMMEND_IMG_POSY = "";
    }

    /**
     * [监控模块常量]
     */
    class MonitorConstants {

        public static transient volatile IpChange $ipChange;

        /**
         * 模块名
         */
        public static final String AMMODULE_NAME = "Flipped";

        /**
         * api点常量
         */
        public static final String MPOINT_READ_IMAGE = "Read-Image";
        /**
         * ImageCompressor commits its save timing under this point and its load timing under
         * MPOINT_READ_IMAGE, both in the module named by AMMODULE_NAME.
         */
        public static final String MPOINT_CONVERT_IMAGE = "Convert-Image";
        public static final String MPOINT_UPLOAD_IMAGE = "Upload-Image";
        public static final String MPOINT_POST = "Post";


        /**
         * 错误编号常量
         */
        public static final int CODE_PUBLISH_ERROR = 10104;
        /**
         * The error codes run consecutively from 10104 to 10109.
         */
        public static final int CODE_MOOD_PLACE_ERROR = 10105;
        public static final int CODE_MISSING_PHOTO_ERROR = 10106;
        public static final int CODE_PARAM_ERROR = 10107;
        public static final int CODE_MAX_TRY_COUNT_ERROR = 10108;
        public static final int CODE_REQUEST_POST_ERROR = 10109;

        /**
         * 错误信息常量
         */
        public static final String MSG_PUBLISH_ERROR = "Publish_Error";
        public static final String MSG_REQUEST_POST_ERROR = "UpdateDateRequestError";
        public static final String MSG_MOOD_PLACE_ERROR = "Mood_Place_Error";
        public static final String MSG_FATAIL_ERROR = "AsyncTaskError";
        public static final String MSG_SEARCH_TAG_ERROR = "Search_Tag_Error";
        public static final String MSG_RECOMMAND_TAG_ERROR = "Suggest_Tag_Error";
        public static final String MSG_REQUEST_IMAGE_ERROR = "Request_Image_Error";

        /**
         * 维度常量
         */
        public static final String DIMENSION_PIXELS_COUNT = "pixelsCountType";
        public static final String DIMENSION_IMAGE_COUNT = "imagesCount";

        /**
         * 指标常量
         */
        public static final String MEASURE_LOAD_TIME = "loadTime";


        /**
         * Buckets a pixel count into four levels. For 1280x720 = 921,600 it returns "2"; 1,000,000
         * and above give "3", 0 up to 250,000 gives "1". Negative values and NaN reach "0", since
         * every comparison with NaN is false.
         */
        public static String pixelCountLevel(float imageSize) {
            IpChange $ipChange = MonitorConstants.$ipChange;
            if ($ipChange == null || !($ipChange instanceof IpChange)) {
                if (imageSize >= 1000000.0f) {
                    return "3";
                }
                if (imageSize >= 250000.0f) {
                    return "2";
                }
                if (imageSize >= 0.0f) {
                    return "1";
                }
                return "0";
            }
            return (String) $ipChange.ipc$dispatch("a.(F)Ljava/lang/String;", new Object[]{Float.valueOf(imageSize)});
        }

    }
}
