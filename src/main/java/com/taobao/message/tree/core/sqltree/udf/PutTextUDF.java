/*
 * Implements a SQL custom function that stores its third argument as a string under the key in the
 * second argument, in the map whose numeric id is the first, and returns that string.
 */
package com.taobao.message.tree.core.sqltree.udf;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.sqlite.CustomFunction;
import com.taobao.message.sqlite.FunctionResult;
import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.sqltree.NodeDataManager;

import java.util.Map;

/**
 * 添加文本数据
 *
 */
public class PutTextUDF implements CustomFunction {
    public static transient volatile IpChange $ipChange;

    private String mIdentifier;

    public PutTextUDF(String identifier) {
        mIdentifier = identifier;
    }

    @Override
    public FunctionResult callback(String[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FunctionResult) ipChange.ipc$dispatch("callback.([Ljava/lang/String;)Lcom/taobao/message/sqlite/FunctionResult;", new Object[]{this, args});
        }

        String dataId = args[0];
        String key = args[1];
        String value = args[2];

        // Unlike the text getter, the value is stored without the 255-char cut; when the id has no
        // map the store is skipped but the value is still returned.
        Map<String, Object> originData = ModuleManager.getInstance().get(NodeDataManager.class, mIdentifier).getData(Long.valueOf(dataId));
        if (originData != null) {
            originData.put(key, value);
        }
        return new FunctionResult(value);
    }
}
