/*
 * Adds cover-image loading to the live video view: setCoverImage has Phenix fetch the image at a
 * URL, and on success hands the decoded bitmap drawable to the inherited setCoverImg. The method
 * and both listener callbacks first read their own static $ipChange field; when it is set, the
 * call is forwarded to it and the local body is skipped. A failed load does nothing locally, so
 * the view keeps whatever cover it already had.
 */
package com.taobao.homeai.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.intf.Phenix;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import tb.ImageLoadFailEvent;
import tb.ImageSuccessEvent;
import tb.PhenixListener;

/**
 * 封装图片相关逻辑的TaoLiveVideoView子类
 */
public class IHomeVideoView extends TaoLiveVideoView {
    public static transient volatile IpChange $ipChange;

    /**
     * The constructors only forward to the parent and add no state of their own.
     */
    public IHomeVideoView(Context context) {
        super(context);
    }

    public IHomeVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public IHomeVideoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void setCoverImage(String url) {
        IpChange change = $ipChange;
        if (change != null) {
            // A hot patch is installed: let it handle the call
            change.ipc$dispatch("setCoverImage.(Ljava/lang/String;)V", new Object[]{this, url});
        } else {
            // Both listeners are attached to the request before fetch() starts it.
            Phenix.instance().load(url).succListener(new PhenixListener<ImageSuccessEvent>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(ImageSuccessEvent event) {
                    return a(event);
                }

                public boolean a(ImageSuccessEvent successEvent) {
                    boolean z = false;
                    IpChange change = $ipChange;
                    if (change != null) {
                        // When dispatched, the patch's boolean becomes the result; otherwise z
                        // stays false.
                        z = (Boolean) change.ipc$dispatch("a.(Ltb/dnb;)Z", new Object[]{this, successEvent});
                    } else {
                        BitmapDrawable drawable = successEvent.getDrawable();
                        // A success event carrying no drawable leaves the current cover unchanged.
                        if (drawable != null) {
                            // The second argument passes true to the inherited setCoverImg along
                            // with the drawable.
                            IHomeVideoView.this.setCoverImg(drawable, true);
                        }
                    }
                    return z;
                }
            }).failListener(new PhenixListener<ImageLoadFailEvent>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(ImageLoadFailEvent event) {
                    return a(event);
                }

                public boolean a(ImageLoadFailEvent failEvent) {
                    IpChange change = $ipChange;
                    // Without a patch the failure is simply reported as not handled by returning
                    // false.
                    return change != null
                            ? ((Boolean) change.ipc$dispatch("a.(Ltb/dmu;)Z", new Object[]{this, failEvent})).booleanValue()
                            : false;
                }
            }).fetch();
        }
    }
}
