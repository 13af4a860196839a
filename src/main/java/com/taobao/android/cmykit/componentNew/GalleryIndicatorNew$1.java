/*
 * Watches the gallery's pager adapter for data changes and makes the owning GalleryIndicatorNew
 * rebuild its dots. On each change it marks the owner as changed, copies the pager's current item
 * into currentItemPos, then calls update, which sees the flag and recreates every indicator view.
 */
package com.taobao.android.cmykit.componentNew;

import android.database.DataSetObserver;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class GalleryIndicatorNew$1 extends DataSetObserver{
    public static transient volatile IpChange $ipChange;
    public final GalleryIndicatorNew this$0;

    public GalleryIndicatorNew$1(GalleryIndicatorNew this$0) {
        this.this$0 = this$0;
    }

    /**
     * Only the single matched hash forwards to super$onChanged; any other signature throws
     * InstantReloadException naming the signature, its hash and this class.
     */
    public static Object ipc$super(GalleryIndicatorNew$1 instance, String methodSignature, Object... args) throws InstantReloadException {
        switch (methodSignature.hashCode()) {
            case -1172900388:
                instance.super$onChanged();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/android/cmykit/componentNew/GalleryIndicatorNew$1"}));
        }
    }

    private void super$onChanged() {
        super.onChanged();
    }

    @Override
    public void onChanged() {
        // When $ipChange is set, the whole call goes to its ipc$dispatch and the local body is
        // skipped.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onChanged.()V", new Object[]{this});
            return;
        }
        super.onChanged();
        // Setting the flag before update forces the rebuild path even when the child count still
        // equals the adapter count.
        this.this$0.hasChanged = true;
        // The observer is registered only in setViewPager, after viewPager is assigned, so
        // viewPager is set here.
        this.this$0.currentItemPos = this.this$0.viewPager.getCurrentItem();
        this.this$0.update();
    }
}
