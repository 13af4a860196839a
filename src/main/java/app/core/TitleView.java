package app.core;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.tao.sku.entity.dto.LargeImageDTO;
import com.taobao.tao.sku.view.base.BaseSkuView;

import app.media.AdapterHub;

/**
 * The SKU panel's head (written from its callers, {@code SkuComponentManager} and
 * {@code SkuDisplayPresenter}): in the container it is given, the chosen SKU's picture, the price
 * line, the stock, the title and the chosen values; a tap on the picture shows it large.
 */
public class TitleView extends BaseSkuView<SkuDataView> implements SkuDisplayView {
    private final ViewGroup container;
    private final ImageView imageView;
    public final TextView priceText;
    public final TextView stockText;
    public final TextView titleText;
    public final TextView promotionText;
    private String imageUrl;
    private String imageCaption;

    public TitleView(ViewGroup container, Context context) {
        this.container = container;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = DisplayUtils4.dp2px(72);
        imageView = new ImageView(context);
        row.addView(imageView, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(DisplayUtils4.SIZE_10, 0, DisplayUtils4.SIZE_10, 0);
        priceText = text(context, texts, Color.parseColor("#FF5000"));
        stockText = text(context, texts, Color.parseColor("#999999"));
        titleText = text(context, texts, Color.parseColor("#333333"));
        promotionText = text(context, texts, Color.parseColor("#333333"));
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (container != null) {
            container.addView(row);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null && !TextUtils.isEmpty(imageUrl)) {
                    LargeImageDTO data = new LargeImageDTO();
                    data.url = imageUrl;
                    data.description = imageCaption;
                    model.bindData(data);
                }
            }
        });
    }

    private static TextView text(Context context, LinearLayout parent, int color) {
        TextView view = new TextView(context);
        view.setTextColor(color);
        parent.addView(view);
        return view;
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void setTitle(String title, String color) {
        titleText.setText(title);
        if (!TextUtils.isEmpty(color)) {
            try {
                titleText.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // a colour the answer gives wrongly keeps the default
            }
        }
    }

    @Override
    public void setStockText(String text) {
        stockText.setText(text);
    }

    @Override
    public void setSkuImage(String url, String caption) {
        imageUrl = url;
        imageCaption = caption;
        if (!TextUtils.isEmpty(url) && AdapterHub.getPrimaryAdapter() != null) {
            AdapterHub.getPrimaryAdapter().loadImage(url, imageView);
        }
    }

    @Override
    public void setPromotion(String promotion) {
        promotionText.setText(promotion);
    }

    @Override
    public void setPriceInfo(SkuPriceInfo info) {
        if (info == null) {
            return;
        }
        StringBuilder line = new StringBuilder();
        if (!TextUtils.isEmpty(info.priceTitle)) {
            line.append(info.priceTitle).append(' ');
        }
        if (!TextUtils.isEmpty(info.priceChar)) {
            line.append(info.priceChar);
        }
        if (!TextUtils.isEmpty(info.price)) {
            line.append(info.price);
        }
        if (!TextUtils.isEmpty(info.discountPrice)) {
            line.append("  ");
            if (!TextUtils.isEmpty(info.discountPriceTitle)) {
                line.append(info.discountPriceTitle).append(' ');
            }
            if (!TextUtils.isEmpty(info.discountPriceChar)) {
                line.append(info.discountPriceChar);
            }
            line.append(info.discountPrice);
        }
        priceText.setText(line.toString());
    }

    @Override
    public void showLargeImage(LargeImageDTO data) {
        if (navigator != null) {
            navigator.viewLargeImage(data);
        }
    }

    @Override
    public void refresh() {
        if (container != null) {
            container.requestLayout();
        }
    }
}
