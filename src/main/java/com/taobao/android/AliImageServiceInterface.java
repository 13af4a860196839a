package com.taobao.android;

import android.content.Context;

/**
 * The adapter layer's image service (ImageServiceLocator loads its implementation, AliImageServiceImp, by name).
 */
public interface AliImageServiceInterface {
    AliImageInterface createImageLoader(Context context);
}
