/*
 * Image view that draws with clipped rounded corners through the ClipRadiusHandler held in
 * cLipRadiusHandler. setRadius turns a numeric string into pixels with DimenUtil.toPx and hands it
 * to the handler, and onDraw consults the handler on every draw.
 */
package com.taobao.android.cmykit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.media.DimenUtil;

public class TRadiusImageView extends TUrlImageView {

    /**
     * Tool-generated field
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Created along with the view, so the handler exists before any setRadius or onDraw call.
     */
    private com.taobao.android.dinamicx.view.ClipRadiusHandler cLipRadiusHandler = new com.taobao.android.dinamicx.view.ClipRadiusHandler();

    public TRadiusImageView(Context context) {
        this(context, null);
    }

    public TRadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TRadiusImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * If the handler's isPlain() is true, the view draws normally. Otherwise drawing is wrapped by
     * beforeDraw(this, canvas) and afterDraw(this, canvas); errors from super.onDraw are caught so
     * that afterDraw always runs after beforeDraw.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (cLipRadiusHandler == null) {
            super.onDraw(canvas);
            return;
        }
        if (cLipRadiusHandler.isPlain()) {
            super.onDraw(canvas);
            return;
        }
        this.cLipRadiusHandler.beforeDraw(this, canvas);
        try{
            super.onDraw(canvas);
        }catch (Exception e){
            e.printStackTrace();
        }
        this.cLipRadiusHandler.afterDraw(this, canvas);
    }

    public void setRadius(String radius){
        try {
            // Only plain integer strings work: "8" is parsed to 8 and converted to pixels, while
            // "8dp", empty or null input throws, is swallowed, and leaves the earlier radius in
            // place.
            int radiusInt = DimenUtil.toPx(getContext(), Integer.valueOf(Integer.parseInt(radius)), 0);
            cLipRadiusHandler.setRadius(this,radiusInt);
        }catch (Exception e){

        }
    }
}
