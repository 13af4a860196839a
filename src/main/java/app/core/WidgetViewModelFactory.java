/*
 * ViewModelFactory specialised so that create returns a WidgetViewModel.
 */
package app.core;

import com.taobao.android.detail.sdk.vmodel.widget.WidgetViewModel;

public interface WidgetViewModelFactory extends ViewModelFactory<WidgetViewModel> {
}
