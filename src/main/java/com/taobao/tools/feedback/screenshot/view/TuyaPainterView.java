/*
 * Shows one brush choice: an icon-font glyph drawn in a given colour with an underline marking
 * selection. The constructor stores the colour and then calls init, which inflates the layout into
 * this view, finds the glyph and underline views and applies the colour. setIsSelected toggles the
 * underline afterwards, and getColor returns the colour given at construction.
 */
package com.taobao.tools.feedback.screenshot.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class TuyaPainterView extends FrameLayout {

    public static transient volatile IpChange $ipChange;

    private Context mContext;
    private TextView painterIcon;//画笔iconfont文本
    private View underline;//画笔底下的下划线
    private String mIconFontStr;

    private boolean mIsSelected = false;
    private int mColor;

    public TuyaPainterView(Context context,int color) {
        super(context);
        mContext = context;
        // Must be stored before init(), which reads mColor to colour the glyph.
        mColor = color;
        init();
    }

    public String getIconFont(){
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange?(String)ipChange.ipc$dispatch("getIconFont.()Ljava/lang/String;",new Object[]{this}):mIconFontStr;
    }

    public int getColor(){
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange?((Number) ipChange.ipc$dispatch("getColor.()I", new Object[]{this})).intValue(): mColor;
    }

    public void setIsSelected(boolean selected){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIsSelected.(Z)V", new Object[]{this, new Boolean(selected)});
            return;
        }
        mIsSelected = selected;
        if(mIsSelected){
            underline.setVisibility(VISIBLE);
        }else{
            // INVISIBLE keeps the underline's space, so selecting or deselecting does not shift
            // the layout.
            underline.setVisibility(INVISIBLE);
        }
    }

    private void init(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        // Passing this as root attaches the inflated layout to this view, and the returned view is
        // this view, so the lookups below search its new children.
        View view = inflate(getContext(), R.layout.screenshot_feedback_tuya_painter_view,this);
        painterIcon = view.findViewById(R.id.tuya_painter_iconfont_text);
        underline = view.findViewById(R.id.tuya_painter_iconfont_underline);

        painterIcon.setTextColor(mColor);
        // mIsSelected is still false here because its initializer runs before the constructor
        // body, so a new view always starts with the underline hidden.
        if(mIsSelected){
            underline.setVisibility(VISIBLE);
        }else{
            underline.setVisibility(INVISIBLE);
        }
    }
}
