/*
 * Feeds a ListView with rows of name and value text built from a list of string pairs. getView
 * inflates the row layout only when no recycled view is passed in. It caches the two TextViews in
 * a ViewHolder stored as the view's tag, so reused rows skip the findViewById lookups. Data comes
 * from the constructor or from setData, and only setData notifies the list.
 */
package com.taobao.android.detail.core.detail.fragment.desc.templated.specs;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.ArrayList;

public class SpecsAdapter extends BaseAdapter {
    public static transient volatile IpChange $ipChange;
    private Context mContext;
    /**
     * Stored by reference, not copied; changes made directly to this list or to the field show
     * only after notifyDataSetChanged.
     */
    public ArrayList<Pair<String, String>> propList;

    /**
     * Kept in the row view's tag so a recycled row can reach both TextViews without searching the
     * hierarchy again.
     */
    public static class ViewHolder {
        public static transient volatile IpChange $ipChange;
        public TextView specNameView;
        public TextView specValueView;
    }

    /**
     * Replaces the whole list and tells the attached list view to rebuild its rows; passing null
     * makes the adapter empty.
     */
    public void setData(ArrayList<Pair<String, String>> arrayList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setData.(Ljava/util/ArrayList;)V", new Object[]{this, arrayList});
            return;
        }
        this.propList = arrayList;
        notifyDataSetChanged();
    }

    public SpecsAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * No notify is made here, because a list cannot yet be attached to an adapter that is still
     * being built.
     */
    public SpecsAdapter(Context context, ArrayList<Pair<String, String>> arrayList) {
        this.mContext = context;
        this.propList = arrayList;
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null list counts as zero rows, so the adapter can be attached before any data
            // arrives.
            return this.propList == null ? 0 : this.propList.size();
        }
        return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
    }

    @Override
    public Object getItem(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Positions at or beyond the size return null instead of throwing; a negative position
            // still reaches get and throws.
            if (this.propList == null || this.propList.size() <= i) {
                return null;
            }
            return this.propList.get(i);
        }
        return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(i)});
    }

    @Override
    public long getItemId(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Every row has id 0, so ids cannot tell rows apart.
            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(i)})).longValue();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(i), view, viewGroup});
        }
        LayoutInflater from = LayoutInflater.from(this.mContext);
        // Only a freshly inflated view gets a tag, so a recycled view is assumed to carry the
        // ViewHolder set when it was first inflated.
        if (view == null) {
            view = from.inflate(R.layout.x_detail_specs_itemview, viewGroup, false);
            view.setTag(view2holder(view));
        }
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Unlike getItem there is no bounds or null check; this relies on the list view asking
        // only for positions below getCount.
        Pair<String, String> pair = this.propList.get(i);
        viewHolder.specNameView.setText((CharSequence) pair.first);
        viewHolder.specValueView.setText((CharSequence) pair.second);
        return view;
    }

    /**
     * Looks up the name and value TextViews by their ids once per inflated row; a null view gives
     * a null holder.
     */
    private ViewHolder view2holder(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ViewHolder) ipChange.ipc$dispatch("view2holder.(Landroid/view/View;)Lcom/taobao/android/detail/core/detail/fragment/desc/templated/specs/SpecsAdapter$a;", new Object[]{this, view});
        } else if (view == null) {
            return null;
        } else {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.specNameView = (TextView) view.findViewById(R.id.detail_specs_itemview_specname);
            viewHolder.specValueView = (TextView) view.findViewById(R.id.detail_specs_itemview_specvalue);
            return viewHolder;
        }
    }

    /**
     * Matches no method name at all: it always throws InstantReloadException, with the requested
     * name, its hash code and this class's path in the message.
     */
    public static Object ipc$super(SpecsAdapter adapter, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/detail/core/detail/fragment/desc/templated/specs/SpecsAdapter"));
    }
}
