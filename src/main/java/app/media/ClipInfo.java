/*
 * Holds one clip of a template timeline and exposes it through the TemplateClip getters.
 * TimelineBuilder fills startTime, endTime, producer, resolvedPath, animations and group; it also
 * sets playlist and tag when the clip sits in a playlist. The other fields are plain public slots.
 * Each getter returns its field unless the $ipChange hook is set, in which case it returns the
 * hook's result instead.
 */
package app.media;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.template.DrawingAnimationTemplate;
import com.taobao.taopai.business.template.TemplateClip;
import com.taobao.taopai.business.template.mlt.MLTBasicProducerElement;
import com.taobao.taopai.business.template.mlt.MLTPlaylistElement;
import com.taobao.tixel.dom.v1.TrackGroup;

public class ClipInfo implements TemplateClip {
    public static transient volatile IpChange $ipChange;
    /**
     * Stays null when no animation filters are in scope for the clip; otherwise it holds one
     * animation track for each template that loaded.
     */
    @Nullable
    public TrackGroup group;
    /**
     * Start and end in seconds, which TimelineBuilder converts from frames using the document
     * frame rate.
     */
    public float startTime;
    public float endTime;
    public float duration;
    public String path;
    public String label;
    public int layer;
    public int trackIndex;
    public DrawingAnimationTemplate[] animations;
    /**
     * Set together with tag only when the producer's parent frame is a playlist, and null
     * otherwise.
     */
    public MLTPlaylistElement playlist;
    public String tag;
    public MLTBasicProducerElement producer;
    /**
     * Resource path of the producer after the document has resolved it.
     */
    public String resolvedPath;

    @Override
    public String getLabel() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.label;
        }
        return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public float getDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A non-null label selects the stored duration. Otherwise the producer's in/out span
            // is divided by 25, so inPoint 50 and outPoint 175 give 125 / 25 = 5.0, and producer
            // must be set in that case.
            if (this.label != null) {
                return this.duration;
            }
            return (this.producer.outPoint - this.producer.inPoint) / 25.0f;
        }
        return ((Number) ipChange.ipc$dispatch("b.()F", new Object[]{this})).floatValue();
    }

    @Override
    public int getTrackIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.trackIndex;
        }
        return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
    }

    @Override
    public int getLayer() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.layer;
        }
        return ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
    }

    @Override
    public String getTag() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.tag;
        }
        return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public DrawingAnimationTemplate[] getAnimations() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.animations;
        }
        return (DrawingAnimationTemplate[]) ipChange.ipc$dispatch("f.()[Lcom/taobao/taopai/business/template/a;", new Object[]{this});
    }

    @Override
    public TrackGroup getTrackGroup() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.group;
        }
        return (TrackGroup) ipChange.ipc$dispatch("g.()Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[]{this});
    }
}
