/*
 * Builds a horizontally scrolling strip of text tabs, plus a pull button that opens a full-screen
 * popup grid of the same items. Both views read one shared item list. setItems creates one
 * ElevatorText per item and measures it. If the tabs fit on screen, narrow ones are stretched and
 * the pull button is removed; otherwise the pull button is shown. selectItem marks one index as
 * selected, shows only its tab and scrolls the strip toward it. Tab and grid clicks go to
 * ItemClickListener, while opening or closing the popup, scrolling, touching the dim layer and
 * selecting all call CollapseListener. Call setItemHeight before setItems, because tab heights are
 * fixed when the tabs are built.
 */
package com.alibaba.aliweex.adapter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.weex.ui.view.WXHorizontalScrollView;
import com.taobao.weex.utils.WXViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ElevatorView {
    private Context context;
    private LinearLayout tabContainer;
    private LinearLayout backgroundLayout;
    private ViewGroup rootView;
    private WXHorizontalScrollView scrollView;
    private Animation firstRotateAnimation;
    private Animation backRotateAnimation;
    private ViewGroup pullButton;
    private TextView downText;
    private ImageView pullImage;
    private PopupWindow popupWindow;
    private GridView gridView;
    private FrameLayout itemBar;
    private int itemBarWidth;
    private ItemClickListener itemClickListener;
    private CollapseListener collapseListener;
    private ElevatorAdapter adapter;
    private String selectedColor;
    private String normalColor;
    /**
     * Tab height in pixels, applied when setItems builds tabs; 0 means match parent. Half of it
     * also offsets the popup's position.
     */
    private int itemHeight;

    /**
     * setItems refills this list in place, so it stays the same instance that was handed to the
     * adapter in the constructor.
     */
    private List<ElevatorItem> items = new ArrayList<>();
    /**
     * One tab view per item, kept index-aligned with items.
     */
    private List<ElevatorText> elevatorTexts = new ArrayList<>();

    /**
     * Sum of the measured tab widths from the last setItems, not counting margins.
     */
    private int totalWidth;
    /**
     * tailWidth and headWidth are recomputed by each in-range selectItem: the widths from the
     * selected tab to the end, and the widths plus 6dp margins of the tabs before it.
     */
    public  int tailWidth = 0;
    public  int headWidth = 0;

    public ElevatorView(Context context) {
        this.context = context;
        selectedColor = "#EE0A3B";
        normalColor = "#333333";
        firstRotateAnimation = AnimationUtils.loadAnimation(context, R.anim.huichang_elevator_first_rotate);
        backRotateAnimation = AnimationUtils.loadAnimation(context, R.anim.huichang_elevator_back_rotate);

        LinearInterpolator interpolator = new LinearInterpolator();
        firstRotateAnimation.setInterpolator(interpolator);
        backRotateAnimation.setInterpolator(interpolator);
        // fillAfter keeps the end angle, so the pull button stays turned while the popup is open.
        firstRotateAnimation.setFillAfter(true);
        backRotateAnimation.setFillAfter(true);
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.huichang_elevator_layout, null);
        tabContainer = (LinearLayout) rootView.findViewById(R.id.linear);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        backgroundLayout = (LinearLayout) rootView.findViewById(R.id.linear_bg);
        itemBar = (FrameLayout) rootView.findViewById(R.id.itembar);
        scrollView = (WXHorizontalScrollView) rootView.findViewById(R.id.horizontalscroll);
        gridView = (GridView) rootView.findViewById(R.id.gridView);
        pullButton = (ViewGroup) rootView.findViewById(R.id.pullButton);
        // Stays hidden until setItems decides whether the tabs overflow the screen.
        pullButton.setVisibility(View.INVISIBLE);
        pullImage = (ImageView) rootView.findViewById(R.id.pullImage);
        downText = (TextView) rootView.findViewById(R.id.downText);

        // UNSPECIFIED specs yield the bar's natural width whatever its parent is.
        itemBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        itemBarWidth = itemBar.getMeasuredWidth();
        adapter = new ElevatorAdapter(context, R.layout.huichang_tbelevatortext_layout, items);
        View view = LayoutInflater.from(context).inflate(R.layout.downpop_window, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
//蒙层菜单消失后的回调
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reverses showPullButton: hides the caption, restores the tab strip and rotates
                // the button back.
                downText.setVisibility(View.INVISIBLE);
                tabContainer.setVisibility(View.VISIBLE);
                pullButton.startAnimation(backRotateAnimation);
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        firstRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both rotations report collapse when they finish, so the listener is also told
                // once the button settles, not only at the click.
                if (collapseListener != null) {
                    collapseListener.onCollapse();
                }
            }

        });
        backRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (collapseListener != null) {
                    collapseListener.onCollapse();
                }
            }

        });
//关闭蒙层的触摸事件
        popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Focus is dropped before dismissing; the pull button's click turns it back on.
                popupWindow.setFocusable(false);
                dismissPopup();
                if (collapseListener != null) {
                    collapseListener.onCollapse();
                }
                return true;
            }
        });
        LinearLayout downMongoliaLayout = (LinearLayout) view.findViewById(R.id.downMongolia);
        scrollView.setScrollViewListener(new WXHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(WXHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Any horizontal scroll of the tab strip counts as a collapse event.
                if (collapseListener != null) {
                    collapseListener.onCollapse();
                }
            }
        });
        downMongoliaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
                if (collapseListener != null) {
                    collapseListener.onCollapse();
                }
            }
        });
        // Replaces the grid found in rootView with the popup's grid, so the adapter, grid clicks
        // and setBackgroundColor all act on the popup's grid.
        gridView = (GridView) view.findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid index maps straight into items, since the adapter was built over that
                // list.
                if (itemClickListener != null)
                    itemClickListener.onItemSelected(items.get(i));
                dismissPopup();
            }
        });
        final int tabLocation[] = new int[2];
        pullButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // Restores the focus that the content-view touch handler may have cleared.
                popupWindow.setFocusable(true);
                view.getLocationOnScreen(tabLocation);
                // The same button toggles the popup: a click while it is showing closes it.
                if (popupWindow.isShowing()) {
                    dismissPopup();
                } else {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    Rect frame = new Rect();
                    view.getWindowVisibleDisplayFrame(frame);
					float statusBarHeight =  46.5F;
					// Half the tab height; together with the fixed statusBarHeight converted to
					// pixels, it is subtracted from the button's screen y.
					int screenheight = itemHeight / 2 ;
                   if (Build.VERSION.SDK_INT >= 24) {
                       int[] ints = new int[2];
                       view.getLocationInWindow(ints);
                       int top = location[1] - screenheight - WXViewUtils.dip2px(statusBarHeight);
                        // On API 24 and later the popup is placed at an absolute y just under the
                        // button within its window. If top comes out as, say, −20, the y grows by
                        // 20 to window y + 20 + button height. Older versions drop the popup down
                        // from the button instead.
                        popupWindow.showAtLocation(view, 0, 0, top < 0? -top + ints[1] + view.getHeight() : ints[1] + view.getHeight());
                    } else {
                        popupWindow.showAsDropDown(view, 0, 0);
                    }
                    // Switches the strip to caption mode and starts the forward rotation.
                    showPullButton();
                }
                // Fired whether this click opened or closed the popup.
                if (collapseListener != null) {
                    collapseListener.onCollapse();
                }
            }
        });
    }


    public ViewGroup getRootView() {
        return rootView;
    }

    /**
     * Rebuilds every tab from the given list. It expects at least one item, because the first tab
     * is shown and selected unconditionally.
     */
    public void setItems(List<ElevatorItem> items) {
        this.items.clear();
        this.items.addAll(items);
        tabContainer.removeAllViews();
        elevatorTexts.clear();
        adapter.notifyDataSetChanged();
        for (int i = 0, size = this.items.size(); i < size; i++) {
            final ElevatorItem item = this.items.get(i);
            ElevatorText textView;
            textView = new ElevatorText(context);
            int d = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.setText(item.getText());
            textView.setSelectedColor(selectedColor);
            textView.setNormalColor(normalColor);
            textView.measure(d, d);
            // The label's natural width becomes the item's width, and its index becomes its
            // position.
            item.setWidth(textView.getMeasuredWidth());
            item.setPosition(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    itemHeight > 0 ? itemHeight : LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(WXViewUtils.dip2px(6), 0, 0, 0);
            textView.setLayoutParams(params);
            elevatorTexts.add(textView);
            // The click handler reads the item back from this tag and reports it.
            textView.setTag(item);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ElevatorItem elevatorItem = (ElevatorItem) view.getTag();
                    if (itemClickListener != null) {
                        itemClickListener.onItemSelected(elevatorItem);
                    }

                }
            });
            tabContainer.addView(textView);
        }
        // Every tab gets hide, then only the first gets show.
        for (int i = 0, size = elevatorTexts.size(); i < size; i++) {
            elevatorTexts.get(i).hide();
        }
        elevatorTexts.get(0).show();
        totalWidth = 0;
        for (int i = 0, size = items.size(); i < size; i++) {
            items.get(i).setSelected(false);
            items.get(i).setExpanded(false);
            totalWidth += items.get(i).getWidth();
        }
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int phoneWidth = dm.widthPixels;
        // 24dp reserved when testing whether the tabs fit. The share below is still computed from
        // the full screen width.
        int paddingWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        // When all tabs fit on screen, widen the narrow ones to share the remaining space
        if (totalWidth + WXViewUtils.dip2px(6) * elevatorTexts.size() <= phoneWidth - paddingWidth) {
            // Worked example at 1080px wide, with 6dp = 18px and 24dp = 72px: widths 100, 150, 400
            // and 120 total 770, and 770 + 72 ≤ 1008, so w = (1080 − 72) / 4 = 252.
            int w = (phoneWidth - WXViewUtils.dip2px(6) * elevatorTexts.size()) / elevatorTexts.size();
            int maxTotal = 0;
            List<Integer> shouldChangedIds = new ArrayList<Integer>();
            for (int i = 0; i < items.size(); i++) {
                ElevatorItem i1 = items.get(i);
                // Tabs wider than the even share keep their width. In the example only 400
                // qualifies, so maxTotal = 400.
                if (i1.getWidth() > w) {
                    maxTotal += i1.getWidth();
                    shouldChangedIds.add(i);
                }
            }
            if (elevatorTexts.size() > shouldChangedIds.size()) {
                // The remaining tabs split what is left: (1080 − 72 − 400) / 3 = 202, giving 202,
                // 202, 400, 202. The guard skips this when every tab is wider than the share,
                // which avoids dividing by zero.
                int shouldSetWidth = (phoneWidth - WXViewUtils.dip2px(6) * elevatorTexts.size() - maxTotal) / (elevatorTexts.size() - shouldChangedIds.size());
                for (int i = 0; i < items.size(); i++) {
                    boolean isFind = false;
                    for (int j = 0; j < shouldChangedIds.size(); j++) {
                        if (shouldChangedIds.get(j) == i) {
                            isFind = true;
                            break;
                        }
                    }
                    if (!isFind) {
                        ElevatorItem it = items.get(i);
                        it.setWidth(shouldSetWidth);
                    }
                }
            }
            for (int i = 0; i < elevatorTexts.size(); i++) {
                ElevatorText view = elevatorTexts.get(i);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null) {
                    // Pushes the final item widths into each tab's layout params.
                    params.width = items.get(i).getWidth();
                    view.setLayoutParams(params);
                }
            }
            // Without overflow there is no pull button; otherwise it becomes the way to reach
            // every item.
            pullButton.setVisibility(View.GONE);
        } else {
            pullButton.setVisibility(View.VISIBLE);
        }
        // After any rebuild the first item is the selected and expanded one.
        items.get(0).setSelected(true);
        items.get(0).setExpanded(true);
        adapter.notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Stores the color for future tabs and applies it to existing tabs and the grid adapter. It
     * then re-runs show or hide on each tab according to its item's selected flag.
     */
    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
        if (elevatorTexts != null) {
            for (int i = 0, size = elevatorTexts.size(); i < size; i++) {
                ElevatorText view = elevatorTexts.get(i);
                view.setSelectedColor(selectedColor);
                // Guards against tabs that have no matching item.
                if (i < items.size()) {
                    ElevatorItem item = items.get(i);
                    if (item.isSelected()) {
                        view.show();
                    } else {
                        view.hide();
                    }
                }
            }
        }
        adapter.setSelectedColor(selectedColor);
    }

    /**
     * Mirrors setSelectedColor for the unselected color.
     */
    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
        if (elevatorTexts != null) {
            for (int i = 0, size = elevatorTexts.size(); i < size; i++) {
                ElevatorText view = elevatorTexts.get(i);
                view.setNormalColor(normalColor);
                if (i < items.size()) {
                    ElevatorItem item = items.get(i);
                    if (item.isSelected()) {
                        view.show();
                    } else {
                        view.hide();
                    }
                }
            }
        }
        adapter.setNormalColor(normalColor);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse. The color goes
     * to the strip background and to the popup's grid.
     */
    public void setBackgroundColor(String color) {
        backgroundLayout.setBackgroundColor(Color.parseColor(color));
        if(popupWindow.getContentView() != null) {
            gridView.setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * Positions outside the tab range are ignored. Otherwise it makes position the only selected
     * and expanded item, shows its tab, scrolls, notifies collapse and refreshes the grid.
     */
    public void selectItem(int position) {
        int size = elevatorTexts.size();
        if (position >= 0 && position < size) {
            for (ElevatorText view : elevatorTexts) {
                view.hide();
            }
            elevatorTexts.get(position).show();
            for (ElevatorItem item : items) {
                item.setSelected(false);
                item.setExpanded(false);
            }
            items.get(position).setSelected(true);
            items.get(position).setExpanded(true);
            {
                tailWidth = 0;
                headWidth = 0;
                for (int i = position; i < items.size(); i++) {
                    tailWidth += items.get(i).getWidth();
                }
                for (int i = 0; i < position; i++) {
                    // Unlike tailWidth, headWidth counts each preceding tab's 6dp margin.
                    headWidth += items.get(i).getWidth() + WXViewUtils.dip2px(6);
                }
                int itemToCenterDistance = 0;
                if (position > 0) {
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    int width = metrics.widthPixels;
                    // Only for positions past the first: half the screen minus half the previous
                    // tab's width.
                    itemToCenterDistance = width / 2 - items.get(position - 1).getWidth() / 2;
                }
                // Example with widths 200, 300, 250, 6dp = 18px, a 1080px screen and position 2:
                // headWidth = 218 + 318 = 536 and distance = 540 − 150 = 390, so the strip scrolls
                // to 146. Position 0 scrolls to 0.
                scrollView.smoothScrollTo(headWidth - itemToCenterDistance, 0);
            }
            if (collapseListener != null) {
                collapseListener.onCollapse();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Must be set before setItems to affect tab height; it is also read each time the popup opens.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }


    public void setCollapseListener(CollapseListener collapseListener) {
        this.collapseListener = collapseListener;
    }

    /**
     * Receives the item whose tab or grid cell was clicked. Clicks do not call selectItem, so the
     * receiver drives the selection.
     */
    public interface ItemClickListener {
        void onItemSelected(ElevatorItem item);
    }

    /**
     * Called on many UI transitions: rotation end, popup toggle, dim-layer touch or click, strip
     * scroll and selectItem.
     */
    public interface CollapseListener {
        void onCollapse();
    }

    public void resetPullImage() {
        // Sets the pull image back to the pull-down drawable; nothing in this class calls it.
        pullImage.setImageResource(R.drawable.huichang_elevator_pulldown);
    }

    private void dismissPopup() {
        popupWindow.dismiss();
    }

    /**
     * Hides the tabs behind the caption text and rotates the pull button forward. The popup's
     * dismiss listener undoes each step.
     */
    private void showPullButton() {
        downText.setVisibility(View.VISIBLE);
        tabContainer.setVisibility(View.INVISIBLE);
        pullButton.startAnimation(firstRotateAnimation);
    }
}
