/*
 * Builds and shows a popup of sub-menu entries above a bottom-menu button. The constructor
 * converts dp sizes to pixels and inflates a vertical list of text cells from the main button's
 * sub_buttons, all as wide as the widest label. It then wraps that list in a focusable
 * PopupWindow. show() measures the list, centres it over the anchor within screen margins, places
 * it just above the anchor and plays an entrance animation; hide() dismisses it. Each cell carries
 * its MenuButton as a tag, which lets SubCellClickListener turn a click back into an index. While
 * its class's static $ipChange is set, each non-abstract method other than the constructors hands
 * its call, with a signature string and arguments, to that object and skips its own body.
 */
package com.taobao.message.official.component.menu.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.official.component.menu.MenuState;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.message.uikit.util.UiUtils;

import java.util.List;

public class SubMenuPopWindow {

    public static transient volatile IpChange $ipChange;

    private View vAnchor;
    private LinearLayout llCells;
    private PopupWindow popupWindow;
    private Context context;
    private Animation aniPopWindowIn;

    private View.OnClickListener listener;
    /**
     * These pixel sizes are recomputed from dp in every constructor; being static, each new
     * instance overwrites them for all instances.
     */
    private static int RESERVED_DISTANCE;
    private static int PADDING;
    private static int H_SUB_CELL;
    private static int H_SUB_CELL_DIVIDER;
    /**
     * Largest width a cell may measure to: screen width minus three margins, e.g. at density 3 on
     * a 1080 px screen, 1080 - 3 * 15 = 1035 px.
     */
    private final int W_MAX_SUB_CELL;

    private static final int SIZE_TEXT = 14;
    private static final int TEXT_MAX = 14;

    public SubMenuPopWindow(Context context, MenuState.MainMenuButton mainMenuData, SubCellClickListener listener, View vAnchor) {
        this.context = context;
        this.vAnchor = vAnchor;
        this.listener = listener;
        // RESERVED_DISTANCE must be set before W_MAX_SUB_CELL, which is derived from it, and all
        // sizes must be set before initButtonGroups, which reads them.
        RESERVED_DISTANCE = DisplayUtil.dip2px(context,5);
        W_MAX_SUB_CELL = DisplayUtil.getScreenWidth() - 3 * RESERVED_DISTANCE;
        H_SUB_CELL = DisplayUtil.dip2px(context, 45);
        H_SUB_CELL_DIVIDER = DisplayUtil.dip2px(context, 0.5f);
        PADDING = DisplayUtil.dip2px(context,14);
        // initButtonGroups must run before initPopupWindow, because the popup wraps the llCells it
        // creates.
        initButtonGroups(mainMenuData.sub_buttons);
        initPopupWindow();
    }

    public void show() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("show.()V", new Object[]{this});
            return;
        }
        int[] location = new int[2];
        this.vAnchor.getLocationOnScreen(location);
        int y = location[1];
        // measure(0, 0) passes UNSPECIFIED specs and gives the list its natural size; it must come
        // before adjustPopXPosition, which reads the measured width, since the list has not been
        // laid out yet.
        llCells.measure(0, 0);
        // Puts the popup's bottom edge 5 px above the anchor's top edge on screen.
        int popYStart = y - llCells.getMeasuredHeight() - 5;
        popupWindow.showAtLocation(vAnchor, Gravity.NO_GRAVITY, adjustPopXPosition(location), popYStart);
        // The animation is loaded on the first show and reused afterwards.
        if (aniPopWindowIn == null) {
            aniPopWindowIn = AnimationUtils.loadAnimation(context, R.anim.bottom_menu_pop_in);
        }
        llCells.startAnimation(aniPopWindowIn);
        popupWindow.update();
    }

    public void hide() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("hide.()V", new Object[]{this});
            return;
        }
        popupWindow.dismiss();
    }

    private void initPopupWindow() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initPopupWindow.()V", new Object[]{this});
            return;
        }
        // The fourth argument makes the window focusable, so it takes input focus while shown.
        popupWindow = new PopupWindow(llCells, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Transparent, so only the cells and dividers are drawn.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
    }

    private void initButtonGroups(List<MenuState.MenuButton> buttons) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initButtonGroups.(Ljava/util/List;)V", new Object[]{this, buttons});
            return;
        }
        llCells = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.bottom_sub_menu, null);
        // All cells share one width taken from the widest label, so the list edges line up.
        int maxWidth = adjustSubMenuMaxWidth(buttons);

        for (int i=0; i<buttons.size(); i++) {
            // A divider follows every cell except the last; an empty list gives an empty layout.
            createSubCell(buttons.get(i), i < buttons.size() - 1, maxWidth);
        }
    }

    private void createSubCell(MenuState.MenuButton button, boolean needDivider, int maxWidth) {

        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("createSubCell.(Lcom/taobao/message/official/component/menu/MenuState$MenuButton;ZI)V", new Object[]{this, button, new Boolean(needDivider), new Integer(maxWidth)});
            return;
        }

        TextView tvSubCell = new TextView(this.context);
        tvSubCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZE_TEXT);
        tvSubCell.setGravity(Gravity.CENTER_VERTICAL);
        // The tag is what SubCellClickListener.onClick uses to map a clicked view back to its
        // MenuButton.
        tvSubCell.setTag(button);
        tvSubCell.setText(button.text);
        tvSubCell.setSingleLine(true);
        tvSubCell.setEllipsize(TextUtils.TruncateAt.END);
        tvSubCell.setPadding(PADDING, 0, PADDING, 0);
        tvSubCell.setBackgroundResource(R.drawable.msgcenter_item_bg);
        // Color.parseColor throws IllegalArgumentException for text it cannot parse; a null or
        // empty textColor falls back to the resource color.
        if(!TextUtils.isEmpty(button.textColor)){
            tvSubCell.setTextColor(Color.parseColor(button.textColor));
        }else{
            tvSubCell.setTextColor(UiUtils.getColor(R.color.D));
        }
        // One listener instance serves every cell and tells them apart by tag.
        tvSubCell.setOnClickListener(this.listener);
        // Every cell gets maxWidth plus 3 px and the fixed height H_SUB_CELL.
        LinearLayout.LayoutParams lpCell = new LinearLayout.LayoutParams(maxWidth + 3, H_SUB_CELL);
        tvSubCell.setLayoutParams(lpCell);
        llCells.addView(tvSubCell);

        if (needDivider) {
            View vDivider = new View(this.context);
            vDivider.setBackgroundColor(UiUtils.getColor(R.color.homepage_bg));
            // The divider spans the list width and is half a dp high.
            LinearLayout.LayoutParams lpDivider = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, H_SUB_CELL_DIVIDER);
            vDivider.setLayoutParams(lpDivider);
            llCells.addView(vDivider);
        }
    }

    // Centres the popup over the anchor, keeping it inside the screen edges.
    private int adjustPopXPosition(int[] location) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number)$ipChange.ipc$dispatch("adjustPopXPosition.([I)I", new Object[]{this, location})).intValue();
        }
        // Example: popup 300 px, anchor 200 px wide at x 10 gives xAdjust 50 and x -40, which is
        // pinned to RESERVED_DISTANCE; with screen 1080, anchor 180 px at x 900 and popup 400 px,
        // x 790 overflows (1190 > 1080) and becomes 1080 - 15 - 400 = 665.
        int popWidth = llCells.getMeasuredWidth();
        int xAdjust = (popWidth - vAnchor.getWidth()) / 2;
        int xPosition = location[0] - xAdjust;
        if (xPosition - RESERVED_DISTANCE <= 0) {
            xPosition = RESERVED_DISTANCE;
        } else if (xPosition + popWidth > DisplayUtil.getScreenWidth()) {
            xPosition = DisplayUtil.getScreenWidth() - RESERVED_DISTANCE - popWidth;
        }
        return xPosition;
    }

    private int adjustSubMenuMaxWidth(List<MenuState.MenuButton> buttons) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number)$ipChange.ipc$dispatch("adjustSubMenuMaxWidth.(Ljava/util/List;)I", new Object[]{this, buttons})).intValue();
        }

        // An empty list has no widest entry, so 0 is returned; no cells are built in that case.
        if (buttons.size() <= 0) {
            return 0;
        }
        // This default TextPaint is not set to SIZE_TEXT and only ranks the labels by width; null
        // labels are skipped, with >= the last of equally wide labels wins, and if all are null
        // index 0 is used.
        TextPaint tpText = new TextPaint();
        float maxTextWidth = 0;
        int indexOfWidthestButton = 0;
        for (int i=0; i<buttons.size(); i++) {
            if (buttons.get(i).text != null) {
                float textWidth = tpText.measureText(buttons.get(i).text);
                if (textWidth >= maxTextWidth) {
                    maxTextWidth = textWidth;
                    indexOfWidthestButton = i;
                }
            }
        }
        // The chosen label is measured in a TextView styled like createSubCell's cells, padding
        // included, so the result is the full cell width capped at W_MAX_SUB_CELL.
        TextView tvSubCell = new TextView(this.context);
        tvSubCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZE_TEXT);
        tvSubCell.setGravity(Gravity.CENTER_VERTICAL);
        tvSubCell.setText(buttons.get(indexOfWidthestButton).text);
        tvSubCell.setSingleLine(true);
        tvSubCell.setEllipsize(TextUtils.TruncateAt.END);
        tvSubCell.setPadding(PADDING, 0, PADDING, 0);
        tvSubCell.setBackgroundResource(R.drawable.msgcenter_item_bg);
        tvSubCell.setMaxWidth(W_MAX_SUB_CELL);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tvSubCell.measure(widthSpec, heightSpec);
        return tvSubCell.getMeasuredWidth();
    }

    /**
     * Base for sub-cell clicks: subclasses receive the clicked view, its position in
     * mainMenuData.sub_buttons and the main button itself.
     */
    public static abstract class SubCellClickListener implements View.OnClickListener {

        public transient static volatile IpChange $ipChange;

        private MenuState.MainMenuButton mainMenuData;
        public SubCellClickListener(MenuState.MainMenuButton mainMenuData) {
            this.mainMenuData = mainMenuData;
        }

        public abstract void onSubMenuClick(View v, int index, MenuState.MainMenuButton mainMenuData);

        @Override
        public void onClick(View v) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            Object tag = v.getTag();
            // Views whose tag is not a MenuButton are ignored.
            if (tag instanceof MenuState.MenuButton) {
                MenuState.MenuButton clickedButton = (MenuState.MenuButton) tag;
                // indexOf compares with equals and returns the first match, or -1 if the tagged
                // button is not in the list.
                int pos = mainMenuData.sub_buttons.indexOf(clickedButton);
                this.onSubMenuClick(v, pos, mainMenuData);
            }
        }
    }
}
