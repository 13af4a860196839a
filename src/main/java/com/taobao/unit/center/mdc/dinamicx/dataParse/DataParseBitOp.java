/*
 * Evaluates a three-argument call (op, left, right) where op is "AND" or "OR". The bitwise
 * operator is applied to both operands parsed as longs, and the result is returned as a decimal
 * string, or null otherwise.
 */
package com.taobao.unit.center.mdc.dinamicx.dataParse;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.p;

import app.core.CellBinding;

public class DataParseBitOp implements CellBinding {
    public static transient volatile IpChange $ipChange;

    @Override // app.core.CellBinding
    public Object evalWithArgs(Object[] args, p context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, context});
        } else if (args == null || args.length != 3) {
            return null;
        } else {
            String op = "" + args[0];
            String left = "" + args[1];
            String right = "" + args[2];
            if (TextUtils.isEmpty(op) || TextUtils.isEmpty(left) || TextUtils.isEmpty(right) || "null".equals(left) || "null".equals(right)) {
                return null;
            }
            try {
                // Long.parseLong rejects text such as "1.0" and values outside the long range,
                // which leads to the null from the catch block.
                long leftValue = Long.parseLong(left);
                long rightValue = Long.parseLong(right);
                // Example: "12" AND "10" is 1100 & 1010 = 1000, giving "8"; the same operands with
                // OR give 1110, or "14".
                if ("AND".equals(op)) {
                    return "" + (leftValue & rightValue);
                } else if (!"OR".equals(op)) {
                    return null;
                } else {
                    return "" + (leftValue | rightValue);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
