/*
 * Declares a monitoring contract: string constants naming a module, its report points, dimension
 * keys and measure keys, plus four report methods that take such names together with values. The
 * constants hold no logic and reach an implementation only as plain strings. Matching is therefore
 * by string value, so two constants with the same text cannot be told apart.
 */
package app.media;

import android.support.v4.app.Fragment;

import java.util.Map;

public interface PhaMonitor {

    String PHA_MONITOR_MODULE = "PHA";
    /**
     * Report point labels follow. An implementation sees only these values, not the constant
     * names, so changing a value changes the reported label.
     */
    String PHA_MONITOR_MODULE_POINT_PERFORMANCE = "performance";
    String PHA_MONITOR_MODULE_POINT_LAUNCH = "launch";
    String PHA_MONITOR_MODULE_POINT_UCT2 = "uct2";
    String PHA_MONITOR_MODULE_POINT_PRERENDER_WEBVIEW = "prerenderWebView";
    String PHA_MONITOR_MODULE_POINT_WORKER_JS = "workerjs";
    String PHA_MONITOR_MODULE_POINT_INIT_TEMPLATE = "initTemplate";
    String PHA_MONITOR_MODULE_POINT_ALARM = "alarm";
    String PHA_MONITOR_MODULE_POINT_JS_API = "jsapi";
    String PHA_MONITOR_MODULE_POINT_MANIFEST_REQUEST = "manifestRequest";
    String PHA_MONITOR_MODULE_POINT_WHITE_SCREEN = "whiteScreen";
    String PHA_MONITOR_MODULE_POINT_PREFETCH_DATA = "prefetchData";
    String PHA_MONITOR_MODULE_POINT_GET_PREFETCHED_DATA = "getPrefetchedData";
    String PHA_MONITOR_MODULE_POINT_BUILT_IN_LIBRARY = "builtInLibrary";
    /**
     * This has the same text as PHA_MONITOR_MEASURE_OFFLINE_RESOURCE, so a string comparison
     * cannot tell this point from that measure key.
     */
    String PHA_MONITOR_MODULE_POINT_OFFLINE_RESOURCE = "offlineResource";
    String PHA_MONITOR_MODULE_POINT_LOAD_SUB_PAGE = "loadSubPage";
    String PHA_MONITOR_MODULE_POINT_PACKAGE_RESOURCE = "packageResource";
    String PHA_MONITOR_MODULE_POINT_LOAD_APPWORKER = "loadAppWorker";
    String PHA_MONITOR_MODULE_POINT_THREAD_HANDLER = "threadHandler";
    /**
     * The value is tab_frame rather than any form of the constant's name, and any code matching
     * reported points sees tab_frame.
     */
    String PHA_MONITOR_MODULE_POINT_MEASURE = "tab_frame";

    /**
     * These are dimension key names for the error code and message and for the page and manifest
     * URLs.
     */
    String PHA_MONITOR_DIMENSION_ERROR_CODE = "errorCode";
    String PHA_MONITOR_DIMENSION_ERROR_MSG = "errorMsg";
    String PHA_MONITOR_DIMENSION_PAGE_URL = "currentPageUrl";
    String PHA_MONITOR_DIMENSION_MANIFEST_URL ="manifestUrl";

    String PHA_MONITOR_DIMENSION_VALUES ="values";

    String PHA_MONITOR_DIMENSION_PRELOAD_URL = "preloadUrl";
    String PHA_MONITOR_DIMENSION_IS_HIT = "isPreloadHit";
    String PHA_MONITOR_DIMENSION_IS_MANIFEST = "isManifest";
    String PHA_MONITOR_DIMENSION_IS_FRAGMENT = "isFragment";

    String PHA_MONITOR_MEASURE_STATUS = "status";

    String PHA_MONITOR_MEASURE_TEMPLATE = "template";

    String PHA_MONITOR_MEASURE_CONTAINER_TYPE = "containerType";

    /**
     * These are measure key names, and several come in pairs whose texts differ only by Start
     * versus End or Finished, such as workerDownloadStart and workerDownloadEnd.
     */
    String PHA_MONITOR_MEASURE_PRELOAD_START = "preloadStart";
    String PHA_MONITOR_MEASURE_MANIFEST_START_LOAD = "manifestStartLoad";
    String PHA_MONITOR_MEASURE_MANIFEST_FINISHED_LOAD = "manifestFinishedLoad";
    String PHA_MONITOR_MEASURE_MANIFEST_PARSE_START = "manifestParseStart";
    String PHA_MONITOR_MEASURE_MANIFEST_PARSE_END = "manifestParseEnd";
    String PHA_MONITOR_MEASURE_PAGE_CREATE_START = "pageCreateStart";
    String PHA_MONITOR_MEASURE_PAGE_RENDER_FINISHED = "pageRenderFinished";
    String PHA_MONITOR_MEASURE_WORKER_JS_GET_TYPE = "workerJSGetType";
    String PHA_MONITOR_MEASURE_WORKER_DOWNLOAD_START = "workerDownloadStart";
    String PHA_MONITOR_MEASURE_WORKER_DOWNLOAD_END = "workerDownloadEnd";
    String PHA_MONITOR_MEASURE_WORKER_EVALUATE_START = "workerEvaluateStart";
    String PHA_MONITOR_MEASURE_WORKER_EVALUATE_END = "workerEvaluateEnd";
    String PHA_MONITOR_MEASURE_CREATE_PHA_WORKER_START = "createPHAWorkerStart";
    String PHA_MONITOR_MEASURE_CREATE_PHA_WORKER_END = "createPHAWorkerEnd";
    String PHA_MONITOR_MEASURE_MANIFEST_CACHE_TYPE = "manifestCacheType";
    String PHA_MONITOR_MEASURE_FSP = "fsp";

    String PHA_MONITOR_MEASURE_FIRST_NAV_START = "firstPageNavigationStart";
    String PHA_MONITOR_MEASURE_PAGE_NAVIGATION_START = "pageNavigationStart";
    /**
     * This shares the text offlineResource with the report point constant above.
     */
    String PHA_MONITOR_MEASURE_OFFLINE_RESOURCE = "offlineResource";
    String PHA_MONITOR_MEASURE_PAGE_NAVIGATION_START_UTC = "pageNavigationStartUTC";
    String PHA_MONITOR_MEASURE_PAGE_LOAD_REQUEST_START = "pageLoadRequestStart";


    /**
     * These are key names for the data prefetch total, success and failure counts.
     */
    String PHA_MONITOR_DATA_PREFETCH_COUNT = "dataPrefetchCount";
    String PHA_MONITOR_DATA_PREFETCH_SUCCESS_COUNT = "dataPrefetchSuccessCount";
    String PHA_MONITOR_DATA_PREFETCH_FAIL_COUNT = "dataPrefetchFailCount";

    String PHA_MONITOR_MEASURE_PRELOAD_PAGE_START_LOAD = "preloadPageStartLoad";
    String PHA_MONITOR_MEASURE_PRELOAD_PAGE_FINISHED_LOAD = "preloadPageFinishedLoad";

    /**
     * This is the simplest report: one point with a single key and value, all given as strings.
     */
    void reportEvent(String pointId, String eventKey, String eventValue);

    /**
     * Unlike in reportMetrics, the dimension values arrive here as one String rather than a map,
     * alongside an error code and message.
     */
    void reportDetailedEvent(String eventId, String subEventId,String errorCode, String errorMsg, String dimValues);

    /**
     * The report is split into string dimensions and numeric measures, each keyed by name, and the
     * measures are Double so fractional values fit.
     */
    void reportMetrics(String eventId, String subEventId, Map<String, String> dimValues,
                       Map<String, Double> measureValues);

    /**
     * Here the measures are typed Object rather than Double, and the report also carries a
     * timestamp and the Fragment it is bound to.
     */
    void reportPageLoad(String pageId, Map<String, Object> measureValues, long timestamp, Fragment bindFragment);
}
