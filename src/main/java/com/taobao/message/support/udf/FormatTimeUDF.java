/*
 * A SQLite custom function that turns its first argument, a millisecond timestamp, into a category
 * time label through TimeUtil, with null mapped to an empty string.
 */
package com.taobao.message.support.udf;

import com.taobao.message.kit.util.TimeUtil;
import com.taobao.message.sqlite.CustomFunction;
import com.taobao.message.sqlite.FunctionResult;

public class FormatTimeUDF implements CustomFunction {

    private String mIdentifier;

    public FormatTimeUDF(String identifier){
        mIdentifier = identifier;
    }

    @Override
    public FunctionResult callback(String[] parameter) {
        // Long.valueOf throws NumberFormatException on a null or non-numeric argument.
        String formattedTime = TimeUtil.formatTimeForMsgCenterCategory(Long.valueOf(parameter[0]));
        if (formattedTime == null) {
            formattedTime = "";
        }
        return new FunctionResult(formattedTime);
    }
}
