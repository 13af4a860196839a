/*
 * ViewModelFactory specialised so that create returns a MainViewModel.
 */
package app.core;

import com.taobao.android.detail.sdk.vmodel.main.MainViewModel;

public interface MainViewModelFactory extends ViewModelFactory<MainViewModel> {
}
