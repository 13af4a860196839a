/*
 * Contract for checking an mtop response, unwrapping its payload object, and unwrapping a raw
 * response string. validate results carry one of the int codes below and, on failure, an info
 * string.
 */
package com.taobao.android.cmykit.liquid.network;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public interface MtopResponseParser {

    /**
     * 1 is success, and every other code is negative. Each error pairs with the info string of the
     * same name.
     */
    int SUCCESS = 1;
    int NETWORK_ERROR = -1;
    int TAC_ERROR = -2;
    int TAC_DATA_ERROR = -3;
    int LIQUID_DATA_COMPONENT_ERROR = -4;
    int LIQUID_DATA_ITEM_EMPTY_ERROR = -5;
    int PARAM_ERROR = -998;
    int OTHER_ERROR = -999;

    String NETWORK_ERROR_INFO = "mtop_fail";
    String TAC_ERROR_INFO = "tac_fail";
    String TAC_DATA_ERROR_INFO = "tac_data_fail";
    String LIQUID_COMPONENT_ERROR_INFO = "tac_component_fail";
    String LIQUID_ITEM_ERROR_INFO = "tac_items_fail";
    String PARAM_ERROR_INFO = "param_error";
    String OTHER_ERROR_INFO = "other_error_info";

    IHomeMtopValidResult validate(MtopResponse response);

    JSONObject getData(MtopResponse response);

    /**
     * 从 mtop 响应的 JSON 字符串中提取数据
     *
     * @param mtopResponseJSONString mtop 响应的 JSON 字符串
     * @return 提取出的数据字符串，失败时返回 null
     */
    String extractData(String mtopResponseJSONString);
}
