package app.core;

import com.taobao.android.detail.sdk.vmodel.desc.DescViewModel;

/**
 * Narrowed to DescViewModel; KeyDescViewModelFactory is the implementation of this interface.
 */
public interface DescViewModelFactory2 extends ViewModelFactory<DescViewModel> {
}
