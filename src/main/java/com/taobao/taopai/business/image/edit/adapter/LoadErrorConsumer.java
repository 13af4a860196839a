/*
 * Reports a failed image fetch by handing the Throwable, along with the three values captured at
 * construction, to RetryClickListener.onBitmapFetchFailed.
 */
package com.taobao.taopai.business.image.edit.adapter;

import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;

import app.media.ResultConsumer;

public class LoadErrorConsumer implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    private final RetryClickListener loader;
    private final RelativeLayout container;
    private final ImageMultipleEditFragment.PageItem listener;

    public LoadErrorConsumer(RetryClickListener retryClickListener, RelativeLayout relativeLayout, ImageMultipleEditFragment.PageItem pageItem) {
        this.loader = retryClickListener;
        this.container = relativeLayout;
        this.listener = pageItem;
    }

    /**
     * The argument must be a Throwable, and any other type fails the cast with ClassCastException.
     * When the static $ipChange hook is set, the call goes to its ipc$dispatch instead, and the
     * local body is skipped.
     */
    @Override // app.media.ResultConsumer
    public void accept(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            RetryClickListener.onBitmapFetchFailed(this.loader, this.container, this.listener, (Throwable) obj);
        } else {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }
}
