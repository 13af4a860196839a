/*
 * Adapts ImageStrategyConfig.a to AliImageStrategyConfigBuilderInterface. setSizeLimit converts
 * the interface's size-limit enum into ImageStrategyConfig.SizeLimitType and forwards it to the
 * wrapped builder. build returns whatever that builder's a() produces. Every setter changes the
 * one wrapped builder and returns this, so calls can be chained.
 */
package com.taobao.android;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.image.ImageStrategyConfig;

public class ImageStrategyConfigBuilder implements AliImageStrategyConfigBuilderInterface {
  public static transient volatile IpChange $ipChange;

  private final ImageStrategyConfig.a builder;

  public  ImageStrategyConfigBuilder(ImageStrategyConfig.a builder){
    this.builder = builder;
  }

  public ImageStrategyConfigBuilder setSizeLimit(com.taobao.android.AliImageStrategyConfigBuilderInterface.AliSizeLimitType sizeTooLargeLimit){
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ImageStrategyConfigBuilder)ipChange.ipc$dispatch("b.(Lcom/taobao/android/AliImageStrategyConfigBuilderInterface$AliSizeLimitType;)Lcom/taobao/android/p;", this, sizeTooLargeLimit);
    }

    // The mapping goes by constant name. If toString gives a name with no matching SizeLimitType
    // constant, valueOf throws IllegalArgumentException; a null argument throws
    // NullPointerException.
    ImageStrategyConfig.SizeLimitType sizeLimit = ImageStrategyConfig.SizeLimitType.valueOf(sizeTooLargeLimit.toString());
    builder.a(sizeLimit);
    return this;
  }

  @Override
  public com.taobao.android.AliImageStrategyConfigBuilderInterface setSizeLimitType(com.taobao.android.AliImageStrategyConfigBuilderInterface.AliSizeLimitType type) {
    // Delegates so that both entry points share the same conversion and the same hook check.
    return setSizeLimit(type);
  }

  @Override
  public Object build(){
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ipChange.ipc$dispatch("a.()Ljava/lang/Object;", this);
    }
    return builder.a();
  }

}
