/*
 * Groups fixed string keys and numbers in two nested holders: ParamKeys for request parameters,
 * and QualityLevels for monitoring names, error messages and error codes. Only toQualityLevel has
 * logic, and it turns a pixel count into a level string.
 */
package app.core;

public interface HomeMvConstants {

    /**
     * Holds the names and values used when building requests. A member class of an interface is
     * implicitly public and static, so callers reach these as HomeMvConstants.ParamKeys fields
     * without an instance.
     */
    class ParamKeys {
        public static final String API_TAC = "mtop.taobao.aihome.tac.execute";
        public static final String VERSION_TAC = "1.0";
        public static final String MSCODE = "msCodes";
        public static final String IS_TAOPW = "isTaoPassword";
        public static final String HISTORY_ORDER = "historyOrder";
        public static final String NEXT_PAGE_NO = "nextPageNo";
        public static final String CURR_PAGE_NO = "currentPageNo";
        public static final String BRAND_ID = "brandId";
        public static final String BRAND_NAME = "brandName";
        public static final String PAGE_SIZE = "pageSize";
        public static final String TYPE = "searchType";
        public static final String USER_ID = "userId";
        public static final String MSCODE_GET_POST_THEME_INFO = "";
        public static final String MSCODE_GET_FAMILY_INFO = "";
        public static final String MSCODE_POST_DETAIL = "";
        public static final String DATA = "data";
        final public static String VIDEO_ID = "videoId";
        final public static String POST_ID = "";
        final public static String RECOMMEND_IMG = "imgUrl";
        final public static String RECOMMEND_IMG_POSX = "";
        final public static String RECOMMEND_IMG_POSY = "";
        final public static String MSCODE_GET_TAGS = "";
        final public static String MSCODE_GET_POST_RES = "";
        final public static String MSCODE_PUBLISHED_PHOTOS = "";
        final public static String MSCODE_TAB_INFO = "";
        final public static String MSCODE_SEARCH_TAGS_NEW = "";
        final public static String MSCODE_SEARCH_TAGS = "";
        final public static String MSCODE_ITEM_RECOMMEND = "";
        final public static String SEARCH_TYPE = "type";
        final public static String TYPE_ITEM_TAB = "itemTab";
        final public static String PARAM_MAP = "paramMap";
        /**
         * Unlike the rest of ParamKeys, KEYWORD_PARAM, KEYWORD_MODE and TAG_MODE are not final, so
         * an assignment anywhere changes them for every reader.
         */
        public static String KEYWORD_PARAM = "keyword";

        public static int KEYWORD_MODE = 2;
        public static int TAG_MODE = 1;

    }

    /**
     * Holds the name of a monitoring module, its measure point, dimension and measure names, plus
     * the error message strings and numeric error codes reported with them.
     */
    class QualityLevels {
        final public static String AMMODULE_NAME = "Flipped";
        final public static String MPOINT_CONVERT_IMAGE = "Convert-Image";
        final public static String MPOINT_UPLOAD_IMAGE = "Upload-Image";
        final public static String MPOINT_POST = "Post";
        final public static String MPOINT_READ_IMAGE = "Read-Image";
        final public static String DIMENSION_IMAGE_COUNT = "imagesCount";
        final public static String DIMENSION_PIXELS_COUNT = "pixelsCountType";
        final public static String MEASURE_LOAD_TIME = "loadTime";
        final public static String MSG_MOOD_PLACE_ERROR = "Mood_Place_Error";
        final public static String MSG_REQUEST_IMAGE_ERROR = "Request_Image_Error";
        final public static String MSG_FATAIL_ERROR = "AsyncTaskError";
        final public static String MSG_PUBLISH_ERROR = "Publish_Error";
        final public static String MSG_SEARCH_TAG_ERROR = "Search_Tag_Error";
        final public static String MSG_RECOMMAND_TAG_ERROR = "Suggest_Tag_Error";
        final public static String MSG_REQUEST_POST_ERROR = "UpdateDateRequestError";
        /**
         * The six error codes lie in the range 10104 to 10109, and each one is distinct.
         */
        final public static int CODE_MOOD_PLACE_ERROR = 10105;
        final public static int CODE_PUBLISH_ERROR = 10104;
        final public static int CODE_MISSING_PHOTO_ERROR = 10106;
        final public static int CODE_PARAM_ERROR = 10107;
        final public static int CODE_MAX_TRY_COUNT_ERROR = 10108;
        final public static int CODE_REQUEST_POST_ERROR = 10109;

        /**
         * Buckets a pixel count into "3" at one million or more, "2" from 250,000, "1" from zero,
         * and "0" only for negative input. For example, 800 × 600 = 480,000 pixels fails the first
         * test and passes the second, giving "2". A NaN argument fails every comparison and also
         * gives "0".
         */
        public static String toQualityLevel(float pixels) {
            final float MEGA_PIXELS = 1 * 1000 * 1000f;
            final float LOW_PIXELS = 0.25f * 1000 * 1000f;
            final float UNKNOWN_PIXELS = 0;
            return pixels >= MEGA_PIXELS ? "3" : pixels >= LOW_PIXELS ? "2" : pixels >= UNKNOWN_PIXELS ? "1" : "0";
        }
    }

}
