/*
 * Feeds a RecyclerView with music category cells. setCategories copies new data into the backing
 * list and refreshes the view. createCategoryHolder inflates a cell whose holder caches its logo
 * view and a bold name view. bindCategoryHolder fills the cell and routes its tap to the listener.
 * getItemCount caps how many cells show, while the list keeps every category. Each public method
 * first hands its call to the static $ipChange hook when that hook is set.
 */
package app.core;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.music2.request.category.MusicCategoryModel;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for music categories; shows at most eight of them.
 */
public class MusicCategoryAdapter extends RecyclerView.Adapter {

    public static transient volatile IpChange $ipChange;

    /**
     * The same list instance is kept for the adapter's life; setCategories copies into it, so the
     * row cap applies to positions 0 to 7 of this copy.
     */
    private List<MusicCategoryModel.CategoryInfo> categories = new ArrayList<>();
    private CategoryClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because every holder comes from createCategoryHolder.
        bindCategoryHolder((CategoryViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        return createCategoryHolder(group, i);
    }

    public void setListener(CategoryClickListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/dth;)V", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    public void setCategories(List<MusicCategoryModel.CategoryInfo> categories) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, categories});
            return;
        }
        // Null or empty input is ignored, so the categories already shown stay; this method cannot
        // clear the list.
        if (categories == null || categories.size() == 0 || this.categories == null) {
            return;
        }
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    public CategoryViewHolder createCategoryHolder(ViewGroup parent, int viewType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (CategoryViewHolder) change.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ltb/dte$a;",
                    new Object[]{this, parent, new Integer(viewType)});
        }
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the layout's params resolve against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tp_music_category, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(v);
        return holder;
    }

    public void bindCategoryHolder(CategoryViewHolder holder, final int position) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/dte$a;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        final MusicCategoryModel.CategoryInfo categoryInfo = categories.get(position);
        // An empty logo or name clears the view instead of keeping an earlier value.
        if (!TextUtils.isEmpty(categoryInfo.logo)) {
            holder.getLogoView().setImageUrl(categoryInfo.logo);
        } else {
            holder.getLogoView().setImageUrl(null);
        }

        if (!TextUtils.isEmpty(categoryInfo.name)) {
            holder.getNameView().setText(categoryInfo.name);
        } else {
            holder.getNameView().setText("");
        }

        // A new click listener replaces the old one on every bind. It captures position and
        // categoryInfo from this bind, so a tap reports the item the cell showed when it was last
        // bound.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange change1 = $ipChange;
                if (change1 != null) {
                    change1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // The listener field is read at tap time, so a setListener call made after binding
                // still takes effect.
                if (listener != null) {
                    listener.onCategoryClick(position, categoryInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        int count = 0;
        if (categories != null) {
            // Example: 12 categories give 8 rows, and 5 categories give 5.
            count = categories.size() > 8 ? 8 : categories.size();
        }
        return count;
    }

    /**
     * Looks up the cell's views once when the cell is inflated, so each bind reuses them.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public static transient volatile IpChange $ipChange;

        private View view;

        private TUrlImageView logoView;

        private TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            logoView = (TUrlImageView) itemView.findViewById(R.id.category_logo);
            nameView = (TextView) itemView.findViewById(R.id.category_name);
            // Set once per cell, so every name the cell shows is bold.
            nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        }

        public View getView() {
            return view;
        }

        public TUrlImageView getLogoView() {
            return logoView;
        }

        public TextView getNameView() {
            return nameView;
        }
    }

}
