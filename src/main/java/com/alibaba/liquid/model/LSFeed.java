/*
 * Model for a feed as a list of sections. Its check hands the list to checkNotNull, then calls
 * doCheck on each section in list order, so validation descends one level into the sections.
 */
package com.alibaba.liquid.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import app.media.Preconditions2;

public class LSFeed extends LSModel {
    public static transient volatile IpChange $ipChange;
    public List<LSSection> sections;

    @Override // com.alibaba.liquid.model.LSModel
    public void doCheck() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // This check comes before the loop because iterating a null list would throw
            // NullPointerException.
            Preconditions2.checkNotNull(this.sections, "LSFeed sections must not be null");
            // An empty list passes with no section checked. A null element throws
            // NullPointerException at section.doCheck().
            for (LSSection section : this.sections) {
                section.doCheck();
            }
            return;
        }
        ipChange.ipc$dispatch("doCheck.()V", new Object[]{this});
    }

    public static Object ipc$super(LSFeed feed, String signature, Object... args) throws InstantReloadException {
        signature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature,
                Integer.valueOf(signature.hashCode()), "com/alibaba/liquid/model/LSFeed"));
    }
}
