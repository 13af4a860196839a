/*
 * Implements a SQL custom function that URL-encodes its first argument as UTF-8 and returns the
 * encoded text, with no node data involved.
 */
package com.taobao.message.tree.core.sqltree.udf;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sqlite.CustomFunction;
import com.taobao.message.sqlite.FunctionResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * urlencode函数封装
 *
 */
public class UrlEncodeUDF implements CustomFunction {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "UrlEncodeUDF";

    @Override
    public FunctionResult callback(String[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FunctionResult) ipChange.ipc$dispatch("callback.([Ljava/lang/String;)Lcom/taobao/message/sqlite/FunctionResult;", new Object[]{this, args});
        }

        // A null argument or an encoding failure leaves this empty string as the result; failures
        // are only logged.
        String result = "";
        String arg = args[0];
        if (arg != null) {
            try {
                // Form encoding turns spaces into plus signs, so "a b&c" becomes "a+b%26c".
                result = URLEncoder.encode(arg, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                MessageLog.e(TAG, "urlencode exception. arg: " + arg + " msg: " + e.toString());
            }
        }

        return new FunctionResult(result);
    }
}
