package com.taobao.android;

import android.widget.ImageView;

import com.taobao.phenix.intf.PhenixCreator;

/**
 * An image load of ImageFactory, on the image library's request for the path.
 */
public class ImageCreator implements AliImageCreatorInterface {
    private final PhenixCreator creator;

    public ImageCreator(PhenixCreator creator) {
        this.creator = creator;
    }

    @Override
    public void into(ImageView view) {
        creator.into(view);
    }
}
