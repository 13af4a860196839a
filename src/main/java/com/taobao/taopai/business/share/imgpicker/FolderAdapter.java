/*
 * Backs a list of image folders with an extra first row that stands for all folders together.
 * setData copies a caller's list into the adapter's own list, and getCount and getItem shift every
 * position by one so that row 0 maps to no folder. getView fills rows through FolderViewHolder,
 * which attaches itself to each inflated row view as its tag. The selected row index lives in
 * lastSelected, is changed through setSelectIndex and is drawn as a visible indicator. Each method
 * first hands the call to $ipChange when that field is set.
 */
package com.taobao.taopai.business.share.imgpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {
    /**
     * When non-null, every method below passes its arguments to this object's ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "FolderAdapter";
    private LayoutInflater mLayoutInflater;
    private List<ImageCategory> folderList = new ArrayList<>();
    /**
     * Selected row in adapter positions, so 0 is the combined row and folder k of folderList sits
     * at k+1; it starts on the combined row.
     */
    private int lastSelected = 0;
    private Context context;
    private ImageConfig imageConfig;

    public FolderAdapter(Context context, ImageConfig imageConfig) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.imageConfig = imageConfig;
    }

    /**
     * Copies the entries rather than keeping the caller's list, so later changes to that list
     * reach the adapter only through another setData call; a null or empty list just empties it,
     * and lastSelected is left as it was.
     */
    public void setData(List<ImageCategory> folderList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, folderList});
            return;
        }
        if (folderList != null && folderList.size() > 0) {
            this.folderList.clear();
            this.folderList.addAll(folderList);
        } else {
            this.folderList.clear();
        }
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        // The extra row is the combined entry, so an empty folder list still yields a count of 1.
        return this.folderList.size() + 1;
    }

    @Override // android.widget.Adapter
    public ImageCategory getItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ImageCategory) ipChange.ipc$dispatch("getItem.(I)Lcom/taobao/taopai/business/share/imgpicker/a;", new Object[]{this, Integer.valueOf(position)});
        } else if (position == 0) {
            return null;
        } else {
            return this.folderList.get(position - 1);
        }
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, Integer.valueOf(position)})).longValue();
        }
        return (long) position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, Integer.valueOf(position), convertView, parent});
        }
        FolderViewHolder holder;
        // A fresh row gets a holder that stores itself as the view's tag, which the else branch
        // reads back when a row view is reused.
        if (convertView == null) {
            convertView = this.mLayoutInflater.inflate(R.layout.taopai_listitem_image_selector_item_folder, parent, false);
            holder = new FolderViewHolder(convertView);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        if (holder != null) {
            if (position == 0) {
                holder.folderName.setText(R.string.taopai_image_selector_all_folder);
                holder.imageNum.setText(String.valueOf(getTotalImageSize()) + this.context.getResources().getText(R.string.taopai_image_selector_sheet));
                // The combined row's thumbnail comes from the first folder's parent; with no
                // folders, the image view keeps whatever a reused row last showed.
                if (this.folderList.size() > 0) {
                    this.imageConfig.getImageLoader().displayImage(this.context, this.folderList.get(0).parent.getUri(), holder.folderImage);
                }
            } else {
                ImageCategory folder = getItem(position);
                holder.folderName.setText(folder.code);
                // The count text is the child count followed by the sheet string, so 12 children
                // give "12" plus that text.
                holder.imageNum.setText(String.valueOf(folder.children.size()) + this.context.getResources().getText(R.string.taopai_image_selector_sheet));
                this.imageConfig.getImageLoader().displayImage(this.context, folder.parent.getUri(), holder.folderImage);
            }
            // INVISIBLE still reserves the indicator's space, so selected and unselected rows keep
            // the same layout.
            if (this.lastSelected == position) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    public int getSelectIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getSelectIndex.()I", new Object[]{this})).intValue();
        }
        return this.lastSelected;
    }

    private int getTotalImageSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getTotalImageSize.()I", new Object[]{this})).intValue();
        }
        // Adds up children across all folders, so folders with 5 and 7 children give 12 for the
        // combined row.
        int result = 0;
        if (this.folderList == null || this.folderList.size() <= 0) {
            return 0;
        }
        for (ImageCategory folder : this.folderList) {
            result += folder.children.size();
        }
        return result;
    }

    public void setSelectIndex(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setSelectIndex.(I)V", new Object[]{this, Integer.valueOf(i)});
        } else if (this.lastSelected != i) {
            this.lastSelected = i;
            notifyDataSetChanged();
        }
    }

    /**
     * Has no matching cases: every call throws InstantReloadException naming the requested string,
     * its hash code and this class.
     */
    public static Object ipc$super(FolderAdapter adapter, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/share/imgpicker/FolderAdapter"));
    }

    /**
     * Holds the four child views of one folder row, looked up once when the row is inflated, so
     * getView does not search for them again on reuse.
     */
    public class FolderViewHolder {
        public static transient volatile IpChange $ipChange;
        public ImageView folderImage;
        public TextView folderName;
        public TextView imageNum;
        public ImageView indicator;

        public FolderViewHolder(View itemView) {
            this.folderImage = (ImageView) itemView.findViewById(R.id.folder_image);
            this.folderName = (TextView) itemView.findViewById(R.id.folder_name_text);
            this.imageNum = (TextView) itemView.findViewById(R.id.image_num_text);
            this.indicator = (ImageView) itemView.findViewById(R.id.indicator);
            itemView.setTag(this);
        }
    }
}
