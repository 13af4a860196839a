/*
 * Maps one list of component view models to another in a single call.
 */
package app.core;

import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

import java.util.List;

public interface ViewModelTransformer {
    List<ComponentViewModel> transform(List<ComponentViewModel> list);
}
