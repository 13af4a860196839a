/*
 * Loads an image from a URL into a GroupSelectView target through the primary adapter that
 * AdapterHub provides. Both overloads end in the same load call.
 */
package app.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.android.detail.datasdk.protocol.adapter.core.GroupSelectPresenter;

public abstract class DrawableFactory {
    public static final String TAG = "DrawableFactory";
    public static void loadDrawable(@NonNull final String url, @NonNull final Context context,
                final GroupSelectPresenter.GroupSelectView target, @Nullable DrawableFactory nextFactory) {
        // Passes -1 as the gesture, so callers without a gesture value reach the same loading
        // path.
        loadDrawable(url, context, -1, target, nextFactory);
    }


    public static void loadDrawable(@NonNull final String url, @NonNull final Context context,
                final int gesture,
                final GroupSelectPresenter.GroupSelectView target, @Nullable DrawableFactory nextFactory) {
        // The load happens only when nextFactory is null. With a non-null nextFactory, or when
        // AdapterHub returns no primary adapter, the call returns without doing anything.
        if(nextFactory == null){
            GroupSelectPresenter displayImage = AdapterHub.getPrimaryAdapter();
            if(displayImage != null){
                displayImage.loadImage(url, context, gesture,  target);
            }
        }
    }
    
}
