package com.taobao.android;

import android.content.Context;

import com.taobao.phenix.intf.b;

/**
 * The adapter layer's image service, found by ImageServiceLocator under this name: it makes the
 * image loaders, each on the image library bound to the caller's context.
 */
public class AliImageServiceImp implements AliImageServiceInterface {
    private static final AliImageServiceImp INSTANCE = new AliImageServiceImp();

    public static AliImageServiceImp getInstance() {
        return INSTANCE;
    }

    @Override
    public AliImageInterface createImageLoader(Context context) {
        return new ImageFactory(b.g().a(context));
    }
}
