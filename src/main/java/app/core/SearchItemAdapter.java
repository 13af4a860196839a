/*
 * Adapts a list of BaseSearchItem rows to a RecyclerView, choosing a renderer class by each row's
 * type code and building it by reflection. Each created holder pairs an inflated view with its
 * renderer, which gets the adapter's current ActionListener before its view is set up. setItems
 * either replaces the rows and scrolls to the top, or appends a page after removing a trailing
 * footer row, and reports the change to the RecyclerView. When $ipChange is set, the methods that
 * check it hand their arguments to it and skip their own body.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.tao.util.NetWorkUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchItemAdapter  extends RecyclerView.Adapter{
    public static  transient  volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    private List<BaseSearchItem> items = new ArrayList<>();
    private Context context;
    /**
     * Maps row type codes to renderer classes; a code not in this map, such as 102, gets no holder
     * from createHolder.
     */
    private HashMap<Integer,Class<? extends SearchItemRenderer>> holderTypes;
    private ActionListener listener;
    public SearchItemAdapter(Context context) {
        this.context = context;
        initHolderTypes();
    }

    /**
     * Only holders created after this call receive the listener, since createHolder hands it over
     * at creation time.
     */
    public void setListener(ActionListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/btl$a;)V", new Object[]{this, listener});
            return;
        }

        this.listener = listener;
    }

    private void initHolderTypes(){

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        holderTypes =new HashMap<>();
        holderTypes.put(100, SearchItemTitleViewHolder.class);
        holderTypes.put(101, CreateItemHolder.class);
        holderTypes.put(103, TagItemHolder.class);
        holderTypes.put(105, AttachFromHolder.class);
        holderTypes.put(106, FooterHolder.class);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent,viewType);
    }

    /**
     * Each renderer class needs a no-argument constructor; getDeclaredConstructor with
     * setAccessible lets it be non-public. The steps run in order: setListener, inflation of
     * getLayoutId without a parent, initView, then wrapping in the holder. Reflection errors are
     * printed and, like an unknown type, give null.
     */
    public SearchItemViewHolder createHolder (ViewGroup parent, int viewType) {

        Class<? extends SearchItemRenderer> rendererClazz =holderTypes.get(viewType);
        if (rendererClazz != null) {
            try {
                Constructor constructor = rendererClazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                SearchItemRenderer itemRenderer = (SearchItemRenderer) constructor.newInstance();
                itemRenderer.setListener(listener);
                View itemView = LayoutInflater.from(context).inflate(itemRenderer.getLayoutId(), null);
                itemRenderer.initView(itemView);
                SearchItemViewHolder holder = new SearchItemViewHolder(itemView, itemRenderer);
                return holder;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public void bindHolder(SearchItemViewHolder holder, int position) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/btk;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }

        // An empty list binds nothing, so the holder keeps whatever it showed before.
        if (items  != null  && items.size()>0) {
            holder.bind(items.get(position), position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindHolder((SearchItemViewHolder)holder,position);
    }

    @Override
    public int getItemCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }

        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue();
        }

        // The returned code is the row's own type, which is also the key createHolder looks up in
        // holderTypes.
        if (items != null) {
            int type = items.get(position).type;
            return type;
        }

        return 0;
    }

    /**
     * 设置搜索结果
     * @param items
     * @param isFirst  是否为列表重新刷新
     */
    public void setItems(RecyclerView recyclerView, List<BaseSearchItem> items, boolean isFirst) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;Ljava/util/List;Z)V", new Object[]{this, recyclerView, items, new Boolean(isFirst)});
            return;
        }

        // A trailing footer (type 106) is taken off first, so the old footer does not end up
        // between old and new rows; preItemsCount is the size without it.
        int count = this.items.size();
        if (count > 0 && this.items.get(count -1 ).type == 106) {
            this.items.remove(count -1 );
        }
        int preItemsCount = this.items.size();

        // For a refresh, after clear the check reduces to preItemsCount == 0. A list that was
        // empty is reported here only when there is no network, a non-empty one always, and the
        // change is reported again below when old or new rows exist; for example, empty before, no
        // new rows and network up means no notification at all.
        if (isFirst) {
            this.items.clear();
            if (this.items.size()== 0 && preItemsCount == 0) {
                boolean networkAvailable = NetWorkUtils.isNetworkAvailable(this.context);
                if (!networkAvailable) {
                    notifyDataSetChanged();
                }
            } else {
                notifyDataSetChanged();
            }
            recyclerView.scrollToPosition(0);
        }

        // items must not be null; its rows are added to this adapter's own list, so later changes
        // to the argument list are not seen.
        this.items.addAll(items);
        if (isFirst) {
            if (items.size() != 0 || preItemsCount != 0) {
                notifyDataSetChanged();
            }
        } else {
            // The removed footer, if any, and the new items are reported at the old size; for
            // example, 10 kept, a footer and 5 new report 1 removed and 5 inserted from 10.
            this.notifyItemRangeRemoved(preItemsCount, count - preItemsCount);
            this.notifyItemRangeInserted(preItemsCount, items.size());
        }
    }

    public static abstract class ActionListener {
        public  static  transient  volatile  IpChange $ipChange;
        /**
         * Forwards each code and its data to the subclass's onAction unless $ipChange takes the
         * call.
         */
        public void dispatchAction(int action ,Object data)
        {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("b.(ILjava/lang/Object;)V", new Object[]{this, new Integer(action), data});
                return;
            }

            onAction(action,data);
        }

        public abstract void onAction(int action ,Object data);
    }

}
