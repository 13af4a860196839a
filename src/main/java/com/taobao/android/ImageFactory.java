/*
 * Implements AliImageInterface on top of a phenix loader. load passes the path to the loader's
 * method a and wraps the result in an ImageCreator, unless a non-null $ipChange handles the call.
 */
package com.taobao.android;

import com.android.alibaba.ip.runtime.IpChange;

public class ImageFactory implements AliImageInterface {
  public static transient volatile IpChange $ipChange;

  private final com.taobao.phenix.intf.b loader;

  public ImageFactory(com.taobao.phenix.intf.b loader){
    this.loader = loader;
  }

  @Override
  public AliImageCreatorInterface load(String path) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (AliImageCreatorInterface)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/AliImageCreatorInterface;", this, path);
    }

    return new ImageCreator(loader.a(path));
  }
}
