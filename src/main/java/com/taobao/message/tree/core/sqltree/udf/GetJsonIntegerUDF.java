/*
 * Implements a SQL custom function that finds a node's merged data by node id, parses one of its
 * string fields as JSON and returns the long stored under a key, or a default. The NodeDataManager
 * comes from ModuleManager using the identifier passed to the superclass and read back through
 * getIdentifier(), so each instance reads that identifier's data. Parse or lookup failures are
 * logged, and are rethrown only in debug builds.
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

public class GetJsonIntegerUDF extends BaseMutilUserObject implements CustomFunction {
    
    private static final String TAG = "GetJsonIntegerUDF";
    public GetJsonIntegerUDF(String identifier) {
        super(identifier);
    }
    
    @Override
    public FunctionResult callback(String[] rawArgs) {
        String nodeId = rawArgs[0];
        String data = rawArgs[1];
        String key = rawArgs[2];
        // Arguments are node id, data field name, JSON key and an optional fourth default; with
        // only three arguments the default is 0.
        String defaultValue = rawArgs.length>=4?rawArgs[3]:"0";
        // The default is parsed before the try block, so a non-numeric default throws
        // NumberFormatException here.
        long result = Long.valueOf(defaultValue);
        NodeDataManager nodeDataManager = ModuleManager.getInstance().get(NodeDataManager.class, getIdentifier());
        Map<String, Object> mergeData = nodeDataManager.getData(Long.valueOf(nodeId));
        // If the node has no data or lacks the field, result stays at the default.
        if(mergeData!=null && mergeData.containsKey(data)) {
            String contentString = ValueUtil.getString(mergeData, data);
            if (null != contentString) {
                JSONObject object = null;
                try{
                    object = JSON.parseObject(contentString);
                    if (null != object) {
                        result = object.getLong(key);
                    }
                } catch (Exception e){
                    MessageLog.e(TAG, e.getMessage());
                    // In release builds the error is swallowed and result, still holding the
                    // default, is returned.
                    if(Env.isDebug()){
                        throw e;
                    }
                }

            }
        }
        return new FunctionResult(result);
    }
}
