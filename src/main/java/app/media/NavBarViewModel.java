package app.media;

import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

/** The view model of the detail page's action bar; the default bar is made from an empty one. */
public class NavBarViewModel extends ComponentBaseViewModel {

    public NavBarViewModel() {
        super((ComponentModel) null);
    }
}
