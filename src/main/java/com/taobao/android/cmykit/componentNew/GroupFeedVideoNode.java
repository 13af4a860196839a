/*
 * Widget node that renders a feed video card. Typed attribute setters store the cover, video URL,
 * duration, business code, aspect ratio and index, and onClone copies them to a new node instance.
 * onCreateView inflates a CardView, and onRenderView fills its inner GroupFeedVideoView from those
 * fields and from the JSONObject held by the runtime context. That object also drives the tracking
 * parameters, the publish cover's progress and the full-screen page parameters. onMeasure derives
 * one side from the other through aspectRatio, and onEvent stops playback for one event id before
 * passing every event on.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.plugin.PreloadSwitches;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.t;
import com.taobao.homeai.R;
import com.taobao.homeai.publisher.PublishCoverLayout;
import com.taobao.homeai.view.video.beans.TransParams;
import com.taobao.homeai.view.video.GroupFeedVideoView;

import app.media.BaseValue;
import app.media.VideoViewListener;

public class GroupFeedVideoNode extends DXWidgetNode {

  //TPGroupFeedVideoView -> TPGroupFeedVideoView
  static public final long DXTPGROUPFEEDVIDEOVIEW_TPGROUPFEEDVIDEOVIEW = 4548376798589275083L;
  //TPGroupFeedVideoView->ASPECTRATIO
  static public final long DXTPGROUPFEEDVIDEOVIEW_ASPECTRATIO = 7594222789952419722L;
  //TPGroupFeedVideoView->BIZCODE
  static public final long DXTPGROUPFEEDVIDEOVIEW_BIZCODE = 4692571841309926215L;
  //TPGroupFeedVideoView->UTINDEX
  public static final long DXTPGROUPFEEDVIDEOVIEW_UTINDEX = 5400358594213004520L;
  //TPGroupFeedVideoView->COVERIMAGE
  static public final long DXTPGROUPFEEDVIDEOVIEW_COVERIMAGE = -6971780872926924532L;
  //TPGroupFeedVideoView->DURATION
  static public final long DXTPGROUPFEEDVIDEOVIEW_DURATION = 2057626925900400238L;
  //TPGroupFeedVideoView->VIDEOURL
  static public final long DXTPGROUPFEEDVIDEOVIEW_VIDEOURL = 7344459856848172626L;
  //TPGroupFeedVideoView->onDoubleTap
  static public final long DXTPGROUPFEEDVIDEOVIEW_ONDOUBLETAP = 2212204107279018600L;

  private double aspectRatio;
  private String bizCode;
  private String coverImage;
  private int duration;
  private int utIndex;
  private String videoUrl;

  @Override
  public DXWidgetNode build(Object tag) {
    return new GroupFeedVideoNode();
  }

  @Override
  public void onClone(DXWidgetNode oldWidgetNode, boolean isClone) {
    // A null or mismatched source leaves this node unchanged, and super.onClone is skipped as
    // well.
    if(oldWidgetNode == null || !(oldWidgetNode instanceof GroupFeedVideoNode)){
      return;
    }
    super.onClone(oldWidgetNode,isClone);
    GroupFeedVideoNode oldDXPrimaryWidgetNode = (GroupFeedVideoNode) oldWidgetNode;

    this.aspectRatio = oldDXPrimaryWidgetNode.aspectRatio;
    this.bizCode = oldDXPrimaryWidgetNode.bizCode;
    this.coverImage = oldDXPrimaryWidgetNode.coverImage;
    this.duration = oldDXPrimaryWidgetNode.duration;
    this.utIndex = oldDXPrimaryWidgetNode.utIndex;
    this.videoUrl = oldDXPrimaryWidgetNode.videoUrl;
  }

  @Override
  public View onCreateView(Context context) {
    // The layout's root must be a CardView for this cast; it is inflated without a parent and then
    // given the node's corner radius.
    CardView cardView = (CardView) LayoutInflater.from(context).inflate(R.layout.grid_feed_video_view_new,
            null, false);
    cardView.setRadius(getCornerRadius());
    return cardView;
  }

  @Override
  public void onRenderView(Context context, View view) {
    if (view == null) {
      return;
    }

    // Each render looks the player up again inside the card, so the node keeps no reference to the
    // view between calls.
    GroupFeedVideoView GroupFeedVideoView = (com.taobao.homeai.view.video.GroupFeedVideoView)view.findViewById(R.id.video_view);

    // group-feed-video-view的业务线
    GroupFeedVideoView.setBizCode(bizCode);
    // Any exception while merging the exposureParam object into the item's tracking params is
    // discarded, and the view's UT params are then not set for this render.
    try {
      GroupFeedVideoView.setUtParams(UtTrackUtils.mergeUtParams(getDXRuntimeContext().d(), getDXRuntimeContext().d().getJSONObject("exposureParam")).toJSONString());
    }catch (Exception e){
    }
    GroupFeedVideoView.setCoverImg(coverImage);
    GroupFeedVideoView.setDuration(duration);
    GroupFeedVideoView.setVideoUrl(videoUrl);

    // The initial mute state comes from the PreloadSwitches singleton, and the listener below
    // writes every mute change back to that same singleton.
    GroupFeedVideoView.setMute(PreloadSwitches.getInstance().isEnabled(context));
    GroupFeedVideoView.setVideoEventListener(new VideoViewListener() {
      @Override
      public void onStateChanged(boolean isMuted) {
        PreloadSwitches.getInstance().setEnabled(getDXRuntimeContext().j(), isMuted);
      }

      @Override
      public void onViewChanged(View view) {

      }
    });
    // An item carrying localId has its publish progress shown on the cover layout; otherwise the
    // layout's state is reset. Failures here are printed and do not stop the rest of the render.
    try {
      PublishCoverLayout layout = (PublishCoverLayout) view.findViewById(R.id.async_publish_cover);
      if (getDXRuntimeContext() != null && getDXRuntimeContext().d() != null) {
        if (getDXRuntimeContext().d().containsKey("localId")) {
          layout.updateProgress(getDXRuntimeContext().d());
        } else {
          layout.resetViewState();
        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }
    JSONObject item = getDXRuntimeContext().d();
    // With no item the full-screen parameters are never set, though the fields above were already
    // applied to the view.
    if (item == null) {
      return;
    }
    String targetUrl = item.getString("clickUrl");
    // The full-screen page gets the whole item as JSON plus clickUrl, height and width; fastjson's
    // getIntValue yields 0 for a missing height or width.
    TransParams transParams = new TransParams();
    transParams.itemInfo = item.toJSONString();
    transParams.targetUrl = targetUrl;
    transParams.videoHeight = item.getIntValue("height");
    transParams.videoWidth = item.getIntValue("width");
    GroupFeedVideoView.setFullVideoPage(transParams);
  }

  @Override
  public void onBindEvent(Context context, View view, long eventId) {

    super.onBindEvent(context, view, eventId);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    // A flag is true when the value from DXMeasureSpec.a differs from EXACTLY; only then is that
    // side derived instead of taken from the spec.
    boolean flagWidth, flagHeight;
    int resultW, resultH;
    int width = DXMeasureSpec.a(widthMeasureSpec);
    int height = DXMeasureSpec.a(heightMeasureSpec);
    flagWidth = width != View.MeasureSpec.EXACTLY;
    flagHeight = height != View.MeasureSpec.EXACTLY;

    if (!flagWidth && !flagHeight) {
      //都是准确值
      resultW = DXMeasureSpec.b(widthMeasureSpec);
      resultH = DXMeasureSpec.b(heightMeasureSpec);
    } else {
      double ratio = aspectRatio;

      // Example: height exact at 400 with aspectRatio 0.75 gives width 400 * 0.75 = 300; width
      // exact at 300 with ratio 1.5 gives height 300 / 1.5 = 200. A ratio of 0 or below leaves the
      // derived side at 0.
      if (flagWidth && !flagHeight) {
        //宽度非准确值
        int h = View.MeasureSpec.getSize(heightMeasureSpec);
        resultH = h;
        resultW = 0;
        if (ratio > 0) {
          resultW = (int) (h * ratio);
        }
      } else if (!flagWidth && flagHeight) {
        //高度非准确值
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        resultW = w;
        resultH = 0;
        if (ratio > 0) {
          resultH = (int) (w / ratio);
        }
      } else {
        //都是非准确值
        resultH = 0;
        resultW = 0;
      }

      // Minimums apply only on the derived paths; when both sides are exact, their sizes are kept
      // as given.
      resultW = Math.max(resultW, getSuggestedMinimumWidth());
      resultH = Math.max(resultH, getSuggestedMinimumHeight());
    }

    // resolveSize then reconciles each computed size with its spec's mode and size limit.
    setMeasuredDimension(resolveSize(resultW, widthMeasureSpec), resolveSize(resultH, heightMeasureSpec));
  }

  @Override
  public void onSetStringAttribute(long attrId, String attrValue) {
    // Ids are matched against the constants above; anything else goes to the base node.
    if(attrId == DXTPGROUPFEEDVIDEOVIEW_BIZCODE){
      this.bizCode = attrValue;
    }else if(attrId == DXTPGROUPFEEDVIDEOVIEW_COVERIMAGE){
      this.coverImage = attrValue;
    }else if(attrId == DXTPGROUPFEEDVIDEOVIEW_VIDEOURL){
      this.videoUrl = attrValue;
    }else {
      super.onSetStringAttribute(attrId, attrValue);
    }
  }

  @Override
  public void onSetDoubleAttribute(long index,  double value) {
    // onMeasure treats aspectRatio as width divided by height, multiplying height by it and
    // dividing width by it.
    if(index == DXTPGROUPFEEDVIDEOVIEW_ASPECTRATIO){
      this.aspectRatio = value;
    }else {
      super.onSetDoubleAttribute(index,value);
    }
  }
  
  @Override
  public void onSetIntAttribute(long attrId, int attrValue) {
    if(attrId == DXTPGROUPFEEDVIDEOVIEW_DURATION){
      this.duration = attrValue;
    }else if(attrId == DXTPGROUPFEEDVIDEOVIEW_UTINDEX){
      this.utIndex = attrValue;
    }else {
      super.onSetIntAttribute(attrId, attrValue);
    }
  }

  @Override
  public boolean onEvent( BaseValue event) {
    // Events already marked handled skip the checks below, but every event still reaches
    // super.onEvent.
    if(!event.isHandled()){

      if(event.getEventId() == 5288671110273408574L){
      }else if(event.getEventId() == 5388973340095122049L){
        // stop playback in this node's video view
        View view = getDXRuntimeContext().q();
        // No stop is attempted when the view taken from the runtime context is null.
        if(view != null){
          com.taobao.homeai.view.video.GroupFeedVideoView GroupFeedVideoView = (com.taobao.homeai.view.video.GroupFeedVideoView)view.findViewById(R.id.video_view);
          GroupFeedVideoView.stopPlay();
        }
      }
    }
    
    return super.onEvent(event);
  }

  /**
   * Builder form of build(): each call yields a new GroupFeedVideoNode with default field values.
   */
  public static class GroupFeedVideoNodeBuilder implements t{
    @Override
    public DXWidgetNode build(Object tag) {
      return new GroupFeedVideoNode();
    }
  }
}
