/*
 * Backs a RecyclerView of goods rows, each showing title, category, picture and a radio button.
 * Selection is kept in two forms: the selected flag on each GoodsListItemModel, and either the
 * selectedItems list or the singleSelected reference. Callers fill rows with setItems or
 * appendItems and may seed selectedItems. A tap on a row's button reaches ItemClickListener, which
 * picks toggleSingle or toggleMulti from singleMode; each toggle updates flags, may notify the
 * OnSelectListener and rebinds rows. Most methods first check the static $ipChange hook and, when
 * it is set, forward the call to it and skip their own body.
 */
package com.taobao.taopai.business.qianniu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.module.upload.GoodsListItemModel;
import com.taobao.taopai.business.qianniu.view.ListItemViewHolder;
import com.taobao.taopai.business.util.TPUTUtil;

import java.util.ArrayList;
import java.util.List;

import app.media.ServiceLocator2;

/**
 * 商品列表adapter
 */
public class GoodsListAdapter extends RecyclerView.Adapter {
/*_fdata_start_*/
public static transient volatile IpChange $ipChange;
/*_fdata_end_*/
    private Context context;

    /**
     * Set only by the constructor; ItemClickListener reads it through isSingleSelect to choose
     * between the two toggle paths.
     */
    private boolean singleMode = false;
    /**
     * 事件接口
     */
    private OnSelectListener listener;
    /**
     * 已选【非单选】
     */
    private ArrayList<GoodsListItemModel> selectedItems = new ArrayList<>();
    /**
     * 已选【单选】
     */
    private GoodsListItemModel singleSelected;

    /**
     * 最大允许选择个数
     */
    private int maxSelectCount = 6;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder here comes from createItemViewHolder, so the cast to GoodsViewHolder holds.
        bindItemViewHolder((GoodsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Rows in display order; holder positions and notify calls index into this list.
     */
    private List<GoodsListItemModel> items = new ArrayList<>();

    public GoodsListAdapter(Context context, boolean singleMode) {
        this.context = context;
        this.singleMode = singleMode;
    }

    /**
     * A null or empty list is ignored and the current selection kept; otherwise this list itself
     * becomes selectedItems and the listener is told, but no item's selected flag is changed.
     */
    public void setSelectedItems(ArrayList<GoodsListItemModel> selectedItems) {
        /*_ipc_start__*/
if (null != $ipChange) {
// With the hook set, the call goes to it with this and the arguments, and the body below is
// skipped.
$ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[]{this, selectedItems});
return;
}/*_ipc_end_*/

        if (selectedItems != null && selectedItems.size() != 0) {
            this.selectedItems = selectedItems;

            if (listener != null) {
                listener.onSelectChanged(singleSelected, selectedItems);
            }
        }

    }

    public void setItems(@NonNull List<GoodsListItemModel> items) {
        /*_ipc_start__*/
if (null != $ipChange) {
$ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, items});
return;
}/*_ipc_end_*/

        // Clearing first makes old zero in appendItems, so replacing the list always ends in a
        // full notifyDataSetChanged.
        this.items.clear();
        appendItems(items);
    }

    public void setMaxSelectCount(int maxSelectCount) {
        /*_ipc_start__*/
if (null != $ipChange) {
$ipChange.ipc$dispatch("a.(I)V", new Object[]{this, maxSelectCount});
return;
}/*_ipc_end_*/

        // Takes effect on the next selection tap; items already selected are not trimmed.
        this.maxSelectCount = maxSelectCount;
    }

    public void appendItems(List<GoodsListItemModel> items) {
        /*_ipc_start__*/
if (null != $ipChange) {
$ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, items});
return;
}/*_ipc_end_*/

        // items must not be null. Example: 10 rows plus 5 new gives notifyItemRangeInserted(10,
        // 5); starting from an empty list, or adding nothing, falls through to a full refresh.
        int old = this.items.size();
        int add = items.size();
        this.items.addAll(items);

        if (old > 0 && add > 0) {
            notifyItemRangeInserted(old, add);
        } else {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        /*_ipc_start__*/
if (null != $ipChange) {
$ipChange.ipc$dispatch("a.()V", new Object[]{this});
return;
}/*_ipc_end_*/

        // Rows and the multi-select list are dropped together, so selectedItems keeps no removed
        // row.
        this.items.clear();
        this.selectedItems.clear();

        notifyDataSetChanged();
    }


    /**
     * 设置事件
     *
     * @param listener
     */
    public void setOnSelectListener(OnSelectListener listener) {
        /*_ipc_start__*/
if (null != $ipChange) {
$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/qianniu/a$c;)V", new Object[]{this, listener});
return;
}/*_ipc_end_*/

        this.listener = listener;
    }

    /**
     * 创建holder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public GoodsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        /*_ipc_start__*/
if (null != $ipChange) {
return (GoodsViewHolder) $ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/taopai/business/qianniu/a$a;", new Object[]{this, parent, viewType});
}/*_ipc_end_*/

        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.taopai_listitem_goods_list, parent, false);
        GoodsViewHolder holder = new GoodsViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
/*_fdata_start_*/
public static transient volatile IpChange $ipChange;
/*_fdata_end_*/
            @Override
            public void onClick(View v) {
                /**_ipc_start*/
if (null != $ipChange) {
$ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
return;
}/*_ipc_end_*/


                final int position = holder.getDataPosition();
                getItems(GoodsListAdapter.this).get(position);
            }
        });
        return holder;
    }

    /**
     * 绑定holder
     *
     * @param holder
     * @param position
     */
    public void bindItemViewHolder(GoodsViewHolder holder, int position) {
        /*_ipc_start__*/
if (null != $ipChange) {
$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/qianniu/a$a;I)V", new Object[]{this, holder, position});
return;
}/*_ipc_end_*/

        // position must be within items; an index outside it throws.
        final GoodsListItemModel item = items.get(position);


        // render
        holder.titleView.setText(item.title);
        holder.categoryView.setText(item.category);
        // The checked state is rebuilt from item.selected on every bind, which is how
        // toggleMulti's rebind undoes a tap that hit the limit.
        holder.checkBox.setChecked(item.selected);


        // The picture is loaded only when a loader is registered; otherwise picView keeps whatever
        // image the recycled view last had.
        if (ServiceLocator2.imageLoader != null) {
            ServiceLocator2.imageLoader.loadImageByKey(item.picUrl, holder.picView);
        }


        // A new listener is made on each bind so it captures this row's item and position.
        holder.checkBox.setOnClickListener(new ItemClickListener(item, position));
    }

    @Override
    public int getItemCount() {
        /*_ipc_start__*/
if (null != $ipChange) {
return ((Number) $ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
}/*_ipc_end_*/

        if (items != null) {
            return items.size();
        }
        return 0;
    }


    /**
     * Multi-select toggle. Selecting is refused once selectedItems holds exactly maxSelectCount
     * entries: with the default 6 and six chosen, a seventh tap shows the limit toast instead.
     */
    private void toggleMulti(GoodsListItemModel item, int position) {
        /*_ipc_start__*/
if (null != $ipChange) {
$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/module/upload/GoodsListItemModel;I)V", new Object[]{this, item, position});
return;
}/*_ipc_end_*/

        if (!item.selected) {
            // The click is reported before the limit check, so refused taps are reported too.
            TPUTUtil.commitItemClick(item.itemId);

            if (selectedItems.size() != maxSelectCount) {
                // Matches by identity, so only an instance held in items gets marked; the contains
                // check avoids a duplicate when selectedItems was seeded with that same instance.
                for (GoodsListItemModel inner : items) {

                    if (inner == item) {
                        inner.selected = true;

                        if (!selectedItems.contains(inner)) {
                            selectedItems.add(inner);
                        }
                        break;
                    }
                }
            } else {
                // The message is the prefix string, the limit number and the suffix string joined.
                Toast.makeText(context, context.getResources().getString(R.string.tp_share_bind_goods_limit_pre) + maxSelectCount + context.getResources().getString(R.string.tp_share_bind_goods_limit_end), Toast.LENGTH_SHORT).show();


                // The RadioButton turned checked on tap; rebinding this row resets it from the
                // unchanged flag. The listener is not told on this path.
                notifyItemChanged(position);
                return;
            }
        } else {
            // Deselecting has no limit check and removes the item from selectedItems when present.
            item.selected = false;
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            }
        }

        if (listener != null) {
            listener.onSelectChanged(singleSelected, selectedItems);
        }

        // Only this row changed, so a single-row rebind is enough.
        notifyItemChanged(position);
    }

    /**
     * Single-select toggle: tapping the chosen item clears it and singleSelected; tapping another
     * selects it and clears every other row's flag, leaving at most one selected. selectedItems is
     * left as it is but still passed to the listener.
     */
    private void toggleSingle(GoodsListItemModel item) {
        /*_ipc_start__*/
if (null != $ipChange) {
$ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/module/upload/GoodsListItemModel;)V", new Object[]{this, item});
return;
}/*_ipc_end_*/


        if (item.selected) {
            item.selected = false;
            singleSelected = null;
        } else {
            // Reported only when selecting, not when clearing.
            TPUTUtil.commitItemClick(item.itemId);

            for (GoodsListItemModel inner : items) {

                // 自己
                if (inner == item) {
                    inner.selected = true;
                    singleSelected = inner;
                }
                // 其他需要反选
                else {
                    inner.selected = false;
                }


            }


        }


        if (listener != null) {
            listener.onSelectChanged(singleSelected, selectedItems);
        }


        // Any row may have lost its flag, so the whole list is rebound.
        notifyDataSetChanged();
    }


    public ArrayList<GoodsListItemModel> getSelectedItems() {
        /*_ipc_start__*/
if (null != $ipChange) {
return (java.util.ArrayList) $ipChange.ipc$dispatch("b.()Ljava/util/ArrayList;", new Object[]{this});
}/*_ipc_end_*/

        // Returns the live list, not a copy, so changes to it change the adapter's selection.
        return selectedItems;
    }

    /**
     * events on select
     */
    public interface OnSelectListener {
        /**
         * select状态
         *
         * @param singleSelected
         * @param selectedItems
         */
        void onSelectChanged(GoodsListItemModel singleSelected, ArrayList<GoodsListItemModel> selectedItems);
    }

    /**
     * holder
     */
    public class GoodsViewHolder extends ListItemViewHolder {
/*_fdata_start_*/
public static transient volatile IpChange $ipChange;
/*_fdata_end_*/


        public RadioButton checkBox;
        public ImageView picView;
        public TextView titleView;
        public TextView categoryView;

        public View itemView;

        public GoodsViewHolder(View itemView) {
            super(itemView);

            // A missing id leaves the field null; a view of another type makes the cast throw.
            checkBox = (RadioButton) itemView.findViewById(R.id.rbtn_taopai_goods_list_listitem_select_item);
            picView = (ImageView) itemView.findViewById(R.id.img_taopai_goods_list_listitem_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_taopai_goods_list_listitem_title);
            categoryView = (TextView) itemView.findViewById(R.id.tv_taopai_goods_list_listitem_category);

            this.itemView = itemView;
        }

    }

    /**
     * item click listener
     */
    public class ItemClickListener implements View.OnClickListener {
/*_fdata_start_*/
public static transient volatile IpChange $ipChange;
/*_fdata_end_*/
        public GoodsListItemModel item;
        public int position;

        public ItemClickListener(GoodsListItemModel item, int position) {
            this.item = item;
            // Fixed at bind time; toggleMulti uses it for notifyItemChanged.
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            /**_ipc_start*/
if (null != $ipChange) {
$ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
return;
}/*_ipc_end_*/

            // Routes to toggleSingle when singleMode is false and to toggleMulti when it is true.
            if (!isSingleSelect(GoodsListAdapter.this)) {
                invokeToggleSingle(GoodsListAdapter.this, item);
            } else {
                invokeToggleMulti(GoodsListAdapter.this, item, position);
            }
        }
    }

/*_fpri_start_*/
    public static List getItems(GoodsListAdapter paramGoodsListAdapter) {
        // These static helpers give inner classes the private list, flag and toggles of the given
        // adapter; they make no $ipChange check themselves, though the toggles they call still do.
        return paramGoodsListAdapter.items;
    }

    public static void invokeToggleSingle(GoodsListAdapter paramGoodsListAdapter, GoodsListItemModel paramGoodsListItemModel) {
        paramGoodsListAdapter.toggleSingle(paramGoodsListItemModel);
    }

    public static void invokeToggleMulti(GoodsListAdapter paramGoodsListAdapter, GoodsListItemModel paramGoodsListItemModel, int paramInt) {
        paramGoodsListAdapter.toggleMulti(paramGoodsListItemModel, paramInt);
    }

    public static boolean isSingleSelect(GoodsListAdapter paramGoodsListAdapter) {
        return paramGoodsListAdapter.singleMode;
    }
/*_fpri_end_*/
}
