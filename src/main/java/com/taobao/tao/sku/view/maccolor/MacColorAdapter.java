/*
 * Supplies a RecyclerView with SKU colour values, one row each showing name, material, sold-out
 * state, a painted colour swatch and an optional corner badge image. The selection lives in
 * lastClickPos and lastClickedValue: updateData seeds them from the first value flagged
 * hasChecked, bindItem draws that row large with its material image, and the click handler changes
 * them and starts height animations. Each animation moves swatches between itemHeight and
 * imageHeight and ends with notifyDataSetChanged, so a full rebind sets every row's final mode. A
 * listener must be set before a checkable item is clicked, because the click handler calls it
 * directly.
 */
package com.taobao.tao.sku.view.maccolor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.detail.sdk.model.node.SkuBaseNode.SkuPropertyValue;
import com.taobao.homeai.R;
import com.taobao.tao.sku.widget.maccolor.MacColorView;

import java.util.List;

import app.media.AdapterHub;
import app.core.AnimationUtils2;
import app.media.DetailLog;
import app.core.DisplayOptions;

/**
 * Mac 颜色规格展示数据适配 的ViewAdapter
 */
public class MacColorAdapter extends RecyclerView.Adapter {
    private static final String TAG = MacColorAdapter.class.getSimpleName();
    // 当前记录用户上一次点击的position，默认是-1
    private int lastClickPos = -1;

    // 颜色数据项
    private List<SkuPropertyValue> colorValues;
    // 上一次点击的再用单独的变量记住，便于在选中时重置
    private SkuPropertyValue lastClickedValue = null;

    /**
     * Called only when a checkable row other than the selected one is clicked, before the
     * hasChecked flags are moved.
     */
    private OnColorItemClickListener itemClickListener;
    // dimen dp -> px config
    private int itemHeight;
    /**
     * imageHeight is the expanded swatch height and itemHeight the folded one; every animation in
     * this adapter runs between these two pixel values.
     */
    private int imageHeight;
    //context
    private Context context;
    /**
     * Used to reach the LinearLayoutManager and the child view of the previously selected row, so
     * its layout manager must be a LinearLayoutManager.
     */
    private RecyclerView recyclerView;

    /**
     * item click 回调处理
     */
    public interface OnColorItemClickListener {
        /**
         * @param pos position
         * @param value click sku value
         */
        void onColorItemClick(View view, int pos, SkuPropertyValue value);
    }

    public MacColorAdapter(Context context, RecyclerView recyclerView,
                           List<SkuPropertyValue> values) {
        this.context = context;
        this.recyclerView = recyclerView;
        // context must already be assigned, since loadDimens reads resources through it.
        loadDimens();
        updateData(values);
    }

    private void loadDimens() {
        itemHeight = context.getResources().
                getDimensionPixelSize(R.dimen.taosku_mac_color_item_view_height);
        imageHeight = context.getResources().
                getDimensionPixelSize(R.dimen.taosku_mac_color_item_image_view_height);
    }

    /** * update data *  @param values the list of item */

    public void updateData(List<SkuPropertyValue> values) {
        // A null or empty list is ignored: the old data and selection stay and no refresh is
        // posted.
        if (values == null || values.isEmpty()) {
            return;
        }
        int n = values.size();
        // Picks the first value with hasChecked. For five values with only index 2 checked,
        // lastClickPos becomes 2 and lastClickedValue values[2]; if none is checked, the last pass
        // sets lastClickPos to -1 while lastClickedValue keeps whatever it held before.
        for (int i = 0; i < n; i++) {
            if (values.get(i).hasChecked) {
                // remember last click pos
                lastClickPos = i;
                lastClickedValue = values.get(i);
                break;
            } else {
                if (i == n - 1) {
                    // if the data don't contain choose color
                    lastClickPos = -1;
                }
            }
        }
        this.colorValues = values;
        notifyDataSetChanged();
    }

    /** * set click listener, you can handle the click data */
    public void setItemClickListener(OnColorItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever builds ColorViewHolder instances.
        bindHolder((ColorViewHolder) holder, position);
    }

    public ColorViewHolder createHolder(ViewGroup parent, int viewType) {
        // create view and inflate it.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.
                inflate(R.layout.taosku_mac_color_item_layout, parent, false);
        return new ColorViewHolder(view, context);
    }

    @Override
    public int getItemCount() {
        return colorValues != null ? colorValues.size() : 0; // guard the null
    }

    public void bindHolder(ColorViewHolder holder, int pos) {
        // bind item to view and click callback
        bindItem(holder, pos);
        // The listener captures this pos, so it is rebound on every bind to keep position and
        // holder in step.
        bindClickListener(holder, pos);
    }

    /**
     * bind sku 数据到 position 对应的 view
     * @param holder view holder
     * @param pos position
     */
    private void bindItem(ColorViewHolder holder, int pos) {
        SkuPropertyValue curValue = colorValues.get(pos);
        // colorValues.get runs before this check, so pos must be within the list; a null value
        // leaves the holder showing its previous content.
        if (holder == null || curValue == null) {
            return;
        }
        // A value that is not checkable is shown as sold out.
        final boolean soldOut = !curValue.checkable;
        holder.setName(curValue.name);
        holder.setMaterial(curValue.colorMaterial);
        holder.setSoldOut(soldOut);
        holder.setColorPaint(curValue.colorValue);
        holder.showColorView();

        DetailLog.logDebug(TAG, "bind data position " + pos
                + " lastClickPos " + lastClickPos + " view " + holder.colorView.toString());

        // Recycled holders and the rebind after each animation depend on this branch: the selected
        // row is redrawn large with its material image reloaded, and every other row is forced
        // back to small mode.
        if (lastClickPos == pos) {
            holder.colorView.setCurViewMode(MacColorView.ColorViewMode.LARGE_VIEW_MODE);
            AdapterHub.getPrimaryAdapter().loadImage(curValue.colorMaterialImg, holder.colorView);
        } else {
            holder.colorView.setCurViewMode(MacColorView.ColorViewMode.SMALL_VIEW_MODE);
        }

        // The tick needs both flags, so a sold-out value still marked hasChecked shows no tick.
        holder.setChecked(curValue.checkable && curValue.hasChecked);
        showCornerMark(holder, curValue.colorHotNew, pos);
    }

    private void showCornerMark(ColorViewHolder holder, String mark, int pos) {
        // Hidden first so a recycled holder from a badged row does not keep its badge when this
        // value has no mark.
        holder.cornerMark.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mark)) {
            holder.adjustCornerMark();
            holder.cornerMark.setTag(mark);
            holder.cornerMark.setVisibility(View.VISIBLE);
            // Any Throwable from building the options or loading the badge is logged and
            // swallowed, so the rest of the bind is unaffected.
            try {
                DisplayOptions displayOptions = new DisplayOptions.DisplayOptionsBuilder()//
                        .withProgressive(true)//
                        .withLoadingResId(R.drawable.taosku_mac_color_transparent_corner)//
                        .withFailResId(R.drawable.taosku_mac_color_transparent_corner)//
                        .build();
                AdapterHub.getPrimaryAdapter().loadImage(mark, holder.cornerMark, displayOptions);
            } catch (Throwable e) {
                DetailLog.logException(TAG, "displayCornerMark.", e);
            }
        }
    }

    /**
     * item click listener
     * @param holder view holder
     * @param pos position.
     */
    private void bindClickListener(ColorViewHolder holder, int pos) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailLog.logDebug(TAG, "item click pos " + pos + " last pos " + lastClickPos
                        + " view " + holder.colorView.toString());

                // Clicking the selected row folds it and clears lastClickPos, but leaves
                // hasChecked and lastClickedValue untouched and does not call the listener, so the
                // tick stays.
                if (lastClickPos == pos) {
                    // fold animate
                    animateFoldCurrent(holder);
                    // reset
                    lastClickPos = -1;
                } else {
                    // The clicked swatch is switched to large mode before its grow animation
                    // starts.
                    holder.colorView.setCurViewMode(MacColorView.ColorViewMode.LARGE_VIEW_MODE);

                    SkuPropertyValue curClickValue = colorValues.get(pos);
                    // only checkable can update ui.
                    if (curClickValue.checkable) {
                        holder.setChecked(true);
                        // 回调外部处理
                        itemClickListener.onColorItemClick(v, pos, curClickValue);
                        // lastClickedValue is set here and by updateData, so the first click
                        // clears the flag of a value that arrived already checked.
                        if (lastClickedValue != null) {
                            // Clearing the old value keeps at most one value flagged hasChecked
                            // across clicks.
                            lastClickedValue.hasChecked = false;
                        }
                        curClickValue.hasChecked = true;
                        lastClickedValue = curClickValue;
                    }

                    // Must run before lastClickPos is overwritten, since the animation choice
                    // compares the previous selection with pos.
                    chooseSelectionAnimation(holder, pos);
                    // 更新lastClickPos;
                    lastClickPos = pos;
                }
            }
        });
    }

    /**
     * 更新选中动画
     * @param holder view holder
     * @param pos click position
     */
    private void chooseSelectionAnimation(ColorViewHolder holder, int pos) {

        // With no previous selection only the clicked swatch grows. Previous 1 and click 4 takes
        // the above branch; previous 6 and click 2 takes the below branch.
        if (lastClickPos == -1) {
            // 没有上一次选中项，只要放大动画即可
            animateUnfoldCurrent(holder, pos);
        } else if (lastClickPos < pos) { // 上一次选中项在当前点击项的上面
            animateSelectionAbove(holder, pos);
        } else { // 上一次选中项在当前点击项的下面
            animateSelectionBelow(holder, pos);
        }
    }

    /**
     * 当前元素缩小
     * @param holder view holder
     */
    private void animateFoldCurrent(ColorViewHolder holder) {
        // Shrinks from imageHeight to itemHeight over 300 ms; the rebind in onDone then draws
        // every row from the cleared lastClickPos.
        final MacColorView colorView = holder.colorView;
        ValueAnimator animator = AnimationUtils2.animateHeight(colorView, imageHeight,
                itemHeight,
                new AnimationUtils2.ViewCallback() {
                    @Override
                    public void onDone(View v) {
                        // 动画结束，置为小图模式
                        DetailLog.logDebug(TAG, "foldAnimateCurrent view "
                                + colorView.toString());

                        colorView.setCurViewMode(MacColorView.ColorViewMode.SMALL_VIEW_MODE);
                        notifyDataSetChanged();
                    }
                });
        animator.setDuration(300).start();
    }

    /**
     * 当前元素放大，小-》大
     * @param holder view holder
     * @param pos click position.
     */
    private void animateUnfoldCurrent(ColorViewHolder holder, final int pos) {

        // Grows from itemHeight to imageHeight; onDone reads colorValues at pos when the animation
        // finishes, not when it started.
        final MacColorView colorView = holder.colorView;
        ValueAnimator animator = AnimationUtils2.animateHeight(colorView, itemHeight,
                imageHeight,
                new AnimationUtils2.ViewCallback() {
                    @Override
                    public void onDone(View v) {
                        // 动画结束，置为大图模式，并加载素材图片
                        DetailLog.logDebug(TAG, "animateCurrent view "
                                + colorView.toString());
                        colorView.setCurViewMode(MacColorView.ColorViewMode.LARGE_VIEW_MODE);
                        SkuPropertyValue curClickValue = colorValues.get(pos);
                        AdapterHub.getPrimaryAdapter().loadImage(curClickValue.colorMaterialImg, holder.colorView);
                        notifyDataSetChanged();
                    }
                });
        animator.setDuration(300).start();
    }

    /**
     * 当前元素放大，上面元素缩小
     * @param holder view holder
     * @param pos click position
     */
    private void animateSelectionAbove(ColorViewHolder holder, final int pos) {
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        ValueAnimator reverseAnimatorSet = null;

        // 如果目标不在屏幕上展示，则不执行缩小动画
        if (lastClickPos >= firstPos) {
            // Child index is the adapter position minus the first visible position, for example
            // firstPos 3 and lastClickPos 5 give child 2. A previous row scrolled off the top gets
            // no shrink animator; the final rebind draws it small.
            View lastChild = recyclerView.getChildAt(lastClickPos - firstPos);
            final MacColorView lastColorView = (MacColorView)
                    lastChild.findViewById(R.id.iv_color_item_color_view);

            reverseAnimatorSet = AnimationUtils2.animateHeight(lastColorView,
                    imageHeight, itemHeight, new AnimationUtils2.ViewCallback() {
                        @Override
                        public void onDone(View v) {
                            // 动画结束，置为小图模式
                            lastColorView.setCurViewMode(MacColorView.ColorViewMode.SMALL_VIEW_MODE);
                        }
                    });
        }

        // No done callback here: the end listener in playAnimators performs the rebind for both
        // animators.
        ValueAnimator animator = AnimationUtils2.animateHeight(holder.colorView,
                itemHeight, imageHeight, new AnimationUtils2.EmptyViewCallback());

        // play together
        playAnimators(animator, reverseAnimatorSet);
    }

    /**
     * 当前元素放大，下面元素缩小
     * @param holder view holder
     * @param pos click position.
     */
    private void animateSelectionBelow(ColorViewHolder holder, int pos) {
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();

        ValueAnimator animator = AnimationUtils2.animateHeight(holder.colorView,
                itemHeight, imageHeight, new AnimationUtils2.EmptyViewCallback());

        ValueAnimator reverseAnimatorSet = null;
        // Here lastClickPos is greater than pos, so it already lies at or below the first visible
        // row; only rows past the last visible one are skipped.
        if (lastClickPos <= lastPos) {
            View lastChild = recyclerView.getChildAt(lastClickPos - firstPos);
            final MacColorView lastColorView = (MacColorView)
                    lastChild.findViewById(R.id.iv_color_item_color_view);

            reverseAnimatorSet = AnimationUtils2.animateHeight(lastColorView,
                    imageHeight, itemHeight, new AnimationUtils2.ViewCallback() {
                        @Override
                        public void onDone(View v) {
                            // 动画结束，置为小图模式
                            lastColorView.setCurViewMode(MacColorView.ColorViewMode.SMALL_VIEW_MODE);
                        }
                    });
        }

        playAnimators(animator, reverseAnimatorSet);
    }


    /**
     * Plays the grow animator alone or together with the shrink animator, and refreshes every row
     * when the set ends so bound state matches lastClickPos.
     */
    private void playAnimators(ValueAnimator animator, ValueAnimator reverseAnimator) {
        AnimatorSet set = new AnimatorSet();
        set.cancel();
        set.removeAllListeners();
        set.addListener(new AnimationUtils2.EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                MacColorAdapter.this.notifyDataSetChanged();
            }
        });
        // A duration set on the AnimatorSet applies to every child animator, so both run for 300
        // ms.
        set.setDuration(300);
        if (reverseAnimator != null) {
            set.playTogether(animator, reverseAnimator);
        } else {
            set.play(animator);
        }
        set.start();
    }

    /**
     * Color view holder
     */
    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        // view binder
        public MacColorView colorView;
        public TextView nameText;
        public TextView materialText;
        public TextView soldOutText;
        public ImageView checkedIcon;
        public DetailImageView cornerMark;

        /**
         * Pixel offsets used only to place the corner badge inside the swatch border.
         */
        private int borderWidth;
        private int embossHeight;
        public Context context;

        /**
         * context is stored before loadDimens because the dimensions are read through it.
         */
        public ColorViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            loadDimens();
            bindViews(itemView);
        }

        private void loadDimens() {
            Resources resources = context.getResources();
            borderWidth = resources.getDimensionPixelOffset(R.dimen.taosku_mac_color_border_width);
            embossHeight = resources.getDimensionPixelOffset(R.dimen.taosku_mac_color_emboss_rectangle_height);
        }

        private void bindViews(View view) {
            colorView = view.findViewById(R.id.iv_color_item_color_view);
            nameText = view.findViewById(R.id.tv_color_name_desc);
            materialText = view.findViewById(R.id.tv_color_material);
            soldOutText = view.findViewById(R.id.tv_color_sold_out);
            checkedIcon = view.findViewById(R.id.iv_item_checked);
            cornerMark = view.findViewById(R.id.iv_corner_mark);
        }

        /**
         * An empty colour string leaves whatever paint a recycled swatch already had.
         */
        public void setColorPaint(String colorValue) {
            if (!TextUtils.isEmpty(colorValue)) {
                colorView.setPaintColor(colorValue);
            }
        }

        public void showColorView() {
            colorView.setVisibility(View.VISIBLE);
        }

        public void setName(String name) {
            nameText.setText(name);
        }

        public void setMaterial(String material) {
            materialText.setText(material);
        }

        /**
         * Both branches set visibility and text colours, so a recycled holder never keeps the
         * other state's look.
         */
        public void setSoldOut(boolean soldOut) {
            if (soldOut) {
                soldOutText.setVisibility(View.VISIBLE);
                int soldOutColor = context.getResources().
                        getColor(R.color.taosku_mac_color_sold_out_color);
                nameText.setTextColor(soldOutColor);
                materialText.setTextColor(soldOutColor);
            } else {
                soldOutText.setVisibility(View.GONE);
                int enableColor = context.getResources().getColor(R.color.taosku_sku_bg);
                nameText.setTextColor(enableColor);
                materialText.setTextColor(enableColor);
            }
        }

        public void setChecked(boolean check) {
            if (check) {
                checkedIcon.setVisibility(View.VISIBLE);
            } else {
                checkedIcon.setVisibility(View.GONE);
            }
        }

        public void adjustCornerMark() {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) cornerMark.getLayoutParams();
            // With borderWidth 2 and embossHeight 10, the badge gets a right margin of 4 and a top
            // margin of 12.
            params.rightMargin = 2 * borderWidth;
            params.topMargin = embossHeight + borderWidth;
            cornerMark.setLayoutParams(params);
        }
    }

}
