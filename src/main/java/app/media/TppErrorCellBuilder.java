/*
 * Shows an error placeholder cell whose icon depends on the cell data: a tppError flag picks one
 * icon, and anything else picks another. The view made by createView is the one bindView casts and
 * fills, and unbindView does nothing unless a patch is installed through $ipChange.
 */
package app.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.uikit.extend.component.TBErrorView;
import com.tmall.wireless.tangram3.structure.BaseCell;

/**
 * Renders an error cell. createView returns an empty FrameLayout, and bindView fills it with an
 * error view.
 */
public class TppErrorCellBuilder implements NativeCellRenderer {

    public static transient volatile IpChange $ipChange;

    @Override
    public View createView(Context context, ViewGroup viewGroup, ComponentInfo3 componentInfo3) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/ViewGroup;Ltb/glw;)Landroid/view/View;", new Object[]{this, context, viewGroup, componentInfo3});
        }
        return new FrameLayout(context);
    }

    @Override
    public void unbindView(JSONObject data, View view, BaseCell baseCell) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Landroid/view/View;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, data, view, baseCell});
        }
    }

    @Override
    public boolean bindView(JSONObject data, final View view, final NativeRenderService.NativeClickListener nativeClickListener, BaseCell baseCell) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Landroid/view/View;Ltb/eao$a;Lcom/tmall/wireless/tangram3/structure/BaseCell;)Z", new Object[]{this, data, view, nativeClickListener, baseCell})).booleanValue();
        }
        // Only the exact text "true" under tppError picks the tpp-error icon; "TRUE", false or a
        // missing key fall back to the empty-error icon. Both choices use a single-space title.
        TBErrorView errorViewWithIconUrl = (!data.containsKey("tppError") || !"true".equals(data.getString("tppError"))) ? ErrorViewFactory.errorViewWithIconUrl(view.getContext(), " ", "https://cdn.example/tfs/empty-error.png") : ErrorViewFactory.errorViewWithIconUrl(view.getContext(), " ", "https://cdn.example/tfs/tpp-error.png");
        ((FrameLayout) view).addView(errorViewWithIconUrl, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(300.0f)));
        // The view is added full width at 300 dp high before true is returned.
        return true;
    }
}
