package com.ali.adapt.api.image;

import android.os.Bundle;

/**
 * Adaptation Layer: told whether a picture bound to a view came; the bundle holds its {@code url}.
 */
public interface AliImageBindCallback {
    void onBindSuccess(Bundle info);

    void onBindFailed(Bundle info, Throwable error);
}
