/*
 * Renders an official account's main menu as a horizontal row of buttons. onViewCreated resolves
 * the special-tab width and the row layout. bindData then rebuilds the row through fillMenu
 * whenever the state changes. Each button gets a 1px separator before it (except the first), a
 * MainMenuCell, and a click listener. Buttons with sub entries also open a SubMenuPopWindow. All
 * clicks reach the shared IMenuClickListener with the button's index.
 */
package com.taobao.message.official.component.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.homeai.R;
import com.taobao.message.official.component.menu.MenuState;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.message.uikit.util.UiUtils;

import java.util.List;

public class BottomMenuView extends XCoreUIBaseComponent {

    private LinearLayout mMenuLayout;
    private MenuState  mMenuState;
    private IMenuClickListener mMenuClickListener;
    /**
     * Static, so every instance shares the last value set in onViewCreated: 75dp converted to
     * pixels.
     */
    private static int W_SPECIAL_MENU;
    private static final int MAX_MENU_NUM = 8;//菜单按钮限制8个

    public BottomMenuView(Context context) {
        super(context);
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Listeners capture this value when fillMenu builds them. Set it before bindData, or the
     * existing cells keep the old listener.
     */
    public void setMenuClickListener(IMenuClickListener menuClickListener){
        mMenuClickListener = menuClickListener;
    }

    public MenuState getData() {
        return mMenuState;
    }


    /**
     * The row is refilled only on the first bind or when the new state is not equal to the held
     * one. Rebinding an equal state keeps the current views. The method returns this for chaining.
     */
    public BottomMenuView bindData(MenuState menuState) {
        if(this.mMenuState == null||!this.mMenuState.equals(menuState)){
            this.mMenuState = menuState;
            fillMenu();
        }
        return this;

    }

    @Override
    public int getLayoutResId() {
        return R.layout.bottom_menu_component;
    }


    public void findViews() {
        mMenuLayout = findViewById(R.id.ll_bottom_menu);
    }



    private void showMenu(){
        mMenuLayout.setVisibility(VISIBLE);
    }

    /**
     * This method dereferences mMenuLayout, which findViews assigns in onViewCreated, so the view
     * must be created first. When the state is null or reports no sub entries, the previous
     * children stay as they are.
     */
    private void fillMenu(){
        if(mMenuState == null || !mMenuState.hasSub()) {
            return;
        }
        mMenuLayout.removeAllViewsInLayout();
        List<MenuState.MainMenuButton> buttons = mMenuState.buttons;
        int len = buttons.size();
        // At most MAX_MENU_NUM buttons are drawn. With 10 buttons, indexes 0 to 7 are shown and 8
        // and 9 are dropped.
        for(int i = 0; i < len && i < MAX_MENU_NUM; i ++){
            MenuState.MainMenuButton data = buttons.get(i);
            // The separator is 1px wide, full height, and has 9dp top and bottom margins. It goes
            // before every cell except the first, so n cells get n-1 separators.
            if(i > 0){
                View view = new View(getContext());
                view.setBackgroundColor(UiUtils.getColor(R.color.homepage_bg));
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                lParams.setMargins(0,DisplayUtil.dip2px(9), 0, DisplayUtil.dip2px(9));
                view.setLayoutParams(lParams);
                mMenuLayout.addView(view);
                view.bringToFront();
            }
            MainMenuCell cell = new MainMenuCell(getContext(), data);
            final ViewGroup root = cell.getMenuItemRoot();
            mMenuLayout.addView(root);
            LinearLayout.LayoutParams itemParams = null;
            // A fixed width applies only when the special tab is the last button in the full list.
            // If the list is longer than eight, the last button is never drawn. For three buttons
            // with the last one special, the first two split the remaining width equally by weight
            // 1, and the third is 75dp wide.
            if(buttons.get(i).specialTab && (i == (buttons.size() -1))){
                itemParams = new LinearLayout.LayoutParams(W_SPECIAL_MENU, LinearLayout.LayoutParams.MATCH_PARENT);
            }else{
                itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            }
            root.setLayoutParams(itemParams);
            // The chosen listener decides whether a click also opens the sub-menu popup.
            if(data.hasSub()){
                cell.setOnclickListener(new MainCellWithSubClickListener(root, i, mMenuState, mMenuClickListener));
            }else{
                cell.setOnclickListener(new MainCellClickListener(i, mMenuState, mMenuClickListener));
            }
        }
    }

    @Override
    public void onViewCreated(View rootView) {
        // This must run before any fillMenu, because fillMenu reads W_SPECIAL_MENU for the special
        // tab's width.
        W_SPECIAL_MENU = DisplayUtil.dip2px(getContext(), 75);
        findViews();
        showMenu();
    }


    /**
     * Reports a main-button click with the button's index and the whole menu state. Without a
     * listener, the click is ignored.
     */
    public static class MainCellClickListener implements View.OnClickListener {
        public MenuState mState;

        public int mIndex;
        public IMenuClickListener mMenuClickListener;
        public MainCellClickListener(int index, MenuState state, IMenuClickListener menuClickListener){
            mState = state;
            mIndex = index;
            mMenuClickListener = menuClickListener;
        }
        @Override
        public void onClick(View v) {
            if(mMenuClickListener != null){
                mMenuClickListener.onMainMenuClick(v, mIndex, mState);
            }
        }
    }

    /**
     * Builds the popup once for the button at mIndex. A click first reports the main click, then
     * shows the popup. A sub-entry click reports its position and the parent index, then hides the
     * popup.
     */
    public static class MainCellWithSubClickListener extends MainCellClickListener{
        private SubMenuPopWindow popupWindow;
        public MainCellWithSubClickListener(View v, int index, MenuState state, IMenuClickListener menuClickListener){
            super(index, state, menuClickListener);
            mState = state;
            mIndex = index;
            mMenuClickListener = menuClickListener;
            popupWindow = new SubMenuPopWindow(v.getContext(), mState.buttons.get(mIndex), new SubMenuPopWindow.SubCellClickListener(mState.buttons.get(mIndex)) {
                @Override
                public void onSubMenuClick(View v, int position, MenuState.MainMenuButton data) {
                    if(mMenuClickListener != null){
                        mMenuClickListener.onSubMenuClick(v, position, mIndex, data);
                    }
                    popupWindow.hide();
                }
            }, v);
        }
        @Override
        public void onClick(View v) {
            super.onClick(v);
            popupWindow.show();
        }
    }
}
