/*
 * Fills the template slots from a loaded MLT document and lays their animation tracks out on one
 * shared timeline. loadData loads the template from getDataPath asynchronously, and setData
 * replaces the slot array with the clips built by TimelineBuilder. Every slot accessor of the base
 * model reads that userVideoList array, so until loading finishes the model reports zero slots.
 * getAnimationList offsets each clip's tracks by the summed customDuration of the clips before it.
 */
package com.taobao.taopai.business.template;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.AssetTemplateLoader;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.template.mlt.MLTDocumentElement;
import com.taobao.taopai.business.template.mlt.MLTProducer;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.NodeFactory;
import com.taobao.tixel.dom.nle.AnimationTrack;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.Iterator;

import app.media.ResultConsumer;
import app.core.TemplateClip;
import app.core.TimelineBuilder;

public class VideoTemplateModel2 extends VideoTemplateModel {

    public static transient volatile IpChange $ipChange;

    @NonNull
    private static final TemplateClip[] EMPTY_USER_VIDEO_ARRAY = new TemplateClip[0];

    /**
     * Never null: it starts as the shared empty array and setData resets it to that array before
     * each rebuild.
     */
    private TemplateClip[] userVideoList = EMPTY_USER_VIDEO_ARRAY;

    public VideoTemplateModel2(Context context, Client client, Project project) {
        super(context, client, project);

    }

    @Override
    public void loadData() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("loadData.()V", new Object[]{this});
            return;
        }
        // Loading is asynchronous; the slots only change when the callback runs setData, and the
        // status code setData returns is discarded.
        new TemplateLoader(this.getDataPath()).loadAsync(new ResultConsumer() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void accept(Object value) throws Exception {
                this.onDataLoaded((MLTDocumentElement) value);
            }

            public void onDataLoaded(MLTDocumentElement element) {
                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/template/mlt/MLTDocumentElement;)V", new Object[]{this, element});
                    return;
                }
                VideoTemplateModel2.this.setData(element);
                final Client client = VideoTemplateModel2.this.client;
            }
        });
    }

    private int setData(MLTDocumentElement element) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("setData.(Lcom/taobao/taopai/business/template/mlt/MLTDocumentElement;)I", new Object[]{this, element})).intValue();
        }
        // The reset comes before the checks, so a null or empty document leaves zero slots and
        // setData returns 1; a successful build returns 0.
        userVideoList = EMPTY_USER_VIDEO_ARRAY;
        if (null == element) {
            return 1;
        }
        if (0 == element.mlt.length) {
            return 1;
        }
        // The last producer in the document is used as the root video for the timeline.
        final MLTProducer rootVideoProducer = element.mlt[element.mlt.length - 1];
        final AssetTemplateLoader animationLoader = new AssetTemplateLoader(context.getAssets());
        final TimelineBuilder timelineBuilder = new TimelineBuilder(animationLoader);
        userVideoList = timelineBuilder.build(element, rootVideoProducer);

        return 0;
    }

    @Override
    public void setParameterizedVideo(int slot, String title, int layer, int startTime, long duration, String filePath) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setParameterizedVideo.(ILjava/lang/String;IIJLjava/lang/String;)V", new Object[]{this, new Integer(slot), title, new Integer(layer), new Integer(startTime), new Long(duration), filePath});
            return;
        }
        // Indexes the array directly, so a slot outside its range throws. The duration is divided
        // by 1,000,000, so 5,000,000 becomes 5.0 in customDuration; startTime is stored in zOrder,
        // and the URL form of the file path is stored in tag.
        final TemplateClip clip = userVideoList[slot];
        clip.title = title;
        clip.layer = layer;
        clip.zOrder = startTime;
        clip.customDuration = duration / 1000000f;
        clip.tag = toURL(filePath);
    }

    @Override
    public void setParameterizedVideoTag(int slot, String tag) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setParameterizedVideoTag.(ILjava/lang/String;)V", new Object[]{this, new Integer(slot), tag});
            return;
        }
        final TemplateClip clip = getParameterizedVideo(slot);
        clip.path=tag;
    }

    @Override
    public int getParameterizedVideoCount() {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getParameterizedVideoCount.()I", new Object[]{this})).intValue();
        }
        return userVideoList.length;
    }

    @Override
    public TemplateClip getParameterizedVideo(int slot) {
        if (null != $ipChange) {
            return (TemplateClip) $ipChange.ipc$dispatch("getParameterizedVideo.(I)Ltb/dug;", new Object[]{this, new Integer(slot)});
        }
        // A slot past the end gives null, but a negative slot throws from the array access.
        if (slot >= userVideoList.length) {
            return null;
        }
        return userVideoList[slot];
    }

    @Override
    public TrackGroup getAnimationList() {
        if (null != $ipChange) {
            return (TrackGroup) $ipChange.ipc$dispatch("getAnimationList.()Lcom/taobao/tixel/dom/v1/TrackGroup;", new Object[]{this});
        }
        final NodeFactory nodeFactory = ProjectDocumentHelper.createNodeFactory();
        final TrackGroup globalGroup = nodeFactory.createNode(TrackGroup.class);

        float startTime = 0f;
        for (TemplateClip clip : userVideoList) {
            final Iterator<? extends DomNode> iterator = clip.getTrackGroup().getChildNodes().iterator();
            while (iterator.hasNext()) {
                final AnimationTrack original = (AnimationTrack) nodeFactory.adoptNode(iterator.next());
                // Tracks that start at or after the clip's custom duration are dropped.
                if (clip.customDuration <= original.getInPoint()) {
                    continue;
                }
                // Example: a clip with customDuration 4 that starts at 10 on the shared timeline,
                // with a track from 1 to 6, gives a copy running from 11 to 14; the copy is
                // deep-cloned, so the clip's own track is not changed.
                float outPoint = Math.min(clip.customDuration, original.getOutPoint());
                final AnimationTrack instance = (AnimationTrack) original.cloneNode(true);
                instance.setInPoint(original.getInPoint() + startTime);
                instance.setOutPoint(outPoint + startTime);
                globalGroup.appendChild(instance);
            }
            // The next clip's tracks start where this clip's custom duration ends, whether or not
            // any of its tracks were kept.
            startTime += clip.customDuration;
        }

        return globalGroup;
    }
}
