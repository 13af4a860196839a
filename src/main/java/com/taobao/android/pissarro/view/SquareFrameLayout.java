/*
 * Makes a frame layout square by measuring it, and so its children, with the width spec used for
 * both dimensions. For example, an exact width of 300 px yields a height of 300 px, whatever
 * height spec the parent passed.
 */
package com.taobao.android.pissarro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;

public class SquareFrameLayout extends FrameLayout{
    public static transient volatile IpChange $ipChange;

    public SquareFrameLayout( Context context){
        super(context);
    }

    public SquareFrameLayout( Context context,  AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public void onMeasure( int widthMeasureSpec,  int heightMeasureSpec){
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{ this, new Integer(widthMeasureSpec),
                new Integer(heightMeasureSpec) });
        }else{
            // The height spec is deliberately ignored; passing the width spec twice is what forces
            // the square shape.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
