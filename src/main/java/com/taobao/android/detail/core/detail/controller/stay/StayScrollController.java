/*
 * Tracks list rows whose ComponentViewModel has a non-empty stayType and recomputes their screen y
 * on each scroll. DetailListView item callbacks feed onItemAppear, which records such rows by
 * adapter position, while the other item callbacks are only forwarded to the StayListener. A
 * ViewTreeObserver scroll callback drives judgeScroll, which does nothing unless a listener is
 * set, rows are recorded and hasScrolled reports movement. Direction comes from two sources: the
 * list's own screen y for movement of the container, and onScrollYDistanceChanged for scrolling
 * inside the list.
 */
package com.taobao.android.detail.core.detail.controller.stay;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.taobao.android.detail.core.detail.popup.DetailPopupWindow;
import com.taobao.android.detail.core.detail.widget.listview.DetailListView;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class StayScrollController implements DetailListView.OnItemStateListener, DetailListView.OnScrollYDistanceChangeListener {

    private ListView                                                listView;

    /**
     * 吸附组件列表
     */
    private HashMap<Integer, StayViewItem>                          stayItems;

    //定位信息
    private final int[]                                             tempLocation      = new int[2];

    //屏幕的位置
    private final int[] screenLocation    = new int[2];

    /**
    *子View位置
     **/
    private final int[]                                             childLocation     = new int[2];

    /**
     * The scroll direction.
     */
    private boolean                                                 scrollingDown;
    private boolean                                                 scrollingUp;
    private boolean                                                 hasScrollChanged;

    /**
     * Last recorded screen y of the list view.
     */
    private int                                                     lastLocationY;

    /**
     * Assumed height per row when estimating the y of a row that is outside the visible range.
     */
    private final int                                               positionHeight    = 500;
    private StayListener                                      listener;
    private int                                                     screenHeight;

    /**
     * Rebuilt on each scroll pass in ascending position order.
     */
    public ArrayList<StayViewItem>                                  sortedItems       = new ArrayList<StayViewItem>();

    public StayScrollController(Context context, ListView listView){
        stayItems = new HashMap<Integer, StayViewItem>();

        this.listView = listView;
        // Registered once here and never removed in this class.
        registerScrollListener();

        screenHeight = DetailPopupWindow.getScreenHeight(context);
    }

    public void reset2(){
        clearStayItems();
    }

    public void clearStayItems(){
        stayItems.clear();
    }

    public void updateItems(List<ComponentViewModel> componentModels){
        if(componentModels == null){
            return;
        }
        if(listener == null){
            return;
        }

        ArrayList<ComponentViewModel> newComponents = new ArrayList<>();
        for(ComponentViewModel componentModel : componentModels){
            if(componentModel != null && !TextUtils.isEmpty(componentModel.stayType)){
                newComponents.add(componentModel);
            }
        }
    }

    /**
     * 注册滚动监听。
     */
    private void registerScrollListener(){
        listView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    /**
     * 滚动监听器。
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if(listener == null){
                return;
            }
            judgeScroll();
        }
    };

    @Override
    public void onScrollYDistanceChanged(int position, int dy) {
        // A reported position of 0 is ignored and leaves both flags unchanged.
        if(position == 0){
            return;
        }
        if (position == dy) {
            // no scroll
        }else{
            hasScrollChanged = true;
            // For example position 300 and dy 280 give 20, so scrollingUp becomes false; position
            // 280 and dy 300 give -20, so it becomes true.
            if (position - dy > 0) {
                scrollingUp = false;
            } else {
                scrollingUp = true;
            }
        }
    }

    @Override
    public void onItemAppear(int position) {
        if(listener !=null){
            listener.onItemAppear(position);
        }
        if(listView == null || listView.getAdapter() == null){
            return;
        }
        // The listener is notified before this filter, so it sees every row while only rows with a
        // stayType are recorded.
        Object item = listView.getAdapter().getItem(position);
        if(item == null || !(item instanceof ComponentViewModel)){
            return;
        }
        ComponentViewModel model = (ComponentViewModel)item;
        if(model == null){
            return;
        }
        if (TextUtils.isEmpty(model.stayType)){
            return;
        }
        try {
            // Adapter position minus first visible position gives the index among the current
            // child views.
            View nodeView = listView.getChildAt(position - listView.getFirstVisiblePosition());
            // 简单处理
            if(nodeView != null){
                StayViewItem viewItem = new StayViewItem(model,nodeView);
                stayItems.put(position, viewItem);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onItemDisappear(int position,boolean direction) {
        if(listener == null){
            return;
        }
        listener.onItemDisappear(position,direction);
    }

    @Override
    public void onPartVisible(int position) {
        if(listener == null){
            return;
        }
        listener.onPartVisible(position);
    }

    @Override
    public void onPartInvisible(int position) {
        if(listener == null){
            return;
        }
        listener.onPartInvisible(position);
    }

    /**
     * 处理滚动事件。
     */
    private void judgeScroll() {
        if (stayItems == null || stayItems.isEmpty()) {
            return;
        }
        if(listView == null){
            return;
        }
        long nowTime = SystemClock.currentThreadTimeMillis();
        if (!hasScrolled()) {
            return;
        }
        // Integer keys sort in natural order, so sortedItems runs from the top row down.
        Object[] indexs = stayItems.keySet().toArray();
        Arrays.sort(indexs);
        sortedItems.clear();
        int len = indexs.length;
        StayViewItem itemview = null;
        for (int i = 0; i < len; i++) {
            itemview = stayItems.get(indexs[i]);
            itemview.getView().getLocationOnScreen(tempLocation);
            // A reported y of 0 is treated as unknown and replaced by the estimate from
            // computeItemY.
            if(tempLocation[1] != 0){
                itemview.screenY = tempLocation[1];
            }else{
                itemview.screenY = computeItemY(listView, (Integer) indexs[i]);
            }
            sortedItems.add(itemview);
        }
        ContainerLocation containerLocation;
        if(listener != null) {
            // hasScrolled has already refreshed screenLocation above, which this call depends on.
            containerLocation = getContainerLocation();
            boolean verticalDown = checkDirection(containerLocation);

        }
        String btime = "scrollJudge use time : " + (SystemClock.currentThreadTimeMillis() - nowTime);
    }

    //计算位置
    private int computeItemY(ListView listview, int idx) {
        // For example with first visible 10 and idx 7, offset is -3 and a first child top of 200
        // gives 200 - 3 * 500 = -1300.
        int first = listView.getFirstVisiblePosition();
        View firstView = listview.getChildAt(0);
        int offset = idx - first;
        firstView.getLocationOnScreen(childLocation);
        if (offset < 0) {
            return childLocation[1] + offset * positionHeight;
        }
        int end = listView.getLastVisiblePosition();
        View v = listview.getChildAt(listview.getChildCount() - 1);
        int roffset = idx - end;
        v.getLocationOnScreen(childLocation);
        // Below the last visible row the estimate starts at the bottom of the last child and adds
        // 500 per row; a row inside the visible range yields 0.
        if (roffset > 0) {
            return childLocation[1] + v.getHeight() + roffset * positionHeight;
        }
        return 0;
    }

    /**
     * 判断是否滚动 True--滚动。
     */
    private boolean hasScrolled() {
        boolean hasScoll = false;
        listView.getLocationOnScreen(screenLocation);
        // The list moving on screen means its container scrolled; a larger y sets scrollingDown.
        if (lastLocationY != screenLocation[1]) {
            if (screenLocation[1] - lastLocationY < 0) {
                scrollingDown = false;
            } else {
                scrollingDown = true;
            }
            lastLocationY = screenLocation[1];
            hasScoll = true;
        }
        // The flag set by onScrollYDistanceChanged is consumed here, so each inner scroll counts
        // once.
        if (hasScrollChanged) {
            hasScoll = true;
            hasScrollChanged = false;
        }
        return hasScoll;
    }

    private boolean checkDirection(ContainerLocation location) {
        boolean verticalDown;
        // Inside the container's scroll the list's inner direction is used; otherwise the
        // container's direction applies.
        if (ContainerLocation.insideScroll == location) {
            verticalDown = scrollingUp;
        } else {
            verticalDown = scrollingDown;
        }
        return verticalDown;
    }

    /**
     * Check whether top of the container is under sticky view or to be a bottom location.
     */
    private ContainerLocation getContainerLocation() {
        // Default when the list top is negative or at least screenHeight.
        ContainerLocation containerLocation = ContainerLocation.reachBottom;
        if (isReachTop()) {
            containerLocation = ContainerLocation.reachTop;
        } else if (isInsideScroll()) {
            containerLocation = ContainerLocation.insideScroll;
        }
        return containerLocation;
    }

    private boolean isReachTop() {
        if(listView == null){
            return false;
        }
        // True only when the list top lies strictly between 0 and screenHeight.
        return screenLocation[1] > 0 && screenLocation[1] < screenHeight;
    }

    private boolean isInsideScroll() {
        if(listView == null){
            return false;
        }
        return screenLocation[1] == 0;
    }

}
