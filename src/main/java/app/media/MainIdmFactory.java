/*
 * IDM factory for ComponentViewModel, checked first by register and read by buildMain.
 */
package app.media;

import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

public interface MainIdmFactory extends IdmComponentFactory<ComponentViewModel> {

}
