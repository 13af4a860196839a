/*
 * Shows several products side by side, one per child LinearLayout of llGoods, with slot i
 * displaying element i of the bean's list. The constructors chain to init, which only finds
 * llGoods; the image, name and price views are looked up inside each slot on every bind. Slots
 * without a matching list element are made invisible, and each visible slot gets its own click
 * handler that reports a click and navigates to that product's actionUrl. Unlike the
 * single-product item, no exposure event is sent here.
 */
package com.taobao.homeai.search.ui.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.search.base.BaseSearchItem;
import com.taobao.homeai.search.ui.bean.SearchGoodsBean;
import com.taobao.homeai.search.ui.bean.SearchGoodsListBean;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.tao.util.DensityUtil;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;
import java.util.Map;

public class SearchGoodsListItem extends BaseSearchItem<SearchGoodsListBean> {
    private LinearLayout llGoods;

    public SearchGoodsListItem(@NonNull Context context) {
        this(context, null);
    }

    public SearchGoodsListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchGoodsListItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_item_list_layout;
    }

    @Override
    public void init(@NonNull Context context) {
        llGoods = (LinearLayout) findViewById(R.id.ll_goods);
    }

    @Override
    public void bindData(final SearchGoodsListBean bean, final int position) {
        // The number of slots comes from the inflated layout, not the data, so list elements
        // beyond childCount are never shown.
        int childCount = llGoods.getChildCount();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        final int screenWidth = metrics.widthPixels;

        for (int i = 0; i < childCount; i++) {
            // The cast requires every direct child of llGoods to be a LinearLayout.
            LinearLayout child = (LinearLayout) llGoods.getChildAt(i);
            // With 2 products and 3 slots, slot 2 becomes INVISIBLE, which keeps its space so the
            // visible slots keep their widths.
            boolean showChild = bean.searchGoodsBeanList.size() > i;
            child.setVisibility(showChild ? View.VISIBLE : View.INVISIBLE);

            if (showChild) {
                final SearchGoodsBean goodsBean = bean.searchGoodsBeanList.get(i);

                TUrlImageView imageView = (TUrlImageView) child.findViewById(R.id.im_item);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // Height is a third of the width left after 80dp, e.g. (1080 - 240) / 3 = 280px at
                // density 3.
                lp.height = (screenWidth - DensityUtil.dip2px(context, 80)) / 3;
                imageView.setLayoutParams(lp);

                TextView tvName = (TextView) child.findViewById(R.id.tv_name);

                TextView tvPrice = (TextView) child.findViewById(R.id.tv_price);

                imageView.setImageUrl(goodsBean.image);
                tvName.setText(goodsBean.getTitle());
                tvPrice.setText(goodsBean.getPrice());

                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The spm and map are built at click time and carry only the spm, without
                        // the item_id and index the single-product item sends.
                        final String spm = "Page_iHomeAPP_SearchResult.12881997.Item." + goodsBean.getItemId();
                        final Map<String, String> map = new HashMap<>();
                        map.put("spm", spm);
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchResult", "Item", map);
                        Nav.from(v.getContext()).toUri(goodsBean.actionUrl + "&spm=" + spm);
                    }
                });
            }
        }
    }
}
