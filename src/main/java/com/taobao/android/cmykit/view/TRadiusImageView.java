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

    private com.taobao.android.dinamicx.view.a_2 cLipRadiusHandler = new com.taobao.android.dinamicx.view.a_2();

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
     * If the handler's a() is true, the view draws normally. Otherwise drawing is wrapped by
     * a(this, canvas) and b(this, canvas); errors from super.onDraw are caught so that b always
     * runs after a.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (cLipRadiusHandler == null) {
            super.onDraw(canvas);
            return;
        }
        if (cLipRadiusHandler.a()) {
            super.onDraw(canvas);
            return;
        }
        this.cLipRadiusHandler.a(this, canvas);
        try{
            super.onDraw(canvas);
        }catch (Exception e){
            e.printStackTrace();
        }
        this.cLipRadiusHandler.b(this, canvas);
    }

    /**
     * Takes a whole number as a string, e.g. "8", converted with DimenUtil.toPx. Null or
     * non-numeric input is ignored and the radius stays unchanged.
     */
    public void setRadius(String radius){
        try {
            int radiusInt = DimenUtil.toPx(getContext(), Integer.valueOf(Integer.parseInt(radius)), 0);
            cLipRadiusHandler.a(this,radiusInt);
        }catch (Exception e){

        }
    }
}
