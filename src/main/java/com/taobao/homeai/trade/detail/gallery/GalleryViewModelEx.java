package com.taobao.homeai.trade.detail.gallery;

import android.content.Context;

/** The gallery shown full screen in the page's gallery popup. */
public class GalleryViewModelEx extends MultiMediaViewModel {
    public GalleryViewModelEx(Context context) {
        super(context);
    }
}
