/*
 * Shows the photo folders of a picker as list rows, each with a rounded thumbnail of the folder's
 * first photo, the folder path, its photo count and a selected-count badge. updateFolderData takes
 * a sparse array of PhotoSelection keyed by folder index, plus a list that maps each list position
 * to one of those keys, and the adapter resolves every position through that list. getView reuses
 * row views through ViewHolder, and ViewHolder.a binds one folder and starts an asynchronous
 * thumbnail load. In every method, when the static $ipChange holds an IpChange, the call goes to
 * ipc$dispatch under a method-signature string and the body below it is skipped.
 */
package com.taobao.android.publisher.modules.pick;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.SparseArrayCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import app.media.DensityUtil3;
import com.taobao.android.publisher.util.RotateFilter;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.ImageShapeFeature;

import java.util.List;

import tb.ImageEvent;
import tb.ImageEventListener;
import tb.ImageLoadFailEvent;
import tb.ImageSuccessEvent;

public class TMImlabFolderListAdapter extends BaseAdapter {

    public static transient volatile IpChange $ipChange;
    /**
     * Folder data keyed by folder index, not by list position; it is only ever replaced together
     * with mFolderIndex.
     */
    private SparseArrayCompat<PhotoSelection> mFolderDatas;
    /**
     * Maps list position to a key of mFolderDatas, so position 0 may resolve to any folder key.
     */
    private List<Integer> mFolderIndex;

    private LayoutInflater mInflater;

    public TMImlabFolderListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void updateFolderData(SparseArrayCompat<PhotoSelection> folders, List<Integer> folderIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateFolderData.(Landroid/support/v4/util/SparseArrayCompat;Ljava/util/List;)V", new Object[]{this, folders, folderIndex});
        } else {
            // Both collections must be non-null and the same size, or the call is ignored: the old
            // data stays and no refresh is fired. A 5-folder array with a 4-entry index list is
            // dropped.
            if (folders != null && folderIndex != null && folders.size() == folderIndex.size()) {
                mFolderDatas = folders;
                mFolderIndex = folderIndex;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        // Zero until updateFolderData has accepted data, so the list asks for no items before both
        // fields are set.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue() : mFolderDatas != null ? mFolderDatas.size() : 0;
    }

    @Override
    public PhotoSelection getItem(int position) {
        IpChange ipChange = $ipChange;
        // Two lookups: position to folder key through mFolderIndex, then key to folder in the
        // sparse array. With index list [7, 2], position 1 returns the folder stored under key 2,
        // or null if the array has no such key.
        return ipChange instanceof IpChange ? (PhotoSelection) ipChange.ipc$dispatch("getItem.(I)Lcom/taobao/android/publisher/modules/pick/j;", new Object[]{this, new Integer(position)}) : mFolderDatas.get(mFolderIndex.get(position));
    }

    public int getFolderIndex(int position) {
        IpChange ipChange = $ipChange;
        // Returns the sparse-array key for a position, not the position itself.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getFolderIndex.(I)I", new Object[]{this, new Integer(position)})).intValue() : mFolderIndex.get(position);
    }

    @Override
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        // The id is the position, so ids are not stable across data updates.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue() : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
        }
        ViewHolder holder = null;
        // A new row is inflated and set up once, and its holder is stored as the view tag so
        // recycled rows skip the findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_image_pick_folder_item, parent, false);
            holder = new ViewHolder();
            holder.thumbnail = (TUrlImageView) convertView.findViewById(R.id.thumbnail);
            holder.thumbnail.setBackgroundColor(0xffffffff);
            // Corner radius is 4 dp converted to pixels for the current screen density and applied
            // to all four corners.
            float cornerRadius = DensityUtil3.dp2px(mInflater.getContext(), 4.0F);
            ImageShapeFeature imageShapeFeature = new ImageShapeFeature();
            imageShapeFeature.setCornerRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            imageShapeFeature.setShape(1);
            holder.thumbnail.addFeature(imageShapeFeature);
            holder.folderName = (TextView) convertView.findViewById(R.id.folder_name);
            holder.folderCount = (TextView) convertView.findViewById(R.id.folder_count);
            holder.selectedCount = (TextView) convertView.findViewById(R.id.tv_selected_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so it must overwrite every field a
        // previous folder set.
        holder.a(getItem(position));
        return convertView;
    }

    public class ViewHolder {

        public static transient volatile IpChange $ipChange;
        public TUrlImageView thumbnail;
        public TextView folderName;
        public TextView folderCount;
        public TextView selectedCount;
        /**
         * Grows by one on each bind of this holder; an image load remembers the value from its own
         * bind and only shows its result if no later bind happened.
         */
        private int bindGeneration;

        private ViewHolder() {}

        public void a(PhotoSelection folder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/j;)V", new Object[]{this, folder});
            } else {
                // A null folder leaves the row showing whatever it showed before.
                if (folder != null) {
                    // Clears the recycled row's old thumbnail right away, and it stays empty when
                    // the folder has no photos or the load fails.
                    thumbnail.setImageDrawable(null);
                    // Example: the holder binds folder A (generation 1), the row is recycled for
                    // folder B (generation 2), then A's image arrives; 1 != 2, so it is dropped
                    // and B's thumbnail is not overwritten.
                    final int generation = ++bindGeneration;
                    if (folder.imlabPhotos != null && folder.imlabPhotos.size() > 0) {
                        // The thumbnail comes from the path of the folder's first photo, limited
                        // to 300 by 300 for the thumbnail view and passed through RotateFilter
                        // before display.
                        com.taobao.phenix.intf.b.g()
                                .a(folder.imlabPhotos.get(0).path)
                                .limitSize(thumbnail, 300, 300)
                                .bitmapProcessors(new RotateFilter())
                                .succListener(new ImageEventListener() {

                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public boolean onHappen(ImageEvent succEvent) {
                                        return a((ImageSuccessEvent) succEvent);
                                    }

                                    public boolean a(ImageSuccessEvent succEvent) {
                                        boolean z = false;
                                        IpChange ipChange = $ipChange;
                                        if (ipChange instanceof IpChange) {
                                            z = ((Boolean) ipChange.ipc$dispatch("a.(Ltb/dkv;)Z", new Object[]{this, succEvent})).booleanValue();
                                        } else {
                                            BitmapDrawable bitmap = succEvent.getDrawable();
                                            // The drawable is applied only when it is non-null and
                                            // this row has not been rebound since the request
                                            // started.
                                            if (bitmap != null && generation == bindGeneration) {
                                                thumbnail.setImageDrawable(bitmap);
                                            }
                                        }
                                        return z;
                                    }
                                })
                                .failListener(new ImageEventListener() {

                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public boolean onHappen(ImageEvent failEvent) {
                                        return a((ImageLoadFailEvent) failEvent);
                                    }

                                    // A failed load changes nothing, so the thumbnail stays
                                    // cleared.
                                    public boolean a(ImageLoadFailEvent failEvent) {
                                        IpChange ipChange = $ipChange;
                                        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("a.(Ltb/dko;)Z", new Object[]{this, failEvent})).booleanValue() : false;
                                    }
                                })
                                .fetch();
                    }
                    folderName.setText(folder.path);
                    folderCount.setText(String.valueOf(folder.imlabPhotos.size()));
                    // The badge is hidden when the folder has no selected photos, but its text is
                    // still updated.
                    selectedCount.setVisibility(folder.count > 0 ? View.VISIBLE : View.GONE);
                    selectedCount.setText(String.valueOf(folder.count));
                }
            }
        }
    }
}
