/*
 * Gives the template engine an image view constructor. initializeView creates a DetailImageView,
 * and the two annotated setters load a URL into it through the app's primary adapter when the
 * template sets either attribute key. A blank URL, or no adapter, leaves the view as it was.
 */
package com.taobao.homeai.trade.detail.dinamicx.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.adapter.core.PrimaryAdapter;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.dinamic.dinamic.DinamicAttr;
import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;

import app.media.AdapterHub;

public class ImageViewSeniorConstructor extends DinamicViewConstructor {
    public static transient volatile IpChange $ipChange;
    @Override
    public View initializeView(String name, Context context, AttributeSet attrs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((View) ipChange.ipc$dispatch("initializeView.(Ljava/lang/String;Landroid/content/Context;Landroid/util/AttributeSet;)Landroid/view/View;", new Object[]{this, name, context, attrs}));
        }
        // The view is built from the template's attributes, so sizing and styling in the template
        // still apply.
        return new DetailImageView(context, attrs);
    }

    /**
     * Runs when the template gives a value for the "dImageUrl" key.
     */
    @DinamicAttr(attrSet = "dImageUrl")
    public void setImageUrl(DetailImageView view, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setImageUrl.(Lcom/taobao/android/detail/datasdk/protocol/image/DetailImageView;Ljava/lang/String;)V", new Object[]{this, view, url});
            return;
        }

        // A null or empty URL returns early, so an image already shown is kept.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The adapter is fetched on each call, and loading is skipped while none is registered.
        PrimaryAdapter adapter = AdapterHub.getPrimaryAdapter();
        if (adapter != null) {
            adapter.loadImage(url, view);
        }
    }
    /**
     * Same logic as setImageUrl under the "hImageUrl" key; both load into the same view, so if a
     * template sets both keys, the later load decides the image shown.
     */
    @DinamicAttr(attrSet = "hImageUrl")
    public void setHImageUrl(DetailImageView view, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHImageUrl.(Lcom/taobao/android/detail/datasdk/protocol/image/DetailImageView;Ljava/lang/String;)V", new Object[]{this, view, url});
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        PrimaryAdapter adapter = AdapterHub.getPrimaryAdapter();
        if (adapter != null) {
            adapter.loadImage(url, view);
        }
    }

    /**
     * Always throws InstantReloadException naming the method and its hash code.
     */
    public static Object ipc$super(ImageViewSeniorConstructor constructor, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/taobao/homeai/trade/detail/dinamicx/component/ImageViewSeniorConstructor"));
    }
}
