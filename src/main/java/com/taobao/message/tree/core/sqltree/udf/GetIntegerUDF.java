/*
 * Implements a SQL custom function that reads a whole-number field from a map held by the
 * NodeDataManager chosen by the identifier. The map is addressed by the numeric id in the first
 * argument, and the field is named by the second.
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
 * 获取数值字段函数包裹器
 *
 */
public class GetIntegerUDF implements CustomFunction {
    public static transient volatile IpChange $ipChange;

    private String mIdentifier;

    public GetIntegerUDF(String identifier) {
        mIdentifier = identifier;
    }

    //DATA_KEY.id , key , default
    @Override
    public FunctionResult callback(String[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FunctionResult) ipChange.ipc$dispatch("callback.([Ljava/lang/String;)Lcom/taobao/message/sqlite/FunctionResult;", new Object[]{this, args});
        }

        String dataId = args[0];
        String key = args[1];
        // The default is 0 unless a third argument is given; Long.valueOf throws
        // NumberFormatException on a non-numeric default, and likewise on a non-numeric id below.
        String defaultValueTmp = "0";

        if (args.length >= 3) {
            defaultValueTmp = args[2];
        }

        long defaultValue = Long.valueOf(defaultValueTmp);

        Map<String, Object> originData = ModuleManager.getInstance().get(NodeDataManager.class, mIdentifier).getData(Long.valueOf(dataId));
        long result = defaultValue;
        // Example: for args {"12","count"}, a missing map for id 12 or a map without "count"
        // returns 0.
        if (originData != null && originData.containsKey(key)) {
            result = ValueUtil.getLong(originData, key, defaultValue);
        }

        return new FunctionResult(result);
    }
}
