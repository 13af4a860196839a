/*
 * A DinamicX widget node that shows a rounded video card with a publish-cover overlay. Attribute
 * setters store the biz code, cover image, video URL and aspect ratio as fields, and onClone
 * copies them. onCreateView inflates the rounded container, and onRenderView pushes those fields
 * and the runtime context's d() object into the DoubleFeedVideoView and cover layout. onMeasure
 * uses aspectRatio to size a free side from a fixed one, and onEvent stops playback for one event
 * id.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.homeai.R;
import com.taobao.homeai.publisher.PublishCoverLayout;
import com.taobao.homeai.view.video.beans.TransParams;
import com.taobao.homeai.view.video.DoubleFeedVideoView;
import com.taobao.homeai.view.widgets.RoundRectViewGroup;

import app.media.DimenUtil2;
import app.media.BaseValue;

public class DoubleFeedVideoWidgetNode extends DXWidgetNode {
    /**
     * Attribute keys for this node; onSetStringAttribute and the double-attribute methods compare
     * keys against literals equal to these values.
     */
    public static final long DXTPDOUBLEFEEDVIDEOVIEW_ASPECTRATIO = 7594222789952419722L;
    public static final long DXTPDOUBLEFEEDVIDEOVIEW_BIZCODE = 4692571841309926215L;
    public static final long DXTPDOUBLEFEEDVIDEOVIEW_COVERIMAGE = -6971780872926924532L;
    public static final long DXTPDOUBLEFEEDVIDEOVIEW_TPDOUBLEFEEDVIDEOVIEW = 1815064997257636122L;
    public static final long DXTPDOUBLEFEEDVIDEOVIEW_VIDEOURL = 7344459856848172626L;
    /**
     * Width divided by height; the initial 1.0 matches the default from
     * getDefaultValueForDoubleAttr.
     */
    private double aspectRatio = 1.0d;
    private String bizCode;
    private String coverImage;
    private String videoUrl;

    public static class DoubleFeedVideoWidgetNodeBuilder implements com.taobao.android.dinamicx.widget.t {
        @Override
        public DXWidgetNode build(Object param) {
            return new DoubleFeedVideoWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object param) {
        return new DoubleFeedVideoWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        // Fields and super state are copied only from a node of this same type; any other source
        // leaves this node untouched.
        if (widgetNode != null && (widgetNode instanceof DoubleFeedVideoWidgetNode)) {
            super.onClone(widgetNode, deepClone);
            DoubleFeedVideoWidgetNode source = (DoubleFeedVideoWidgetNode) widgetNode;
            this.aspectRatio = source.aspectRatio;
            this.bizCode = source.bizCode;
            this.coverImage = source.coverImage;
            this.videoUrl = source.videoUrl;
        }
    }

    @Override
    public View onCreateView(Context context) {
        RoundRectViewGroup roundRectViewGroup = (RoundRectViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_double_feed_video_view, null, false);
        // The 7dp corner radius is converted to pixels for the current display density.
        roundRectViewGroup.setCornerRadius(DimenUtil2.dp2px(context, 7.0f));
        return roundRectViewGroup;
    }

    @Override
    public void onRenderView(Context context, View view) {
        if (view != null) {
            DoubleFeedVideoView doubleFeedVideoView = (DoubleFeedVideoView) view.findViewById(R.id.video_view);
            if (doubleFeedVideoView != null) {
                doubleFeedVideoView.setBizCode(this.bizCode);
                try {
                    // If "exposureParam" is absent, getJSONObject returns null and the resulting
                    // exception is swallowed, so rendering continues without UT params.
                    doubleFeedVideoView.setUtParams(getDXRuntimeContext().d().getJSONObject("exposureParam").toJSONString());
                } catch (Exception e) {
                }
                try {
                    PublishCoverLayout publishCoverLayout = (PublishCoverLayout) view.findViewById(R.id.async_publish_cover);
                    if (!(getDXRuntimeContext() == null || getDXRuntimeContext().d() == null)) {
                        // A "localId" key makes the cover show progress from the data; otherwise
                        // its state is reset, so a view rendered earlier with a localId does not
                        // keep that progress.
                        if (getDXRuntimeContext().d().containsKey("localId")) {
                            publishCoverLayout.updateProgress(getDXRuntimeContext().d());
                        } else {
                            publishCoverLayout.resetViewState();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                doubleFeedVideoView.setCoverImg(this.coverImage);
                // The card always starts muted before the URL is set.
                doubleFeedVideoView.setMute(true);
                doubleFeedVideoView.setVideoUrl(this.videoUrl);
                JSONObject data = getDXRuntimeContext().d();
                if (data != null) {
                    String string = data.getString("clickUrl");
                    TransParams transParams = new TransParams();
                    transParams.itemInfo = data.toJSONString();
                    transParams.targetUrl = string;
                    // getIntValue yields 0 for a missing "height" or "width", so the full-screen
                    // page may receive zero dimensions.
                    transParams.videoHeight = data.getIntValue("height");
                    transParams.videoWidth = data.getIntValue("width");
                    doubleFeedVideoView.setFullVideoPage(transParams);
                }
            }
        }
        // The base class renders only after the video view has been configured.
        super.onRenderView(context, view);
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = DXWidgetNode.DXMeasureSpec.a(widthMeasureSpec);
        int heightMode = DXWidgetNode.DXMeasureSpec.a(heightMeasureSpec);
        boolean widthNotExact = widthMode != 1073741824;
        boolean heightNotExact = heightMode != 1073741824;
        int width = 0;
        int height;
        if (widthNotExact || heightNotExact) {
            // Derive the free dimension from the fixed one using the width/height aspect ratio
            height = 0;
            double ratio = this.aspectRatio;
            if (widthNotExact && !heightNotExact) {
                int size = View.MeasureSpec.getSize(heightMeasureSpec);
                if (ratio > 0.0d) {
                    width = (int) (ratio * ((double) size));
                }
                height = size;
            } else if (!widthNotExact && heightNotExact) {
                int size = View.MeasureSpec.getSize(widthMeasureSpec);
                if (ratio > 0.0d) {
                    height = (int) (((double) size) / ratio);
                }
                width = size;
            }
            width = Math.max(width, getSuggestedMinimumWidth());
            height = Math.max(height, getSuggestedMinimumHeight());
        } else {
            width = DXWidgetNode.DXMeasureSpec.b(widthMeasureSpec);
            height = DXWidgetNode.DXMeasureSpec.b(heightMeasureSpec);
        }
        // resolveSize reconciles the computed size with each spec's mode and size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onSetStringAttribute(long key, String value) {
        // Unknown keys fall through to the base class so shared attributes still apply.
        if (key == 4692571841309926215L) {
            this.bizCode = value;
        } else if (key == DXTPDOUBLEFEEDVIDEOVIEW_COVERIMAGE) {
            this.coverImage = value;
        } else if (key == 7344459856848172626L) {
            this.videoUrl = value;
        } else {
            super.onSetStringAttribute(key, value);
        }
    }

    @Override
    public double getDefaultValueForDoubleAttr(long key) {
        if (key == 7594222789952419722L) {
            return 1.0d;
        }
        return super.getDefaultValueForDoubleAttr(key);
    }

    @Override
    public void onSetDoubleAttribute(long key, double value) {
        if (key == 7594222789952419722L) {
            // The value is stored unchecked; a non-positive ratio makes onMeasure leave the free
            // side at its minimum.
            this.aspectRatio = value;
        } else {
            super.onSetDoubleAttribute(key, value);
        }
    }

    @Override
    public boolean onEvent(BaseValue event) {
        // Events already marked handled skip the playback check.
        if (!event.isHandled()) {
            long eventId = event.getEventId();
            // Stop video playback when the matching event arrives
            if (eventId != 5288671110273408574L && eventId == 5388973340095122049L) {
                // The video view is looked up under the view returned by
                // getDXRuntimeContext().q(); nothing happens when that view or the video view is
                // absent.
                View rootView = getDXRuntimeContext().q();
                if (rootView != null) {
                    DoubleFeedVideoView doubleFeedVideoView = (DoubleFeedVideoView) rootView.findViewById(R.id.video_view);
                    if (doubleFeedVideoView != null) {
                        doubleFeedVideoView.stopPlay();
                    }
                }
            }
        }
        // Every event, handled or not, is still passed to the base class.
        return super.onEvent(event);
    }
}
