/*
 * Serializable, mutable description of an asset: a content id, a display name, a type string and a
 * file path, kept in public fields that only the library should touch directly. Outside callers go
 * through the accessors. The id and name getters turn null into an empty string, while the path
 * and type getters may return null.
 */
package com.taobao.taopai.api.assets;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import java.io.File;
import java.io.Serializable;

public class AssetDescriptor implements Serializable {
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public String name;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public String tid;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public String materialType;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public File zipPath;

    public AssetDescriptor() {
    }

    @NonNull
    public String getContentId() {
        // A descriptor made with the no-arg constructor and never given an id returns "" here, not
        // null.
        String contentId = tid;
        if (contentId != null)
            return contentId;
        else
            return "";
    }

    public void setContentId(@NonNull String id) {
        this.tid = id;
    }

    @NonNull
    public String getName() {
        String value = name;
        if (value != null)
            return value;
        else
            return "";
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    @Nullable
    public File getPath() {
        return zipPath;
    }

    /**
     * Stores the given File reference itself.
     */
    public void setPath(@NonNull File path) {
        this.zipPath = path;
    }

    @Nullable
    public String getType() {
        return materialType;
    }

    public void setType(@NonNull String type) {
        this.materialType = type;
    }

}
