/*
 * Stateless mapper, shared through INSTANCE. Its apply casts the input to Object[] and returns
 * whatever the fragment's static accessor$DegradeImageEditFragment$lambda3 makes of that array.
 */
package com.taobao.taopai.business.degrade.edit;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ComponentMapper;

public class UploadResultMapper implements ComponentMapper {

    public static transient volatile IpChange $ipChange;

    public static final UploadResultMapper INSTANCE = new UploadResultMapper();

    public UploadResultMapper() {
    }

    @Override
    public Object apply(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // When a patch is installed, its return value replaces the mapped result.
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
        } else {
            // The input must be an Object array; anything else throws ClassCastException.
            return DegradeImageEditFragment.accessor$DegradeImageEditFragment$lambda3((Object[]) obj);
        }
    }
}
