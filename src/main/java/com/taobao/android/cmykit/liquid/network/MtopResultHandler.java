/*
 * Contract for the response processing that NetworkRequester plugs in. validate runs before a
 * response is accepted, parseResponse builds the JSON that is passed on, and transformCachedData
 * reshapes cached strings into the same format. Each error code is paired with an info string, and
 * NetworkRequester.trackResult maps codes to these strings when it reports failures.
 */
package com.taobao.android.cmykit.liquid.network;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 数据处理handler
 */
public interface MtopResultHandler {
     /**
      * Only this value makes NetworkRequester's validity check return true.
      */
     int SUCCESS = 1;
     int PARAM_ERROR = -998;
     int OTHER_ERROR = -999;
     int NETWORK_ERROR = -1;
     int TAC_ERROR = -2;
     int TAC_DATA_ERROR = -3;
     int LIQUID_DATA_COMPONENT_ERROR = -4;
     int LIQUID_DATA_ITEM_EMPTY_ERROR = -5;

     String NETWORK_ERROR_INFO = "mtop_fail";
     String PARAM_ERROR_INFO = "param_error";
     String OTHER_ERROR_INFO = "other_error_info";
     String TAC_ERROR_INFO = "tac_fail";
     String TAC_DATA_ERROR_INFO = "tac_data_fail";
     String LIQUID_COMPONENT_ERROR_INFO = "tac_component_fail";
     String LIQUID_ITEM_ERROR_INFO = "tac_items_fail";

    /**
     * mtop返回数据处理
     */
    JSONObject parseResponse(MtopResponse mtopResponse);
    /**
     * 本地缓存数据处理，应该处理为和mtop返回相同的数据格式
     */
    String transformCachedData(String localData);


    /**
     * 数据校验，返回整型标识结果码，1代表成功
     */
    IHomeMtopValidResult validate(MtopResponse mtopResponse);
}
