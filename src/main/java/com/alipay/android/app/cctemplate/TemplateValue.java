/*
 * Holds the string constants used as log category, counter names and error codes in template
 * tracing. The engine passes CT_TEMPLATE as the category to LogTracer.traceException, together
 * with EC_TPL_MANAGER_BIRD_PARAMS_NULL or one of the two EC_TPL_MANAGER_CHECK_TPL codes. Only the
 * string values reach the logs, so renaming a field is harmless, but changing a value changes what
 * the logs record.
 */
package com.alipay.android.app.cctemplate;

import com.android.alibaba.ip.runtime.IpChange;

public class TemplateValue {
    public static transient volatile IpChange $ipChange;

    /**
     * CT_TEMPLATE, PT_TEMPLATE and ET_TEMPLATE all hold "tpl", as does ROLLBACK_TYPE, so traces
     * tagged with any of them carry the same tag.
     */
    public static final String CT_TEMPLATE = "tpl";
    public static final String PT_TEMPLATE = "tpl";
    public static final String ET_TEMPLATE = "tpl";

    // performance count
    public static final String PC_TPL_PRELOAD_TIME = "TplPreloadTime";
    /**
     * Names of timing counters for preload and the two RPC calls; each value is a key string, not
     * a measured number.
     */
    public static final String PC_TPL_RPC_QUERY_TEMPLATE_TIME = "TplRpcQueryTemplateTime";
    public static final String PC_TPL_RPC_SYNC_TPLS_TIME = "TplRpcSyncTplsTime";

    // common count
    public static final String CC_TPL_CANDIDATE_COUNT = "TplCandidateCount";
    /**
     * Counter names; each value is the key written to the log.
     */
    public static final String CC_TPL_ASSET_GET_NULL = "TplAssetsGetNull";
    public static final String CC_TPL_DOWNLOAD_TEMPLATE_EXIST = "TplDownloadTemplateExist";
    public static final String CC_TPL_LOCAL_TEMPLATE_DIRTY = "TplLocalTemplateDirty";

    public static final String CC_TPL_SYNC_RECEIVED_COUNT = "TplSyncReceivedCount";
    public static final String CC_TPL_SYNC_NOT_FOR_CASHIER = "TplSyncNotForCashier";

    // error message
    public static final String EC_TPL_CANDIDATE_EX = "TplCandidateEx";
    /**
     * Error codes that can be passed to LogTracer.traceException alongside the category.
     */
    public static final String EC_TPL_CANDIDATE_TPLS_PARSE_EX = "TplCandidateTplsParseEx";
    public static final String EC_TPL_ASSET_FIND_EX = "TplAssetsFindEx";
    public static final String EC_TPL_ASSET_PARSE_EX = "TplAssetsParseEx";
    /**
     * Holds the same string as EC_TPL_ASSET_FIND_EX, so the two codes cannot be told apart in a
     * log.
     */
    public static final String EC_TPL_ASSETS_FIND_EX = "TplAssetsFindEx";
    public static final String EC_TPL_ASSETS_READ_EX = "TplAssetsReadEx";

    /**
     * Codes for local storage work: saving, writing, reading, deleting, existence checks,
     * directory creation and Base64 handling.
     */
    public static final String EC_TPL_LOCAL_SAVE_ILLEGAL = "TplLocalSaveIllegal";
    public static final String EC_TPL_LOCAL_WRITE_EX = "TplLocalWriteEx";
    public static final String EC_TPL_LOCAL_BASE64_EX = "TplLocalBase64Ex";
    public static final String EC_TPL_LOCAL_BASE64_NULL = "TplLocalBase64Null";
    public static final String EC_TPL_LOCAL_READ_EX = "TplLocalReadEx";
    public static final String EC_TPL_LOCAL_GET_ILLEGAL = "TplLocalGetIllegal";
    public static final String EC_TPL_LOCAL_DELETE_EX = "TplLocalDeleteEx";
    public static final String EC_TPL_LOCAL_EXIST_EX = "TplLocalExistEx";
    public static final String EC_TPL_LOCAL_MKDIR_EX = "TplLocalMkdirEx";

    /**
     * Codes for download failures, including a download that returned nothing or whose result
     * could not be saved.
     */
    public static final String EC_TPL_DOWNLOAD_NULL = "TplDownloadNull";
    public static final String EC_TPL_DOWNLOAD_SAVE_FAILED = "TplDownloadSaveFailed";
    public static final String EC_TPL_DOWNLOAD_SAVE_EX = "TplDownloadSaveEx";
    public static final String EC_TPL_DOWNLOAD_EX = "TplDownloadEx";

    public static final String EC_TPL_MANAGER_PARSE_FROM_JSON_EX = "TplManagerParseFromJsonEx";
    public static final String EC_TPL_MANAGER_BIRD_PARAMS_ILLEGAL = "TplManagerBirdParamsIllegal";
    public static final String EC_TPL_MANAGER_BIRD_PARAMS_NULL = "TplManagerBirdParamsNull";
    public static final String EC_TPL_MANAGER_TPLVERSION_ILLEGAL = "TplManagerTplversionIllegal";
    /**
     * Used by the engine's two check methods: _1 for an id with no stored copy and _2 for an id
     * with one.
     */
    public static final String EC_TPL_MANAGER_CHECK_TPL_1_EX = "TplManagerCheckTpl_1_Ex";
    public static final String EC_TPL_MANAGER_CHECK_TPL_2_EX = "TplManagerCheckTpl_2_Ex";

    /**
     * Codes for failed reads and writes of stored string and long settings.
     */
    public static final String EC_TPL_SETTING_PUT_LONG_EX="TplSettingPutLongEx";
    public static final String EC_TPL_SETTING_PUT_STRING_EX="TplSettingPutStringEx";
    public static final String EC_TPL_SETTING_GET_STRING_EX="TplSettingGetStringEx";
    public static final String EC_TPL_SETTING_GET_LONG_EX="TplSettingGetLongEx";

    public static final String EC_TPL_PRELOAD_EX="TplPreloadEx";
    public static final String EC_TPL_RPC_QUERY_TEMPLATE_EX = "TplRpcQueryTemplateEx";
    public static final String EC_TPL_RPC_QUERY_TEMPLATE_NULL = "TplRpcQueryTemplateNull";
    public static final String EC_TPL_RPC_QUERY_TEMPLATE_BP_ERR = "TplRpcQueryTemplateBpErr";
    public static final String EC_TPL_RPC_QUERY_TEMPLATE_FAIL = "TplRpcQueryTemplateFail";
    public static final String EC_TPL_RPC_INIT_TRANS_EX = "TplRpcInitTransEx";

    /**
     * Codes for sync registration, receipt, MD5 mismatch and unzip failures.
     */
    public static final String EC_TPL_SYNC_REGISTER_EX = "TplSyncRegisterEx";
    public static final String EC_TPL_SYNC_RECEIVED_EX = "TplSyncReceivedEx";
    public static final String EC_TPL_SYNC_MD5_UNMATCH = "TplSyncMd5Unmatch";
    public static final String EC_TPL_SYNC_UNZIP_EX = "TplSyncUnzipEx";

    // rollback type
    public static final String ROLLBACK_TYPE = "tpl";
}
