/*
 * Supplies ViewPager pages that each show one UgcPic image with its tag labels laid over it.
 * instantiateItem reuses the view cached for a position, or inflates one carrying a
 * PreviewViewHolder as its tag, and rebinds it every time. bind picks the image source, fills the
 * LabelContainer from the picture's tag list and confines labels to the rectangle the image fills
 * on screen. Tapping a label whose tag type is "3" opens a bottom dialog with the tagged item's
 * details. getItemPosition and removeCachedView work together so pages are rebuilt after the list
 * changes.
 */
package com.taobao.android.publisher.modules.publish.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.label.LabelContainer;
import com.taobao.android.label.LabelData;
import com.taobao.android.label.LabelEventListener;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.common.widget.bottomdialog.BottomDialog;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.HashMap;

import app.media.RotateTransformation;
import app.media.ScreenUtils2;
import app.media.TagLabelFactory;

public class ImagePreviewAdapter extends PagerAdapter {
    /**
     * Views cached by page position and kept after destroyItem, so revisiting a page reattaches
     * the same view instead of inflating it again; an entry stays until removeCachedView drops it.
     */
    public SparseArray<View> views = new SparseArray<View>();
    private ArrayList<UgcPic> pics;
    private Context context;

    public ImagePreviewAdapter(Context context, ArrayList<UgcPic> pics) {
        this.context = context;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        UgcPic item = pics.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_image_preview_image_item, container, false);
            view.setTag(new PreviewViewHolder(view));
            views.put(position, view);
        }

        // A cached view is bound again on each instantiation, so its image and labels follow
        // whatever entry is at this position now; a null entry leaves it as last bound.
        PreviewViewHolder holder = (PreviewViewHolder) view.getTag();
        if (item != null) {
            holder.bind(item, position);
        }
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in views for later reuse.
        container.removeView((View) object);
    }

    public LabelData toLabelData(TagModel tag) {
        if (tag == null) {
            return null;
        }
        return TagLabelFactory.toLabelDataWithStyle(tag, false);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the ViewPager destroy and re-instantiate all pages on
        // notifyDataSetChanged, which is how removeCachedView's change becomes visible.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Call after the pics entry at position changes so a fresh view is inflated there instead of
     * the cached one being reused.
     */
    public void removeCachedView(int position) {
        views.remove(position);
        notifyDataSetChanged();
    }

    public class PreviewViewHolder {

        public TUrlImageView image;
        public LabelContainer labelContainer;

        public PreviewViewHolder(View view) {
            labelContainer = (LabelContainer) view.findViewById(R.id.label_container);
            image = (TUrlImageView) view.findViewById(R.id.display_iv);
            image.setPhenixOptions(new PhenixOptions().bitmapProcessors(new RotateTransformation()));
        }

        public void bind(UgcPic pic, int position) {
            // Set image
            String imagePath = pic.getOriginPath();
            float width = pic.getWidth();
            float height = pic.getHeight();
            if (!TextUtils.isEmpty(pic.getRemotePath())) {
                imagePath = pic.getRemotePath();
                width = pic.getRemoteWidth();
                height = pic.getRemoteHeight();
            } else if (!TextUtils.isEmpty(pic.getCompressPath())) {
                imagePath = pic.getCompressPath();
                width = pic.getCompressWidth();
                height = pic.getCompressHeight();
            }
            image.setImageUrl(imagePath);

            setupLabels(position);
            layoutLabelRegions(labelContainer, width, height, pic.getRotate());
        }

        private void setupLabels(int position) {
            if (pics.get(position) != null && pics.get(position).getTagList() != null
                    && pics.get(position).getTagList().size() > 0) {
                ArrayList<LabelData> labels = new ArrayList<>();
                for (TagModel tag : pics.get(position).getTagList()) {
                    labels.add(toLabelData(tag));
                }
                labelContainer.setMarkList(labels);
                // Labels are display-only in the preview: moving and rotating are turned off.
                labelContainer.enableMove(false);
                labelContainer.enableRotate(false);
                labelContainer.setLabelEventListener(new LabelEventListener() {
                    @Override
                    public boolean onLabelClick(LabelData labelData) {
                        // The label's index in the mark list is used as the index into the tag
                        // list, which matches because the labels were built from the tags in the
                        // same order.
                        int oldIndex = labelContainer.getMarkList().indexOf(labelData);
                        if (oldIndex < 0) {
                            return false;
                        }
                        TagModel tag = pics.get(position).getTagList().get(oldIndex);
                        // Only type "3" tags open the detail dialog and consume the click; any
                        // other label click returns false.
                        if ("3".equals(tag.type)) {
                            showTagDialog(tag);
                            return true;
                        }

                        return false;
                    }

                    @Override
                    public void onLabelEvent(View view, LabelData labelData) {
                    }
                });
            } else {
                // With no tags the mark list is cleared, so a reused view does not keep labels
                // from the picture it showed before.
                labelContainer.setMarkList(new ArrayList<LabelData>());
            }
        }

        private void showTagDialog(TagModel tag) {
            // Without item details there is nothing to show, so no dialog is created.
            if (tag == null || tag.extra == null || tag.extra.item == null) {
                return;
            }

            // The context must be an AppCompatActivity here and a BaseActivity in the dismiss
            // listener below; any other Context throws ClassCastException.
            final BottomDialog dialog = BottomDialog.create(((AppCompatActivity) context).getSupportFragmentManager());
            dialog.setViewListener(new BottomDialog.ViewListener() {
                @Override
                public void bindView(View view) {
                    fillTagDetail(tag, dialog, view);
                }
            })
                    .setLayoutRes(R.layout.layout_item_search_item_detail)
                    .setDimAmount(0.5f)
                    .setTag("BottomDialog")
                    .show();
            // Attached after show(); restores the activity's status bar style once the dialog
            // closes.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivity) context).applyStatusBarStyle();
                }
            });
        }

        private void fillTagDetail(TagModel tag, BottomDialog dialog, View v) {
            TUrlImageView itemIcon = (TUrlImageView) v.findViewById(R.id.iv_tag_item_pic);
            TextView itemName = (TextView) v.findViewById(R.id.tv_tag_item_name);
            TextView itemPrice = (TextView) v.findViewById(R.id.tv_tag_item_price);
            LinearLayout skuContainer = (LinearLayout) v.findViewById(R.id.ll_item_sku_container);
            View closeBtn = v.findViewById(R.id.btn_close);
            View addBtn = v.findViewById(R.id.fl_add_tag);

            // An empty field leaves the layout's default content in that view.
            if (!TextUtils.isEmpty(tag.extra.item.image)) {
                itemIcon.setImageUrl(tag.extra.item.image);
            }

            if (!TextUtils.isEmpty(tag.extra.item.title)) {
                itemName.setText(tag.extra.item.title);
            }

            if (!TextUtils.isEmpty(tag.extra.item.price)) {
                // A price of "99" is shown as "¥99".
                itemPrice.setText(String.format("¥%s", tag.extra.item.price));
            }

            // The add button is hidden, leaving the dialog for viewing and closing only.
            addBtn.setVisibility(View.GONE);

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Each map in infos becomes one inflated row showing its "key" and "value" entries,
            // appended to skuContainer in list order.
            if (tag.extra.item.infos != null && tag.extra.item.infos.size() > 0) {
                for (HashMap<String, String> info : tag.extra.item.infos) {
                    View skuView = LayoutInflater.from(context)
                            .inflate(R.layout.layout_item_search_item_detail_sku, null);
                    TextView property = (TextView) skuView.findViewById(R.id.iv_item_tag_detai_sku_property);
                    TextView value = (TextView) skuView.findViewById(R.id.iv_item_tag_detai_sku_value);
                    property.setText(info.get("key"));
                    value.setText(info.get("value"));

                    skuContainer.addView(skuView);
                }

            }


        }

        private void layoutLabelRegions(LabelContainer labelContainer, float width, float height, float rotate) {
            // A zero dimension skips region setup entirely, which also keeps the divisions below
            // from dividing by zero.
            if (width == 0 || height == 0) {
                return;
            }

            // Rotating the rectangle about the origin and taking its bounds gives the displayed
            // size: at 90 degrees a 4000x3000 image becomes 3000 wide and 4000 tall.
            if (rotate != 0) {
                RectF rotateRect = new RectF(0, 0, width, height);
                Matrix matrix = new Matrix();
                matrix.postRotate(rotate, 0, 0);
                matrix.mapRect(rotateRect);
                width = rotateRect.width();
                height = rotateRect.height();
            }

            int wScreen = ScreenUtils2.getScreenWidth(context);
            // The preview area is the screen width by a 4:3 height; images wider than 3:4 are
            // scaled to fill the width, others to fill the height. With a 1080 screen (area
            // 1080x1440), 4000x3000 gives ratio 0.27 and 1080x810, while 1000x3000 gives ratio
            // 0.48 and 480x1440.
            int hScreen = wScreen * 4 / 3;
            float ratio;
            if (width / height > 3f / 4) {
                ratio = (float) wScreen / width;
            } else {
                ratio = (float) hScreen / height;
            }

            RectF scaleRect = new RectF(0, 0, width * ratio, height * ratio);
            // Centres the scaled image in the area: 1080x810 gets left 0 and top 315, 480x1440
            // gets left 300 and top 0.
            int l = (int) ((wScreen - scaleRect.width()) / 2);
            int t = (int) ((hScreen - scaleRect.height()) / 2);
            int wBound = ScreenUtils2.getScreenWidth(context);
            int hBound = ScreenUtils2.getScreenWidth(context) * 4 / 3;
            Rect normalRect = new Rect(l, t, (int) (l + scaleRect.width()), (int) (t + scaleRect.height()));
            // The strips left, right and above the image are forbidden to labels, and empty ones
            // are skipped; 1080x810 forbids only the top 315 pixels, 480x1440 only the 300-pixel
            // side strips. No strip below the image is added.
            Rect leftRect = new Rect(0, 0, normalRect.left, hBound);
            Rect rightRect = new Rect(normalRect.right, 0, wBound, hBound);
            Rect topRect = new Rect(0, 0, wBound, normalRect.top);

            labelContainer.setLabelRegion(normalRect);
            if (!rightRect.isEmpty()) {
                labelContainer.addForbidRegion(rightRect);
            }
            if (!leftRect.isEmpty()) {
                labelContainer.addForbidRegion(leftRect);
            }
            if (!topRect.isEmpty()) {
                labelContainer.addForbidRegion(topRect);
            }

        }
    }
}
