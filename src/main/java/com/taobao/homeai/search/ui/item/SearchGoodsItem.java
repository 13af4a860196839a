/*
 * Renders one search-result product as an image, title and price, reporting an exposure event when
 * bound and a click event plus navigation when tapped. Every constructor chains to the
 * three-argument one, which calls init to look up the child views by id, so init has run before
 * bindData uses them. bindData sizes the image from the screen width, fills the texts and replaces
 * the click listener. The spm string and tracking map built in bindData are shared by the exposure
 * event and the click handler.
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
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.tao.util.DensityUtil;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;
import java.util.Map;

public class SearchGoodsItem extends BaseSearchItem<SearchGoodsBean> {
    private TUrlImageView imItem;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvSku;

    public SearchGoodsItem(@NonNull Context context) {
        this(context, null);
    }

    public SearchGoodsItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchGoodsItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_item_layout;
    }

    @Override
    public void init(@NonNull Context context) {
        imItem = (TUrlImageView) findViewById(R.id.im_item);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
    }

    @Override
    public void bindData(final SearchGoodsBean bean, final int position) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imItem.getLayoutParams();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        // Height is half of the screen width left after 60dp, e.g. 1080px wide at density 3 gives
        // (1080 - 180) / 2 = 450px.
        int w = (metrics.widthPixels - DensityUtil.dip2px(context, 60f)) / 2;
        lp.height = w;
        imItem.setLayoutParams(lp);
        imItem.setImageUrl(bean.image);

        // The spm is built from getItemId(), while the map's item_id below reads the itemId field
        // directly.
        final String spm = "Page_iHomeAPP_SearchResult.12881997.Item." + bean.getItemId();
        final Map<String, String> map = new HashMap<>();
        map.put("spm", spm);
        map.put("item_id", bean.itemId);
        // The reported index is 1-based, so position 0 is sent as "1".
        map.put("index", String.valueOf(position + 1));
        TrackingUtils.trackEvent("Page_iHomeAPP_SearchResult", "Item", map);

        tvName.setText(bean.getTitle());
        tvPrice.setText(bean.getPrice());

        // The listener is replaced on every bind, so a reused view navigates with the bean and spm
        // it was last bound to.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingUtils.trackClickEvent("Page_iHomeAPP_SearchResult", "Item", map);
                // The spm is joined with '&', so actionUrl is expected to already contain a query
                // part.
                Nav.from(v.getContext()).toUri(bean.actionUrl + "&spm=" + spm);
            }
        });
    }
}
