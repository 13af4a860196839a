/*
 * Observes the pager adapter of a GalleryIndicator. On any data-set change it marks the owner for
 * a full rebuild, copies the pager's current page into it, and refreshes the dots. Each step goes
 * through the owner's static accessors.
 */
package com.taobao.homeai.homepage.view;

import android.database.DataSetObserver;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class GalleryIndicator$1 extends DataSetObserver {
    public static transient volatile IpChange $ipChange;
    public final GalleryIndicator this$0;

    public GalleryIndicator$1(GalleryIndicator galleryIndicator) {
        this.this$0 = galleryIndicator;
    }

    @Override // android.database.DataSetObserver
    public void onChanged() {
        IpChange ipChange = $ipChange;
        // When a replacement is installed in $ipChange, the whole body runs there and nothing
        // below executes.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onChanged.()V", new Object[]{this});
            return;
        }
        super.onChanged();
        // Setting the flag before update() makes that call rebuild every dot rather than only
        // recolour the existing ones.
        GalleryIndicator.access$002(this.this$0, true);
        GalleryIndicator galleryIndicator = this.this$0;
        // The position is read from the pager so the rebuilt row marks the page the pager now
        // shows.
        GalleryIndicator.access$102(galleryIndicator, GalleryIndicator.access$200(galleryIndicator).getCurrentItem());
        GalleryIndicator.access$300(this.this$0);
    }

    // Lets the hot-patch runtime call the superclass onChanged().
    public static Object ipc$super(GalleryIndicator$1 observer, String methodName, Object... args) throws InstantReloadException {
        // Only the method name whose hash equals this constant is accepted; any other name raises
        // InstantReloadException.
        if (methodName.hashCode() != -1172900388) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/homepage/view/GalleryIndicator$1"));
        }
        observer.super$onChanged();
        return null;
    }

    private void super$onChanged() {
        super.onChanged();
    }
}
