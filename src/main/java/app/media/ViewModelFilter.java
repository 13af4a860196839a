/*
 * Pass-through transformer for the list of component view models. Unless an installed $ipChange
 * handles the call, transform returns the same list instance with nothing filtered, copied or
 * reordered.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

import java.util.List;

public class ViewModelFilter implements ItemTransformer {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "";

    @Override
    public List<ComponentViewModel> transform(List<ComponentViewModel> list) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List) change.ipc$dispatch("a.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, list});
        }
        return list;
    }
}
