/*
 * Implements a SQL custom function that writes a whole-number field into a map held by the
 * NodeDataManager chosen by the identifier, then returns the value written.
 */
package com.taobao.message.tree.core.sqltree.udf;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.sqlite.CustomFunction;
import com.taobao.message.sqlite.FunctionResult;
import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.sqltree.NodeDataManager;
import com.taobao.message.tree.util.ValueUtil;

import java.util.Map;

/**
 * 添加Integer数据
 *
 */
public class PutIntegerUDF implements CustomFunction {
    public static transient volatile IpChange $ipChange;

    private String mIdentifier;

    public PutIntegerUDF(String identifier) {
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
        long value;
        // args[2] is required here; ValueUtil.getLong is given 0 as its fallback for the
        // conversion.
        value = ValueUtil.getLong(args[2], 0L);

        Map<String, Object> originData = ModuleManager.getInstance().get(NodeDataManager.class, mIdentifier).getData(Long.valueOf(dataId));
        // If no map exists for the id nothing is stored, yet the parsed value is still returned,
        // so the caller cannot tell the two cases apart.
        if (originData != null) {
            originData.put(key, value);
        }
        return new FunctionResult(value);
    }
}
