// Stand-in for the image label library's delete region callback (com.taobao.android.label.DeleteViewProvider, outside code): the view a label is dragged onto to delete it, told when a dragged label hovers over it and leaves it.
package com.taobao.android.label;

import android.view.View;

public interface DeleteViewProvider {
    View getDeleteView();

    void onDeleteRegionHover();

    void onDeleteRegionIdle();
}
