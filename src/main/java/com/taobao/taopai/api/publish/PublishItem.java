/*
 * Fluent holder for one entry of a publish request: each setter returns this so calls can be
 * chained, and the getters read the values back. Only the library constructs it; callers get
 * instances from PublishRequest.addItem.
 */
package com.taobao.taopai.api.publish;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.io.File;

public final class PublishItem {
    private String type;
    private String name;
    private String path;

    private String description;


    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public PublishItem() {
    }

    public PublishItem setName(@NonNull String name) {
        this.name = name;
        return this;
    }

    public PublishItem setPath(@NonNull File file) {
        // Keeps only the absolute path string, resolved when this call is made.
        this.path = file.getAbsolutePath();
        return this;
    }

    public PublishItem setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getDescription() {
        return description;
    }
}
