/*
 * Supplies the material file, image loader and text loader; each getter is declared non-null.
 */
package com.taobao.ugcvision.core.loader;

import android.support.annotation.NonNull;

public interface LoaderFactory {
    @NonNull
    MaterialFile getMaterialFile();

    @NonNull
    IMaterialLoader getImageLoader();

    @NonNull
    TextLoader getTextLoader();
}
