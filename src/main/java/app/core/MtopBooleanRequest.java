/*
 * Base for requests whose answer is a single boolean: a success body is parsed as JSON and its
 * data.result is returned, while a failure always yields null.
 */
package app.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public abstract class MtopBooleanRequest extends ConfigRequest<Boolean,Boolean> {
    public MtopBooleanRequest(MiniAppApiRequest apiRequest, ResultCallback<Boolean, Boolean> callback) {
        super(apiRequest, callback);
    }

    @Override
    public Boolean configFailureResponse(byte[] bytes) {
        return getFailureResult(bytes);
    }

    @Override
    public Boolean configSuccessResponse(byte[] bytes) {
        return parseResult(bytes);
    }

    public Boolean parseResult(byte[] bytes) {
        Boolean result = null;
        // Returns null for an empty body or a missing or empty data object; a non-empty data
        // object without a result yields false.
        if(bytes != null && bytes.length != 0) {
            JSONObject jsonObject = JSON.parseObject(new String(bytes));
            JSONObject data = jsonObject.getJSONObject("data");
            if(data != null && !data.isEmpty()) {
                result = data.getBooleanValue("result");
            }
        }
        return result;
    }

    public Boolean getFailureResult(byte[] bytes) {
        return null;
    }
}
