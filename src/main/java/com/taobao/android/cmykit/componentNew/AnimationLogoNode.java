/*
 * Widget node that shows an animated logo. The template engine sets an image URL and an update
 * count as string attributes, and onClone copies them between node instances. onRenderView pushes
 * the cover to the view made by onCreateView, then starts or stops its animation depending on
 * whether the count parses to a positive number.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class AnimationLogoNode extends DXWidgetNode {

  //TPGroupAnimationLogoView -> TPGroupAnimationLogoView
  static public final long DXTPGROUPANIMATIONLOGOVIEW_TPGROUPANIMATIONLOGOVIEW = -4657690033139302507L;
  //TPGroupAnimationLogoView->UPDATENUM
  static public final long DXTPGROUPANIMATIONLOGOVIEW_UPDATENUM = -2794377950624099908L;
  //TPGroupAnimationLogoView->IMAGEURL
  static public final long DXTPGROUPANIMATIONLOGOVIEW_IMAGEURL = 3520785955321526846L;

  private String imageUrl;
  private String updateNum;

  @Override
  public DXWidgetNode build(Object tag) {
    return new AnimationLogoNode();
  }

  @Override
  public void onClone( DXWidgetNode oldWidgetNode,  boolean isClone) {
    // When the source is null or another node type, nothing is copied, not even the base-class
    // state handled by super.onClone.
    if(oldWidgetNode == null || !(oldWidgetNode instanceof AnimationLogoNode)){
      return;
    }
    super.onClone(oldWidgetNode,isClone);
    AnimationLogoNode oldDXPrimaryWidgetNode = (AnimationLogoNode) oldWidgetNode;

    this.imageUrl = oldDXPrimaryWidgetNode.imageUrl;
    this.updateNum = oldDXPrimaryWidgetNode.updateNum;
  }

  @Override
  public View onCreateView( Context context) {
    return new DXTPGroupAnimationLogoView(context);
  }

  @Override
  public void onRenderView( Context context, View view) {
    super.onRenderView(context, view);

    if (view == null) {
      return;
    }

    // The cast relies on view coming from onCreateView, which always builds a
    // DXTPGroupAnimationLogoView.
    DXTPGroupAnimationLogoView dxtpGroupAnimationLogoView = (DXTPGroupAnimationLogoView) view;

    dxtpGroupAnimationLogoView.setCover(imageUrl);

    // num stays 0 when updateNum is empty or not an integer, so for example "3" plays the
    // animation while "0", "-1", "abc" or null stop it.
    int num = 0;
    if(!TextUtils.isEmpty(updateNum)){
      try{
        num = Integer.parseInt(updateNum);
      }catch(Exception e){
        e.printStackTrace();
      }
    }

    if(num>0) {
      dxtpGroupAnimationLogoView.playAnim();
    }else{
      dxtpGroupAnimationLogoView.stopAnim();
    }
  }

  @Override
  public void onBindEvent( Context context,  View view,  long eventId) {

    super.onBindEvent(context, view, eventId);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public void onSetStringAttribute(long attrId, String attrValue) {
    // Unknown attribute ids fall through to the base node so its own attributes still apply.
    if(attrId == DXTPGROUPANIMATIONLOGOVIEW_IMAGEURL){
      this.imageUrl = attrValue;
    }else if(attrId == DXTPGROUPANIMATIONLOGOVIEW_UPDATENUM){
      this.updateNum = attrValue;
    }else {
      super.onSetStringAttribute(attrId, attrValue);
    }
  }

}
