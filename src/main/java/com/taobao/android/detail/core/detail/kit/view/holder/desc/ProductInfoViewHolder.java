/*
 * Renders a product's property list as vertical key/value rows, where each value is either text or
 * a horizontal strip of square thumbnails, with a "see more" / "pack up" button under the list.
 * buildView reads the row limits and items from the model, builds a ProductInfoAdapter over the
 * first few items, and calls renderAdapter, which rebuilds the container from the adapter's views.
 * The adapter's showlist, the shared expandState and the single seeMoreView together carry the
 * fold state. toggleListener edits showlist and expandState, then calls renderAdapter again to
 * redraw. Tapping a thumbnail posts an image-browse event and a tracking call.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.detail.core.event.basic.ParamsHolderEvent;
import com.taobao.android.detail.core.event.params.ImageBrowseParams;
import com.taobao.android.detail.core.model.viewmodel.desc.ProductInfoModel;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.homeai.R;

import java.util.ArrayList;

import app.media.DescModel2;
import app.media.DisplayOptions;
import app.core.DisplayUtils4;
import app.media.ImageSize;
import app.media.SkuDialogHelper;

public class ProductInfoViewHolder extends DescViewHolder {

    /**
     * 最多显示行数
     */
    private int maxRows = 8;
    /**
     * 收缩状态显示行数
     */
    private int collapsedRows = 5;
    /**
     * Created lazily by createSeeMoreButton and reused on every render; its text switches between
     * the see-more and pack-up strings.
     */
    private TextView seeMoreView;

    /**
     * stateNone means no toggle button is shown; stateCollapsed shows "see more"; stateExpanded
     * shows "pack up".
     */
    private final int stateNone = 0;
    private final int stateCollapsed = 1;
    private final int stateExpanded = 2;
    private int expandState;

    /**
     * Pixel sizes for the key column, the row's left padding and the gap before the value; the
     * constructor also uses them to size thumbnails.
     */
    private final int keyWidth = DisplayUtils4.dp2px(56);
    private final int rowPadding = DisplayUtils4.dp2px(18);
    private final int valuePadding = DisplayUtils4.dp2px(25);

    /**
     * 根元素
     */
    private LinearLayout container = null;

    /**
     * 产品属性列表
     */
    private ArrayList<ProductInfoModel.PropertyItem> items = null;

    /**
     * 产品属性适配器
     */
    private ProductInfoAdapter adapter = null;
    /**
     * Side of each square thumbnail: a third of the screen width left after the key column and
     * paddings. For example, with a 1080-pixel screen and these widths at 168, 54 and 75 pixels,
     * (1080 - 168 - 54 - 75 - 2) / 3 gives 260.
     */
    private int itemWidth;
    private DisplayOptions displayOptions;
    private ImageSize imageSize;

    public ProductInfoViewHolder(Activity activity) {
        super(activity);
        itemWidth = (DisplayUtils4.screen_width - keyWidth - rowPadding - valuePadding - 2) / 3;
        imageSize = new ImageSize(itemWidth, itemWidth);
        container = new LinearLayout(this.activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(this.activity.getResources().getColor(R.color.detail_desc_normal_background));
        displayOptions = new DisplayOptions.Builder()
                .setErrorResId(R.drawable.detail_img_load_fail)
                .setPlaceholderResId(R.drawable.detail_img_load_fail)
                .setErrorScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
    }

    public class ProductInfoAdapter extends BaseAdapter {
        public ArrayList<ProductInfoModel.PropertyItem> list = null;
        public ArrayList<ProductInfoModel.PropertyItem> showlist = null;
        /**
         * Number of rows shown when folded, min(list size, collapsedRows); the toggle listener
         * uses it both to refill and to append rows.
         */
        public int shownumber = collapsedRows;

        public ProductInfoAdapter(ArrayList<ProductInfoModel.PropertyItem> data) {
            list = data;
            showlist = new ArrayList<ProductInfoModel.PropertyItem>();
            int listsize = data.size();
            shownumber = listsize > collapsedRows ? collapsedRows : listsize;
            for (int i = 0; i < shownumber; i++) {
                showlist.add(data.get(i));
            }
            // expandState is only raised here, when there are more items than fit folded.
            if (listsize > collapsedRows) {
                expandState = stateCollapsed;
            }
        }

        @Override
        public int getCount() {
            return showlist.size();
        }

        @Override
        public Object getItem(int position) {
            return showlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is built on every call and convertView is ignored, which suits
            // renderAdapter passing null.
            ProductInfoModel.PropertyItem myn = showlist.get(position);
            TextView key = new TextView(activity);
            key.setIncludeFontPadding(false);
            key.setTextColor(resources.getColor(R.color.detail_desc_product_key));
            key.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            key.setLayoutParams(new ViewGroup.LayoutParams(keyWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            key.setGravity(Gravity.TOP);
            key.setText(myn.name);
            // A non-null value selects a text row; otherwise the item's images list becomes a
            // thumbnail row.
            if (myn.value != null) {
                TextView value = new TextView(activity);
                value.setText(myn.value);
                value.setTextColor(resources.getColor(R.color.detail_desc_normal_text));
                value.setIncludeFontPadding(false);
                value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                return wrapKeyValue(key, value);
            }
            ArrayList<View> views = new ArrayList<View>();
            for (int i = 0; i < myn.images.size(); i++) {
                final DetailImageView imgView = new DetailImageView(activity);
                imgView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemWidth));
                final String url = myn.images.get(i);
                loadImage(imgView, url, imageSize, null, displayOptions);
                // 图片的点击事件
                imgView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The browser gets only this one image, so index 0 points at it; its
                        // thumbnail URL is requested at size 430.
                        ImageBrowseParams params = new ImageBrowseParams();
                        params.enabled = true;
                        params.index = 0;
                        params.anchorView = imgView;
                        params.urls.add(url);
                        ArrayList<String> urls = new ArrayList<String>();
                        urls.add(com.taobao.android.detail.core.detail.kit.utils.ImageUrlUtils.getSizedUrl(activity, url, 430));
                        params.setThumbUrls(urls);
                        EventCenter.post(activity, new ParamsHolderEvent(params));
                        // Tracking uses the holder's bound model, which must be a ProductInfoModel
                        // for this cast.
                        SkuDialogHelper.onImageClick(activity, ((ProductInfoModel) model).trackName,
                                ((ProductInfoModel) model).trackArgs);
                    }
                });
                views.add(imgView);
            }
            return wrapKeyValue(key, buildImageRow(views));

        }
    }

    public void renderAdapter(BaseAdapter adapter) {
        int count = adapter.getCount();
        // Clearing first also detaches seeMoreView from the last render, so it can be added again
        // below without already having a parent.
        container.removeAllViews();
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, null);
            LinearLayout.LayoutParams i_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each row gets a 12dp top margin; the last row also gets a 12dp bottom margin so the
            // button or the end of the list is spaced too.
            i_lp.topMargin = DisplayUtils4.dp2px(12);
            if (item instanceof TextView) {
                i_lp.gravity = Gravity.CENTER_HORIZONTAL;
            }
            if (i == count - 1) {
                i_lp.bottomMargin = DisplayUtils4.dp2px(12);
            }
            container.addView(item, i_lp);
        }
        // The button follows the rows only in the collapsed or expanded state; in stateNone
        // nothing is added, so the list cannot be folded again.
        if (expandState == stateCollapsed) {
            if (seeMoreView == null) {
                createSeeMoreButton(resources.getString(R.string.detail_desc_see_more), toggleListener);
            } else {
                seeMoreView.setText(resources.getString(R.string.detail_desc_see_more));
            }
            container.addView(seeMoreView);
        } else if (expandState == stateExpanded) {
            if (seeMoreView == null) {
                createSeeMoreButton(resources.getString(R.string.detail_desc_pack_up), toggleListener);
            } else {
                seeMoreView.setText(resources.getString(R.string.detail_desc_pack_up));
            }
            container.addView(seeMoreView);
        }
    }

    /**
     * Going from expanded to collapsed refills showlist with the first shownumber items. Going
     * from collapsed to expanded appends every remaining item, not just up to maxRows. maxRows
     * only decides whether a "pack up" button is offered. With 5 folded rows and a maxRows of 8: 7
     * items show 5, and one tap shows all 7 with no button. 12 items show 5, one tap shows 12 with
     * "pack up", and another tap returns to 5 with "see more".
     */
    private OnClickListener toggleListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (stateExpanded == expandState) {
                SkuDialogHelper.onCollapse(activity, ((ProductInfoModel) model).trackName,
                        ((ProductInfoModel) model).trackArgs);
                adapter.showlist.clear();
                // 添加前shownumber个数
                for (int i = 0; i < adapter.shownumber; i++) {
                    adapter.showlist.add(items.get(i));
                }
                if (items.size() > adapter.shownumber) {
                    expandState = stateCollapsed;
                }
            } else if (stateCollapsed == expandState) {
                SkuDialogHelper.onExpand(activity, ((ProductInfoModel) model).trackName,
                        ((ProductInfoModel) model).trackArgs);
                for (int i = adapter.shownumber; i < items.size(); i++) {
                    adapter.showlist.add(items.get(i));
                }
                if (items.size() > maxRows) {
                    expandState = stateExpanded;
                } else {
                    expandState = stateNone;
                }
            }
            // Redraws from the edited showlist; without this the container would keep the old
            // rows.
            renderAdapter(adapter);
        }
    };

    public LinearLayout wrapKeyValue(View key, View value) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The value gets a left gap after the fixed-width key, and the whole row is inset from the
        // container edge.
        value.setPadding(valuePadding, 0, 0, 0);
        row.setPadding(rowPadding, 0, 0, 0);
        row.addView(key);
        row.addView(value);
        return row;
    }

    public LinearLayout buildImageRow(ArrayList<View> views) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Every image sits in one horizontal row at itemWidth square; images after the first get a
        // left margin of 3 times the screen density, in pixels.
        for (int i = 0; i < views.size(); i++) {
            if (i == 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                View forthButton = views.get(i);
                forthButton.setLayoutParams(lp);
                row.addView(forthButton);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                View forthButton = views.get(i);
                float gap = 3.0f * DisplayUtils4.screen_density;
                lp.setMargins((int) gap, 0, 0, 0);
                forthButton.setLayoutParams(lp);
                row.addView(forthButton);
            }
        }
        return row;
    }

    @Override
    public boolean isHidden(DescModel2 m) {
        return isHiddenModel((ProductInfoModel) m);
    }

    /**
     * The model is never hidden; this always returns false.
     */
    public boolean isHiddenModel(ProductInfoModel m) {
        return false;
    }

    @Override
    public View createView(DescModel2 m) {
        return buildView((ProductInfoModel) m);
    }

    /**
     * build view base
     *
     * @param m product info model
     * @return product view
     */
    public View buildView(ProductInfoModel m) {
        // maxCount and foldCount replace the current limits only when positive, so non-positive
        // values keep the previous limits. If the folded count is not smaller, maxRows is raised
        // to match. With foldCount 10 and maxCount 6, both become 10.
        if (m.maxCount > 0) {
            maxRows = m.maxCount;
        }
        if (m.foldCount > 0) {
            collapsedRows = m.foldCount;
        }
        if (collapsedRows >= maxRows) {
            maxRows = collapsedRows;
        }

        // The model's list is kept by reference; the toggle listener reads the remaining rows from
        // it later.
        items = m.items;

        // With null or empty items a blank View is returned and the container is left untouched.
        if (items == null || items.size() == 0) {
            return new View(activity);
        }

        adapter = new ProductInfoAdapter(items);
        renderAdapter(adapter);

        return container;
    }

    @Override
    public void onBindModel(DescModel2 m) {

    }

    public View createSeeMoreButton(String spec, OnClickListener listener) {
        // An empty label or a missing listener returns a blank View and leaves seeMoreView
        // unchanged.
        if (TextUtils.isEmpty(spec) || null == listener) {
            return new View(activity);
        }

        // The TextView is styled once; later calls only update its text and listener.
        if (seeMoreView == null) {
            seeMoreView = new TextView(activity);
            seeMoreView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            seeMoreView.setBackgroundColor(resources.getColor(R.color.detail_white));
            seeMoreView.setPadding(0, DisplayUtils4.dp2px(10), 0, DisplayUtils4.dp2px(10));
            seeMoreView.setGravity(Gravity.CENTER);
            seeMoreView.setTextColor(resources.getColor(R.color.taodetail_gray));
            seeMoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        seeMoreView.setText(spec);
        seeMoreView.setOnClickListener(listener);

        return seeMoreView;
    }

}
