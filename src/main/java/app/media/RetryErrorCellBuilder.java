/*
 * Renders a network error cell with a retry action for the native cell renderer. createView hands
 * back an empty FrameLayout, and bindView fills that same view with a network error view whose
 * click goes to the renderer's click listener, so the caller decides what a retry does. unbindView
 * does nothing unless a patch is installed through $ipChange.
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
import com.tmall.wireless.tangram3.structure.BaseCell;

public class RetryErrorCellBuilder implements NativeCellRenderer {

    public static transient volatile IpChange $ipChange;

    @Override
    public View createView(Context context, ViewGroup viewGroup, ComponentInfo3 componentInfo3) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/ViewGroup;Ltb/glw;)Landroid/view/View;", new Object[]{this, context, viewGroup, componentInfo3});
        }
        // bindView casts the view it receives back to FrameLayout, so it must be given the view
        // created here.
        return new FrameLayout(context);
    }

    @Override
    public void unbindView(JSONObject data, View view, BaseCell baseCell) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Without a patch nothing is removed, so the child added by bindView stays on the
            // view.
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Landroid/view/View;Lcom/tmall/wireless/tangram3/structure/BaseCell;)V", new Object[]{this, data, view, baseCell});
        }
    }

    @Override
    public boolean bindView(JSONObject data, View view, final NativeRenderService.NativeClickListener nativeClickListener, BaseCell baseCell) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Landroid/view/View;Ltb/eao$a;Lcom/tmall/wireless/tangram3/structure/BaseCell;)Z", new Object[]{this, data, view, nativeClickListener, baseCell})).booleanValue();
        }
        ((FrameLayout) view).addView(ErrorViewFactory.networkErrorView(view.getContext(), new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    // Passes the clicked view on unchanged; the retry itself is left to the
                    // renderer's listener.
                    nativeClickListener.onClick(view);
                }
            }
        }, data.getString("msCodes")), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(420.0f)));
        // The error view, built with the msCodes value from data, is added full width at 420 dp
        // high, and true is returned once it is in place.
        return true;
    }
}
