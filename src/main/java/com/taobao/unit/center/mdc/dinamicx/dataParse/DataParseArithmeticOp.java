/*
 * Evaluates a three-argument call (op, left, right) for "+", "-", "*" and "/". Both operands are
 * parsed as doubles, and the result comes back as a string, or null for any input it cannot
 * handle.
 */
package com.taobao.unit.center.mdc.dinamicx.dataParse;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.p;

import app.core.CellBinding;

public class DataParseArithmeticOp implements CellBinding {
    public static transient volatile IpChange $ipChange;

    @Override // app.core.CellBinding
    public Object evalWithArgs(Object[] args, p context) {
        boolean hasDecimal;
        double result;
        long longResult;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, context});
        } else if (args == null || args.length != 3) {
            return null;
        } else {
            // String concatenation turns a null argument into "null", which is why the check below
            // rejects that literal as well as empty text.
            String op = "" + args[0];
            String left = "" + args[1];
            String right = "" + args[2];
            if (TextUtils.isEmpty(op) || TextUtils.isEmpty(left) || TextUtils.isEmpty(right) || "null".equals(left) || "null".equals(right)) {
                return null;
            }
            // a decimal operand keeps the result as a double, otherwise it is truncated to a long
            if (left.contains(".") || right.contains(".")) {
                hasDecimal = true;
            } else {
                hasDecimal = false;
            }
            try {
                // For example, "1.5" + "2" gives "3.5", while "7" / "2" has no dot and gives 3.5
                // truncated to "3". "1e3" has no dot, so it is parsed as 1000 but still returns a
                // long.
                double leftValue = Double.parseDouble(left);
                double rightValue = Double.parseDouble(right);
                if ("+".equals(op)) {
                    result = leftValue + rightValue;
                } else if ("-".equals(op)) {
                    result = leftValue - rightValue;
                } else if ("*".equals(op)) {
                    result = leftValue * rightValue;
                } else if (!"/".equals(op)) {
                    return null;
                } else {
                    // Dividing by zero yields Infinity instead of throwing. With a dotted operand
                    // the result is "Infinity"; without one, the long cast turns it into
                    // Long.MAX_VALUE.
                    result = leftValue / rightValue;
                }
                if (hasDecimal) {
                    return "" + result;
                }
                // The cast truncates toward zero, so "-7" / "2" gives "-3", and NaN becomes "0".
                longResult = (long) result;
                return longResult + "";
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
