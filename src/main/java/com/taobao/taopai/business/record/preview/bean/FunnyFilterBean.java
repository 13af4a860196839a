/*
 * Filter entry that adds no fields of its own, carrying only the base resource fields.
 */
package com.taobao.taopai.business.record.preview.bean;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class FunnyFilterBean extends FunnyBaseBean implements Serializable {

    public static transient volatile IpChange $ipChange;

    public FunnyFilterBean() {
    }

    /**
     * Always throws InstantReloadException naming the given string and its hash code; a null
     * string instead fails with NullPointerException at the first hashCode call.
     */
    public static Object ipc$super(FunnyFilterBean bean, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/record/preview/bean/FunnyFilterBean"));
    }

}
