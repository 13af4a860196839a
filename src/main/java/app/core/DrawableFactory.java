/*
 * Routes loading a drawable by name to the registered image adapter. Both static overloads first
 * hand the call to the static dispatch field when it is set. The overload without a type forwards
 * to the full form with type -1. The full form loads through the adapter only when no
 * DrawableFactory is supplied.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.adapter.core.ImageAdapter;

/**
 * Desc: 提供一个构建Drawable的方法
 */

public abstract class DrawableFactory {
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "DrawableFactory";

    /**
     * Loading happens only when createWay is null and the registry returns an adapter; otherwise
     * the method returns without loading, and this code never invokes the callback.
     */
    public static void loadDrawable(@NonNull String name, @NonNull Context context, int type, final ImageAdapter.LoadCallback callback, @Nullable DrawableFactory createWay) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/content/Context;ILcom/taobao/android/detail/datasdk/protocol/adapter/core/c$a;Ltb/avk;)V",
                    new Object[]{name, context, type, callback, createWay});
            return;
        }

        if (createWay == null) {
            final ImageAdapter imageAdapter = AdapterRegistry.getImageAdapter();
            if (imageAdapter != null) {
                imageAdapter.loadImage(name, context, type, callback);
            }
        }
    }

    public static void loadDrawable(@NonNull String arg, @NonNull Context context, final ImageAdapter.LoadCallback callback, @Nullable DrawableFactory createWay) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/content/Context;Lcom/taobao/android/detail/datasdk/protocol/adapter/core/c$a;Ltb/avk;)V",
                    new Object[]{arg, context, callback, createWay});
            return;
        }

        // Passes -1 as the type for callers that have none.
        loadDrawable(arg, context, -1, callback, createWay);
    }

}
