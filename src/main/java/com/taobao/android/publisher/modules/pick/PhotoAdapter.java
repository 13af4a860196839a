/*
 * Feeds a RecyclerView of pickable photos, optionally preceded by a single camera tile at position
 * 0. It keeps an ordered list of selected paths, and that order drives the checkbox numbers and
 * the cover shown when the selection is full. Items and selection come in through setItems,
 * setSelectedPaths and updateSelection, each of which refreshes the whole list when it changes
 * anything. Holders read adapter state through the static accessors and change selectedPaths
 * directly when the user toggles a checkbox. Clicks go out through the PickItemListener. Pick
 * limits and single mode are read from the presenter's config on every bind, so config changes
 * show up on the next refresh.
 */
package com.taobao.android.publisher.modules.pick;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.util.ImageNames;
import com.taobao.android.publisher.util.Logger;
import com.taobao.android.publisher.util.RotateFilter;
import com.taobao.homeai.R;
import com.taobao.homeai.view.CustomToast;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.CameraClient;

public class PhotoAdapter extends RecyclerView.Adapter {

    /**
     * When this is set, each method that reads it hands its call and arguments to it and skips its
     * own body; the same holds for the $ipChange fields in the nested classes.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * These are the values getItemViewType returns and createItemHolder switches on.
     */
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_CAMERA = 1;
    /**
     * Holds TMImlabPhotoData objects only; the photo holder casts each element back to that type.
     */
    private List<Object> items;
    private boolean hasCamera = true;
    /**
     * Order matters: an item's position in this list plus one is the number drawn on its checkbox.
     * Holders add and remove entries here directly.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private PickItemListener itemListener;
    private RecyclerView recyclerView;
    /**
     * Only set through setCaptureSession; the camera tile attaches a preview surface only if this
     * is non-null when the tile binds.
     */
    private CameraClient captureSession;
    private PhotoPickPresenter pickContext;

    /**
     * These static accessors let the inner holder classes read the adapter's private state; they
     * return the live objects, so callers that change them change the adapter.
     */
    public static PhotoPickPresenter getPickContext(PhotoAdapter photoAdapter) {
        return photoAdapter.pickContext;
    }

    public static boolean hasCameraItem(PhotoAdapter photoAdapter) {
        return photoAdapter.hasCamera;
    }

    public static List getItems(PhotoAdapter photoAdapter) {
        return photoAdapter.items;
    }

    public static List getSelectedPaths(PhotoAdapter photoAdapter) {
        return photoAdapter.selectedPaths;
    }

    public static PickItemListener getItemListener(PhotoAdapter photoAdapter) {
        return photoAdapter.itemListener;
    }

    public static Context getContext(PhotoAdapter photoAdapter) {
        return photoAdapter.context;
    }

    public static RecyclerView getRecyclerView(PhotoAdapter photoAdapter) {
        return photoAdapter.recyclerView;
    }

    public static CameraClient getCaptureSession(PhotoAdapter photoAdapter) {
        return photoAdapter.captureSession;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItemHolder((ItemHolder) holder, i);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    /**
     * The presenter must already have a model and config, because the camera tile is decided here:
     * it shows only when the config asks for it and a camera app is available.
     */
    public PhotoAdapter(Context context, PhotoPickPresenter photoPickContext) {
        this.context = context;
        this.items = new ArrayList();
        this.inflater = LayoutInflater.from(context);
        this.pickContext = photoPickContext;
        setCameraShown(this.pickContext.getModel().getConfig().showCamera && this.pickContext.hasCameraApp());
    }

    public void setCaptureSession(CameraClient captureSession) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dvd;)V", new Object[]{this, captureSession});
        } else {
            this.captureSession = captureSession;
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});
        } else {
            this.recyclerView = recyclerView;
        }
    }

    /**
     * A null or empty list is ignored, so the previous items stay on screen and no refresh is
     * issued. A non-empty list replaces the contents of the adapter's own list rather than being
     * stored by reference.
     */
    public void setItems(List<TMImlabPhotoData> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
        } else if (list != null && list.size() > 0) {
            if (this.items != null && this.items.size() > list.size()) {
                this.items.get(0);
            }
            if (this.items != null) {
                this.items.clear();
                this.items.addAll(list);
            }
            notifyDataSetChanged();
        }
    }

    public void setItemListener(PickItemListener itemListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/q;)V", new Object[]{this, itemListener});
        } else {
            this.itemListener = itemListener;
        }
    }

    /**
     * Unlike updateSelection, this always clears and always refreshes; passing null or an empty
     * list empties the selection.
     */
    public void setSelectedPaths(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        this.selectedPaths.clear();
        if (list != null && list.size() > 0) {
            this.selectedPaths.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored. A full refresh is issued only when the new list differs in size,
     * order or content, so for example moving from [a, b] to [b, a] still refreshes, because the
     * checkbox numbers swap.
     */
    public void updateSelection(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/util/List;)V", new Object[]{this, list});
        } else if (list != null) {
            boolean changed = !isSameSelection(list, this.selectedPaths);
            Logger.logError("MHAdapter", "SelectIndex changed = " + changed);
            if (changed) {
                this.selectedPaths.clear();
                this.selectedPaths.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Compares the two lists element by element in order and stops at the first mismatch. Elements
     * of the first list must be non-null because equals is called on them.
     */
    private boolean isSameSelection(@NonNull List<String> list, @NonNull List<String> list2) {
        IpChange ipChange = $ipChange;
        boolean same = false;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/util/List;)Z", new Object[]{this, list, list2})).booleanValue();
        } else if (list.size() != list2.size()) {
            return false;
        } else {
            int i = 0;
            while (true) {
                if (i >= list.size()) {
                    same = true;
                    break;
                } else if (!list.get(i).equals(list2.get(i))) {
                    break;
                } else {
                    i++;
                }
            }
            return same;
        }
    }

    public void setCameraShown(boolean shown) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(shown)});
        } else {
            this.hasCamera = shown;
        }
    }

    /**
     * The id is simply the adapter position, so it moves with the item whenever the list shifts.
     */
    @Override // android.support.v7.widget.RecyclerView.Adapter
    public long getItemId(int i) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(i)})).longValue() : (long) i;
    }

    /**
     * The camera tile adds one slot: 5 photos with the camera shown gives 6 positions.
     */
    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue() : this.hasCamera ? this.items.size() + 1 : this.items.size();
    }

    /**
     * Only position 0 is TYPE_CAMERA, and only while the camera is shown; every other position is
     * TYPE_PHOTO.
     */
    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(i)})).intValue() : (this.hasCamera && i == 0) ? 1 : 0;
    }

    /**
     * Any view type other than TYPE_PHOTO or TYPE_CAMERA falls back to a photo holder.
     */
    public ItemHolder createItemHolder(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ItemHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/android/publisher/modules/pick/m$a;", new Object[]{this, viewGroup, new Integer(i)}) : i == 0 ? new PhotoViewHolder(this.inflater.inflate(R.layout.tm_imlab_photo_set_item_new, viewGroup, false)) : i == 1 ? new CameraViewHolder(this.inflater.inflate(R.layout.tm_imlab_photo_set_item_camera_new, viewGroup, false)) : new PhotoViewHolder(this.inflater.inflate(R.layout.tm_imlab_photo_set_item_new, viewGroup, false));
    }

    public void bindItemHolder(ItemHolder holder, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/m$a;I)V", new Object[]{this, holder, new Integer(i)});
        } else {
            holder.bind(i);
        }
    }

    /**
     * Base for both tile kinds, so bindItemHolder can dispatch without knowing which layout the
     * holder uses.
     */
    public abstract class ItemHolder extends RecyclerView.ViewHolder {

        public static transient volatile IpChange $ipChange;

        public abstract void bind(int i);

        public ItemHolder(View view) {
            super(view);
        }
    }

    /**
     * The camera tile: a static camera icon, plus a live preview surface when a capture session
     * exists.
     */
    public class CameraViewHolder extends ItemHolder implements View.OnClickListener {

        public static transient volatile IpChange $ipChange;

        public ImageView imageView;

        public CameraViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.thumbnail);
            this.imageView.setOnClickListener(this);
        }

        @Override // com.taobao.android.publisher.modules.pick.PhotoAdapter.ItemHolder
        public void bind(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(i)});
                return;
            }
            this.imageView.setBackgroundColor(0);
            // The icon turns grey only when the selection has reached maxPickCount and pickMode is
            // 0; in any other case the normal camera icon is used.
            if (PhotoAdapter.getSelectedPaths(PhotoAdapter.this).size() != PhotoAdapter.getPickContext(PhotoAdapter.this).getModel().getConfig().maxPickCount || PhotoAdapter.getPickContext(PhotoAdapter.this).getModel().getConfig().pickMode != 0) {
                this.imageView.setImageDrawable(ContextCompat.getDrawable(PhotoAdapter.getContext(PhotoAdapter.this), R.drawable.pick_camera));
            } else {
                this.imageView.setImageDrawable(ContextCompat.getDrawable(PhotoAdapter.getContext(PhotoAdapter.this), R.drawable.pick_camera_grey));
            }
            // The id lookup keeps rebinding from adding a second surface. Inserting at child index
            // 0 places the preview beneath the other children, and the surface's holder is then
            // registered as an output of the capture session. itemView must be a ViewGroup for
            // this cast.
            if (PhotoAdapter.getCaptureSession(PhotoAdapter.this) != null && ((SurfaceView) this.itemView.findViewById(R.id.tm_fun_texture_id)) == null) {
                SurfaceView surfaceView = new SurfaceView(PhotoAdapter.getContext(PhotoAdapter.this));
                surfaceView.setId(R.id.tm_fun_texture_id);
                ((ViewGroup) this.itemView).addView(surfaceView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                PhotoAdapter.getCaptureSession(PhotoAdapter.this).addOutputTarget(surfaceView.getHolder());
            }
        }

        @Override
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            } else if (PhotoAdapter.getItemListener(PhotoAdapter.this) != null) {
                PhotoAdapter.getItemListener(PhotoAdapter.this).onDismiss();
            }
        }
    }

    public class PhotoViewHolder extends ItemHolder implements View.OnClickListener {

        public static transient volatile IpChange $ipChange;

        /**
         * Starts empty so the first bind always loads an image. Afterwards it skips reloading when
         * a recycled holder is rebound to the same resolved URL.
         */
        private String lastThumbnailPath = "";
        public View checkBoxContainer;
        public ImageView coverView;
        public AppCompatCheckedTextView checkBox;
        public TUrlImageView thumbnailView;

        /**
         * Both the thumbnail and the checkbox container use this holder as their click listener;
         * onClick tells them apart by view id. The checkbox is hidden entirely in single mode.
         */
        public PhotoViewHolder(View view) {
            super(view);
            this.thumbnailView = (TUrlImageView) view.findViewById(R.id.thumbnail);
            this.checkBox = (AppCompatCheckedTextView) view.findViewById(R.id.checkbox);
            this.checkBoxContainer = view.findViewById(R.id.checkbox_container);
            this.coverView = (ImageView) view.findViewById(R.id.thumbnail_cover);
            PhenixOptions phenixOpts = new PhenixOptions();
            phenixOpts.asThumbnail(1, true);
            phenixOpts.bitmapProcessors(new RotateFilter());
            this.thumbnailView.setPhenixOptions(phenixOpts);
            this.thumbnailView.setOnClickListener(this);
            this.checkBoxContainer.setOnClickListener(this);
            this.checkBoxContainer.setVisibility(PhotoAdapter.getPickContext(PhotoAdapter.this).getModel().getConfig().isSingleMode() ? View.GONE : View.VISIBLE);
        }

        @Override // com.taobao.android.publisher.modules.pick.PhotoAdapter.ItemHolder
        public void bind(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(i)});
                return;
            }
            try {
                // 有拍照入口时，第一个位置被相机占用
                int index = i - (!PhotoAdapter.hasCameraItem(PhotoAdapter.this) ? 0 : 1);
                TMImlabPhotoData imlabPhotoData = (TMImlabPhotoData) PhotoAdapter.getItems(PhotoAdapter.this).get(index);
                // The result is -1 when this photo is not selected; otherwise it is the zero-based
                // selection order.
                int indexOf = PhotoAdapter.getSelectedPaths(PhotoAdapter.this).indexOf(imlabPhotoData.path);
                // The thumbnail path is preferred when present. Remote images are requested at 300
                // by 300 through ImageNames, while local files are loaded from their path as is.
                String imagePath = !TextUtils.isEmpty(imlabPhotoData.thumbnailPath) ? imlabPhotoData.thumbnailPath : imlabPhotoData.path;
                String formatImageName = !imlabPhotoData.isLocal() ? ImageNames.formatImageName(imagePath, 300, 300) : imagePath;
                if (!formatImageName.equals(this.lastThumbnailPath)) {
                    this.thumbnailView.setImageUrl(formatImageName);
                    this.thumbnailView.setFadeIn(true);
                    this.lastThumbnailPath = formatImageName;
                }
                this.thumbnailView.setTransitionName("ugcpic_transition_name_" + index);
                // The dimming cover shows only when the selection is full, this photo is not part
                // of it, and single mode is off. For example, with maxPickCount 9, 9 selected and
                // this photo unselected, the cover is drawn at 0.8 alpha.
                if (PhotoAdapter.getSelectedPaths(PhotoAdapter.this).size() != PhotoAdapter.getPickContext(PhotoAdapter.this).getModel().getConfig().maxPickCount || indexOf != -1) {
                    this.coverView.setVisibility(View.GONE);
                } else if (!PhotoAdapter.getPickContext(PhotoAdapter.this).getModel().getConfig().isSingleMode()) {
                    this.coverView.setVisibility(View.VISIBLE);
                    this.coverView.setAlpha(0.8f);
                } else {
                    this.coverView.setVisibility(View.GONE);
                }
                if (indexOf != -1) {
                    this.checkBox.setChecked(true);
                    // The third path in selectedPaths gets indexOf 2 and shows "3".
                    this.checkBox.setText(String.valueOf(indexOf + 1));
                    return;
                }
                this.checkBox.setChecked(false);
                this.checkBox.setText("");
            } catch (Throwable th) {
                Log.e("MHAdapter", "[bindData error]" + Log.getStackTraceString(th));
            }
        }

        @Override
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            } else if (PhotoAdapter.getItemListener(PhotoAdapter.this) != null) {
                // getAdapterPosition can be -1 while the layout is pending, which makes the index
                // negative so the bounds check below returns. The same check catches a stale
                // position after the items shrink.
                int index = getAdapterPosition() - (!PhotoAdapter.hasCameraItem(PhotoAdapter.this) ? 0 : 1);
                if (PhotoAdapter.getItems(PhotoAdapter.this) == null || PhotoAdapter.getItems(PhotoAdapter.this).size() <= index || index < 0) {
                    return;
                }
                TMImlabPhotoData imlabPhotoData = (TMImlabPhotoData) PhotoAdapter.getItems(PhotoAdapter.this).get(index);
                // An empty path, or a local file no longer on disk, only shows a toast; the
                // listener is not called and the selection is not touched.
                if (TextUtils.isEmpty(imlabPhotoData.path) || (imlabPhotoData.isLocal() && !new File(imlabPhotoData.path).exists())) {
                    CustomToast.makeText(PhotoAdapter.getContext(PhotoAdapter.this), "文件不存在").show();
                } else if (view.getId() == R.id.checkbox_container) {
                    PhotoAdapter.getItemListener(PhotoAdapter.this).onItemClick(view, index);
                    toggleSelection(index);
                } else if (view.getId() == R.id.thumbnail) {
                    // A thumbnail tap is reported through onItemLongClick and does not change the
                    // selection.
                    PhotoAdapter.getItemListener(PhotoAdapter.this).onItemLongClick(view, index);
                }
            }
        }

        /**
         * Takes an index into items, not an adapter position, so the camera offset must already be
         * removed.
         */
        public void toggleSelection(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(i)});
                return;
            }
            TMImlabPhotoData imlabPhotoData = (TMImlabPhotoData) PhotoAdapter.getItems(PhotoAdapter.this).get(i);
            // Single mode replaces the whole selection with this one path.
            if (PhotoAdapter.getPickContext(PhotoAdapter.this).getModel().getConfig().isSingleMode()) {
                this.checkBox.setChecked(true);
                PhotoAdapter.getSelectedPaths(PhotoAdapter.this).clear();
                PhotoAdapter.getSelectedPaths(PhotoAdapter.this).add(imlabPhotoData.path);
            } else if (this.checkBox.isChecked()) {
                // If the checkbox is checked but the path is missing from the selection, the
                // method returns early and skips the visible-range refresh below.
                if (PhotoAdapter.getSelectedPaths(PhotoAdapter.this).indexOf(imlabPhotoData.path) == -1) {
                    return;
                }
                // Deselection happens only when the presenter reports no picture for this path.
                // Otherwise the photo stays selected and checked, though the visible range is
                // still refreshed.
                if (PhotoAdapter.getPickContext(PhotoAdapter.this).findPicByPath(imlabPhotoData.path) == null) {
                    PhotoAdapter.getSelectedPaths(PhotoAdapter.this).remove(imlabPhotoData.path);
                    this.checkBox.setChecked(false);
                }
            } else if (PhotoAdapter.getSelectedPaths(PhotoAdapter.this).size() >= PhotoAdapter.getPickContext(PhotoAdapter.this).getModel().getConfig().maxPickCount) {
                return;
            } else {
                PhotoAdapter.getSelectedPaths(PhotoAdapter.this).add(imlabPhotoData.path);
                this.checkBox.setChecked(true);
                // The new path is last, so its number equals the new selection size.
                this.checkBox.setText(String.valueOf(PhotoAdapter.getSelectedPaths(PhotoAdapter.this).size()));
                // This pulses the checkbox scale through 1.0, 1.3, 1.1, 0.8 and back to 1.0 over
                // 500 ms.
                ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 1.3f, 1.1f, 0.8f, 1.0f);
                ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
                ofFloat.setDuration(500L);
                ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, valueAnimator});
                            return;
                        }
                        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                        PhotoViewHolder.this.checkBox.setScaleX(floatValue);
                        PhotoViewHolder.this.checkBox.setScaleY(floatValue);
                    }
                });
                ofFloat.start();
            }
            // Refreshes every visible tile so the other tiles renumber and their covers update.
            // For example, first 3 and last 14 gives notifyItemRangeChanged(3, 12). This only runs
            // with a LinearLayoutManager or a subclass such as GridLayoutManager; any error is
            // logged.
            try {
                if (PhotoAdapter.getRecyclerView(PhotoAdapter.this) != null) {
                    RecyclerView.LayoutManager layoutManager = PhotoAdapter.getRecyclerView(PhotoAdapter.this).getLayoutManager();
                    if (layoutManager != null && (layoutManager instanceof LinearLayoutManager)) {
                        int findFirstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        int findLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        PhotoAdapter.this.notifyItemRangeChanged(findFirstVisibleItemPosition, (findLastVisibleItemPosition - findFirstVisibleItemPosition) + 1);
                    }
                }
            } catch (Throwable th) {
                Logger.logError("MHAdapter", "update failed" + Log.getStackTraceString(th));
            }
        }
    }
}
