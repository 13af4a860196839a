/*
 * Audio entry of a resource set, adding album, author, source, length and start and end times to
 * the base resource fields.
 */
package com.taobao.taopai.business.record.preview.bean;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class FunnyAudioBean extends FunnyBaseBean implements Serializable {

    public static transient volatile IpChange $ipChange;
    public String albumName;
    public int context;
    public long endTime;
    /**
     * Hides the inherited id, so code reading id through a FunnyBaseBean reference gets the base
     * field, not this one.
     */
    public String id;
    public long length;
    public String author;
    public String src;
    public long startTime;

    public FunnyAudioBean() {
    }

    public static Object ipc$super(FunnyAudioBean bean, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/record/preview/bean/FunnyAudioBean"));
    }

}
