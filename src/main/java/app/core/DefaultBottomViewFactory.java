/*
 * Native cell renderer that inflates the default bottom view layout. It handles no events and
 * binds no data.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.tmall.wireless.tangram3.structure.BaseCell;

public class DefaultBottomViewFactory implements NativeCellRenderer {

    @Override
    public View createView(Context context, ViewGroup parent, app.media.ComponentInfo3 pageInfo) {
        // The layout is inflated with no parent, so its root layout params are not applied until a
        // parent adds the view.
        return LayoutInflater.from(context).inflate(R.layout.default_bottom_view, null);
    }

    @Override
    public boolean handleEvent(JSONObject event, View view, app.media.NativeRenderService.NativeClickListener clickListener, BaseCell cell) {
        /// not support event handling
        return false;
    }

    @Override
    public void bindView(JSONObject event, View view, BaseCell cell) {
    }

}
