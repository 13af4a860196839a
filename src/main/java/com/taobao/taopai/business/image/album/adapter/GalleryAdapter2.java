/*
 * Shows a grid of MediaImage thumbnails in a RecyclerView and tracks an ordered user selection,
 * capped by the configured maximum count. Tapping a check view runs toggleSelection, which adds or
 * removes the image in selectedImages, updates the check numbers and notifies the selection
 * listener. Tapping the image passes the position to the item click listener. The image list can
 * be swapped directly, or through refreshImagesAsync, which copies it off the main thread before
 * replacing it and redrawing.
 */
package com.taobao.taopai.business.image.album.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.image.album.view.CheckableView;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.external.Config;

import java.util.ArrayList;
import java.util.List;

import app.media.DisplayOptions2;
import app.core.ImageConfigManager;

/**
 * [UI/Adapter] 媒体数据资源适配器
 */
public class GalleryAdapter2 extends RecyclerView.Adapter {

    private Context context;

    /**
     * Backs every position; setAllImages and refreshImagesAsync replace it as a whole rather than
     * editing it.
     */
    private List<MediaImage> images = new ArrayList<>();

    private DisplayOptions2 imageOptions = new DisplayOptions2.Builder()
        .setNoCache()
        .setSizeLegacy(300, 300)
        .build();

    /**
     * Ordered selection: an image's index here plus one is the number drawn on its check view.
     * getSelectedImages returns this same list object and setSelectedImages adopts the caller's
     * list.
     */
    private List<MediaImage> selectedImages = new ArrayList<>();

    private LayoutInflater inflater;

    /**
     * 图库外部配置
     */
    private Config config = ImageConfigManager.getInstance().getConfig();

    /**
     * Supplies the GridLayoutManager for visible positions and the scroll target after an async
     * refresh.
     */
    private RecyclerView recyclerView;

    public GalleryAdapter2(Context context, RecyclerView recyclerView, boolean usePathOrUri) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
        // When true, thumbnails load from getPathOrUri; when false, from getRegularPath.
        this.usePathOrUri = usePathOrUri;
    }

    /**
     * [UI/CheckChangedDispatcher] 监听图片选择的变化
     */
    private OnSelectionChangedListener selectionListener;

    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    private AdapterView.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * [UI/DataExchanger] 获得被选中的图片
     */
    public List<MediaImage> getSelectedImages() {
        return selectedImages;
    }

    public List<MediaImage> getAllImages() {
        return images;
    }

    /**
     * [UI/DataExchanger] 设置被选中的图片
     *
     * @param selectedImages 包含被选中的图片的列表
     */
    public void setSelectedImages(List<MediaImage> selectedImages) {
        this.selectedImages = selectedImages;
        // Only visible holders are renumbered here; other items pick up the new selection when
        // they are bound.
        updateVisibleCheckStates();
    }

    public void setAllImages(List<MediaImage> allImages) {
        images = allImages;
        // Unlike refreshImages, this swaps the list at once and keeps the caller's list object.
        notifyDataSetChanged();
    }

    public void refreshImages(List<MediaImage> list) {
        // Delegates without scrolling, so the current scroll position is kept.
        refreshImagesAsync(list, false);
    }

    private final boolean usePathOrUri;

    /**
     * [Data/Update] 更新Adapter的媒体图片资源
     *
     * @param list 指定的媒体图片资源列表
     */
    public void refreshImagesAsync(final List<MediaImage> list, final boolean scrollToTop) {
        /* 在后台复制列表，完成后替换数据并刷新 */
        new AsyncTask<Void, Void, List<MediaImage>>() {

            @Override
            protected List<MediaImage> doInBackground(Void... params) {
                // Because this is a copy, later changes to the caller's list do not alter the
                // adapter's data.
                return new ArrayList<MediaImage>(list);
            }

            @Override
            protected void onPostExecute(List<MediaImage> result) {
                // Replacing the list and notifying together on the main thread keeps getItemCount
                // in step with the bound data.
                images = result;
                notifyDataSetChanged();
                if (scrollToTop) {
                    // Scrolling after the notify moves to the first item of the new data.
                    recyclerView.scrollToPosition(0);
                }
            }
        }.execute();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself; item 5 has id 5 whatever image it holds.
        return position;
    }

    public MediaImage getImage(int position) {
        return images.get(position);
    }

    /**
     * [UI/VH] 创建ViewHolder
     *
     * @param parent   item视图的父容器
     * @param viewType 视图类型
     * @return 新创建的ViewHolder
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.taopai_image_gallery_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // With borders turned off in the config, the check view is hidden, so tapping cannot
        // select.
        if (!config.isShowBorder()) {
            holder.checkView.setVisibility(View.GONE);
        }
        return holder;
    }

    /**
     * [UI/VH] 视图显示
     *
     * @param holder   数据持有
     * @param position 相对数据集的位置索引
     * 处理图片显示
     */
    public void bindItemView(ItemViewHolder holder, int position) {
        /* 显示图片 */
        MediaImage image = images.get(position);
        String regularPath = usePathOrUri ? image.getPathOrUri() : image.getRegularPath();
        ImageConfigManager.getDefaultProvider().loadUrl(regularPath, imageOptions, holder.imageView);

        /* 处理图片选中与图片绘制 */
        if (selectedImages.contains(image)) {
            // If this image is third in selectedImages, indexOf gives 2 and the badge shows 3.
            holder.checkView.setNumber(selectedImages.indexOf(image) + 1);
        } else {
            // Clears any check left over from the recycled holder's previous image.
            holder.checkView.setChecked(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ItemViewHolder) holder, position);
    }

    /**
     * 切换Item的选中状态时被调用
     *
     * @param checkView 选中状态视图
     * @param holder    视图持有器
     */
    private void toggleSelection(CheckableView checkView, ItemViewHolder holder) {
        // 当达到最大限制，弹出Dialog,提示用户
        int max = config.getMaxCount();
        // The limit applies only when checking; unchecking always goes ahead. With max 9 and 9
        // selected, checking a tenth shows the dialog and returns before anything changes.
        if (!checkView.isChecked() && selectedImages.size() >= max) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(
                String.format(context.getString(R.string.taopai_pissarro_maximum_pic), max));
            // A null click listener lets the button simply dismiss the dialog.
            builder.setPositiveButton(context.getString(R.string.taopai_pissarro_permission_dialog_ok), null);
            builder.show();
            return;
        }

        // 检查位置的合法性
        int position = holder.getAdapterPosition();
        // A negative position means the holder has no adapter position, for example during a data
        // change, so the tap is ignored.
        if (position < 0) {
            return;
        }

        MediaImage image = images.get(position);

        // 设置图片选中/取消状态
        if (!checkView.isChecked()) {
            selectedImages.add(image);
            // Appending puts the image last, so with two already selected its check view animates
            // to 3.
            checkView.setNumberWithAnimation(selectedImages.indexOf(image) + 1);
        } else {
            selectedImages.remove(image);
            // Removing shifts later indexes down, so the visible cells are renumbered; removing
            // number 2 of 4 turns 3 and 4 into 2 and 3.
            updateVisibleCheckStates();
        }

        // 通知UI发生改变
        if (this.selectionListener != null) {
            // The listener receives the live selection list, not a copy.
            this.selectionListener.onCheckedChanged(this.selectedImages);
        }
    }

    /**
     * 更新当前显示项目的图片选中状态
     * 图片选中状态的改变
     */
    private void updateVisibleCheckStates() {

        // The RecyclerView must use a GridLayoutManager, or this cast throws ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();

        // -1 means no item is visible, so there is nothing to update.
        if (firstPos == -1 || lastPos == -1) {
            return;
        }

        for (int i = firstPos; i <= lastPos; i++) {
            ItemViewHolder holder = (ItemViewHolder) recyclerView.findViewHolderForLayoutPosition(i);
            if (holder == null) {
                // Stops at the first visible position that has no holder; later positions in the
                // range are left unchanged.
                break;
            }

            MediaImage image = images.get(i);

            // 设置图片选中/取消状态
            if (!selectedImages.contains(image)) {
                holder.checkView.setChecked(false);
            } else {
                holder.checkView.setNumber(selectedImages.indexOf(image) + 1);
            }
        }
    }

    /**
     * 供内部使用的Item视图持有器
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public CheckableView checkView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.media_image);
            checkView = (CheckableView) itemView.findViewById(R.id.media_check);

            // 绑定CheckView的监听
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(checkView, ItemViewHolder.this);
                }
            });

            // 为ImageView绑定监听
            imageView.setTag(this);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (itemClickListener != null && position >= 0) {
                        // The AdapterView argument is null, and the position also serves as the
                        // id, matching getItemId.
                        itemClickListener.onItemClick(null, v, position, position);
                    }
                }
            });
        }
    }

    /**
     * [UI/CheckChanged] 图片选中状态的改变监听器
     */
    public interface OnSelectionChangedListener {

        /**
         * 当前选择的图片改变
         *
         * @param selection 选中的图片列表
         */
        void onCheckedChanged(List<MediaImage> selection);
    }

}
