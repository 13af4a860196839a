/*
 * Supplies default image view creation and binding. Creation delegates to a shared factory.
 * Binding casts the view to AliUrlImageViewInterface and applies only the settings whose model
 * check passes, converting dp values to pixels and parsing colour strings.
 */
package com.taobao.android.dinamicx;

import android.content.Context;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.AliImageStrategyConfigBuilderInterface;
import com.taobao.android.AliUrlImageViewInterface;
import com.taobao.android.dinamic.constructor.DImageViewConstructor;

import app.core.ColorUtils;
import app.core.DensityUtils;

public class DefaultImageViewConstructor implements DImageViewConstructor.a {

  public static transient volatile IpChange $ipChange;

  @Override
  public ImageView a(Context context) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (ImageView) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/widget/ImageView;", new Object[]{this, context});
    }
    // 默认的实例化
    return (ImageView) com.taobao.android.e.a().b(context);
  }

  @Override
  public void a(ImageView imageView, String url, DImageViewConstructor.b model) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Landroid/widget/ImageView;Ljava/lang/String;Lcom/taobao/android/dinamic/constructor/DImageViewConstructor$b;)V", new Object[]{this, imageView, url, model});
      return;
    }
    // 默认的视图绑定
    AliUrlImageViewInterface image = (AliUrlImageViewInterface)imageView;
    if (model.a()) {
      image.setImageUrl(url);
    }
    if (model.b()) {
      // One pixel radius is applied to all four corners, and setShape(1) is always set along with
      // it.
      int radius = DensityUtils.dpToPx(imageView.getContext(), model.a, 0);
      image.setCornerRadius(radius, radius, radius, radius);
      image.setShape(1);
    }
    if (model.e()) {
      image.setStrokeWidth(DensityUtils.dpToPx(imageView.getContext(), model.c, 0));
    }
    if (model.d()) {
      image.setStrokeColor(ColorUtils.parseColor(model.b, 0));
    }
    // The height-limit strategy runs only when the model check passes and model.e equals exactly
    // "heightLimit"; any other value, including null, skips the block without error because equals
    // is called on the literal.
    if (model.c() && "heightLimit".equals(model.e)) {
      AliImageStrategyConfigBuilderInterface builder = image.newImageStrategyConfigBuilder(model.d);
      builder.a(AliImageStrategyConfigBuilderInterface.AliSizeLimitType.HEIGHT_LIMIT);
      image.setStrategyConfig(builder.a());
    }
    if (model.f()) {
      image.setOrientation(model.g);
      image.setRatio(model.f);
    }
  }
}
