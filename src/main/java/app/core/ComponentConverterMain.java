/*
 * Fixes ComponentConverter's result type to ComponentViewModel and adds no members.
 */
package app.core;

import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

public interface ComponentConverterMain extends ComponentConverter<ComponentViewModel> {
}
