/*
 * Adapter for DImageViewConstructor that creates image views through AliImageViewFactory.
 * bindImage then applies to the view each attribute that ImageAttributes reports as present.
 * bindImage casts the given view to AliUrlImageViewInterface, so any view passed in must implement
 * that interface.
 */
package com.taobao.android.dinamicx;

import android.content.Context;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.AliImageStrategyConfigBuilderInterface;
import com.taobao.android.AliImageViewFactory;
import com.taobao.android.AliUrlImageViewInterface;
import com.taobao.android.dinamic.constructor.DImageViewConstructor;

import app.media.ColorUtil;
import app.media.DimenUtil;

public class UrlImageViewConstructor implements DImageViewConstructor.ImageViewAdapter {
    public static transient volatile IpChange $ipChange;

    // DImageViewConstructor.ImageViewAdapter 接口需要的方法
    @Override
    public ImageView createImageView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ImageView) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/widget/ImageView;",
                    new Object[]{this, context});
        }
        // The factory result is cast to ImageView, so the factory must return one.
        return (ImageView) AliImageViewFactory.getInstance().createImageView(context);
    }

    @Override
    public void bindImage(ImageView imageView, String str, DImageViewConstructor.ImageAttributes attributes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/widget/ImageView;Ljava/lang/String;Lcom/taobao/android/dinamic/constructor/DImageViewConstructor$b;)V",
                    new Object[]{this, imageView, str, attributes});
            return;
        }
        AliUrlImageViewInterface aliUrlImageViewInterface = (AliUrlImageViewInterface) imageView;
        // Each block runs only when its attribute is present, so absent attributes leave the
        // view's existing settings untouched.
        if (attributes.hasImageUrl()) {
            aliUrlImageViewInterface.setImageUrl(str);
        }
        if (attributes.hasCornerRadius()) {
            // cornerRadius is converted to pixels with 0 passed as the fallback argument. The same
            // radius then goes to all four corners before shape 1 is set.
            float radius = DimenUtil.toPixels(imageView.getContext(), attributes.cornerRadius, 0);
            aliUrlImageViewInterface.setCornerRadius(radius, radius, radius, radius);
            aliUrlImageViewInterface.setShape(1);
        }
        if (attributes.hasBorderWidth()) {
            aliUrlImageViewInterface.setStrokeWidth(DimenUtil.toPixels(imageView.getContext(), attributes.borderWidth, 0));
        }
        if (attributes.hasBorderColor()) {
            // borderColor is parsed with 0 passed as the fallback argument.
            aliUrlImageViewInterface.setStrokeColor(ColorUtil.parseColor(attributes.borderColor, 0));
        }
        // A strategy config is built only when sizeLimitType is "heightLimit". Any other value is
        // ignored even when a strategy is present, and the builder is created from strategyModule.
        if (attributes.hasImageStrategy() && "heightLimit".equals(attributes.sizeLimitType)) {
            AliImageStrategyConfigBuilderInterface newImageStrategyConfigBuilder = aliUrlImageViewInterface.newImageStrategyConfigBuilder(attributes.strategyModule);
            newImageStrategyConfigBuilder.setSizeLimitType(AliImageStrategyConfigBuilderInterface.AliSizeLimitType.HEIGHT_LIMIT);
            aliUrlImageViewInterface.setStrategyConfig(newImageStrategyConfigBuilder.build());
        }
        if (attributes.hasAspectRatio()) {
            // Orientation and ratio are applied together, and only when an aspect ratio is
            // present.
            aliUrlImageViewInterface.setOrientation(attributes.orientation);
            aliUrlImageViewInterface.setRatio(attributes.ratio);
        }
    }
}
