package com.taobao.android;

import android.widget.ImageView;

/**
 * One image load of the adapter layer's image loader: shows the image in a view when it comes.
 */
public interface AliImageCreatorInterface {
    void into(ImageView view);
}
