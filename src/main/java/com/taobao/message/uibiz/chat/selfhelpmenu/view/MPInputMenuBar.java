/*
 * Horizontally scrolling strip that turns a list of menu items into a row of item views. A caller
 * sets the click listener and render pool first, then calls init, which rebuilds the whole row
 * from scratch. Each item view receives the listener and pool held at that moment, so setting them
 * after init does not reach items already built.
 */
package com.taobao.message.uibiz.chat.selfhelpmenu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.taobao.message.ui.preload.MessageViewRenderPool;
import com.taobao.message.uibiz.bo.chat.MPInputMenuItem;
import com.taobao.message.uikit.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 输入框下导航菜单View 基类
 */
public class MPInputMenuBar extends HorizontalScrollView {
    /**
     * 输入框下导航菜单item交互事件
     */
    public interface OnMenuItemClickListener {
        void onClick(MPInputMenuItem mpInputMenuItem);
    }

    /**
     * 输入框下方导航菜单点击事件
     */
    private OnMenuItemClickListener onMenuClickListener;

    private Context context;

    private MessageViewRenderPool renderPool;

    public MPInputMenuBar(Context context) {
        this(context, null);
    }

    public MPInputMenuBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MPInputMenuBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 初始化
     * @param mpInputMenuItems List<MPInputMenuItem>
     */
    public void init(List<MPInputMenuItem> mpInputMenuItems) {
        // Works on a copy of the input, so changes to the caller's list do not affect the loop; a
        // null list throws here, before any existing views are removed.
        List<MPInputMenuItem> mpInputMenuItemList = new ArrayList<>(mpInputMenuItems);
        // A HorizontalScrollView accepts only a single child, so the previous row has to go before
        // the new container is added at the end.
        this.removeAllViews();
        LinearLayout container = new LinearLayout(context);
        container.setBackgroundColor(Color.TRANSPARENT);
        container.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mpInputMenuItemList.size(); i++) {
            MPInputMenuItem mpInputMenuItem = mpInputMenuItemList.get(i);
            MPInputMenuItemView tvButton = new MPInputMenuItemView(context);
            tvButton.setRenderPool(renderPool);
            tvButton.init(mpInputMenuItem);
            tvButton.setOnMenuItemClickListener(this.onMenuClickListener);
            container.addView(tvButton);

            // The item was just added to a LinearLayout without explicit params, so it holds
            // LinearLayout params; those are margin params, which makes this cast hold.
            ViewGroup.MarginLayoutParams tvButtonParams = (ViewGroup.MarginLayoutParams) tvButton.getLayoutParams();

            // 除最后一项外，每项右侧留出间距
            if (i != mpInputMenuItemList.size() - 1) {
                // For example, with three items the first two get a 10dp right gap and the last
                // ends flush, giving two gaps in total.
                tvButtonParams.setMargins(0, 0, DisplayUtil.dip2px(context, 10), 0);
                tvButton.setLayoutParams(tvButtonParams);
            }
        }

        this.addView(container);
    }

    /**
     * 设置输入框下导航菜单item点击事件
     * @param onMenuClickListener OnMenuItemClickListener
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuClickListener) {
        // Only item views built by a later init call pick this listener up.
        this.onMenuClickListener = onMenuClickListener;
    }

    public void setRenderPool(MessageViewRenderPool renderPool){
        this.renderPool = renderPool;
    }
}
