/*
 * Read-only view of a loaded template: content, duration, canvas size, author, description,
 * animations, optional track group, base directory, and a fixed model frame rate.
 */
package com.taobao.taopai.business.template;

import android.support.annotation.Nullable;

import com.taobao.tixel.dom.v1.TrackGroup;

public interface TemplateDescriptor {

    String getName();

    String getContent();

    float getDuration();

    String getAuthor();

    String getDescription();

    int getWidth();

    int getHeight();

    TemplateAnimation[] getAnimations();

    @Nullable
    TrackGroup getTrackGroup();

    int MODEL_FRAME_RATE=25;

    String getBaseDir();

    @Deprecated
    String getLegacyContent();
}
