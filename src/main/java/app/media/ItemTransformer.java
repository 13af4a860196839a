/*
 * Declares one step that maps a list of component view models to another list.
 */
package app.media;

import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

import java.util.List;

/**
 * 对model层的转换
 */
public interface ItemTransformer {

    List<ComponentViewModel> transform(List<ComponentViewModel> models);


}
