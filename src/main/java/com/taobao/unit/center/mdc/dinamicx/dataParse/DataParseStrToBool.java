/*
 * Turns its single argument into a Boolean by checking whether its string form is exactly "true".
 */
package com.taobao.unit.center.mdc.dinamicx.dataParse;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.p;

import app.core.CellBinding;

public class DataParseStrToBool implements CellBinding {
    public static transient volatile IpChange $ipChange;

    @Override // app.core.CellBinding
    public Object evalWithArgs(Object[] args, p context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("evalWithArgs.([Ljava/lang/Object;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, args, context});
        } else if (args == null || args.length != 1) {
            return null;
        } else {
            Object value = args[0];
            if (value != null) {
                return Boolean.valueOf("true".equals("" + value));
            }
            return null;
        }
    }
}
