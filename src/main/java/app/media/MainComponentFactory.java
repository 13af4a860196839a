/*
 * Template-model factory marker fixed to plain ComponentViewModel results.
 */
package app.media;

import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

public interface MainComponentFactory extends ComponentFactory<ComponentViewModel> {

}
