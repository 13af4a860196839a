/*
 * RecyclerView adapter for a grid of items, set up only through its nested Builder, which fills
 * the adapter's fields, pads the item list with null placeholders and notifies the view. Views are
 * inflated from the ItemViewBinder's layout, and each position's item, which may be a null pad, is
 * handed to the binder's bindItem. Through ItemHost the adapter reports header count, span count
 * and divider color. Through the same interface, setItemSelected lets the binder restyle a view
 * while the adapter keeps a growing minimum size across views. Methods hand off to $ipChange when
 * it is set.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter<T> extends RecyclerView.Adapter<CityListAdapter.ItemHolder> implements ItemHost {
     public static transient volatile IpChange $ipChange;
    private Context context;
    /**
     * Stays null until setBinder or the first createItemHolder, which falls back to
     * PickerTextItem; bindItemHolder and setItemSelected need one of these to have run.
     */
    private ItemViewBinder binder;

    private List<T> items;

    /**
     * Number of null placeholders Builder.padItems puts at the front of items; zero unless
     * setHeaderCount is called.
     */
    private int headerCount;
    private int spanCount = 3;
    private int dividerColor;
    /**
     * Largest item height and width seen so far by applyMinSize; they only grow, so each selected
     * item is held to at least the biggest size measured.
     */
    private int minHeight = 0;
    private int minWidth = 0;

    private CityListAdapter.OnItemBoundListener itemListener;


    /**
     * Private so instances come only from Builder, which owns the single adapter it creates.
     */
    private CityListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }



    public static class Builder<T> {
        public static transient volatile IpChange $ipChange;

        private CityListAdapter adapter;

        public Builder(Context context) {
            adapter = new CityListAdapter(context);
        }

        /**
         * 头部的item个数（默认为零）
         */
        public Builder<T> setHeaderCount(int count) {
            if ($ipChange != null) {
                return (Builder<T>) $ipChange.ipc$dispatch("a.(I)Ltb/acp$b;", new Object[]{this, new Integer(count)});
            } else {
                adapter.headerCount = count;
                return this;
            }
        }

        /**
         * 数据源
         */
        public Builder<T> setItems(List<T> items) {
            if ($ipChange != null) {
                return (Builder<T>) $ipChange.ipc$dispatch("a.(Ljava/util/List;)Ltb/acp$b;", new Object[]{this, items});
            } else {
               // The caller's elements are copied into the adapter's own list, so later changes to
               // the caller's list do not reach the adapter, and calling setItems again replaces
               // the contents.
               adapter.items.clear();
                adapter.items.addAll(items);
                return this;
            }
        }

        /**
         * 每行item的个数（默认为3）
         */
        public Builder<T> setSpanCount(int count) {
            if ($ipChange != null) {
                return (Builder<T>) $ipChange.ipc$dispatch("b.(I)Ltb/acp$b;", new Object[]{this, new Integer(count)});
            } else {
                adapter.spanCount = count;
                return this;
            }
        }

        /**
         * 设置数据Binder
         */
        public Builder<T> setBinder(ItemViewBinder binder) {
            if ($ipChange != null) {
                return (Builder<T>) $ipChange.ipc$dispatch("a.(Ltb/aco;)Ltb/acp$b;", new Object[]{this, binder});
            } else {
                adapter.binder = binder;
                return this;
            }
        }

        /**
         * 设置分割线的颜色
         */
        public Builder<T> setDividerColor(String dividerColor) {
            if ($ipChange != null) {
                return (Builder<T>) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/acp$b;", new Object[]{this, dividerColor});
            } else {
                // Color.parseColor accepts forms such as "#RRGGBB" and throws
                // IllegalArgumentException on a string it cannot parse, so a bad value fails while
                // the builder is being configured.
                adapter.dividerColor = Color.parseColor(dividerColor);
                return this;
            }
        }

        public Builder<T> setItemListener(OnItemBoundListener itemListener) {
            if ($ipChange != null) {
                return (Builder<T>) $ipChange.ipc$dispatch("a.(Ltb/acp$a;)Ltb/acp$b;", new Object[]{this, itemListener});
            } else {
                adapter.itemListener = itemListener;
                return this;
            }
        }

        /**
         * Pads and notifies on every call, so calling build twice adds another set of null
         * placeholders to the same adapter.
         */
        public CityListAdapter build() {
            if ($ipChange != null) {
                return (CityListAdapter) $ipChange.ipc$dispatch("a.()Ltb/acp;", new Object[]{this});
            } else {
                padItems(adapter.items);
                adapter.notifyDataSetChanged();
                return adapter;
            }
        }

        /**
         * With headerCount 1 and spanCount 3, one null is inserted at index 0 and then 3 - 1 - 1 =
         * 1 null is appended, turning [A, B] into [null, A, B, null]. When spanCount - headerCount
         * - 1 is zero or negative, nothing is appended.
         */
        private void padItems(List items) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, items});
            } else {
                int spanCount = adapter.spanCount;
                int headerCount = adapter.headerCount;
                for (int i = 0; i < adapter.headerCount; i++) {
                    items.add(0, null);
                }
                for (int i = 0; i < spanCount - headerCount - 1; i++) {
                    items.add(null);
                }
            }
        }
    }

    /**
     * Keeps the inflated root so bindItemHolder can pass it to the binder.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;


        private View root;

        private ItemHolder(@NonNull View root) {
            super(root);
            this.root = root;
        }
    }

    @Override
    @NonNull
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder viewHolder, int position) {
        bindItemHolder(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        } else {
            // Includes the null placeholders, so the count is the data size plus the padding added
            // by build.
            return items.size();
        }
    }

    @Override
    public int getHeaderCount() {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        } else {
            return headerCount;
        }
    }

    @Override
    public int getSpanCount() {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        } else {
            return spanCount;
        }
    }

    @Override
    public int getDividerColor() {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        } else {
            return dividerColor;
        }
    }

    /**
     * The order matters: the binder restyles the view first, then applyMinSize records its size
     * and sets the minimums. Only a selected view notifies the listener and gets a click listener;
     * deselecting passes null, which removes any listener set before.
     */
    @Override
    public void setItemSelected(View itemView, boolean selected) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Landroid/view/View;Z)V", new Object[]{this, itemView, new Boolean(selected)});
        } else {
            binder.setItemSelected(itemView, selected);
            applyMinSize(itemView);
            //回调
            if (selected && itemListener != null) {
                itemListener.onItemBound(itemView);
            }
            //选中时设置点击监听
            itemView.setOnClickListener(selected ? new View.OnClickListener() {
                     public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    }
                }
            } : null);
        }
    }


    @NonNull
    public ItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        if ($ipChange != null) {
            return (ItemHolder) $ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ltb/acp$c;", new Object[]{this, parent, new Integer(viewType)});
        } else {
            // Supplies PickerTextItem on first use when no binder was set, so the layout id always
            // comes from some binder.
            if (binder == null) {
                binder = new PickerTextItem();
            }
            // attachToRoot is false because RecyclerView adds the view itself; parent is still
            // passed so the layout params from the XML are applied.
            return new ItemHolder(LayoutInflater.from(context).inflate(binder.getLayoutId(), parent, false));
        }
    }


    public void bindItemHolder(@NonNull ItemHolder viewHolder, int position) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ltb/acp$c;I)V", new Object[]{this, viewHolder, new Integer(position)});
        } else {
            // items.get(position) is null for header and trailing pads, which bindItem accepts as
            // @Nullable.
            binder.bindItem(viewHolder.root, items.get(position));
        }
    }

    /**
     * 应用最小的尺寸
     */
    private void applyMinSize(View item) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, item});
        } else {
            // getHeight and getWidth return 0 before the view is laid out, which leaves the stored
            // minimums unchanged.
            int height = item.getHeight();
            if (height > minHeight) {
                minHeight = height;
            }
            int width = item.getWidth();
            if (width > minWidth) {
                minWidth = width;
            }
            item.setMinimumHeight(minHeight);
            item.setMinimumWidth(minWidth);
        }
    }

    /**
     * Called from setItemSelected with the view each time an item is selected.
     */
    public interface OnItemBoundListener {
        void onItemBound(View item);
    }

}
