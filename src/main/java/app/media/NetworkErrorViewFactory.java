/*
 * Renders a native cell as a fixed network-error view inflated from a layout resource. It binds no
 * data, so unbinding has nothing to undo and binding changes nothing.
 */
package app.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.tmall.wireless.tangram3.structure.BaseCell;

public class NetworkErrorViewFactory implements NativeCellRenderer {

    @Override
    public View createView(Context context, ViewGroup parent, ComponentInfo3 comp) {
        // With a null root, layout params from the XML root are not applied until the view is
        // attached to a parent.
        return LayoutInflater.from(context).inflate(R.layout.default_feeds_network_error_view, null);
    }

    @Override
    public void unbindView(JSONObject extra, View view, BaseCell nativeCell) {

    }

    @Override
    public boolean bindView(JSONObject nativeCellProtocolBean, View targetView, NativeRenderService.NativeClickListener nativeCellClickListener, BaseCell nativeCell) {
        // Leaves the view untouched and returns false for any input.
        return false;
    }
}
