package app.core;

import android.content.Context;

import com.taobao.tbpoplayer.view.PopLayerWeexView;
import com.taobao.weex.WXSDKInstance;

import java.lang.ref.WeakReference;

/**
 * The Weex page of a pop-up: it holds the pop-up's view weakly, where the pop-up's Weex module
 * finds it.
 */
public class PopLayerWeexInstance extends WXSDKInstance {
    public WeakReference<PopLayerWeexView> viewRef;

    public PopLayerWeexInstance(Context context, PopLayerWeexView view) {
        super(context);
        this.viewRef = new WeakReference<>(view);
    }
}
