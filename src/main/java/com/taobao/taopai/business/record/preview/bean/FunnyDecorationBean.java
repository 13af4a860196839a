/*
 * Decoration entry adding content, free-form string extras and a description to the base fields;
 * instances are listed under the decors key of a resource set.
 */
package com.taobao.taopai.business.record.preview.bean;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;

public class FunnyDecorationBean extends FunnyBaseBean implements Serializable {

    public static transient volatile IpChange $ipChange;
    public String typeContent;
    public HashMap<String, String> extra;

    public String description;
    /**
     * Hides the inherited editable flag, so reads through a FunnyBaseBean reference see the base
     * field instead.
     */
    public boolean editable;

    public FunnyDecorationBean() {
    }

    public static Object ipc$super(FunnyDecorationBean bean, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/record/preview/bean/FunnyDecorationBean"));
    }

}
