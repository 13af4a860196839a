/*
 * Shows a list of UgcPic entries as fixed-size rounded thumbnails in a RecyclerView.
 * onCreateViewHolder and onBindViewHolder pass straight to createPickViewHolder and
 * bindPickViewHolder. The holder loads a 300x300 thumbnail of each picture's origin path and
 * forwards taps to the adapter's listener through loadThumbnail. onItemMove swaps two pictures in
 * the shared list, tells the RecyclerView, then passes the move on to the listener. Public methods
 * hand the call to $ipChange when that field is set.
 */
package com.taobao.android.publisher.modules.pick;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPic;
import app.media.DensityUtil3;
import com.taobao.android.publisher.util.ImageNames;
import com.taobao.android.publisher.util.RotateFilter;
import com.taobao.homeai.R;
import com.taobao.uikit.feature.features.ImageShapeFeature;
import com.taobao.uikit.feature.view.TImageView;

import java.util.Collections;
import java.util.List;

/**
 * 挑选图片列表Adapter
 */
public class PickImageAdapter extends RecyclerView.Adapter implements PhotoPickListener {

    public static transient volatile IpChange $ipChange;

    /**
     * Held by reference, not copied, so the list's owner sees swaps made by onItemMove; it must be
     * non-null for getItemCount.
     */
    private List<UgcPic> pics;
    private Activity activity;
    private PhotoPickListener listener;

    /**
     * Static accessors let the inner holder class read pics and listener.
     */
    public static List getPics(PickImageAdapter _this) {
        return _this.pics;
    }

    public static PhotoPickListener getListener(PickImageAdapter _this) {
        return _this.listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The unchecked cast holds because createPickViewHolder is the only source of holders
        // here.
        bindPickViewHolder((PickImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPickViewHolder(parent, viewType);
    }

    public PickImageAdapter(Activity activity, List<UgcPic> pics) {
        this.activity = activity;
        this.pics = pics;
    }

    public PickImageViewHolder createPickViewHolder(ViewGroup parent, int viewType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (PickImageViewHolder) change.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/android/publisher/modules/pick/f$a;", new Object[]{this, parent, new Integer(viewType)});
        }
        TImageView imageView = new TImageView(activity);
        // 60dp square cells with 5dp margins on every side, center-cropped, with a 5dp corner
        // radius applied through ImageShapeFeature.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil3.dip2px(activity, 60), DensityUtil3.dip2px(activity, 60));
        int margin = DensityUtil3.dip2px(activity, 5);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        float radius = DensityUtil3.dip2px(activity, 5);
        ImageShapeFeature imageShapeFeature = new ImageShapeFeature();
        imageShapeFeature.setCornerRadius(radius,radius,radius,radius);
        imageShapeFeature.setShape(1);
        imageView.addFeature(imageShapeFeature);
        return new PickImageViewHolder(imageView);
    }

    public void bindPickViewHolder(PickImageViewHolder holder, int position) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/f$a;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        holder.loadImage(position);
    }

    @Override
    public int getItemViewType(int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue();
        }
        // Returns the base type for every position, so all rows share one holder kind.
        return super.getItemViewType(position);
    }

    public void setPics(final List<UgcPic> pics) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, pics});
            return;
        }
        // A null list is ignored and the previous list stays shown.
        if (pics == null) {
            return;
        }
        this.pics = pics;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        return pics.size();
    }

    /**
     * 该方法用于交换列表，用户可以根据fromPosition和toPosition修改数据
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(fromPosition), new Integer(toPosition)});
            return;
        }
        // Collections.swap exchanges just the two entries and throws IndexOutOfBoundsException if
        // either position lies outside pics.
        Collections.swap(pics, fromPosition, toPosition);
        //刷新Item
        notifyItemMoved(fromPosition, toPosition);
        //更新上层数据列表
        if (listener != null) {
            listener.onItemMove(fromPosition, toPosition);
        }
    }

    @Override
    public void loadThumbnail(ImageView view, int position) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/widget/ImageView;I)V", new Object[]{this, view, new Integer(position)});
            return;
        }

    }

    public void setListener(PhotoPickListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/a;)V", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    /**
     * Routes calls by the hash of methodName. The one case handled runs the base getItemViewType
     * through super$getItemViewType, and any other name throws InstantReloadException.
     */
    public static Object ipc$super(PickImageAdapter adapter, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case 1707705895:
                {
                    int itemViewType = adapter.super$getItemViewType(((Number) args[0]).intValue());
                    return new Integer(itemViewType);
                }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/publisher/modules/pick/f"));
        }
    }

    /**
     * 加载缩略图并处理图片的点击事件
     */
    public class PickImageViewHolder extends RecyclerView.ViewHolder {

        public static transient volatile IpChange $ipChange;

        /**
         * The last request started by loadImage, kept so a rebind can call a() on it before the
         * next one starts.
         */
        public com.taobao.phenix.intf.c request;
        public TImageView imageView;

        public PickImageViewHolder(TImageView itemView) {
            super(itemView);
            imageView = itemView;
        }

        public void loadImage(int position) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
                return;
            }
            // Holders are reused, so the request from the previous binding is dealt with before a
            // new one replaces the field.
            if (request != null) {
                request.a();
            }
            String imagePath = ((UgcPic) getPics(PickImageAdapter.this).get(position)).getOriginPath();
            // The same 300 sets both the formatted image name and the target bounds, so the
            // requested size matches the decoded size.
            int size=300;
            String url = ImageNames.formatImageName(imagePath, size, size);
            request = com.taobao.phenix.intf.b.g().a(url)
                    .placeholder(R.drawable.pic_default_small)
                    .asThumbnail(1, true)
                    .bitmapProcessors(new RotateFilter())
                    .into(imageView, size, size);

            // The click listener is replaced on each bind. It reads getAdapterPosition at tap
            // time, so a holder moved since binding reports its current position; nothing happens
            // if no listener is set.
            imageView.setOnClickListener(new View.OnClickListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    if (getListener(PickImageAdapter.this) != null) {
                        getListener(PickImageAdapter.this).loadThumbnail(imageView, getAdapterPosition());
                    }
                }
            });
            // The transition name uses the bind position, formatted into the
            // ugcpic_transition_name string resource.
            imageView.setTransitionName(imageView.getContext().getString(R.string.ugcpic_transition_name, position));
        }
    }

    /**
     * Gives ipc$super a way to reach RecyclerView.Adapter.getItemViewType from a static context.
     */
    private int super$getItemViewType(int position) {
        return super.getItemViewType(position);
    }

}
