/*
 * Splits a list of expression packages into swipeable pages, where every package contributes
 * pageCount consecutive pages and each page is a grid of row by colunm icons. calPageNum,
 * calBarPosition and calPageNumAtBar map between global page indexes and a package plus a page
 * within it, each by walking mData in order and summing pageCount. instantiateItem uses those
 * mappings to slice one page out of the package list, sizes a square cell with calCellSize, and
 * passes the slice to the nested grid adapter. Grid cells show either a local drawable resource or
 * a remotely fetched icon, which arrives through a success listener that holds the cell weakly.
 * Callers set data and then call refreshData, so the cached page count and every page are rebuilt.
 */
package com.taobao.message.ui.expression.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.chatinput.extend.expand.DensityUtil;
import com.taobao.message.ui.expression.base.ExpressionPackageVO;
import com.taobao.message.ui.expression.base.ExpressionVO;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.message.uikit.util.UiUtils;
import com.taobao.phenix.animate.b;
import com.taobao.phenix.intf.c;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.core.EventHandler;
import tb.ImageSuccessEvent;

public class ExpressionPageAdapter extends PagerAdapter {
    public static final String TAG = "ExpressionPageAdapter";

    /**
     * 内置图页码
     */
    public static final int INLINE_PAGE_NUM = 0;

    private Context mContext = null;
    /**
     * Cached total number of pages, the sum of every package's pageCount. Only the constructor and
     * refreshData update it.
     */
    private int mCount=0;
    private List<ExpressionPackageVO> mData = new ArrayList<>();
    private OnExpressionItemClickListener mOnExpressionItemClick;

    /**
     * Height left for a page: the keyboard height minus the indicator and toolbar dimensions. It
     * is fixed at construction.
     */
    private final int mHeight;

    /**
     * 全部表情包的点击回调
     */
    public static interface OnExpressionItemClickListener{
        /**
         * bar is the package index and page is the item's absolute index within that package's
         * list, not the pager page.
         */
        public void onExpressionItemClick(ExpressionVO expression, int bar, int page);
    }

    public ExpressionPageAdapter(@NonNull Context context) {
        this(context, new ArrayList<ExpressionPackageVO>());
    }

    /**
     * 表情列表必须调用此方法,达到UI的分页效果
     */
    public ExpressionPageAdapter(@NonNull Context context, @NonNull List<ExpressionPackageVO> data) {
        mContext = context;
        mData = data;
        // Passing -1 makes calPageNum sum every package, which gives the total page count.
        mCount = calPageNum(-1);
        mHeight = (int) (UiUtils.getKeyBoardHeight() - mContext.getResources().getDimension(R.dimen.exp_indicator_h) - mContext.getResources().getDimension(R.dimen.exp_toolbar_h));
    }

    public void refreshData() {
        mCount = calPageNum(-1);
        notifyDataSetChanged();
    }

    public void setOnExpressionItemClick(OnExpressionItemClickListener expressionItemClick) {
        mOnExpressionItemClick = expressionItemClick;
    }

    /**
     * 必须调用此方法告知数据
     */
    public void setData(List<ExpressionPackageVO> data) {
        // Only swaps the list. getCount keeps the old total until refreshData recomputes it.
        this.mData = data;
    }

    public List<ExpressionPackageVO> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final String tag = "instantiateItem " + position;
        // Finds which package this global page belongs to. Past the last page this is
        // mData.size(), so the lookup below yields null and the page stays an empty grid.
        final int barNum = this.calBarPosition(position);
        FrameLayout layout = new FrameLayout(mContext);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final GridView mGridView = new GridView(mContext);
        mGridView.setGravity(Gravity.CENTER);
        final ExpressionPackageVO expressionPackageVO = mData.size() > barNum ? mData.get(barNum) : null ;
        if(expressionPackageVO != null) {
            mGridView.setNumColumns(expressionPackageVO.colunm);
        }

        mGridView.setVerticalSpacing(DisplayUtil.dip2px(18));
        mGridView.setVerticalScrollBarEnabled(false);
        mGridView.setSelector(R.drawable.exp_bar_item_bg);
        //控制GridView的高度
        int cell = 0;
        if(expressionPackageVO != null) {
            cell = ExpressionSimpleAdapter.calCellSize(mData.get(barNum).row, mHeight, mData.get(barNum).colunm, DensityUtil.getScreenWidth(mContext));
            // Grid height is cell times row plus one vertical spacing between each pair of rows.
            // For example, cell 200 px, row 2 and 18 dp = 54 px gives 454 px.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, cell * mData.get(barNum).row + DisplayUtil.dip2px(18) * (mData.get(barNum).row - 1));
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            mGridView.setLayoutParams(layoutParams);
        }

        //控制数据列表
        if (mGridView.getAdapter() == null && expressionPackageVO != null) {
            int size = expressionPackageVO.colunm * expressionPackageVO.row;

            final List<ExpressionVO> mPageData;
            int page = this.calPageNumAtBar(position);
            // Slices this page out of the package list. With colunm 4 and row 2 each page holds 8
            // items, so page 1 of a 13-item list starts at 8, and its end of 16 is clamped to 13,
            // leaving 5 items.
            int start = size * page;
            int end = start + size;
            if (end > mData.get(barNum).list.size()) {
                end = mData.get(barNum).list.size();
            }
            // subList is a view backed by the package list, so the click handler reads the same
            // items.
            mPageData = mData.get(barNum).list.subList(start, end);

            ExpressionSimpleAdapter mAdapter = new ExpressionSimpleAdapter(mData.get(barNum).row, cell, mContext, mPageData);
            mGridView.setAdapter(mAdapter);
            mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    Env.isDebug();
                    return false;
                }
            });
            //点击事件
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    if (null != mOnExpressionItemClick) {
                        // position here is the pager page captured from instantiateItem, not the
                        // grid index. Subtracting the package's first global page gives the page
                        // within the package.
                        int startSub = calPageNum(barNum);
                        int sub = (position - startSub) * mData.get(barNum).row;
                        // Converts the grid index to an index in the whole package list. With row
                        // 2, colunm 4, page 1 and index 3, the result is 3 + 4 * 2 = 11.
                        mOnExpressionItemClick.onExpressionItemClick(mPageData.get(index), barNum, index + mData.get(barNum).colunm * sub);
                    }
                }
            });
        }
        layout.addView(mGridView);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager discard and re-create every page on
        // notifyDataSetChanged, so pages built from old data do not stay on screen.
        return POSITION_NONE;
    }

    /**
     * Returns the global index of the first page of package barPos by summing pageCount over the
     * packages before it. barPos 0 gives 0, and negative values or values at or beyond
     * mData.size() give the total of all packages. With pageCounts [2, 3], barPos 1 gives 2.
     */
    public int calPageNum(int barPos) {
        if (barPos == 0) {
            return 0;
        }
        int count = 0;
        int groupPos = mData.size();
        if (barPos >= mData.size() || barPos <= 0) {
            //最后一个分割线为终点
            groupPos = mData.size();
        } else {
            groupPos = barPos;
        }
        for (int i = 0; i < groupPos; i++) {
            count += mData.get(i).pageCount;
        }
        return count;
    }

    /**
     * Converts a global page index to the page within its package by subtracting each package's
     * pageCount until the remainder fits. With pageCounts [2, 3], page 3 gives 1. Negative input
     * comes back unchanged, and pages beyond the total give 0.
     */
    public int calPageNumAtBar(int pageNum) {
        if (pageNum < 0) {
            return pageNum;
        }

        for (int i = 0; i < mData.size(); i++) {
            int pages = mData.get(i).pageCount;
            if (pageNum -pages < 0) {
                return pageNum;
            } else {
                pageNum -= pages;
            }
        }
        return 0;
    }

    /**
     * Finds the package holding a global page. With pageCounts [2, 3], page 3 leaves 1 after the
     * first package and -2 after the second, so it returns 1. Negative input gives 0, and pages
     * beyond the total give mData.size().
     */
    public int calBarPosition(int pageNum) {
        int i  = 0;
        if (pageNum < 0) {
            return i;
        }


        for (i = 0; i < mData.size(); i++) {
            pageNum -= mData.get(i).pageCount;
            if (pageNum < 0) {
                return i;
            }
        }
        return i;
    }

    /**
     * Success callback for a remote icon. It holds the TextView weakly so that a pending load does
     * not keep a discarded cell alive.
     */
    public static final class InnerIPhenixListener implements EventHandler<ImageSuccessEvent> {

        private WeakReference<TextView> textViewWeakReference;
        private int cell;
        private int mRow = 2;
        private int UIRow = 3;

        public InnerIPhenixListener(TextView textView, int cell, int row, int UIRow) {
            textViewWeakReference = new WeakReference<>(textView);
            this.cell = cell;
            this.mRow = row;
            this.UIRow = UIRow;
        }

        @Override
        public boolean onHappen(ImageSuccessEvent succPhenixEvent) {
            if(textViewWeakReference == null){
                return false;
            }
            TextView textView = textViewWeakReference.get();
            if (textView == null || textView.getTag() == null) {
                return false;
            }
            // The cell's tag holds the URL it was bound to. A result for any other URL is ignored,
            // so a late load never puts its icon on a cell that now shows something else.
            if (!TextUtils.equals((CharSequence) textView.getTag(), succPhenixEvent.getUrl())) {
                return false;
            }
            Drawable drawable = succPhenixEvent.getDrawable();
            if (drawable != null) {
                // Uses the same sizing rule as the grid adapter: the full cell at three or more
                // rows, otherwise 70 percent of it, for example 140 px for a 200 px cell.
                if(mRow >= UIRow){
                    drawable.setBounds(0, 0, cell, cell); //设置边界
                }else{
                    drawable.setBounds(0, 0, (int)(cell*0.7), (int)(cell*0.7)); //设置边界
                }
            }
            if (drawable != null && drawable instanceof b) {
                  ((b) drawable).d();
            }
            textView.setCompoundDrawables(null, drawable, null, null);
            // Returns false in every path.
            return false;
        }
    }

    /**
     * Grid adapter for one page's slice. Every cell is a square TextView whose side is cell, with
     * the icon drawn above any text.
     */
    public static class ExpressionSimpleAdapter extends BaseAdapter {

        public List<ExpressionVO> mPageData = new ArrayList<>();
        private int cell;
        private Context mContext;
        private int mRow = 2;
        private static int UIRow = 3;
        private static int UICol = 4;

        public ExpressionSimpleAdapter(int row, int cell, Context context, @NonNull List<ExpressionVO> pageData) {
            this.mRow = row;
            mContext = context;
            mPageData = pageData;
            this.cell = cell;
        }

        /**
         * Works out a square cell size from both height and width and keeps the smaller. Fewer
         * than three rows divide the height by row + 1, otherwise by row + 3. More than four
         * columns divide the width by colunm + 2, otherwise by colunm + 1. For example, height 600
         * with row 2 gives 200, and width 1080 with colunm 4 gives 216, so 200 is kept. A
         * width-based value of 0 is ignored.
         */
        public static int calCellSize(int row, int mHeight, int colunm, int keyBoardWedth) {
            int modRow = row;
            int rows = 1;
            if (modRow < UIRow) {
                modRow += rows;
            } else {
                modRow += 3 * rows;
            }
            int _cell = mHeight / modRow;
            int modCol;
            if (colunm > UICol) {
                modCol = colunm + 2 * rows;
            } else {
                modCol = colunm + rows;
            }
            int _cellColOneRow = keyBoardWedth / modCol;
            if (_cellColOneRow != 0 && _cellColOneRow < _cell) {
                _cell = _cellColOneRow;
            }
            return _cell;
        }

        @Override
        public int getCount() {
            return mPageData.size();
        }

        @Override
        public Object getItem(int position) {
            return mPageData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call; convertView is not reused.
            TextView textView = new TextView(mContext);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(cell, cell);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xFF999999);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);

            // Content is filled in only when position equals the grid's current child count.
            // Otherwise the cell is returned with no icon or text.
            if (position == parent.getChildCount()) {
                ExpressionVO expressionVO = mPageData.get(position);
                // A local resource id above zero takes precedence over iconUrl; the remote path
                // runs only when no resource id is set.
                if (expressionVO.iconRes > 0) {
                    Drawable drawable = mContext.getResources().getDrawable(mPageData.get(position).iconRes);
                    if (drawable != null) {
                        if(mRow >= UIRow){
                            drawable.setBounds(0, 0, cell, cell); //设置边界
                        }else{
                            drawable.setBounds(0, 0, (int)(cell*0.7), (int)(cell*0.7)); //设置边界
                        }
                    }
                    textView.setCompoundDrawables(null, drawable, null, null);
                } else if (!TextUtils.isEmpty(expressionVO.iconUrl)) {
                    // The tag is the URL that InnerIPhenixListener compares before applying the
                    // loaded drawable.
                    textView.setTag(expressionVO.iconUrl);
                    // The icon is fetched asynchronously, and the listener sets it on the TextView
                    // once the load succeeds.
                    final c ticket = com.taobao.phenix.intf.b.g().a(mPageData.get(position).iconUrl)
                            .succListener(new InnerIPhenixListener(textView, cell, mRow, UIRow))
                            .fetch();

                    // Keeps the request handle returned by fetch so the detach callback can use it
                    // when the cell leaves the window.
                    textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {

                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            if (ticket != null) {
                                ticket.a();
                            }
                        }
                    });
                    final String url = "loadExpression " + mPageData.get(position).iconUrl + null;
                }
                //超过3排均不显示文字
                if (mRow < UIRow) {
                    textView.setTextSize(14);
                    textView.setText(mPageData.get(position).description);
                }
                // The description is always set as the content description, so cells that show no
                // text still carry one.
                textView.setContentDescription(mPageData.get(position).description);
            }
            return textView;
        }
    }
}
