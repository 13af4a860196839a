/*
 * Builds the pages of an expression panel in a ViewPager, where each package in mData spans
 * pageCount consecutive pages and each page is a grid of row by colunm cells. calPageNum,
 * calBarPosition and calPageNumAtBar map a global page position to a package index and a page
 * within that package. instantiateItem uses them to slice the package's list for one page and
 * wraps the slice in ExpressionSimpleAdapter, which sizes cells with calCellSize and shows either
 * a local drawable or a URL image whose success callback, InnerIPhenixListener, fills the view
 * only if it still carries the same tag. Clicks report the package index and the item's index
 * across the whole package. A non-null $ipChange takes over each method through ipc$dispatch.
 */
package com.taobao.message.chat.component.expression.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.chat.component.expression.base.ExpressionPackageVO;
import com.taobao.message.chat.component.expression.base.ExpressionVO;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.expressionpkgdetail.PreviewGridView;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.uikit.media.MediaPicker;
import com.taobao.message.uikit.util.DensityUtil;
import com.taobao.message.uikit.util.UiUtils;
import com.taobao.phenix.animate.b;
import com.taobao.phenix.intf.c;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.media.elu;
import app.media.ema;

public class ExpressionPageAdapter extends PagerAdapter {
    public static transient volatile IpChange $ipChange;

    /**
     * Total pages over all packages; only the constructor and refreshData recompute it, so after
     * setData call refreshData before the pager reads getCount.
     */
    private int mCount = 0;
    private Context mContext;
    private List<ExpressionPackageVO> mData = new ArrayList<>();
    private OnExpressionItemClickListener mOnExpressionItemClick;
    private OnExpressionPkgItemInstantiateListener mOnExpressionPkgItemInstantiate;
    /**
     * Grid height in pixels: keyboard height minus indicator, toolbar and top and bottom panel
     * padding, truncated to int; each page's grid gets this height and calCellSize divides it by
     * row.
     */
    private final int mHeight;
    public static final String TAG = "ExpressionPageAdapter";
    public static final int INLINE_PAGE_NUM = 0;
    /**
     * Static and overwritten by every constructor call from dimension resources, so the nested
     * adapter and listener read the sizes from the most recently built adapter; both stay 0 until
     * one is built.
     */
    private static int DEFAULT_EXPRESSION_SIZE;
    private static int EXPRESSION_SIZE;

    public ExpressionPageAdapter(@NonNull Context context) {
        this(context,new ArrayList<ExpressionPackageVO>());
    }


    /**
     * Keeps the caller's list itself, so later changes to it show up after refreshData.
     */
    public ExpressionPageAdapter(@NonNull Context context, @NonNull List<ExpressionPackageVO> data) {
        this.mContext = context;
        this.mData = data;
        // Passing -1 makes calPageNum sum pageCount over every package.
        this.mCount = calPageNum(-1);
        DEFAULT_EXPRESSION_SIZE = context.getResources().getDimensionPixelSize(R.dimen.mp_chat_default_expression_size);
        EXPRESSION_SIZE = context.getResources().getDimensionPixelSize(R.dimen.mp_chat_gif_expression_size) ;
        mHeight = (int) (UiUtils.getKeyBoardHeight() -
                mContext.getResources().getDimension(R.dimen.mp_chat_expression_indicator_height) -
                mContext.getResources().getDimension(R.dimen.mp_chat_expression_toolbar_height)-
                context.getResources().getDimension(R.dimen.mp_chat_expression_panel_padding_top)-
                context.getResources().getDimension(R.dimen.mp_chat_expression_panel_padding_bottom));

    }

    public void refreshData(){
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("refreshData.()V", new Object[]{this});
            return;
        }
        // Recount before notifying, since getCount answers from mCount.
        mCount = calPageNum(-1);
        notifyDataSetChanged();

    }

    public void setOnExpressionItemClick(OnExpressionItemClickListener listener) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("setOnExpressionItemClick.(Lcom/taobao/message/chat/component/expression/view/ExpressionPageAdapter$OnExpressionItemClickListener;)V",
                    new Object[]{this,listener});
            return;
        }
        this.mOnExpressionItemClick = listener;
    }

    public void setOnExpressionPkgItemInstantiate(OnExpressionPkgItemInstantiateListener onExpressionPkgItemInstantiate) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("setOnExpressionPkgItemInstantiate.(Lcom/taobao/message/chat/component/expression/view/ExpressionPageAdapter$OnExpressionPkgItemInstantiateListener;)V",
                    new Object[]{this,onExpressionPkgItemInstantiate});
            return;
        }
        this.mOnExpressionPkgItemInstantiate = onExpressionPkgItemInstantiate;
    }

    public void setData(List<ExpressionPackageVO> data) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this,data});
            return;
        }
        // Stores the list reference only and leaves mCount unchanged.
        this.mData = data;
    }

    public List<ExpressionPackageVO> getData() {
        IpChange change = $ipChange;
        if(change != null){
            return (List<ExpressionPackageVO>) change.ipc$dispatch("getData.()Ljava/util/List;", new Object[]{this});
        }
        return mData;
    }

    @Override
    public int getCount() {
        IpChange change = $ipChange;
        if(change != null){
            return ((Number) change.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        return mCount;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        IpChange change = $ipChange;
        if(change != null){
            return (Boolean) change.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z",
                    new Object[]{this,view,object});
        }
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        IpChange change = $ipChange;
        if(change != null){
            return ((Number) change.ipc$dispatch("getItemPosition.(Ljava/lang/Object;)I", new Object[]{this,object})).intValue();
        }
        // POSITION_NONE makes the pager drop every page on notifyDataSetChanged, so refreshData
        // rebuilds all pages from current data rather than keeping old ones.
        return POSITION_NONE;
    }

    /**
     * gridview属性动态绑定
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        IpChange change = $ipChange;
        if(change != null){
            return change.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;",
                    new Object[]{this,container,new Integer(position)});
        }
        String funcDesc = "instantiateItem " + position;
        // Package index for this page; with pageCounts [2,3], position 3 gives package 1.
        final int barNum = calBarPosition(position);

        FrameLayout frameLayout;
        frameLayout = new FrameLayout(mContext);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        PreviewGridView gridView;
        gridView = new PreviewGridView(mContext);

        gridView.setGravity(Gravity.CENTER);
        gridView.enableScroll(true);
        //回调数据源
        final ExpressionPackageVO expressionPackage =  mData.size()>barNum?mData.get(barNum):null;
        if (mOnExpressionPkgItemInstantiate != null) {
            mOnExpressionPkgItemInstantiate.OnExpressionPkgItemInstantiate(expressionPackage, barNum, position);
        }
        if (expressionPackage != null) {
            gridView.setNumColumns(expressionPackage.colunm);
        }


        gridView.setVerticalScrollBarEnabled(false);
        gridView.setSelector(R.drawable.exp_bar_item_bg);



        Point cell = null;
        if (null != expressionPackage) {
            // Cell size comes from the panel height and the screen width, not from the container's
            // measured size.
            cell = ExpressionSimpleAdapter.calCellSize(mData.get(barNum).row,mHeight,mData.get(barNum).colunm ,
                    DensityUtil.getScreenWidth(mContext));

            // The grid fills the width at mHeight, centered vertically; with no package it keeps
            // default params.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mHeight);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            gridView.setLayoutParams(layoutParams);
        }
        if (gridView.getAdapter() == null ) {
            if(null != expressionPackage){
                // Slice for this page: with a 2 by 4 grid and page 1 of the package, start is 8
                // and end 16, clipped to the list size, so a package of 11 items shows 3 here;
                // subList is a view over the package list.
                int pageSize = expressionPackage.colunm * expressionPackage.row;
                int start = calPageNumAtBar(position) * pageSize;
                int end = start + pageSize;
                end = end>mData.get(barNum).list.size()?mData.get(barNum).list.size():end;
                final List<ExpressionVO> list = mData.get(barNum).list.subList(start,end);
                gridView.setAdapter(new ExpressionSimpleAdapter(mData.get(barNum).row,cell,mContext, list));
                gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Env.isDebug();
                        return false;
                    }
                });
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The listener field is read at click time, so one set after the page was
                        // built still receives clicks; none set means the click is dropped.
                        if (mOnExpressionItemClick == null) {
                            return;
                        }
                        // Index across the whole package: subtract the pages of earlier packages
                        // to get the page within this one, e.g. position 3 with pageCounts [2,3]
                        // and a 2 by 4 grid gives (3-2)*8+i, so item i=1 is index 9.
                        int in  = (position - calPageNum(barNum))*mData.get(barNum).row*mData.get(barNum).colunm + i;
                        mOnExpressionItemClick.onExpressionItemClick(list.get(i), barNum, in);
                    }
                });
            }
        }



        frameLayout.addView(gridView);
        // The frame is returned as the page key, which isViewFromObject compares by identity and
        // destroyItem removes from the container.
        container.addView(frameLayout);
        return frameLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V",
                    new Object[]{this,container,new Integer(position),object});
            return;
        }
        container.removeView((View) object);
    }

    public interface OnExpressionPkgItemInstantiateListener {
        void OnExpressionPkgItemInstantiate(ExpressionPackageVO obj, int pkgPosition, int itemPosition);
    }

    public interface OnExpressionItemClickListener {
        void onExpressionItemClick(ExpressionVO obj, int pkgPosition, int position);
    }


    /**
     * Counts the pages before package barNumber: 0 gives 0, a value strictly between 0 and
     * mData.size() sums packages 0 to barNumber-1, and anything else, such as -1 or a value at or
     * past the size, sums every package; with pageCounts [2,3], calPageNum(1) is 2 and
     * calPageNum(-1) is 5.
     */
    public int calPageNum(int barNumber) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("calPageNum.(I)I", new Object[]{this,new Integer(barNumber)})).intValue();
        }
        int count = 0;
        if (barNumber == INLINE_PAGE_NUM) {
            return 0;
        }
        int max = mData.size();
        max = (barNumber < mData.size() && barNumber > 0) ? barNumber : max;
        for (int i = 0; i < max; i++) {
            count += (mData.get(i)).pageCount;
        }
        return count;
    }

    /**
     * Page within its package, found by subtracting each pageCount until the remainder would go
     * negative: with [2,3], position 3 gives 1. A negative position is returned unchanged and one
     * past all pages gives 0.
     */
    public int calPageNumAtBar(int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("calPageNumAtBar.(I)I", new Object[]{this,new Integer(position)})).intValue();
        }
        if ( position < 0) { return position; }
        int x = position;
        for (int i = 0; i < mData.size(); i++) {
            int next = x - (mData.get(i)).pageCount;
            if (next < 0) {
                return x;
            }
            x = next;
        }
        return 0;
    }

    /**
     * Package index by the same subtraction: with [2,3], positions 0 and 1 give 0 and positions 2
     * to 4 give 1; a negative position gives 0 and one past all pages gives mData.size(), which
     * instantiateItem treats as no package.
     */
    public int calBarPosition(int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("calBarPosition.(I)I", new Object[]{this,new Integer(position)})).intValue();
        }
        if ( position < 0) { return 0; }
        int x = position;
        int i;
        for (i = 0; i < mData.size(); i++) {
            x -= (mData.get(i)).pageCount;
            if (x < 0) {
                return i;
            }
        }
        return i;
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code.
     */
    public static Object ipc$super(ExpressionPageAdapter adapter, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/message/chat/component/expression/view/ExpressionPageAdapter"));
    }


    /**
     * Success callback for one grid cell's image load; it holds the ImageView through a
     * WeakReference so a pending load does not by itself keep the view reachable.
     */
    public static final class InnerIPhenixListener implements elu<ema>{
        public static transient volatile IpChange $ipChange;

        private WeakReference<ImageView> viewWeakReference;
        private int mRow = 2;
        private int UIRow =3;
        private Point cell;

        public InnerIPhenixListener(ImageView view,Point cell,int row,int uiRow){
            this.viewWeakReference = new WeakReference<ImageView>(view);
            this.cell = cell;
            this.mRow = row;
            this.UIRow = uiRow;
        }

        @Override
        public boolean onHappen(ema event) {
            IpChange change = $ipChange;
            if(change != null){
                return (Boolean) change.ipc$dispatch("onHappen.(Ltb/ema;)Z", new Object[]{this,event});
            }
            if(viewWeakReference == null)return false;
            ImageView iv = viewWeakReference.get();
            // getView tags the view with the icon URL; the image is applied only when that tag
            // still equals event.e(), and a collected or untagged view is left alone.
            if(iv == null || iv.getTag() == null)return false;
            if(TextUtils.equals((CharSequence) iv.getTag(),event.e())){
                BitmapDrawable drawable = event.a();
                int x = 0;
                // Half the spare space goes on each side (>>1 halves): a 270-pixel cell with a
                // 120-pixel EXPRESSION_SIZE gives 75 left and right; a cell no larger than the
                // size gets no padding.
                if(cell.x > EXPRESSION_SIZE)x = (cell.x - EXPRESSION_SIZE)>>1;
                int y=0;
                if(cell.y>EXPRESSION_SIZE)y= (cell.y - EXPRESSION_SIZE) >>1;
                iv.setPadding(x,y,x,y);


                if (drawable instanceof b) {
                    ((b) drawable).d();
                }
                iv.setImageDrawable(drawable);
                // The drawable is also stored in the MediaPicker cache from GlobalContainer under
                // the same value that matched the tag.
                GlobalContainer.getInstance().get(MediaPicker.class).putCacheFromMediaPick(event.e(),drawable);
            }
            // Returns false on every path.
            return false;
        }
    }


    /**
     * Grid adapter for one page's slice of a package; every cell is sized to the same cell Point.
     */
    public static class ExpressionSimpleAdapter extends BaseAdapter {
        public static transient volatile IpChange $ipChange;

        private int mRow = 2;
        public List<ExpressionVO> mPageData = new ArrayList<ExpressionVO>();
        private Context mContext;
        private static int UIRow = 3;
        private static int UICol = 4;
        private Point cell;


        public ExpressionSimpleAdapter(int row, Point cell,Context context, @NonNull List<ExpressionVO> pageData) {
            this.mRow = row;
            this.mContext = context;
            this.mPageData = pageData;
            this.cell = cell;
        }

        /**
         * Integer division truncates: row 2, height 401, col 4, width 1080 give (270, 200); a row
         * or col of 0 throws ArithmeticException.
         */
        public static Point calCellSize(int row,int height,int col,int width) {
            IpChange change = $ipChange;
            if (change != null) {
                return (Point) change.ipc$dispatch("calCellSize.(IIII)Landroid/graphics/Point;",
                        new Object[]{new Integer(row),new Integer(height),new Integer(col),new Integer(width)});
            }
            int cellHeight = height / row;
            int cellWidth = width / col;
            Point cell = new Point(cellWidth, cellHeight);
            return cell;
        }

        @Override
        public int getCount() {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Number) change.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
            }
            return mPageData.size();
        }

        @Override
        public Object getItem(int position) {
            IpChange change = $ipChange;
            if (change != null) {
                return change.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this,new Integer(position)});
            }
            return mPageData.get(position);
        }

        @Override
        public long getItemId(int position) {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Number) change.ipc$dispatch("getItemId.(I)J", new Object[]{this,new Integer(position)})).longValue();
            }
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            IpChange change = $ipChange;
            if(change != null){
                return (View) change.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                        new Object[]{this,new Integer(position),convertView,parent});
            }
            // A fresh ImageView is built on every call; convertView is never reused.
            ImageView view;
            view = new ImageView(mContext);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(cell.x,cell.y);
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


            // Content is bound only when position equals the grid's current child count; any other
            // call returns an empty view of cell size.
            if(position == parent.getChildCount()){

                ExpressionVO expressionVO = mPageData.get(position);
                // A positive iconRes takes precedence over iconUrl.
                if(expressionVO.iconRes > 0) {
                    Drawable in = mContext.getResources().getDrawable(mPageData.get(position).iconRes);

                    // Padding defaults to 8dp and becomes half the spare space when the cell
                    // exceeds DEFAULT_EXPRESSION_SIZE on that axis, e.g. cell height 200 and size
                    // 100 give 50 top and bottom.
                    int padding = DensityUtil.dip2px(mContext,8.0f);
                    int x = padding;
                    if(cell.x > DEFAULT_EXPRESSION_SIZE)x = (cell.x - DEFAULT_EXPRESSION_SIZE)>>1;
                    int y= padding;
                    if(cell.y>DEFAULT_EXPRESSION_SIZE)y= (cell.y - DEFAULT_EXPRESSION_SIZE) >>1;
                    view.setPadding(x,y,x,y);
                    view.setImageDrawable(in);
                }else if (!TextUtils.isEmpty(expressionVO.iconUrl)) {
                    // The tag is what InnerIPhenixListener compares before applying the loaded
                    // image.
                    view.setTag(expressionVO.iconUrl);
                    String key;
                    key = "wangxin-chat";


                    final c lastTicket;
                    // Requests the URL under a fixed key with the success callback attached; the
                    // returned object is kept for use when the view detaches.
                    lastTicket = com.taobao.phenix.intf.b.g().a(key, mPageData.get(position).iconUrl)//key,url
                            .memoryCachePriority(34)
                            .diskCachePriority(17)
                            .schedulePriority(2)
                            .succListener(new InnerIPhenixListener(view, cell, mRow,UIRow))
                            .fetch();

                    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                        }
                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            // Detaching the view calls a() on the object fetch returned, if there
                            // is one.
                            if (lastTicket != null) {
                                lastTicket.a();
                            }
                        }
                    });

                }
                if(mRow < UIRow) {
                    view.setContentDescription(mPageData.get(position).description);
                }
                // The content description is set whichever icon branch ran, even when neither did.
                view.setContentDescription(mPageData.get(position).description);

            }
            return view;
        }

        /**
         * Always throws, reporting the requested name and its hash code, as in the outer class.
         */
        public static Object ipc$super(ExpressionSimpleAdapter adapter, String s, Object... os)
                throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/message/chat/component/expression/view/ExpressionPageAdapter$ExpressionSimpleAdapter"));
        }

    }

}
