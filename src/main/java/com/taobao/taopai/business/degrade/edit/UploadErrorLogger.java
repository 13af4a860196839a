/*
 * Stateless failure consumer, shared through INSTANCE. It casts each value to Throwable and passes
 * it to the fragment's static accessor$DegradeImageEditFragment$lambda5; a patch in $ipChange can
 * take the call instead.
 */
package com.taobao.taopai.business.degrade.edit;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ResultConsumer;

public class UploadErrorLogger implements ResultConsumer {

    public static transient volatile IpChange $ipChange;

    /**
     * One shared instance is enough because the consumer keeps no fields.
     */
    public static final UploadErrorLogger INSTANCE = new UploadErrorLogger();


    public UploadErrorLogger() {
    }

    @Override
    public void accept(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else {
            DegradeImageEditFragment.accessor$DegradeImageEditFragment$lambda5((Throwable) obj);
        }
    }
}
