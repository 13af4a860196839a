/*
 * Renders one label row in a purchase panel: a value text, an optional description, an optional
 * remote icon and an optional link image. createContentView must run before any bind, since it
 * inflates the layout and caches screen-derived sizes. onDataBound then reads the bound
 * LabelComponent to set texts, visibility and the value's maximum width, and hands off to
 * applyStyle for colours and text styles. A tap on the link image opens the component's url
 * through the navigation service.
 */
package com.taobao.android.purchase.ext.event.panel.label;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.ImageServiceLocator;
import com.taobao.android.NavLocator;
import com.taobao.homeai.R;

import app.core.ExtPanel;
import app.core.ScreenUtils;

public class LabelViewHolder extends ExtPanel implements View.OnClickListener {

    public LabelViewHolder(Context context) {
        super(context);
    }

    public TextView valueView;
    public TextView descView;
    public ImageView iconView;
    public ImageView linkView;

    /**
     * Pixel sizes computed once in createContentView and reused on every bind; they stay zero
     * until that method has run.
     */
    private int totalWidth;
    private int descMaxWidth;
    private int iconGap;
    private int iconSize;
    private int linkSize;

    @Override
    public View createContentView() {
        contentView = View.inflate(context, R.layout.ali_purchase_ext_holder_label, null);
        valueView = (TextView)contentView.findViewById(R.id.tv_value);
        descView = (TextView)contentView.findViewById(R.id.tv_desc);
        iconView = (ImageView)contentView.findViewById(R.id.iv_icon);
        linkView = (ImageView)contentView.findViewById(R.id.iv_link);

        linkView.setOnClickListener(this);

        totalWidth = ScreenUtils.getScreenWidth(context);
        // The description gets 60% of the screen width and the padding 6%; on a 1080 px screen
        // that is 648 px and 64 px, since 64.8 is truncated by the int cast.
        descMaxWidth = (int)(totalWidth * 0.6);
        int horizontalPadding = (int)(totalWidth * 0.06);
        iconGap = ScreenUtils.dpToPx(context, 12.0F);
        iconSize = ScreenUtils.dpToPx(context, 21.0F);
        linkSize = ScreenUtils.dpToPx(context, 26.0F);
        int paddingVer = ScreenUtils.dpToPx(context, 16.0F);
        // Only the description gets left padding, plus 16dp top and bottom; the right padding is
        // zero.
        descView.setPadding(horizontalPadding, paddingVer, 0, paddingVer);

        return contentView;
    }

    @Override
    public void onDataBound() {
        final LabelComponent labelComponent = (LabelComponent)data;

        valueView.setText(labelComponent.value);
        String desc = labelComponent.desc;
        descView.setText(desc);

        // Width left for the value text after the gap and the optional link icon
        String url = labelComponent.url;
        int occupiedWidth = totalWidth;
        if (TextUtils.isEmpty(url)) {
            linkView.setVisibility(View.GONE);
            // Without a url only one gap is reserved; with a url the gap plus the 26dp link width
            // are taken off.
            occupiedWidth -= iconGap;
        } else {
            linkView.setVisibility(View.VISIBLE);
            occupiedWidth -= iconGap + linkSize;
        }

        String icon = labelComponent.icon;
        // Example: with a 1080 px screen and dpToPx giving 36, 63 and 78 px for the gap, icon and
        // link, a row with a url has occupiedWidth 966, so valueMaxWidthNoDesc is 930 and
        // valueMaxWidthHasDesc is 612; a visible icon cuts these to 867 and 549.
        int valueMaxWidthHasDesc = descMaxWidth - iconGap;
        int valueMaxWidthNoDesc = occupiedWidth - iconGap;
        if (TextUtils.isEmpty(icon)) {
            iconView.setVisibility(View.GONE);
        } else {
            ImageServiceLocator.getImageService().createImageLoader(context).load(icon).into(iconView);
            iconView.setVisibility(View.VISIBLE);
            valueMaxWidthHasDesc -= iconSize;
            valueMaxWidthNoDesc -= iconSize;
        }

        // With a description, the value's cap comes from descMaxWidth and ignores the link;
        // without one, the value may use the remaining row width.
        if (TextUtils.isEmpty(desc)) {
            valueView.setMaxWidth(valueMaxWidthNoDesc);
        } else {
            valueView.setMaxWidth(valueMaxWidthHasDesc);
        }

        applyStyle(labelComponent);
    }

    private void applyStyle(LabelComponent labelComponent) {
        LabelComponent.TextStyle css = labelComponent.css;
        LabelComponent.TextStyle descCss = labelComponent.descCss;
        int bgColor = Color.WHITE;
        int titleColor = context.getResources().getColor(R.color.Purchase_Title);
        // Only the strike-through bit is cleared and the other paint flags are kept, so a
        // strike-through from an earlier bind of this holder does not carry over.
        int titleFlags = valueView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG;
        int descColor = context.getResources().getColor(R.color.Purchase_Title);
        int descFlags = descView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG;
        int titleTypefaceStyle = 0;
        int descTypefaceStyle = 0;
        if (css != null) {
            String color = css.color;
            if (!TextUtils.isEmpty(color)) {
                // An empty or unparseable colour leaves the default in place; Color.parseColor
                // throws IllegalArgumentException on strings it cannot read.
                try {
                    titleColor = Color.parseColor(color);
                } catch (Exception ignored) {
                }
            }

            // The row background comes only from css; descCss has no background.
            color = css.backgroundColor;
            if (!TextUtils.isEmpty(color)) {
                try {
                    bgColor = Color.parseColor(color);
                } catch (Exception ignored) {
                }
            }

            if (css.strikeThrough) {
                titleFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
            }

            if (css.bold) {
                titleTypefaceStyle |= Typeface.BOLD;
            }

            if (css.italic) {
                titleTypefaceStyle |= Typeface.ITALIC;
            }
        }

        if (descCss != null) {
            String color = descCss.color;
            if (!TextUtils.isEmpty(color)) {
                try {
                    descColor = Color.parseColor(color);
                } catch (Exception ignored) {
                }
            }

            if (descCss.strikeThrough) {
                descFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
            }

            if (descCss.bold) {
                descTypefaceStyle |= Typeface.BOLD;
            }

            if (descCss.italic) {
                descTypefaceStyle |= Typeface.ITALIC;
            }
        }

        contentView.setBackgroundColor(bgColor);

        valueView.setTextColor(titleColor);
        valueView.setPaintFlags(titleFlags);
        // The typeface is reset to its NORMAL form before the style bits are applied, so bold or
        // italic from an earlier bind are dropped; style 0 gives plain text.
        Typeface typeface = Typeface.create(valueView.getTypeface(), Typeface.NORMAL);
        valueView.setTypeface(typeface, titleTypefaceStyle);

        // With no descCss, the description copies the title's colour, flags and style, so css then
        // styles both texts.
        if (descCss == null) {
            descView.setTextColor(titleColor);
            descView.setPaintFlags(titleFlags);
            typeface = Typeface.create(descView.getTypeface(), Typeface.NORMAL);
            descView.setTypeface(typeface, titleTypefaceStyle);
        } else {
            descView.setTextColor(descColor);
            descView.setPaintFlags(descFlags);
            typeface = Typeface.create(descView.getTypeface(), Typeface.NORMAL);
            descView.setTypeface(typeface, descTypefaceStyle);
        }
    }

    @Override
    public void onClick(View v) {
        // Guards a click that arrives before data is bound or while it holds another type; an
        // empty url does nothing.
        if (!(data instanceof LabelComponent)) {
            return;
        }

        String url = ((LabelComponent)data).url;
        if (!TextUtils.isEmpty(url)) {
            NavLocator.getNavService().from(context).toUri(url);
        }
    }

}
