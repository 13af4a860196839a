/*
 * Stateless mapper that casts its input to an Object array and returns whatever the fragment's
 * static lambda4 accessor makes of it; with a $ipChange handler installed, that handler's return
 * value is used instead.
 */
package com.taobao.taopai.business.image.edit.fragment;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ComponentMapper;

public class ResultArrayMapper implements ComponentMapper {
    public static final ResultArrayMapper INSTANCE = new ResultArrayMapper();
    public static transient volatile IpChange $ipChange;

    @Override // app.media.ComponentMapper
    public Object apply(Object obj) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            return ImageMultipleEditFragment.accessor$ImageMultipleEditFragment$lambda4((Object[]) obj);
        }
        return change.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
