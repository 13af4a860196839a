/*
 * Feeds goods items to a grid: the constructor stores the context and listener and then builds the
 * backing list, and getView inflates and binds either a goods cell or a load-more cell. In
 * landscape full screen, a list of three or more items is cut or padded to exactly four entries;
 * otherwise the caller's list is used as given. Cells report taps back through GoodsActionListener
 * as openDetail, addCart or loadMore, passing the current mFavorite flag where the call takes one.
 * When $ipChange is set, every method that checks it forwards the call there instead of running
 * its own body.
 */
package com.taobao.avplayer.playercontrol.goodslist;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.DWVideoScreenType;
import com.taobao.avplayer.ImageLoaderCallbacks;
import com.taobao.avplayer.core.protocol.GoodsItem2;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.core.WindowUtils;

public class DWGoodsListGridAdapter extends BaseAdapter {
    public static transient volatile IpChange $ipChange;
    private final int TYPE_GOODS_ITME = 0;
    private final int TYPE_LOADMORE_ITEM = 1;
    /**
     * When true, position 3 is bound as the load-more cell instead of a goods cell; set through
     * setLoadMoreData.
     */
    private boolean mNeedLoadMore;
    /**
     * When true, the add-cart icon is hidden, and the flag is handed to both openDetail and
     * addCart.
     */
    private boolean mFavorite;
    /**
     * Stays null when processData receives an empty list, in which case getCount returns 0 and
     * getItem returns Integer 0.
     */
    private List<GoodsItem2> mList;
    private GoodsActionListener mItemClickCallBack;
    /**
     * Created lazily on the first getView call, from the activity's layout inflater service.
     */
    public LayoutInflater mInflater;
    private DWContext mContext;

    /**
     * Caches the child views of one recycled cell: goods cells fill pic, price, addCartIcon and
     * title, while load-more cells fill only loadMoreIcon.
     */
    public class ViewHolder {
        public static transient volatile IpChange $ipChange;
        public ImageView pic;
        public TextView price;
        public ImageView addCartIcon;
        public ImageView loadMoreIcon;
        public TextView title;

        private ViewHolder() {}
    }

    /**
     * mContext must be assigned before processData runs, because processData reads its screen
     * type.
     */
    public DWGoodsListGridAdapter(List<GoodsItem2> list, DWContext dwContext, GoodsActionListener actionListener) {
        mItemClickCallBack = actionListener;
        mContext = dwContext;
        processData(list);
    }

    /**
     * Only stores the flag; cells already on screen keep their view type until the grid asks for
     * them again.
     */
    public void setLoadMoreData(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLoadMoreData.(Z)V", new Object[]{this, new Boolean(z)});
        } else {
            mNeedLoadMore = z;
        }
    }

    private void processData(List<GoodsItem2> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("processData.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        // An empty list returns without touching mList, and a null list throws here on size().
        int size = list.size();
        if (size != 0) {
            // Outside landscape full screen, or with at most two items, the caller's own list is
            // kept, so later changes to it show up in the grid.
            if (mContext.screenType() != DWVideoScreenType.LANDSCAPE_FULL_SCREEN || size <= 2) {
                mList = list;
                return;
            }
            // In landscape with three or more items, the first four items are copied. Since size
            // is at least 3 here, only the fourth slot can be a GoodsItem2(null) placeholder. For
            // example, 3 items give items 0, 1 and 2 plus one placeholder, and 7 items give items
            // 0 to 3.
            mList = new ArrayList(4);
            mList.add(list.get(0));
            mList.add(size < 2 ? new GoodsItem2(null) : list.get(1));
            mList.add(size < 3 ? new GoodsItem2(null) : list.get(2));
            mList.add(size < 4 ? new GoodsItem2(null) : list.get(3));
        }
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        } else if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(i)});
        } else if (mList == null) {
            return Integer.valueOf(0);
        } else {
            return mList.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(i)})).longValue();
        } else if (mList == null) {
            return 0;
        } else {
            return (long) i;
        }
    }

    public void setFavorite(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFavorite.(Z)V", new Object[]{this, new Boolean(z)});
        } else {
            mFavorite = z;
        }
    }

    @Override
    public int getItemViewType(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(i)})).intValue();
        }
        // Only position 3 can be the load-more type, and only while mNeedLoadMore is set; with
        // fewer than four rows the flag has no effect.
        return (i != 3 || !mNeedLoadMore) ? 0 : 1;
    }

    /**
     * Two types give the grid separate recycle pools, so a view passed in always matches the type
     * of position i, which the reuse branch below relies on.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(i), view, viewGroup});
        }
        ViewHolder viewHolder;
        if (mInflater == null) {
            mInflater = (LayoutInflater) mContext.getActivity().getSystemService("layout_inflater");
        }
        // A new goods cell picks the landscape or portrait layout from the current screen type and
        // stores its four child views in the view's tag.
        if (view == null && getItemViewType(i) == 0) {
            if (mContext.screenType() == DWVideoScreenType.LANDSCAPE_FULL_SCREEN) {
                view = mInflater.inflate(R.layout.dw_goodslist_item_landscape_layout, null);
            } else {
                view = mInflater.inflate(R.layout.dw_goodslist_item_portrait_layout, null);
            }
            viewHolder = new ViewHolder();
            viewHolder.pic = (ImageView) view.findViewById(R.id.dw_goodslist_item_pic);
            viewHolder.price = (TextView) view.findViewById(R.id.dw_goodslist_item_price);
            viewHolder.addCartIcon = (ImageView) view.findViewById(R.id.dw_goodslist_item_addcart_icon);
            viewHolder.title = (TextView) view.findViewById(R.id.dw_goodslist_item_title);
            view.setTag(viewHolder);
        } else if (view == null && 1 == getItemViewType(i)) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.dw_goodslist_loadmore_layout, null);
            viewHolder.loadMoreIcon = (ImageView) view.findViewById(R.id.dw_goodslist_loadmore_pic);
            view.setTag(viewHolder);
        } else {
            // A recycled view already carries the holder set in setTag when it was first inflated.
            viewHolder = (ViewHolder) view.getTag();
        }
        if (getItemViewType(i) == 0 && viewHolder != null) {
            // The picture is made INVISIBLE (4), which keeps its space, when there is no image
            // adapter or URL; otherwise the image adapter loads the URL into it.
            if (mContext == null || mContext.mDWImageAdapter == null || viewHolder == null || mList.get(i) == null || TextUtils.isEmpty(mList.get(i).picUrl())) {
                viewHolder.pic.setVisibility(4);
            } else {
                mContext.mDWImageAdapter.loadImage(mList.get(i).picUrl(), viewHolder.pic);
                viewHolder.pic.setVisibility(0);
            }
            // Price and title are likewise INVISIBLE when empty, and the price text is given a
            // fixed leading character.
            if (mList.get(i) == null || TextUtils.isEmpty(mList.get(i).price())) {
                viewHolder.price.setVisibility(4);
            } else {
                viewHolder.price.setText("\uffe5" + mList.get(i).price());
                viewHolder.price.setVisibility(0);
            }
            if (mList.get(i) == null || TextUtils.isEmpty(mList.get(i).title())) {
                viewHolder.title.setVisibility(4);
            } else {
                viewHolder.title.setText(mList.get(i).title());
                viewHolder.title.setVisibility(0);
            }
            // Tags the title with the bound item so the asynchronous icon load at the end can tell
            // whether this view was rebound to another item before the load finished.
            viewHolder.title.setTag(mList.get(i));

            // A new listener is set on every bind and captures the current position i, so a
            // recycled view always opens its latest item. Nothing happens without a detail URL or
            // a listener.
            view.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    } else if (!(TextUtils.isEmpty(((GoodsItem2) mList.get(i)).detailUrl()) || mItemClickCallBack == null)) {
                        mItemClickCallBack.openDetail(((GoodsItem2) mList.get(i)).detailUrl(), ((GoodsItem2) mList.get(i)).itemId(),
                                mFavorite);
                    }
                }
            });
            // The add-cart icon is GONE (8) when the item has no id or mFavorite is set.
            if (mList.get(i) == null || TextUtils.isEmpty(mList.get(i).itemId()) || mFavorite) {
                viewHolder.addCartIcon.setVisibility(8);
            } else {
                viewHolder.addCartIcon.setVisibility(0);
            }
            viewHolder.addCartIcon.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    } else if (mItemClickCallBack != null && mList.get(i) != null && !TextUtils.isEmpty(((GoodsItem2) mList.get(i)).itemId())) {
                        mItemClickCallBack.addCart(((GoodsItem2) mList.get(i)).itemId(), mFavorite);
                    }
                }
            });
        } else if (1 == getItemViewType(i) && viewHolder != null) {
            if (viewHolder.loadMoreIcon != null) {
                // Tapping the load-more icon only asks the listener to load more; the adapter's
                // data does not change here.
                viewHolder.loadMoreIcon.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        } else if (mItemClickCallBack != null) {
                            mItemClickCallBack.loadMore();
                        }
                    }
                });
            }
        }

        // This adds an icon in front of the title when the item has an imageUrl. It runs for any
        // cell whose holder has a title view.
        if (!(viewHolder == null || viewHolder.title == null || TextUtils.isEmpty(mList.get(i).imageUrl()))) {
            final TextView textView = viewHolder.title;
            final GoodsItem2 item = mList.get(i);
            // The icon view only carries the target size for the loader, and the drawable it
            // delivers is placed into the title text.
            View iconView = new View(mContext.getActivity());
            int height = mList.get(i).imageHeight();
            int width = mList.get(i).imageWidth();
            // Icon size falls back to 46x26 and is halved before the dp conversion.
            int iconHeight = height == 0 ? 26 : height;
            int iconWidth = width == 0 ? 46 : width;
            // For example, a 60x30 image gives 30x15 dp, and a missing width gives 23 dp.
            iconView.setLayoutParams(new ViewGroup.LayoutParams(WindowUtils.dpToPx(mContext.getActivity(), iconWidth / 2),
                    WindowUtils.dpToPx(mContext.getActivity(), iconHeight / 2)));
            mContext.mDWImageLoaderAdapter.loadImageWithCallback(mList.get(i).imageUrl(), iconView, new ImageLoaderCallbacks.ImageLoadListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onImageLoaded(ImageLoaderCallbacks.ImageLoadResult imageLoadResult) {
                    boolean z = true;
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/avplayer/ai$b;)Z", new Object[]{this, imageLoadResult})).booleanValue();
                    }
                    // Without a drawable, or once the title is bound to another item, the title
                    // keeps its plain text. The listener returns true in every case.
                    if (imageLoadResult == null || imageLoadResult.drawable == null || textView.getTag() != item) {
                        return true;
                    }
                    // The two leading spaces give the ImageSpan a character to cover, so the title
                    // text itself stays visible.
                    SpannableString spannableString = new SpannableString("  " + ((GoodsItem2) mList.get(i)).title());
                    Drawable drawable = imageLoadResult.drawable;
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // The span covers only index 0. Flag 33 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                    // and alignment 1 is ImageSpan.ALIGN_BASELINE.
                    spannableString.setSpan(new ImageSpan(drawable, 1), 0, 1, 33);
                    textView.setText(spannableString);
                    return z;
                }
            }, null);
        }

        return view;
    }
}
