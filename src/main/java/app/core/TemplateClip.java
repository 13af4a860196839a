/*
 * Adapts one video clip parsed from an MLT template to the TemplateDescriptor interface, with
 * public fields that TimelineBuilder fills during traversal. Each getter returns a field or a
 * value from the owning playlist, and some getters return fields under other names: getWidth
 * returns layer and getHeight returns zOrder. Only getDuration computes anything.
 */
package app.core;

import android.support.annotation.Nullable;

import com.taobao.taopai.business.template.TemplateAnimation;
import com.taobao.taopai.business.template.TemplateDescriptor;
import com.taobao.taopai.business.template.mlt.MLTBasicProducerElement;
import com.taobao.taopai.business.template.mlt.MLTPlaylistElement;
import com.taobao.tixel.dom.v1.TrackGroup;

public class TemplateClip implements TemplateDescriptor {
    public MLTBasicProducerElement producer;
    public MLTPlaylistElement playlist;
    public String resourceId;
    public float clipStart;
    public float clipDuration;

    public String tag;
    public String path;
    public String title;
    /* custom duration, used when the title is set */
    public float customDuration;
    public TemplateAnimation[] animations;
    @Nullable
    public TrackGroup trackGroup;
    public int zOrder;
    public int layer;

    @Override
    public String getName() {
        return resourceId;
    }

    @Override
    public String getContent() {
        return title;
    }

    @Override
    public float getDuration() {
        // A set title switches to the custom duration. Otherwise the frame span of the producer is
        // divided by a fixed 25 fps: inPoint 0 and outPoint 100 give 4 seconds.
        if (this.title != null) return customDuration;

        final float totalFrames = this.producer.outPoint - this.producer.inPoint;
        final float fps = 25;
        return totalFrames / fps;
    }

    @Override
    public String getAuthor() {
        // Needs playlist to be set, and TimelineBuilder sets it only when the clip's parent
        // producer is a playlist.
        return playlist.getDescription();
    }

    @Override
    public String getDescription() {
        return playlist.getGuideImage();
    }

    @Override
    public int getWidth() {
        return layer;
    }

    @Override
    public int getHeight() {
        return zOrder;
    }

    @Override
    public String getBaseDir() {
        return path;
    }

    @Override
    public String getLegacyContent() {
        return path;
    }

    @Override
    public TemplateAnimation[] getAnimations() {
        return animations;
    }

    @Override
    public TrackGroup getTrackGroup() {
        return trackGroup;
    }
}
