/*
 * A DinamicX widget node that shows one video card. The onSet*Attribute methods store template
 * values by numeric id, and onClone copies them onto fresh nodes. onMeasure sizes the card from
 * aspectRatio alone, and onCreateView inflates a rounded container. onRenderView then configures
 * the DoubleFeedVideoView inside it: tracking parameters, cover, duration, mute, autoplay, a state
 * listener and full-page parameters. The mute flag is read from PreloadSwitches and written back
 * by the listener, so cards rendered later see the last reported play state. onEvent stops
 * playback when one specific event id arrives.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.plugin.PreloadSwitches;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.t;
import com.taobao.homeai.R;
import com.taobao.homeai.view.video.beans.TransParams;
import com.taobao.homeai.view.video.DoubleFeedVideoView;
import com.taobao.homeai.view.widgets.RoundRectViewGroup;

import app.media.BaseValue;
import app.media.CardSizeUtil;
import app.media.DimenUtil2;
import app.media.VideoViewListener;

public class SingleFeedVideoNode extends DXWidgetNode {

    /**
     * Opaque attribute and event ids, compared against attrId in the setters and used as the
     * posted event id; treat the values as fixed keys.
     */
    public static final long DXTPSINGLEFEEDVIDEOVIEW_ASPECTRATIO = 7594222789952419722L;
    public static final long DXTPSINGLEFEEDVIDEOVIEW_BIZCODE = 4692571841309926215L;
    public static final long DXTPSINGLEFEEDVIDEOVIEW_COVERIMAGE = -6971780872926924532L;
    public static final long DXTPSINGLEFEEDVIDEOVIEW_CORNERBESSEL = 6311980666631208691L;
    public static final long DXTPSINGLEFEEDVIDEOVIEW_DURATION = 2057626925900400238L;
    public static final long DXTPSINGLEFEEDVIDEOVIEW_ONDOUBLETAP = 2212204107279018600L;
    public static final long DXTPSINGLEFEEDVIDEOVIEW_TPSINGLEFEEDVIDEOVIEW = -6951240103839273951L;
    public static final long DXTPSINGLEFEEDVIDEOVIEW_UTINDEX = 5400358594213004520L;
    public static final long DXTPSINGLEFEEDVIDEOVIEW_VIDEOURL = 7344459856848172626L;

    /**
     * When this static field holds an IpChange, every method below forwards its call to
     * ipc$dispatch with a signature string and its arguments, and the local body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    private double aspectRatio;
    private String bizCode;
    /**
     * Set through the CORNERBESSEL id and treated as dp, then converted to pixels only in
     * onCreateView.
     */
    private int cornerRadius;
    private String coverImage;
    private String videoUrl;
    private int duration;
    /**
     * The value 1 turns on autoplay in onRenderView and flips the flag passed with the cover
     * image; every other value, including the default 0, does neither.
     */
    private int utIndex;

    public SingleFeedVideoNode() {
    }

    @Override
    public DXWidgetNode build(Object tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
        }
        // Returns an empty node, whose fields are filled later by the setters or by onClone.
        return new SingleFeedVideoNode();
    }

    @Override
    public void onClone(DXWidgetNode oriNode, boolean isCacheNode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClone.(Lcom/taobao/android/dinamicx/widget/DXWidgetNode;Z)V", new Object[]{this, oriNode, new Boolean(isCacheNode)});
            return;
        }
        // Fields are copied only from another SingleFeedVideoNode; for any other source nothing is
        // copied and super.onClone is not called either.
        if (oriNode != null && (oriNode instanceof SingleFeedVideoNode)) {
            super.onClone(oriNode, isCacheNode);
            SingleFeedVideoNode singleFeedVideoView = (SingleFeedVideoNode) oriNode;
            this.aspectRatio = singleFeedVideoView.aspectRatio;
            this.bizCode = singleFeedVideoView.bizCode;
            this.cornerRadius = singleFeedVideoView.cornerRadius;
            this.coverImage = singleFeedVideoView.coverImage;
            this.duration = singleFeedVideoView.duration;
            this.videoUrl = singleFeedVideoView.videoUrl;
            this.utIndex = singleFeedVideoView.utIndex;
        }
    }

    @Override
    public View onCreateView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }

        // The layout's root must be a RoundRectViewGroup or the cast below throws
        // ClassCastException; it is inflated with no parent and left unattached.
        View root = LayoutInflater.from(context).inflate(R.layout.single_feed_video_view, null, false);
        RoundRectViewGroup roundRectViewGroup = (RoundRectViewGroup) root;
        // The radius is applied only when the view is created, and onRenderView does not set it,
        // so a changed cornerRadius reaches only newly created views.
        roundRectViewGroup.setCornerRadius(DimenUtil2.dip2px(context, cornerRadius));
        return roundRectViewGroup;
    }

    @Override
    public void onRenderView(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRenderView.(Landroid/content/Context;Landroid/view/View;)V", new Object[]{this, context, view});
            return;
        }

        // With a null view all configuration is skipped, but super.onRenderView still runs at the
        // end.
        if (view != null) {
            DoubleFeedVideoView videoView = (DoubleFeedVideoView) view.findViewById(R.id.video_view);
            if (videoView != null) {
                // Any exception while merging or serialising the tracking parameters leaves them
                // unset, and rendering continues.
                try {
                    JSONObject object = UtTrackUtils.mergeUtParams(getDXRuntimeContext().d(), getDXRuntimeContext().d().getJSONObject("exposureParam"));
                    videoView.setUtParams(object.toJSONString());
                } catch (Exception e) {
                    // tracking parameters are optional
                }
                videoView.setBizCode(bizCode);
                // The second argument is true for every utIndex except 1; for example, utIndex 3
                // gives true and utIndex 1 gives false.
                videoView.setCoverImg(coverImage, utIndex != 1);
                videoView.setDuration(duration);
                // The mute flag comes from the shared PreloadSwitches state for this context,
                // which onStateChanged below overwrites with each play value it receives.
                videoView.setMute(PreloadSwitches.getInstance().isEnabled(context));
                // Only the card with utIndex 1 starts playing during render, and it is handed the
                // URL directly before setVideoUrl stores it.
                if (utIndex == 1) {
                    videoView.startPlay(videoUrl);
                }
                videoView.setVideoUrl(videoUrl);
                // A new listener object is created on every render; it reads the runtime context
                // and posts events through this node.
                videoView.setVideoEventListener(new VideoViewListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onStateChanged(boolean play) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(play)});
                        } else {
                            PreloadSwitches.getInstance().setEnabled(getDXRuntimeContext().j(), play);
                        }
                    }

                    @Override
                    public void onViewChanged(View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
                        } else {
                            // Posts an event whose id is ONDOUBLETAP, so template handlers bound
                            // to that id run whenever the view reports a change.
                            postEvent(new BaseValue(DXTPSINGLEFEEDVIDEOVIEW_ONDOUBLETAP));
                        }
                    }
                });

                // When no JSON object is present, no full-page parameters are set. A missing
                // clickUrl becomes null, and a missing height or width becomes 0 through
                // getIntValue.
                JSONObject jsonObject = getDXRuntimeContext().d();
                if (jsonObject != null) {
                    String clickUrl = jsonObject.getString("clickUrl");
                    TransParams transParams = new TransParams();
                    transParams.itemInfo = jsonObject.toJSONString();
                    transParams.targetUrl = clickUrl;
                    transParams.videoHeight = jsonObject.getIntValue("height");
                    transParams.videoWidth = jsonObject.getIntValue("width");
                    videoView.setFullVideoPage(transParams);
                }
            }
        }
        // Super is called only after the video view has been configured.
        super.onRenderView(context, view);
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindEvent.(Landroid/content/Context;Landroid/view/View;J)V", new Object[]{this, context, view, new Long(eventId)});
            return;
        }
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onMeasure(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(width), new Integer(height)});
            return;
        }

        // The size depends only on aspectRatio, and the incoming width and height specs are
        // ignored; an unset ratio passes the default 0.0.
        Pair<Integer, Integer> result = CardSizeUtil.computeDefaultCardSize(aspectRatio);
        setMeasuredDimension(result.first, result.second);
    }

    @Override
    public void onSetStringAttribute(long attrId, String attrValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSetStringAttribute.(JLjava/lang/String;)V", new Object[]{this, new Long(attrId), attrValue});
            return;
        }

        // Ids not handled here fall through to super, so the base node's attributes keep working.
        if (attrId == DXTPSINGLEFEEDVIDEOVIEW_BIZCODE) {
            this.bizCode = attrValue;
        } else if (attrId == DXTPSINGLEFEEDVIDEOVIEW_COVERIMAGE) {
            this.coverImage = attrValue;
        } else if (attrId == DXTPSINGLEFEEDVIDEOVIEW_VIDEOURL) {
            this.videoUrl = attrValue;
        } else {
            super.onSetStringAttribute(attrId, attrValue);
        }
    }

    @Override
    public void onSetDoubleAttribute(long attrId, double attrValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSetDoubleAttribute.(JD)V", new Object[]{this, new Long(attrId), new Double(attrValue)});
            return;
        }

        if (attrId == DXTPSINGLEFEEDVIDEOVIEW_ASPECTRATIO) {
            this.aspectRatio = attrValue;
        } else {
            super.onSetDoubleAttribute(attrId, attrValue);
        }
    }

    @Override
    public void onSetIntAttribute(long attrId, int attrValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSetIntAttribute.(JI)V", new Object[]{this, new Long(attrId), new Integer(attrValue)});
            return;
        }

        // The CORNERBESSEL id is the one that feeds cornerRadius.
        if (attrId == DXTPSINGLEFEEDVIDEOVIEW_CORNERBESSEL) {
            this.cornerRadius = attrValue;
        } else if (attrId == DXTPSINGLEFEEDVIDEOVIEW_DURATION) {
            this.duration = attrValue;
        } else if (attrId == DXTPSINGLEFEEDVIDEOVIEW_UTINDEX) {
            this.utIndex = attrValue;
        } else {
            super.onSetIntAttribute(attrId, attrValue);
        }
    }

    @Override
    public boolean onEvent(BaseValue event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("onEvent.(Ltb/cir;)Z", new Object[]{this, event});
        }

        // An event already marked handled skips the stop logic but is still passed to super.
        if (!event.isHandled()) {
            long eventId = event.getEventId();
            // Only the event id 5388973340095122049L leads to stopping playback; every other id
            // just reaches super.
            if (eventId != 5288671110273408574L && eventId == 5388973340095122049L) {
                // stop playback of the rendered video
                View currentView = getDXRuntimeContext().q();
                if (currentView != null) {
                    DoubleFeedVideoView videoView = (DoubleFeedVideoView) currentView.findViewById(R.id.video_view);
                    // Stops the video inside the view that is currently rendered, found by the
                    // same video_view id that onRenderView uses.
                    videoView.stopPlay();
                }
            }
        }
        // The return value is always whatever super.onEvent decides.
        return super.onEvent(event);
    }

    /**
     * Registered with the engine to build empty nodes, the same way build() does.
     */
    public static class SingleFeedVideoNodeFactory implements t {
        public static transient volatile IpChange $ipChange;

        public SingleFeedVideoNodeFactory() {
        }

        @Override
        public DXWidgetNode build(Object tag) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DXWidgetNode) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[]{this, tag});
            }
            return new SingleFeedVideoNode();
        }
    }
}
