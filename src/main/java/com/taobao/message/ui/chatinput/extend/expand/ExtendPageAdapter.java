/*
 * Splits the tool list into pages of eight and builds each page for a ViewPager as a four-column,
 * two-row grid inside a frame. Page sizes come from the screen width and keyboard height read once
 * in the constructor. A map of live page frames lets getItemPosition report existing pages as
 * unchanged. notifyDataSetChanged clears that map, which forces every page to be rebuilt. Taps
 * reach the listener with the item's index in the full list.
 */
package com.taobao.message.ui.chatinput.extend.expand;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.taobao.homeai.R;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.uikit.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtendPageAdapter extends PagerAdapter {

    public static final String TAG = "ExtendPageAdapter";

    private Context mContext;
    public static final int EXTEND_TOOL_PAGE_SIZE = 8;
    private int mCount = 0;
    private List<ChatInputItemVO> mData = new ArrayList();

    /**
     * Live page frames map to -1, the value of POSITION_UNCHANGED; frames absent from the map
     * report POSITION_NONE.
     */
    private Map<Object , Integer> changedMap = new HashMap<>();

    private final int mHeight;
    private final int mWidth;
     public ExtendPageAdapter(@NonNull Context context, @NonNull List<ChatInputItemVO> data, OnExtendToolselectedListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
        // Page count rounds up: 10 items give ceil(1.25) = 2 pages, and 0 items give 0 pages.
        mCount = (int) Math.ceil(mData.size() / (EXTEND_TOOL_PAGE_SIZE * 1.0));
        // Grid area height is the keyboard height minus the page indicator's height.
        mHeight = (int) (UiUtils.getKeyBoardHeight() - mContext.getResources().getDimension(R.dimen.exp_indicator_h));
        mWidth = DensityUtil.getScreenWidth(context);
    }

    /**
     * Does not notify the pager, so call notifyDataSetChanged afterwards to rebuild the pages from
     * the new list.
     */
    public void setData(List<ChatInputItemVO> data){
        mData = data;
        mCount = (int) Math.ceil(mData.size() / (EXTEND_TOOL_PAGE_SIZE * 1.0));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
         Integer mPos = changedMap.get(object);
        if (mPos != null) {
            return Integer.valueOf(mPos);
        }
        return POSITION_NONE;
    }



    public interface OnExtendToolselectedListener {
        void onExtendToolsSelected(final int position, ChatInputItemVO item);
    }

    private OnExtendToolselectedListener mListener;

    @NonNull
    public List<ChatInputItemVO> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public void notifyDataSetChanged() {
         // Clearing first makes every page report POSITION_NONE, so the pager destroys and
         // recreates all pages.
         changedMap.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        String taskDescription = "instantiateItem " + position;

         FrameLayout frameLayout = new FrameLayout(mContext);
         frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

         // 列数为4 列的间隔为gap
        int girdGap = (mWidth - DensityUtil.dip2px(mContext, 68.0F) * 4) / 10;
        int gap2x = 2;
         GridView gridView = new GridView(mContext);
        gridView.setGravity(Gravity.CENTER);
        gridView.setNumColumns(4);

        gridView.setVerticalScrollBarEnabled(false);
        // Vertical spacing shares the height left over after two 85dp rows.
        int girdVerticalGap =  calGridBetween(DensityUtil.dip2px(mContext, 85.0F),gap2x,mHeight);
        gridView.setVerticalSpacing(girdVerticalGap);
        gridView.setSelector(R.drawable.exp_bar_item_bg);
        // Grid height fits exactly two rows and one gap, centred vertically in the page.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 85.0F) * gap2x
                + girdVerticalGap);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(girdGap, 0, girdGap , 0);
        gridView.setLayoutParams(lp);
        gridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming moves keeps the grid from scrolling, while taps still reach it.
                if (event.getAction() != MotionEvent.ACTION_MOVE) {
                    return false;
                }
                return true;
            }
        });

        if (gridView.getAdapter() == null) {
            int fromIndex = position * EXTEND_TOOL_PAGE_SIZE;
            // The last page ends at the list size; with 10 items, page 1 covers indices 8 up to
            // 10.
            int toIndex = position != getCount() - 1? (position + 1) * EXTEND_TOOL_PAGE_SIZE: mData.size();
            final ExtendIconAdapter adapter = new ExtendIconAdapter(mContext, mData.subList(fromIndex, toIndex));
            gridView.setAdapter(adapter);
             gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int ii, long id) {
                    return false;
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int ii, final long id) {
                    ExtendIconAdapter ad = (ExtendIconAdapter) gridView.getAdapter();
                    final ChatInputItemVO item = (ChatInputItemVO) ad.getItem(ii);

                    if (mListener != null) {
                        // Converts the in-page index to a full-list index: page 1, cell 1 gives 9.
                        mListener.onExtendToolsSelected(position * EXTEND_TOOL_PAGE_SIZE + ii, item);
                    }
                }
            });
        }
        frameLayout.addView(gridView);
        container.addView(frameLayout);
        // Marks the page as live so getItemPosition keeps it until the next notifyDataSetChanged.
        changedMap.put(frameLayout, -1);
        return frameLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Drops the destroyed frame so the map holds only pages still in the pager.
        changedMap.remove(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private int calGridBetween(int itemWidth,int colCount,int totalWidth){
        // Splits the leftover into colCount + 1 gaps, clamped at zero: 600px height with two 255px
        // rows gives (600 - 510) / 3 = 30.
        int gap = (totalWidth - colCount * itemWidth) / (colCount + 1);
        return gap >=0 ? gap : 0;
    }

}
