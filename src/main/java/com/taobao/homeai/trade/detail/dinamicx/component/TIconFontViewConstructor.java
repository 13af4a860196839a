/*
 * Lets templates build TIconFontView widgets while keeping all text attribute handling inherited
 * from DTextViewConstructor. Only view creation is overridden here.
 */
package com.taobao.homeai.trade.detail.dinamicx.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamic.constructor.DTextViewConstructor;
import com.taobao.homeai.trade.detail.dinamicx.widget.TIconFontView;

/**
 * Subclasses the text view constructor, so the text setters it inherits apply to the icon font
 * view.
 */
public class TIconFontViewConstructor extends DTextViewConstructor {
    public static transient volatile IpChange $ipChange;
    @Override
    public View initializeView(String name, Context context, AttributeSet attrs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((View) ipChange.ipc$dispatch("initializeView.(Ljava/lang/String;Landroid/content/Context;Landroid/util/AttributeSet;)Landroid/view/View;", new Object[]{this, name, context, attrs}));
        }
        // The template's attributes go to the new view's constructor.
        return new TIconFontView(context, attrs);
    }

    /**
     * Always throws InstantReloadException, so no patched call is routed back into the parent
     * methods from here.
     */
    public static Object ipc$super(TIconFontViewConstructor constructor, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/taobao/homeai/trade/detail/dinamicx/component/TIconFontViewConstructor"));
    }
}
