/*
 * Implements a SQL custom function returning the text stored under a key in a JSON-encoded field
 * of a node's merged data, or a default. Node data comes from the NodeDataManager registered in
 * ModuleManager under this instance's identifier. The field string is parsed with fastjson and
 * read with getString. Whatever value is chosen is cut to 255 characters and is never returned as
 * null.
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

public class GetJsonTextUDF extends BaseMutilUserObject implements CustomFunction {
    private static final String TAG = "GetJsonTextUDF";
    public GetJsonTextUDF(String identifier) {
        super(identifier);
    }
    
    @Override
    public FunctionResult callback(String[] rawArgs) {
        String nodeId = rawArgs[0];
        String data = rawArgs[1];
        String key = rawArgs[2];
        // The optional fourth argument is the default; without it an empty string is used.
        String defaultValue = rawArgs.length>=4?rawArgs[3]:"";
        String result = defaultValue;
        NodeDataManager nodeDataManager = ModuleManager.getInstance().get(NodeDataManager.class, getIdentifier());
        Map<String, Object> mergeData = nodeDataManager.getData(Long.valueOf(nodeId));
        if(mergeData!=null && mergeData.containsKey(data)) {
            String contentString = ValueUtil.getString(mergeData, data);
            if (null != contentString) {
                JSONObject object = null;
                try{
                    object = JSON.parseObject(contentString);
                    // A key that is absent or maps to JSON null keeps the default instead of
                    // replacing it with null.
                    if (null != object && object.getString(key)!=null) {
                        result = object.getString(key);
                    }
                } catch (Exception e){
                    MessageLog.e(TAG, e.getMessage());
                    // Outside debug builds a malformed field is only logged and the default is
                    // returned.
                    if(Env.isDebug()){
                        throw e;
                    }
                }

            }
        }
        // cap the value at 255 characters
        if(result!=null && result.length()>255){
            result = result.substring(0,255);
        }
        // A null fourth argument can leave result null at this point; it becomes an empty string.
        // Example of the cap: a 300-character value comes back as its first 255 characters.
        result = result==null?"":result;
        return new FunctionResult(result);
    }
}
