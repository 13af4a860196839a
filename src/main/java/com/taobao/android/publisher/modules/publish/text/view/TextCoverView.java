/*
 * Builds a text-post widget whose width is fixed once at construction from the screen width, with
 * a bottom shadow enabled; each time original content is set it calls showAllIcon(false) and
 * resizes its own layout height to the widget's measured height.
 */
package com.taobao.android.publisher.modules.publish.text.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.taobao.android.cmykit.componentNew.TextPostWidget;

import app.core.DisplayUtils3;

public class TextCoverView extends TextPostWidget {

   private Context mContext;

   public TextCoverView(@NonNull Context context) {
       this(context, null);
   }

   public TextCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
       this(context, attrs, 0);
   }

   /**
    * Both shorter constructors chain here, so init runs once per instance, after mContext is
    * assigned.
    */
   public TextCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
       super(context, attrs, defStyleAttr);
       mContext = context;
       init();
   }

    private void init() {
        // Screen width minus 40 of horizontal margin
        initWidth(DisplayUtils3.getScreenWidth(mContext) - DisplayUtils3.dpToPx(mContext, 40.0F));
        setBottomShadow(true);
    }

    @Override
    public void setOriginContent(String originContent) {
        super.setOriginContent(originContent);
        showAllIcon(false);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Layout params stay null until the view has been given them, so the height is only
        // changed after that.
        if (params != null) params.height = getWidgetMeasureHeight(-1);
    }
}
