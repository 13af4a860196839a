/*
 * Registers the image loader, network adapter, usage tracker and sticker downloader on the shared
 * Pissarro Environment by chaining each setter on the returned value. WrapperPissarroService calls
 * it before creating its ServiceImpl.
 */
package com.taobao.android.tao.pissarro;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.external.Environment;

public class PissarroInitializer {

  public static transient volatile IpChange $ipChange;

  public static void registerComponents() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.()V", new Object[0]);
      return;
    }
    Environment.getInstance()
        .setImageLoader(new PhenixImageLoader())
        .setNetworkAdapter(new MtopResponseConverter())
        .setUsageTracker(new UsageTracker())
        .setStickerDownloader(new StickerDownloader());
  }
}
