package com.taobao.homeai.trade.detail.gallery;

import android.content.Context;

/** The gallery at the top of the detail page. */
public class GalleryViewModel extends MultiMediaViewModel {
    public GalleryViewModel(Context context) {
        super(context);
    }
}
