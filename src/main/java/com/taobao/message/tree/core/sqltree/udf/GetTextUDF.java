/*
 * Implements a SQL custom function that reads a text field from a map held by the NodeDataManager
 * chosen by the identifier. The map is addressed by the numeric id in the first argument, the
 * field by the second, and an optional third argument is the fallback.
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
 * 获取文本字段函数包裹器，文本会截取最前面的长度255
 *
 */
public class GetTextUDF implements CustomFunction {
    public static transient volatile IpChange $ipChange;

    private String mIdentifier;

    public GetTextUDF(String identifier) {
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
        // Without a third argument, a missing map or key yields the empty string.
        String defaultValue = "";

        if (args.length >= 3) {
            defaultValue = args[2];
        }

        Map<String, Object> originData = ModuleManager.getInstance().get(NodeDataManager.class, mIdentifier).getData(Long.valueOf(dataId));
        String result = defaultValue;
        if (originData != null && originData.containsKey(key)) {
            result = ValueUtil.getString(originData, key, defaultValue);
            // Only values read from the map are cut to their first 255 UTF-16 chars, so a 300-char
            // value returns chars 0 to 254; a long default passes through uncut.
            if (result != null && result.length() > 255) {
                result = result.substring(0, 255);
            }
        }

        return new FunctionResult(result);
    }
}
