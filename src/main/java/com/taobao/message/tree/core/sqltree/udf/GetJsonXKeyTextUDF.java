/*
 * Implements a SQL custom function that follows up to five keys through nested JSON objects in a
 * node's data field and returns the text at the end of the path, or a default. The NodeDataManager
 * is chosen by this instance's identifier, and the field string is parsed with fastjson.
 * Intermediate keys step into child objects, and the last key is read with getString. The result
 * is capped at 255 characters, and errors are rethrown only in debug builds.
 */
package com.taobao.message.tree.core.sqltree.udf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sqlite.CustomFunction;
import com.taobao.message.sqlite.FunctionResult;
import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.sqltree.NodeDataManager;
import com.taobao.message.tree.util.BaseMutilUserObject;
import com.taobao.message.tree.util.ValueUtil;

import java.util.Map;

/**
 * SQL function reading a text value nested several keys deep in a JSON field of node data.
 */
public class GetJsonXKeyTextUDF extends BaseMutilUserObject implements CustomFunction {
    private static final String TAG = "GetJsonTextUDF";

    public GetJsonXKeyTextUDF(String identifier) {
        super(identifier);
    }

    @Override
    public FunctionResult callback(String[] rawArgs) {
        String nodeId = rawArgs[0];
        String data = rawArgs[1];
        // Arguments: node id, data field name, default, key count, then the keys from index 4 on.
        String defaultValue = rawArgs[2];
        int level = ValueUtil.getInteger(rawArgs[3], 0);
        String result = defaultValue;
        // A null default or a key count of 0 returns an empty string, not the default.
        if(defaultValue==null || level==0){
            return new FunctionResult("");
        }
        // at most five key levels are supported
        if(level>5){
            if(Env.isDebug()){
                throw new RuntimeException("not support! key > 5");
            } else {
                // Release builds clamp to five keys, so keys after rawArgs[8] are ignored.
                level=5;
            }
        }

        NodeDataManager nodeDataManager = ModuleManager.getInstance().get(NodeDataManager.class, getIdentifier());
        Map<String, Object> mergeData = nodeDataManager.getData(Long.valueOf(nodeId));
        if(mergeData!=null && mergeData.containsKey(data)) {
            String contentString = ValueUtil.getString(mergeData, data);
            if (null != contentString) {
                JSONObject object = null;
                try {
                    object = JSON.parseObject(contentString);
                    // Example: level 2 with keys in rawArgs[4] and rawArgs[5] makes one step into
                    // rawArgs[4], then reads rawArgs[5]. A null key skips its step without moving
                    // deeper.
                    for(int i=0;i<level-1;i++){
                        if(object!=null && rawArgs[i+1+3] !=null){

                            object = object.getJSONObject(rawArgs[i+1+3]);
                        }
                    }
                    // A missing path, an absent last key or a JSON null keeps the default instead
                    // of returning null.
                    if(null != object && rawArgs[level+3] != null && object.getString(rawArgs[level+3])!=null){
                        result = object.getString(rawArgs[level+3]);
                    }
                } catch (Exception e) {
                    MessageLog.e(TAG, e.getMessage());
                    // In release builds the error is only logged and the default is returned.
                    if (Env.isDebug()) {
                        throw e;
                    }
                }

            }
        }
        // cap the value at 255 characters
        if (result != null && result.length() > 255) {
            result = result.substring(0, 255);
        }
        // The early null check and the getString guard already keep result non-null here; this
        // line still maps any null to an empty string before it is returned.
        result = result == null ? "" : result;
        return new FunctionResult(result);
    }
}
