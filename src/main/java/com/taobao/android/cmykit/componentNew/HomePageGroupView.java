/*
 * Shows a JSON list as swipeable pages of 4-column grids and changes its own height as the user
 * swipes between pages. setData copies the list and splits it, plus a trailing add tile, into
 * pages: the first page holds one row of 4 and later pages hold up to 12. It builds one
 * RecyclerView per page and hands them to the ViewPager adapter and the indicator. The host reads
 * getPageHeight(JSONArray): mid-swipe this returns the height stored by the page listener,
 * otherwise it recomputes the current page's height from the passed list. The listener sets
 * isScrolling and pageHeight and calls HomePageListener.onPageChanged; when the pager goes idle,
 * isScrolling is cleared.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.homeai.R;
import com.taobao.homeai.share.environment.IHomeAppEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.DensityUtils;
import app.media.LogUtil2;

public class HomePageGroupView extends FrameLayout {
    /**
     * When non-null, every method below forwards its call to this hook through ipc$dispatch with
     * its signature string and returns that result instead of running its own body; the static
     * method passes no this argument.
     */
    public static transient volatile IpChange $ipChange;

    public static final String DEBUG_LOG_TAG = "debug_log_tag";
    /**
     * Grid span count and tiles per row; page 0 holds exactly this many items, and row counts come
     * from dividing by it.
     */
    private static final int ONE_COLUMN_MAX_COUNT = 4;
    /**
     * Row cap for every page after the first, so those pages hold at most 3 × 4 = 12 tiles.
     */
    private static final int MAX_COLUMN = 3;
    public static final String TAG = HomePageGroupView.class.getSimpleName();

    /**
     * Pixel height of page 0, and of later pages when page 1 needs only one row; converted from dp
     * once at class load.
     */
    public static int INIT_HEIGHT = DensityUtils.dpToPx(131f);
    /**
     * Per-row height for later pages: two rows give 2 × this value and three rows give 3 × this
     * value.
     */
    public static int ONE_COLUMN_HEIGHT = DensityUtils.dpToPx(121f);

    private HomePageListener listener;

    public IHomeIndicatorView indicatorView;
    public ViewPager viewPager;
    public  List<View> pageViewList= new ArrayList<>();
    /**
     * Maps each page index to that page's tiles, with keys consecutive from 0; setData rebuilds it
     * and the scroll listener reads it to size pages.
     */
    public  Map<Integer, JSONArray> pageData = new HashMap<>();
    /**
     * Copy of the last non-empty list passed to setData, without the add tile; getPageHeight
     * compares the caller's list against it.
     */
    private JSONArray dataList = new JSONArray();

    public ViewListPagerAdapter viewPagerAdapter;
    /**
     * True from the first height-changing scroll frame (with a listener set) until the pager goes
     * idle; while true, getPageHeight returns pageHeight as is.
     */
    public boolean isScrolling = false;
    public int pageHeight=INIT_HEIGHT;

    public HomePageGroupView(Context context) {
        super(context);
        initView(context);
    }
    public HomePageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomePageGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this frame at full size, gives the pager its adapter, and installs
     * the page listener that drives height interpolation, indicator updates and slide tracking;
     * constructors ignore the returned view.
     */
    private View initView(Context context){
        IpChange change = $ipChange;
        if (change != null){return (View)change.ipc$dispatch("initView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});}
        View v = LayoutInflater.from(context).inflate(R.layout.layout_homepage_group, null, false);
        addView(v,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorView = findViewById(R.id.group_vp_indicator);
        viewPager = v.findViewById(R.id.group_vp);
        viewPagerAdapter = new ViewListPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the page is settled, so no interpolation runs and
                // isScrolling keeps its value.
                if (positionOffset==0)return;
                int fromHeight = getPageHeight(position);
                int toHeight = getPageHeight(position + 1);
                LogUtil2.logDebug(DEBUG_LOG_TAG, "homePageGroupView positionOffset:" + positionOffset
                        + " toHeight：" + toHeight
                        + " fromHeight：" + fromHeight
                        + " position: " + position
                );
                final int differHeight =toHeight-fromHeight;
                if (differHeight!=0) {
                    // Example in dp: swiping from page 0 (131) toward a three-row page 1 (3 × 121
                    // = 363) at offset 0.25 gives 131 + 232 × 0.25 = 189.
                    int currentHeight = (int) (fromHeight + differHeight * positionOffset);
                    LogUtil2.logDebug(DEBUG_LOG_TAG, "homePageGroupView" +" onPageScrolled----------:" + currentHeight);
                    // Without a listener no state changes, so isScrolling stays false and
                    // getPageHeight keeps computing heights from the data.
                    if (listener!=null) {
                        isScrolling=true;
                        pageHeight=currentHeight;
                        listener.onPageChanged();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil2.logDebug(DEBUG_LOG_TAG, "homePageGroupView" +" onPageSelected position：" + position);
                //指示器跟随页面切换
                indicatorView.setCurrentPos(position);
                if (listener!=null)listener.onPageChanged();
                // Reports the size of the last stored list, excluding the add tile, or 0 if it is
                // null.
                trackSlide(dataList!=null?dataList.size():0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the idle state clears the flag; dragging and settling leave the last
                // interpolated height in effect.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    LogUtil2.logDebug(DEBUG_LOG_TAG, "homePageGroupView" +" SCROLL_STATE_IDLE" );
                    isScrolling=false;
                }
            }
        });

        return v;
    }

    public void setPageIndex(int index) {
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("setPageIndex.(I)V", new Object[]{this, new Integer(index)});return;
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }
    private int getPageIndex(){
        IpChange change = $ipChange;
        if (change != null){return ((Number)change.ipc$dispatch("getPageIndex.()I", new Object[]{this})).intValue();}
        // Relies on viewPager having been set in initView, which every constructor runs.
        return viewPager.getCurrentItem();
    }

    public JSONArray getDataList() {
        IpChange change = $ipChange;
        if (change != null){return (JSONArray)change.ipc$dispatch("getDataList.()Lcom/alibaba/fastjson/JSONArray;", new Object[]{this});}
        return dataList;
    }

    /**
     * Copies the list and appends the add tile, then fills pageData in index order. Page 0 takes
     * indices 0–3 and each later page takes up to 12. Any exception is logged, and the pages built
     * so far remain.
     */
    private void arrangePageData(JSONArray dataList, Map<Integer, JSONArray> pageData) {
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("arrangePageData.(Lcom/alibaba/fastjson/JSONArray;Ljava/util/Map;)V", new Object[]{this, dataList, pageData});return;
        }
        JSONArray allList = new JSONArray();
        allList.addAll(dataList);
        int curPage = 0;
        allList.add(getGroupAddItem());
        JSONArray tempList;
        try {
            for (int i = 0; i < allList.size(); i++) {
                // Shift binds looser than + and *, so the bound is (3 × (curPage − 1) + 1) × 4,
                // which is 4 at curPage 1, 16 at curPage 2 and 28 at curPage 3. Example: 5 entries
                // plus the add tile make 6 items, so page 0 gets indices 0–3 and page 1 gets 4–5.
                if (i == 0 || i == MAX_COLUMN * (curPage - 1) + 1 << 2) {
                    //第一页只有一行，之后每页最多三行
                    tempList = new JSONArray();
                    pageData.put(curPage, tempList);
                    tempList.add(allList.get(i));
                    curPage++;
                } else {
                    // An index that does not start a page goes into the most recently created
                    // page.
                    pageData.get(curPage - 1).add(allList.get(i));
                }
            }
        } catch (Exception e) {
            LogUtil2.logError(TAG, e.getMessage());
        }
    }

    /**
     * Mid-swipe, returns the stored interpolated height. If the passed list differs from the
     * stored one, the pages do not match it yet, so it returns INIT_HEIGHT. Otherwise it returns
     * the height of the pager's current page computed from the passed list.
     */
    public int getPageHeight(JSONArray dataList){
        IpChange change = $ipChange;
        if (change != null){return ((Number)change.ipc$dispatch("getPageHeight.(Lcom/alibaba/fastjson/JSONArray;)I", new Object[]{this, dataList})).intValue();}
        if(isScrolling) {
            LogUtil2.logDebug(DEBUG_LOG_TAG, "onMeasure" +" scrolling height:" + pageHeight );
            return pageHeight;
        }else {
            if (isNonSameData(dataList, this.dataList)) {
                LogUtil2.logDebug(DEBUG_LOG_TAG, "onMeasure" + " non sameData height:" + INIT_HEIGHT);
                return INIT_HEIGHT;
            } else {
                int height = getPageHeightInner(dataList);
                LogUtil2.logDebug(DEBUG_LOG_TAG, "onMeasure" + " calculate height:" + height);
                return height;
            }
        }
    }

    private int getPageHeightInner(JSONArray dataList){
        IpChange change = $ipChange;
        if (change != null){return ((Number)change.ipc$dispatch("getPageHeightInner.(Lcom/alibaba/fastjson/JSONArray;)I", new Object[]{this, dataList})).intValue();}
        //如果数据为空，使用默认高度
        if (dataList == null || dataList.isEmpty()) {
            return INIT_HEIGHT;
        }
        // Uses a local map so that measuring never changes this.pageData; any exception while
        // arranging falls back to INIT_HEIGHT.
        Map<Integer, JSONArray> pageData = new HashMap<>();
        try {
            arrangePageData(dataList, pageData);
            int index = getPageIndex();
            return getPageHeight(index, pageData);
        }catch (Exception e){
            return INIT_HEIGHT;
        }
    }

    //获取指定页的高度，第一页固定高度，其余页根据第2页的数据量区分高度
    private int getPageHeight(int index){
        IpChange change = $ipChange;
        if (change != null){return ((Number)change.ipc$dispatch("getPageHeight.(I)I", new Object[]{this, new Integer(index)})).intValue();}
        // Uses the pages built by the last setData, which is what the scroll listener needs for
        // both neighbouring pages.
        return getPageHeight(index, this.pageData);
    }

    private int getPageHeight(int index,Map<Integer, JSONArray> pageData){
        IpChange change = $ipChange;
        if (change != null){return ((Number)change.ipc$dispatch("getPageHeight.(ILjava/util/Map;)I", new Object[]{this, new Integer(index), pageData})).intValue();}
        int height = ONE_COLUMN_HEIGHT;
        if (index==0){
            height = INIT_HEIGHT;
        }else {
            // Example: a page 1 with 12 tiles has 3 rows, so every index from 1 up returns 3 ×
            // ONE_COLUMN_HEIGHT, including a shorter last page. A page 1 with 3 tiles returns
            // INIT_HEIGHT rather than 1 × ONE_COLUMN_HEIGHT.
            int c = getSecondPageColumnNum(pageData);
            if (c == 1) {
                height = INIT_HEIGHT;
            } else {
                height = height * c ;
            }
        }
        return height;
    }

    /**
     * Returns the row count of page 1, rounded up and capped at 3, or 1 when there is no page 1 or
     * it is empty. Examples: 2 tiles give 1, 5 give 2, 8 give 2 and 12 give 3.
     */
    private int getSecondPageColumnNum(Map<Integer, JSONArray> pageData) {

        IpChange change = $ipChange;
        if (change != null){return ((Number)change.ipc$dispatch("getSecondPageColumnNum.(Ljava/util/Map;)I", new Object[]{this, pageData})).intValue();}

        if (pageData.size() > 1) {
            int size = pageData.get(1).size();
            int c = size % ONE_COLUMN_MAX_COUNT;
            int n = size / ONE_COLUMN_MAX_COUNT;
            if (size==0)return 1;
            if (c == 0) {
                return   Math.min(n, MAX_COLUMN);
            } else {
                return   Math.min(n + 1, MAX_COLUMN);
            }

        }else {
            return  1;
        }
    }


    public void setHomePageListener(HomePageListener listener) {

        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("setHomePageListener.(Lcom/taobao/android/cmykit/componentNew/HomePageGroupView$a;)V", new Object[]{this, listener});return;
        }
        this.listener = listener;
    }

    /**
     * Called on each scroll frame that changes the height and on every page selection.
     */
    interface HomePageListener{
        void onPageChanged();

    }

    /**
     * Null or empty input only clears the stored list and returns before the pages, views and
     * indicator are touched. Otherwise it rebuilds pageData, creates one grid per page in key
     * order, resets the pager to page 0 and sets the indicator dots. Exceptions are logged.
     */
    public void setData(Context context, JSONArray dataList) {
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("setData.(Landroid/content/Context;Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, context, dataList});return;
        }
        this.dataList.clear();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        this.dataList.addAll(dataList);
        try {
            // Cleared first because arrangePageData only puts pages into the map and appends to
            // them.
            pageData.clear();
            arrangePageData(dataList, pageData);

            if (pageData.isEmpty()) {
                //page为空
                return;
            }
            pageViewList.clear();
            for (int i = 0; i < pageData.size(); i++) {
                // Keys run from 0 to size − 1 because arrangePageData numbers pages consecutively,
                // so get(i) finds every page.
                View v = initRv(context, pageData.get(i));
                pageViewList.add(v);
            }
            viewPagerAdapter.setViews(pageViewList);
            viewPager.setCurrentItem(0);
            indicatorView.setDot(pageViewList.size(), 0);
            // With a single page the indicator is INVISIBLE rather than GONE, so it still takes
            // its layout space.
            if (pageData.size() != 1) {
                indicatorView.setVisibility(View.VISIBLE);
            } else {
                indicatorView.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){
            LogUtil2.logError(TAG, e.getMessage());
        }
    }
    /**
     * Builds the synthetic last tile: id "-1", new count "0", not pinned, empty image fields. Its
     * clickUrl comes from a string resource through getPhaUrl and is left out when there is no
     * context.
     */
    private JSONObject getGroupAddItem() {
        IpChange change = $ipChange;
        if (change != null){return (JSONObject)change.ipc$dispatch("getGroupAddItem.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});}
        JSONObject obj = new JSONObject();
        obj.put("name", "添加");
        obj.put("picUrl", "");
        obj.put("activeTagIcon", "");
        obj.put("newCount", "0");
        obj.put("pinnedTop", false);
        obj.put("id", "-1");
        if (getContext() != null) {
            obj.put("clickUrl", IHomeAppEnv.getInstance().getPhaUrl(getContext().getString(R.string.homepage_group_add_click)));
        }
        return obj;
    }

    private View initRv(Context context, JSONArray subs) {

        IpChange change = $ipChange;
        if (change != null){return (View)change.ipc$dispatch("initRv.(Landroid/content/Context;Lcom/alibaba/fastjson/JSONArray;)Landroid/view/View;", new Object[]{this, context, subs});}

        RecyclerView mRv = new RecyclerView(context);
        // Each page is its own RecyclerView on a 4-span grid, so 4 items fill a row, which matches
        // the page sizes from arrangePageData.
        GridLayoutManager layoutManager = new GridLayoutManager(context, ONE_COLUMN_MAX_COUNT);
        mRv.setLayoutManager(layoutManager);
        mRv.setLayoutParams(new ViewPager.LayoutParams());
        HomePageGroupAdapter adapter = new HomePageGroupAdapter();
        mRv.setAdapter(adapter);
        adapter.setItems(convertJSONArray2Bean(subs));
        return mRv;
    }

    private List<HomePageGroupItem> convertJSONArray2Bean(JSONArray jsonArray) {

        IpChange change = $ipChange;
        if (change != null){return (List<HomePageGroupItem>)change.ipc$dispatch("convertJSONArray2Bean.(Lcom/alibaba/fastjson/JSONArray;)Ljava/util/List;", new Object[]{this, jsonArray});}

        List<HomePageGroupItem> itemList = new ArrayList<>();
        for (Object o : jsonArray) {
            // Elements that are not JSON objects are skipped, so the grid can show fewer tiles
            // than the page holds.
            if (o instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) o;
                String name = jsonObject.getString("name");
                String picUrl = jsonObject.getString("picUrl");
                String activeTagIcon = jsonObject.getString("activeTagIcon");
                String count = jsonObject.getString("newCount");
                Boolean isTop = false;
                if (jsonObject.containsKey("pinnedTop")) {
                    isTop = jsonObject.getBoolean("pinnedTop");
                }
                // A missing pinnedTop key and a stored null both end as false, since getBoolean
                // can return null.
                if (isTop == null)
                    isTop = false;
                String clickUrl = jsonObject.getString("clickUrl");
                HomePageGroupItem item = new HomePageGroupItem();

                item.tagUrl = activeTagIcon;
                item.clickUrl = clickUrl;
                item.imageUrl = picUrl;
                item.groupName = name;
                item.count = count;
                item.isTop = isTop;

                // id, clickParams and exposureParam are copied only when their key exists;
                // exposureParam is stored in expoParams.
                if (jsonObject.containsKey("id"))
                    item.id = jsonObject.getString("id");

                if (jsonObject.containsKey("clickParams"))
                    item.clickParams = jsonObject.getJSONObject("clickParams");

                if (jsonObject.containsKey("exposureParam"))
                    item.expoParams = jsonObject.getJSONObject("exposureParam");

                itemList.add(item);
            }
        }
        return itemList;
    }

    private void trackSlide(int total) {
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("trackSlide.(I)V", new Object[]{this, new Integer(total)});return;
        }
        // Sends one exposure event with a fixed arg1 and page name, and the group count under
        // args.groups.
        JSONObject params = new JSONObject();
        params.put("arg1", "slip_group");
        params.put("pageName", "Page_home_recommand");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("groups", total);
        params.put("args", jsonObject);
        UtTrackUtils.trackExposure(params);
    }

    /**
     * Returns true when exactly one side is null, the sizes differ, or the serialized JSON text
     * differs; two nulls count as the same. Because it compares text, the same entries in a
     * different order count as different.
     */
    public static boolean isNonSameData(JSONArray arr, JSONArray arr2) {

        IpChange change = $ipChange;
        if (change != null){return (Boolean)change.ipc$dispatch("isNonSameData.(Lcom/alibaba/fastjson/JSONArray;Lcom/alibaba/fastjson/JSONArray;)Z", new Object[]{arr, arr2});}

        if (arr2 == null && arr == null) return false;
        if (arr2 == null) return true;
        if (arr == null) return true;
        if (arr2.size() != arr.size()) return true;
        return !arr2.toString().equals(arr.toString());
    }

    public static Object ipc$super(HomePageGroupView view, String s, Object... args) throws InstantReloadException {
        // Always throws, naming the requested string and its hash code; this first hashCode call
        // has no effect on the result.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/cmykit/componentNew/HomePageGroupView"));
    }
}
