/*
 * Implements a SQL custom function that parses its first argument as a JSON object, registers that
 * map with the NodeDataManager chosen by the identifier, and returns the numeric key registration
 * gives back.
 */
package com.taobao.message.tree.core.sqltree.udf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.sqlite.CustomFunction;
import com.taobao.message.sqlite.FunctionResult;
import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.sqltree.NodeDataManager;

/**
 * 字典函数
 *
 */
public class DictUDF implements CustomFunction {
    public static transient volatile IpChange $ipChange;

    private String mIdentifier;

    public DictUDF(String identifier) {
        mIdentifier = identifier;
    }

    @Override
    public FunctionResult callback(String[] args) {
        // When $ipChange is set, the whole call goes to it with this method's signature string,
        // and its result replaces the body below.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FunctionResult) ipChange.ipc$dispatch("callback.([Ljava/lang/String;)Lcom/taobao/message/sqlite/FunctionResult;", new Object[]{this, args});
        }

        JSONObject map = JSON.parseObject(args[0]);
        if (map != null) {
            long key = ModuleManager.getInstance().get(NodeDataManager.class, mIdentifier).registerData(map);
            return new FunctionResult(key);
        }
        // A null parse result yields -1 and nothing is registered.
        return new FunctionResult(-1L);
    }
}
