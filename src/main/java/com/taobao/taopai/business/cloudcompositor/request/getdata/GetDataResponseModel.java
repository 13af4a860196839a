/*
 * Result of the get-data lookup: a request id, an error code and a nested CheckData carrying
 * algorithm error fields and algoData, a JSON string that parseVideoPath reads to pull out the
 * AlgoVideo value.
 */
package com.taobao.taopai.business.cloudcompositor.request.getdata;

import android.support.annotation.Keep;

import com.taobao.taopai.business.request.Response;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class GetDataResponseModel implements Serializable {

    public String requestId;
    public String errCode;
    public CheckData data;

    @Override
    public String toString() {
        return "GetDataResponseModel{"
                + "requestId='" + requestId + '\''
                + ", errCode='" + errCode + '\''
                + ", data=" + data
                + '}';
    }

    /**
     * Inner (non-static) class, so creating an instance needs an enclosing GetDataResponseModel.
     */
    @Keep
    public class CheckData implements Serializable {

        public String algoErrCode;
        public String algoErrMsg;
        public String algoData;

        @Override
        public String toString() {
            return "CheckData{"
                    + "algoErrCode='" + algoErrCode + '\''
                    + ", algoErrMsg='" + algoErrMsg + '\''
                    + ", algoData='" + algoData + '\''
                    + '}';
        }
    }


    public String parseVideoPath(){
        // Stays empty when data or algoData is null, when algoData is not valid JSON, or when
        // AlgoVideo is absent, since optString yields an empty string for a missing key.
        String res = "";
        if( data != null && data.algoData!= null ){
            try {
                JSONObject jsonObject = new JSONObject(data.algoData);
                res = jsonObject.optString("AlgoVideo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return res;
    }


    public static class GetDataResponse extends Response<GetDataResponseModel> {
    }
}
