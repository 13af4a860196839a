/*
 * Transformer over the list of component view models that returns the same list object unchanged,
 * including null. When the static $ipChange field holds an IpChange, that object produces the
 * result instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ViewModelListProcessor implements ViewModelTransformer {

    public static transient volatile IpChange $ipChange;

    public static final String TAG = ViewModelListProcessor.class.getSimpleName();

    @Override
    public List<com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel> transform(List<com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, list});
        }
        // No copy is made, so later changes to the caller's list also show in this result.
        return list;
    }

}
