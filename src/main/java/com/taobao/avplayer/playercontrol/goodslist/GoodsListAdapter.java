/*
 * Feeds a RecyclerView with one landscape row per ProductInfo, showing picture, price, title and
 * an add-to-cart icon. onCreateViewHolder builds a GoodsViewHolder2 through inflateItemView, and
 * onBindViewHolder fills it through bindItem; most methods first hand the call to a non-null
 * $ipChange and return its result instead of running their own body. Row taps and cart taps go to
 * the GoodsListListener along with the product's item id and the cartDisabled flag. The item list
 * is held by reference and read again at tap time through the static accessors getItems,
 * getListener and isCartDisabled.
 */
package com.taobao.avplayer.playercontrol.goodslist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.core.protocol.ProductInfo;
import com.taobao.homeai.R;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter {
    /**
     * Patch hook shared by all instances: while it is null, methods run their own bodies; once
     * set, they forward their arguments to it and return its result.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Held by reference, not copied, and may contain null entries, which bindItem renders as blank
     * rows; a null list makes getItemCount report 0.
     */
    private List<ProductInfo> items;
    private GoodsListListener listener;
    private DWContext context;
    private boolean cartDisabled;
    /**
     * Looked up once in the constructor from the activity's system services, while inflateItemView
     * inflates rows through LayoutInflater.from instead.
     */
    public LayoutInflater inflater;

    /**
     * Needs a DWContext whose getActivity() is non-null, because the inflater lookup dereferences
     * it immediately.
     */
    public GoodsListAdapter(List<ProductInfo> items,DWContext dwContext,GoodsListListener listener){
      this.listener = listener;
      this.context = dwContext;
      this.items = items;
      if (inflater == null) {
        inflater = (LayoutInflater) this.context.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      }
    }

    /**
     * Caches the four child views of one row, found by id in the inflated layout; the position
     * argument is not stored.
     */
    public static class GoodsViewHolder2 extends RecyclerView.ViewHolder {
      public static transient volatile IpChange $ipChange;

        public ImageView pictureView;
        public TextView priceView;
        public ImageView cartIcon;
        public TextView titleView;
        /**
         * Redeclares the superclass field of the same name and assigns it the same row root, so
         * both names point at one view.
         */
        public View itemView;
        public GoodsViewHolder2(View itemView, int position) {
            super(itemView);
            this.itemView = itemView;

            this.pictureView = (ImageView) itemView.findViewById(R.id.dw_goodslist_item_pic);
            this.priceView = (TextView) itemView.findViewById(R.id.dw_goodslist_item_price);
            this.cartIcon = (ImageView) itemView.findViewById(R.id.dw_goodslist_item_addcart_icon);
            this.titleView = (TextView) itemView.findViewById(R.id.dw_goodslist_item_title);
        }

        // Instant Run super-call hook; no super method is dispatched here.
        public static Object ipc$super(GoodsViewHolder2 holder, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/avplayer/playercontrol/goodslist/b$a"));
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange)) {
        return (RecyclerView.ViewHolder)ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;",
                new Object[] { this, parent, new Integer(viewType) });
      }
      // Every view type gets the same holder, which fits getItemViewType always reporting 0.
      return inflateItemView(parent,viewType);
    }

    public GoodsViewHolder2 inflateItemView(ViewGroup parent, int viewType){
      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange))
        return (GoodsViewHolder2)ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/avplayer/playercontrol/goodslist/b$a;",
                new Object[] { this, parent, new Integer(viewType) });
      // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
      // is still passed so the layout's own params are resolved against it.
      View v = LayoutInflater.from(context.getActivity()).inflate(
              R.layout.dw_goodslist_item_landscape_layout,
              parent,
              false);
      return new GoodsViewHolder2(v, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange)) {
        ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V",
                new Object[] { this, holder, new Integer(position) });
        return;
      }
      // The cast holds because onCreateViewHolder only ever creates GoodsViewHolder2.
      bindItem((GoodsViewHolder2)holder, position);
    }

    public void bindItem(final GoodsViewHolder2 holder, final int position){
      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange)) {
        ipChange.ipc$dispatch("a.(Lcom/taobao/avplayer/playercontrol/goodslist/b$a;I)V", new Object[] { this, holder, new Integer(position) });
        return;
      }

      // A null entry hides the holder's picture, texts and cart icon and clears its listeners
      // before returning, so a recycled holder shows nothing of the previous row.
      if(items.get(position)==null){
        if(holder!=null){
          holder.pictureView.setVisibility(View.INVISIBLE);
          holder.priceView.setVisibility(View.INVISIBLE);
          holder.titleView.setVisibility(View.INVISIBLE);
          holder.cartIcon.setVisibility(View.GONE);
          holder.itemView.setOnClickListener(null);
          holder.cartIcon.setOnClickListener(null);
        }
        return;
      }

      // Each field below is shown only when its value is non-empty and otherwise set INVISIBLE,
      // which keeps its layout space, so a recycled holder never keeps stale text or pictures.
      if(holder!=null){

        // Needs both a context and its image adapter; without either, the picture stays INVISIBLE
        // even when a URL exists.
        if(context!=null && context.mDWImageAdapter!=null && holder != null && items.get(position) != null && !TextUtils.isEmpty(items.get(position).getPicUrl())) {
          context.mDWImageAdapter.loadImage(items.get(position).getPicUrl(),holder.pictureView);
          holder.pictureView.setVisibility(View.VISIBLE);
        }else{
          holder.pictureView.setVisibility(View.INVISIBLE);
        }

        if(items.get(position) != null && !TextUtils.isEmpty(items.get(position).getPrice())){
          // The price is prefixed with the symbol in the literal, so a price of "99.00" displays
          // as that symbol followed by 99.00.
          holder.priceView.setText("\uFFE5" + items.get(position).getPrice());
          holder.priceView.setVisibility(View.VISIBLE);
        }else{
          holder.priceView.setVisibility(View.INVISIBLE);
        }

        if(items.get(position) != null && !TextUtils.isEmpty(items.get(position).getTitle())){
          holder.titleView.setText(items.get(position).getTitle());
          holder.titleView.setVisibility(View.VISIBLE);
        }else{
          holder.titleView.setVisibility(View.INVISIBLE);
        }

        // A new listener replaces the one from the holder's previous row on every bind; it
        // captures this bind's position and looks the entry up in the list again when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
              ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
              return;
            }

            // The detail opens only when the entry's detail URL is non-empty and a listener
            // exists; the item id and cartDisabled flag are passed along with the URL.
            if(!TextUtils.isEmpty(((ProductInfo) GoodsListAdapter.getItems(GoodsListAdapter.this).get(position)).getDetailUrl()) && GoodsListAdapter.getListener(GoodsListAdapter.this) != null)
            {
              GoodsListAdapter.getListener(GoodsListAdapter.this).openDetail(((ProductInfo) GoodsListAdapter.getItems(GoodsListAdapter.this).get(position)).getDetailUrl(), ((ProductInfo) GoodsListAdapter.getItems(GoodsListAdapter.this).get(position)).getItemId(),GoodsListAdapter.isCartDisabled(GoodsListAdapter.this));
            }
          }
        });

        // Uses GONE rather than INVISIBLE, so a row without an item id, or with the cart disabled,
        // gives the icon's space back to the layout.
        if(items.get(position) != null && !TextUtils.isEmpty(items.get(position).getItemId()) && !cartDisabled){
          holder.cartIcon.setVisibility(View.VISIBLE);
        }else{
          holder.cartIcon.setVisibility(View.GONE);
        }

        holder.cartIcon.setOnClickListener(new View.OnClickListener() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
              ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
              return;
            }

            // Listener, entry and item id are checked again at tap time, because the shared list
            // may have changed since this row was bound.
            if(GoodsListAdapter.getListener(GoodsListAdapter.this) != null && GoodsListAdapter.getItems(GoodsListAdapter.this).get(position) != null && !TextUtils.isEmpty(((ProductInfo) GoodsListAdapter.getItems(GoodsListAdapter.this).get(position)).getItemId())) {
              GoodsListAdapter.getListener(GoodsListAdapter.this).addCart(((ProductInfo) GoodsListAdapter.getItems(GoodsListAdapter.this).get(position)).getItemId(), GoodsListAdapter.isCartDisabled(GoodsListAdapter.this));
            }
          }
        });
      }
    }

    @Override
    public int getItemCount() {
      // A null list counts as empty, so the RecyclerView shows no rows rather than failing.
      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange)) {
        return ((Number)ipChange.ipc$dispatch("getItemCount.()I", new Object[] { this })).intValue();
      } else if(items==null)
        return 0;
      return items.size();
    }

    // Instant Run super-call hook; no super method is dispatched here.
    public static Object ipc$super(GoodsListAdapter adapter, String name, Object... args) throws InstantReloadException {
      name.hashCode();
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
              Integer.valueOf(name.hashCode()), "com/taobao/avplayer/playercontrol/goodslist/b"));
    }

    @Override
    public int getItemViewType(int pos) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange))
        return ((Number)ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[] { this, new Integer(pos) })).intValue();
      // A single view type covers all rows.
      return 0;
    }

    /**
     * These static accessors let the anonymous click listeners read the adapter's fields at tap
     * time; each one forwards to $ipChange when it is set.
     */
    public static List getItems(GoodsListAdapter adapter) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange))
        return (List)ipChange.ipc$dispatch("a.(Lcom/taobao/avplayer/playercontrol/goodslist/b;)Ljava/util/List;", new Object[] { adapter });
      return adapter.items;
    }

    public static GoodsListListener getListener(GoodsListAdapter adapter) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange))
        return (GoodsListListener)ipChange.ipc$dispatch("b.(Lcom/taobao/avplayer/playercontrol/goodslist/b;)Lcom/taobao/avplayer/playercontrol/goodslist/d;", new Object[] { adapter });
      return adapter.listener;
    }

    public static boolean isCartDisabled(GoodsListAdapter adapter) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange))
        return ((Boolean)ipChange.ipc$dispatch("c.(Lcom/taobao/avplayer/playercontrol/goodslist/b;)Z", new Object[] { adapter })).booleanValue();
      return adapter.cartDisabled;
    }

}
