/*
 * For the bindingx plugin interface, finds the Android View behind a reference string within a
 * DXRootView. It returns null at the first step where something is absent.
 */
package app.core;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.util.Map;

public class ViewLookupPlugin implements com.alibaba.android.bindingx.plugin.android.e {
    public static transient volatile IpChange $ipChange;

    // Finds the view of the widget node referenced by str inside a DXRootView.
    @Override // com.alibaba.android.bindingx.plugin.android.e
    public View a(View view, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/String;)Landroid/view/View;", new Object[]{this, view, str});
        } else if (!(view instanceof DXRootView)) {
            return null;
        } else {
            // A root whose current spec map is null or empty gives no view.
            Map<String, BindingSpec> map = ((DXRootView) view).getCurrentSpecMap();
            if (map == null || map.isEmpty()) {
                return null;
            }
            DXWidgetNode rootWidgetNode = ((DXRootView) view).getFlattenWidgetNode();
            if (rootWidgetNode == null) {
                return null;
            }
            // str is converted with RefKeyUtil.toKey before the search starts at the flattened
            // root node.
            DXWidgetNode targetNode = rootWidgetNode.b(RefKeyUtil.toKey(str));
            if (targetNode == null || targetNode.t() == null) {
                return null;
            }
            // The view comes from calling get() on the node's t() value. If that yields null, null
            // is returned.
            return (View) targetNode.t().get();
        }
    }
}
