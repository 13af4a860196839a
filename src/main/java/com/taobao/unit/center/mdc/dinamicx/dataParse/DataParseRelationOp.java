/*
 * Compares two operands parsed as doubles using one of six relational operators. It returns a
 * Boolean object, unlike the arithmetic and bit handlers, which return strings; null is returned
 * for bad input or an unknown operator.
 */
package com.taobao.unit.center.mdc.dinamicx.dataParse;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.p;

import app.core.CellBinding;

public class DataParseRelationOp implements CellBinding {
    public static transient volatile IpChange $ipChange;

    @Override // app.core.CellBinding
    public Object evalWithArgs(Object[] args, p context) {
        IpChange ipChange = $ipChange;
        // Starts as false, and each branch sets it to true only when its comparison holds before
        // returning it.
        boolean result = false;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, context});
        } else if (args == null || args.length != 3) {
            return null;
        } else {
            // A null argument becomes the text "null", which the following check rejects.
            String op = "" + args[0];
            String left = "" + args[1];
            String right = "" + args[2];
            if (TextUtils.isEmpty(op) || TextUtils.isEmpty(left) || TextUtils.isEmpty(right) || "null".equals(left) || "null".equals(right)) {
                return null;
            }
            try {
                // Operands are compared numerically, so "2" == "2.0" is true and "10" > "9" is
                // true. A "NaN" operand parses, and then only "!=" returns true.
                double leftValue = Double.parseDouble(left);
                double rightValue = Double.parseDouble(right);
                if ("==".equals(op)) {
                    if (leftValue == rightValue) {
                        result = true;
                    }
                    return Boolean.valueOf(result);
                } else if ("!=".equals(op)) {
                    if (leftValue != rightValue) {
                        result = true;
                    }
                    return Boolean.valueOf(result);
                } else if (">".equals(op)) {
                    if (leftValue > rightValue) {
                        result = true;
                    }
                    return Boolean.valueOf(result);
                } else if ("<".equals(op)) {
                    if (leftValue < rightValue) {
                        result = true;
                    }
                    return Boolean.valueOf(result);
                } else if (">=".equals(op)) {
                    if (leftValue >= rightValue) {
                        result = true;
                    }
                    return Boolean.valueOf(result);
                } else if (!"<=".equals(op)) {
                    return null;
                } else {
                    if (leftValue <= rightValue) {
                        result = true;
                    }
                    return Boolean.valueOf(result);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
