/*
 * Contract for one native component renderer, registered by component name in NativeRenderService,
 * which calls createView when building a view, handleEvent from mountView with a click listener,
 * and bindView from unmountView.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.structure.BaseCell;

public interface NativeCellRenderer {

    View createView(@Nullable Context context, @Nullable ViewGroup container, @NonNull app.media.ComponentInfo3 componentInfo);

    void bindView(JSONObject content, View container, BaseCell baseCell);

    boolean handleEvent(JSONObject content, View container, app.media.NativeRenderService.NativeClickListener listener, BaseCell baseCell);
}
