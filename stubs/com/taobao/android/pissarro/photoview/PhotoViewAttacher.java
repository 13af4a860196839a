// Stand-in for the picture kit's photo-view attacher (com.taobao.android.pissarro.photoview.PhotoViewAttacher): the tap callback a photo view reports to.
package com.taobao.android.pissarro.photoview;

import android.view.View;

public class PhotoViewAttacher {

    /** Told of a single tap on the photo view, at the tap's place in the view. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
