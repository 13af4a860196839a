/*
 * Splits a list of chat input tool items into pages of eight for a ViewPager. Each page is a
 * FrameLayout holding a four-column, two-row GridView, sized to fit the keyboard height minus the
 * page indicator. The constructor and setData compute the page count; instantiateItem takes that
 * page's slice of the list and passes item clicks to the listener with an index into the whole
 * list. changedMap holds the pages built since the last notifyDataSetChanged, so getItemPosition
 * keeps those pages and drops all others.
 */
package com.taobao.message.chat.component.chatinput.extend.expand;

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
import android.widget.ImageView;

import com.taobao.homeai.R;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.chatinput.view.icon.ToolExpandIconFont;
import com.taobao.message.ui.chatinput.view.icon.ToolExpandImageView;
import com.taobao.message.ui.chatinput.extend.expand.DensityUtil;
import com.taobao.message.uikit.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtendPageAdapter extends PagerAdapter {
    public static final String TAG = "ExtendPageAdapter";
    /**
     * Eight items fill one page: four columns by two rows.
     */
    public static final int EXTEND_TOOL_PAGE_SIZE   = 8;
    private int mCount = 0;
    private List<ChatInputItemVO> mData = new ArrayList<>();
    private Context mContext;
    private OnExtendToolselectedListener mListener;

    private final int mWidth;
    private final int mHeight;

    private final int mItemWidth;

    /**
     * Maps each live page view to -1, which getItemPosition returns as
     * PagerAdapter.POSITION_UNCHANGED; a page missing from the map gets POSITION_NONE and is
     * destroyed.
     */
    private Map<Object, Integer> changedMap = new HashMap<>();

    public ExtendPageAdapter(@NonNull Context context, @NonNull List<ChatInputItemVO> data, OnExtendToolselectedListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
        // Rounds up so a partial last page still counts: 10 items give 10 / 8.0 = 1.25, so 2
        // pages; an empty list gives 0 pages.
        mCount = (int) Math.ceil(data.size() / (double)EXTEND_TOOL_PAGE_SIZE);
        // Vertical room for the grid: keyboard height minus the indicator strip, used later to
        // spread out the two rows.
        int height = (int) (UiUtils.getKeyBoardHeight() - mContext.getResources().getDimension(R.dimen.mp_chat_extend_indicator_height));
        mHeight = height;
        mWidth = DensityUtil.getScreenWidth(context);
        mItemWidth = context.getResources().getDimensionPixelSize(R.dimen.mp_chat_extend_item_width);
    }

    /**
     * Does not notify the pager; call notifyDataSetChanged afterwards (as ExtendPanel.refresh
     * does) before new pages are built from the new list.
     */
    public void setData(List<ChatInputItemVO> data) {
        mData = data;
        mCount = (int) Math.ceil(data.size() / (double)EXTEND_TOOL_PAGE_SIZE);
    }

    @Override
    public int getItemPosition(Object object) {
        // A view put in changedMap by instantiateItem gets -1 here, so the pager keeps that page.
        Integer newPosition = changedMap.get(object);
        if(newPosition != null) {
            return new Integer(newPosition);
        }
        return POSITION_NONE;
    }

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
        // Clearing before super makes every getItemPosition call in this update return
        // POSITION_NONE, so all pages are rebuilt from the current mData.
        changedMap.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final String TAG = "instantiateItem " + position;
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Side margin for the grid: width left after four items, divided by ten. For example,
        // (1080 - 4*200) / 10 = 28 px on each side.
        int between = (mWidth - mItemWidth*4) / 10;
        final GridView mGridView = new GridView(mContext);
        mGridView.setGravity(Gravity.CENTER);
        mGridView.setNumColumns(4);
        mGridView.setVerticalScrollBarEnabled(false);
        int itemHeight = DensityUtil.dip2px(mContext, 85);
        // Gap between the two rows, taken from the height left over after the rows (see
        // calGridBetween).
        int gridBetwen = calGridBetween(itemHeight, 2, mHeight);

        mGridView.setVerticalSpacing(gridBetwen);
        mGridView.setSelector(R.drawable.mp_chat_extend_item_selector_bg);

        // The grid is exactly two rows plus one gap tall and is centred vertically, so the space
        // that remains is split above and below it.
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight*2 + gridBetwen);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(between, 0, between, 0);
        mGridView.setLayoutParams(lp);

        //不处理滑动事件
        mGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Swallows only ACTION_MOVE, so the grid never scrolls on its own while taps and
                // long presses still reach it.
                if (motionEvent.getAction() != MotionEvent.ACTION_MOVE){
                    return false;
                }
                return true;
            }
        });

        if (mGridView.getAdapter() == null){
            int startIdx = position * EXTEND_TOOL_PAGE_SIZE;
            // The last page takes whatever is left: with 10 items, page 1 gets the sublist from 8
            // to 10.
            int endIdx = position == getCount()-1?mData.size():(position + 1)*EXTEND_TOOL_PAGE_SIZE;
            mGridView.setAdapter(new ExtendIconAdapter(mContext, mData.subList(startIdx, endIdx)));

            mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    return false;
                }
            });

            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                    if (!UiUtils.isFastDoubleClick()){
                        // pos counts from the start of this page, not from the start of the whole
                        // list.
                        ChatInputItemVO vo = (ChatInputItemVO) mGridView.getAdapter().getItem(pos);
                        // Sets the item's new-tip badge from vo.showNewTip before the listener
                        // runs.
                        showHideNewTip(view, vo);
                        if(null != mListener) {
                            // Turns the index on this page into an index into the whole list: page
                            // 1, pos 2 gives 1*8 + 2 = 10.
                            mListener.onExtendToolsSelected(position * EXTEND_TOOL_PAGE_SIZE + pos, vo);
                        }
                    }
                }
            });
        }

        frameLayout.addView(mGridView);
        container.addView(frameLayout);
        // The entry is dropped in destroyItem or by the next notifyDataSetChanged.
        changedMap.put(frameLayout, -1);
        return frameLayout;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Drops the map entry so the map holds only views that are still attached.
        changedMap.remove(object);
    }

    private int calGridBetween(int childHeight, int columns, int totalHeight){
        // Splits the spare height into columns + 1 equal gaps. For example, (600 - 255*2) / 3 =
        // 30. If the keyboard is too short for the rows, the result is negative and is clamped to
        // 0.
        int between =  (totalHeight-childHeight*columns)/(columns+1);
        return between<0? 0 :between;
    }


    /**
     * Only ToolExpandIconFont and ToolExpandImageView items have a badge; other item views are
     * left as they are.
     */
    private void showHideNewTip(View itemView, ChatInputItemVO vo) {
        ImageView newIcon = null;
        if (itemView instanceof ToolExpandIconFont){
            newIcon =  ((ToolExpandIconFont) itemView).newIcon;
        } else if (itemView instanceof ToolExpandImageView){
            newIcon =  ((ToolExpandImageView) itemView).newIcon;
        }

        if (newIcon != null){
            if (vo.showNewTip){
                newIcon.setVisibility(View.VISIBLE);
            } else{
                newIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface OnExtendToolselectedListener{
        public void onExtendToolsSelected(int position, ChatInputItemVO vo);
    }
}
