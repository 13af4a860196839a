/*
 * Success callback for a sticker bitmap fetch: it casts the result to BitmapDrawable and passes
 * it, with the paster captured at construction, to addPasterView on the stored listener, or
 * forwards accept to an installed $ipChange handler.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.graphics.drawable.BitmapDrawable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.edit.entities.Paster;

import app.media.ResultConsumer;

public class PasterLoadConsumer implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    private final ImageMultipleEditFragment listener;
    /**
     * Paster the loaded bitmap belongs to, fixed when the consumer is created for the fetch.
     */
    private final Paster paster;

    public PasterLoadConsumer(ImageMultipleEditFragment fragment, Paster paster) {
        this.listener = fragment;
        this.paster = paster;
    }

    @Override // app.media.ResultConsumer
    public void accept(Object obj) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            this.listener.addPasterView(this.paster, (BitmapDrawable) obj);
        } else {
            change.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
