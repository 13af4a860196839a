/*
 * Inflates and fills the view for one top-level menu button. The constructor runs init at once, so
 * the root view and its title are ready before the caller adds the view and sets its layout params
 * and click listener. The icon is always hidden and the title shown. A more-indicator appears for
 * buttons with sub entries. A special tab's title font is shrunk to fit 73dp.
 */
package com.taobao.message.official.component.menu.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.official.component.menu.MenuState;
import com.taobao.message.uikit.util.DisplayUtil;

/**
 * 一级菜单子view
 */
public class MainMenuCell {
    private ViewGroup rlMenuItemRoot;
    private MenuState.MainMenuButton mainMenuData;
    private Context context;
    private TextView tvTitle;
    private ImageView ivMore;
    private ImageView tivIcon;

    public MainMenuCell(Context context, MenuState.MainMenuButton data){
        this.context = context;
        mainMenuData = data;
        init();
    }
    public ViewGroup getMenuItemRoot(){
        return rlMenuItemRoot;
    }

    public void setOnclickListener(View.OnClickListener clickListener){
        rlMenuItemRoot.setOnClickListener(clickListener);
    }
    private void init(){
        findViews();
        fillMenuItem();
    }

    private void findViews(){
        // Inflated with no parent, so the layout params come from the caller. BottomMenuView sets
        // them after adding the view.
        rlMenuItemRoot = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.bottom_menu_cell, null);
        tvTitle =  rlMenuItemRoot.findViewById(R.id.tv_menu_title);
        ivMore = rlMenuItemRoot.findViewById(R.id.iv_menu_more);
        tivIcon = rlMenuItemRoot.findViewById(R.id.tiv_menu_icon);
    }

    private void fillMenuItem(){
        // The indicator is only turned visible here. This code never hides it.
        if(mainMenuData.hasSub()){
            ivMore.setVisibility(View.VISIBLE);
        }
        tivIcon.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        if(mainMenuData.specialTab){
            int width = (int) DisplayUtil.measureTextWidth(mainMenuData.text, tvTitle);
            int specialWidth = DisplayUtil.dip2px(context, 73);
            // The font is scaled by specialWidth/width, using integer math. For example, a 42px
            // font with a 300px text width and a specialWidth of 219px gives 42*219/300 = 30px.
            if(width  > specialWidth){
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)tvTitle.getTextSize()*specialWidth/ width );
            }
        }
        tvTitle.setText(mainMenuData.text);
        // An empty or null colour keeps the layout's colour. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if(!TextUtils.isEmpty(mainMenuData.textColor)) {
            tvTitle.setTextColor(Color.parseColor(mainMenuData.textColor));
        }
    }
}
