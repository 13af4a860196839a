/*
 * Backs a photo-picker grid whose items are either a camera entry or an image snapshot, choosing
 * one of two row layouts from each item's isJumpCameraActivity flag. onCreateViewHolder and
 * onBindViewHolder inflate and fill rows, taking each image's checked state from the shared
 * mCheckedItems set. bindGridView installs the click handler that calls the camera callback,
 * toggles selection up to mMaxCheckedCount, or forwards taps to the grid click listener in
 * single-select mode. Each selection change made by a tap is reported as an ordered list through
 * OnCheckChangeListener, while setCheckedItems replaces the whole selection and rebinds the grid.
 */
package com.taobao.interact.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.interact.publish.bean.ImageSnapshot;
import com.taobao.interact.publish.framework.adapter.ViewHolder;
import com.taobao.interact.publish.framework.adapter.ViewHolderAdapter;
import com.taobao.interact.publish.service.PublishConfig;
import com.taobao.interact.publish.ui.CheckableImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import tb.ImageLoader;
import tb.PublishEnvironment;

public class ImageAdapter extends ViewHolderAdapter<ImageSnapshot> {
    /**
     * Hook checked at the start of each method except the constructor; when it is non-null, the
     * call is forwarded to it with this instance and the arguments, and its result is used instead
     * of the method's own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Read once at construction; its isMultiable flag decides whether image taps toggle selection
     * or go to onItemClickListener.
     */
    private PublishConfig mPublishConfig;
    /**
     * Selected snapshots kept in the order they were added, so listeners receive them in selection
     * order; membership relies on ImageSnapshot's equals and hashCode.
     */
    private Set<ImageSnapshot> mCheckedItems = new LinkedHashSet();
    private OnGridItemClickListener onItemClickListener;
    private OnCheckChangeListener onCheckChangeListener;
    private OnTakePhotoListener mOnTakePhotoListener;
    /**
     * Upper bound on the selection size; it stays 0 until setMaxCheckedCount is called, and while
     * it is 0 no image can be checked and each tap on an unchecked image shows the limit toast.
     */
    private int mMaxCheckedCount;
    /**
     * Decode bounds passed to ImageLoader; both are set to the grid item height dimension, giving
     * a square bound.
     */
    private int maxBitmapHeight;
    private int maxBitmapWidth;

    public interface OnGridItemClickListener {
        void onGridItemClick(AdapterView<?> adapterView, View view, int i, ImageSnapshot imageSnapshot);
    }

    public interface OnTakePhotoListener {
        void onTakePhoto();
    }

    /**
     * Same values as the view types returned by getItemViewType: 1 for an image, 0 for the camera
     * entry.
     */
    private static final int IMAGE_TYPE = 1;
    private static final int CAMERA_TYPE = 0;

    public interface OnCheckChangeListener {
        void onCheckChanged(ArrayList<ImageSnapshot> arrayList);
    }

    /**
     * The pixel dimension is truncated to int when sizing the decode bounds.
     */
    public ImageAdapter(Context context) {
        super(context);
        this.mPublishConfig = PublishEnvironment.getInstance().getPublishConfig();
        this.maxBitmapHeight = (int) context.getResources().getDimension(R.dimen.interact_grid_item_height_max);
        this.maxBitmapWidth = this.maxBitmapHeight;
    }

    public void setOnTakePhotoListener(OnTakePhotoListener l) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("setOnTakePhotoListener.(Lcom/taobao/interact/publish/adapter/ImageAdapter$c;)V", new Object[]{this, l});
            return;
        }
        this.mOnTakePhotoListener = l;
    }

    /**
     * Replaces the selection wholesale without notifying OnCheckChangeListener, then calls
     * notifyDataSetChanged so visible rows rebind and show the new checked state; duplicate
     * snapshots collapse into one entry.
     */
    public void setCheckedItems(List<ImageSnapshot> snapshots) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("setCheckedItems.(Ljava/util/List;)V", new Object[]{this, snapshots});
            return;
        }
        this.mCheckedItems.clear();
        this.mCheckedItems.addAll(snapshots);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnGridItemClickListener onItemClickListener) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("setOnItemClickListener.(Lcom/taobao/interact/publish/adapter/ImageAdapter$b;)V", new Object[]{this, onItemClickListener});
            return;
        }
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces any item click listener the grid already had; the handler resolves positions
     * against this adapter's data, so the grid should be the one showing this adapter.
     */
    public void bindGridView(final AbsListView gridView) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("bindGridView.(Landroid/widget/AbsListView;)V", new Object[]{this, gridView});
            return;
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean z;
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, new Integer(position), new Long(id)});
                    return;
                }
                // Camera entries (type 0) call onTakePhoto only when a listener is set; images
                // (type 1) either toggle selection or go to the grid click listener.
                switch (ImageAdapter.this.getItemViewType(position)) {
                    case 0:
                        if (ImageAdapter.this.mOnTakePhotoListener != null) {
                            ImageAdapter.this.mOnTakePhotoListener.onTakePhoto();
                            return;
                        }
                        return;
                    case 1:
                        ImageSnapshot imageSnapshot = ImageAdapter.this.data.get(position);
                        // Selection toggling runs in multi-select mode, and also in single-select
                        // mode when no grid click listener is set; otherwise the tap is handed to
                        // onGridItemClick.
                        if (ImageAdapter.this.mPublishConfig.isMultiable() || ImageAdapter.this.onItemClickListener == null) {
                            CheckableImageView imageView = (CheckableImageView) view.findViewById(R.id.interact_image);
                            // z is true when the snapshot is already selected; the isEmpty test
                            // only short-circuits the contains lookup.
                            if (ImageAdapter.this.mCheckedItems.isEmpty() || !ImageAdapter.this.mCheckedItems.contains(imageSnapshot)) {
                                z = false;
                            } else {
                                z = true;
                            }
                            if (z) {
                                // Both removal and addition report the full updated selection to
                                // the listener before the view's checked state is changed.
                                ImageAdapter.this.mCheckedItems.remove(imageSnapshot);
                                ImageAdapter.this.checkedChange(ImageAdapter.this.mCheckedItems);
                                imageView.setChecked(false);
                                return;
                            } else if (ImageAdapter.this.mCheckedItems.size() < ImageAdapter.this.mMaxCheckedCount) {
                                ImageAdapter.this.mCheckedItems.add(imageSnapshot);
                                ImageAdapter.this.checkedChange(ImageAdapter.this.mCheckedItems);
                                imageView.setChecked(true);
                                return;
                            } else if (!z) {
                                // Keeps the view unchecked and shows the interact_multi_max
                                // message formatted with the cap.
                                imageView.setChecked(false);
                                Toast.makeText(ImageAdapter.this.context, ImageAdapter.this.context.getString(R.string.interact_multi_max, Integer.valueOf(ImageAdapter.this.mMaxCheckedCount)), Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                return;
                            }
                        } else {
                            ImageAdapter.this.onItemClickListener.onGridItemClick(parent, view, position, imageSnapshot);
                            return;
                        }
                    default:
                        return;
                }
            }
        });
    }

    public void setOnCheckChangeListener(OnCheckChangeListener l) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("setOnCheckChangeListener.(Lcom/taobao/interact/publish/adapter/ImageAdapter$a;)V", new Object[]{this, l});
            return;
        }
        this.onCheckChangeListener = l;
    }

    /**
     * Not checked against the current selection; lowering it below the selection size keeps
     * existing selections but blocks further additions.
     */
    public void setMaxCheckedCount(int count) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("setMaxCheckedCount.(I)V", new Object[]{this, new Integer(count)});
            return;
        }
        this.mMaxCheckedCount = count;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ImageSnapshot item, int position) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("onBindViewHolder.(Lcom/taobao/interact/publish/framework/adapter/a;Lcom/taobao/interact/publish/bean/ImageSnapshot;I)V", new Object[]{this, holder, item, new Integer(position)});
            return;
        }
        switch (getItemViewType(position)) {
            case 1:
                CheckableImageView imageView = (CheckableImageView) holder.getView(R.id.interact_image);
                imageView.setChecked(this.mCheckedItems.contains(item));
                ImageLoader.display(item.getPath(), imageView, this.maxBitmapWidth, this.maxBitmapHeight);
                imageView.setContentDescription("照片" + position + "拍摄时间" + paserTimeToYMD(item.getTime()));
                return;
            default:
                return;
        }
    }

    /**
     * Treats l as seconds since the epoch, multiplying by 1000 for Date. It first sets the
     * process-wide user.timezone property and default TimeZone to Asia/Shanghai, which
     * SimpleDateFormat then uses; the change persists for every later default-zone date operation
     * in the process. Example: l = 0 gives 1970年01月01日08点00分, since that zone is eight hours ahead
     * of UTC.
     */
    public static String paserTimeToYMD(long l) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            return (String) $ipChange2.ipc$dispatch("paserTimeToYMD.(J)Ljava/lang/String;", new Object[]{new Long(l)});
        }
        System.setProperty("user.timezone", "Asia/Shanghai");
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        TimeZone.setDefault(tz);
        return new SimpleDateFormat("yyyy年MM月dd日HH点mm分").format(new Date(1000 * l));
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, View convertView, ViewGroup parent) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            return (ViewHolder) $ipChange2.ipc$dispatch("onCreateViewHolder.(ILandroid/view/View;Landroid/view/ViewGroup;)Lcom/taobao/interact/publish/framework/adapter/a;", new Object[]{this, new Integer(position), convertView, parent});
        }
        switch (getItemViewType(position)) {
            case 0:
                return ViewHolder.create(this.context, convertView, parent, R.layout.interact_camera_item);
            case 1:
                return ViewHolder.create(this.context, convertView, parent, R.layout.interact_publish_image_item);
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            return ((Number) $ipChange2.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue();
        }
        boolean isCamera = this.data.get(position).isJumpCameraActivity();
        return isCamera ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            return ((Number) $ipChange2.ipc$dispatch("getViewTypeCount.()I", new Object[]{this})).intValue();
        }
        return 2;
    }

    /**
     * Copies the set into a new ArrayList in insertion order, so the listener gets a list that
     * later selection changes do not alter; with no listener set, the copy is discarded.
     */
    private void checkedChange(Set<ImageSnapshot> set) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("checkedChange.(Ljava/util/Set;)V", new Object[]{this, set});
            return;
        }
        ArrayList<ImageSnapshot> list = new ArrayList<>(set);
        if (this.onCheckChangeListener != null) {
            this.onCheckChangeListener.onCheckChanged(list);
        }
    }
}
