/*
 * Creates a video view through the view factory registered in Services2 and sizes it from template
 * attributes. setAttributes reads the video URL, cover, play button and playback attributes. It
 * then applies a size from "dWidth" or, failing that, "dHeight", together with "tAspectRatio".
 * initializeView returns null when no factory is registered. The attach and detach callbacks do
 * nothing, and checkViewState always returns true.
 */
package com.taobao.android.bifrost.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.media.EvalContext;
import app.media.IViewFactory;
import app.media.Services2;
import app.media.ViewSizeUtils;

/**
 * Dinamic Extension
 *
 */
public class CMYVideoViewConstructor extends BtBaseViewConstructor {

    @Override
    public View initializeView(String viewType, Context context, AttributeSet attrs) {
        if(Services2.getViewFactory()!=null){
            return Services2.getViewFactory().createView(context, attrs);
        }
        // With no factory registered there is no view to return, so the caller receives null.
        return null;
    }

    @Override
    public void setAttributes(View view, Map<String, Object> attributesMap, ArrayList<String> translucentModes, EvalContext evalContext) {

        super.setAttributes(view,attributesMap,translucentModes,evalContext);

        IViewFactory viewFactory = Services2.getViewFactory();

        String widthRatio = (String)attributesMap.get("dWidth");
        String heightRatio = (String)attributesMap.get("dHeight");
        String url = (String)attributesMap.get("tResPath");
        String cover = (String)attributesMap.get("tCoverImgUrl");
        String playBtnUrl = (String)attributesMap.get("tPlayButtonImgUrl");
        String scaleType = (String)attributesMap.get("tScaleType");
        String  aspectRatio = (String)attributesMap.get("tAspectRatio");
        String cornerRadius = (String)attributesMap.get("dCornerRadius");
        String isMuted = (String)attributesMap.get("tVoiceMuted");
        String loopAuto = (String)attributesMap.get("tAutoLoopPlay");
        String showNetTip = (String)attributesMap.get("tShowNetTip");

        // the parameters are collected here but not passed on
        if (viewFactory != null && !TextUtils.isEmpty(url)){
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("videoView",view);
            params.put("cover",cover);
            params.put("scaleType",scaleType);
            params.put("playBtnUrl",playBtnUrl);
            params.put("cornerRadius",cornerRadius);
            params.put("isMuted",isMuted);
            params.put("loopAuto",loopAuto);
            params.put("showNetTip",showNetTip);
        }

        // A fixed width takes priority. When "dWidth" is anything but null, "match_content" or
        // "match_parent", it is applied with the aspect ratio and passed with true, and "dHeight"
        // is ignored. For example, dWidth "match_parent" with dHeight "200" falls through to the
        // height branch, which uses "200" with false.
        if (widthRatio != null && !widthRatio.equals("match_content") && !widthRatio.equals("match_parent")) {

            ViewSizeUtils.applySizeFromStrings(view,true,widthRatio,aspectRatio);

            return;
        }

        if (heightRatio != null && !heightRatio.equals("match_content") && !heightRatio.equals("match_parent")) {
            ViewSizeUtils.applySizeFromStrings(view ,false,heightRatio,aspectRatio);
        }
    }

    @Override
    public boolean checkViewState() {
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {

    }

    @Override
    public void onViewDetachedFromWindow(View view) {

    }
}
