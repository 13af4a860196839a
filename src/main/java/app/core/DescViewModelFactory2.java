package app.core;

import com.taobao.android.detail.sdk.vmodel.desc.BaseDesc;

/**
 * Narrowed to BaseDesc; KeyDescViewModelFactory is the implementation of this interface.
 */
public interface DescViewModelFactory2 extends ViewModelFactory<BaseDesc> {
}
