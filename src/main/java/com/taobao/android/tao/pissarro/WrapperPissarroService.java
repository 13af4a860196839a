/*
 * Implements PissarroService by forwarding each call unchanged to a ServiceImpl built for the
 * given Context. The constructor first runs PissarroInitializer.registerComponents, so the
 * Environment has its loader and adapters before the service exists; each new instance registers
 * fresh ones. Apart from the $ipChange check, every method only delegates, so its behaviour comes
 * from ServiceImpl.
 */
package com.taobao.android.tao.pissarro;

import android.content.Context;
import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.external.Callback;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.PissarroService;
import com.taobao.android.pissarro.external.ServiceImpl;

@Keep
public class WrapperPissarroService implements PissarroService {

  public static transient volatile IpChange $ipChange;
  private PissarroService mService;

  /**
   * Order matters: components are registered before ServiceImpl is constructed. The constructor
   * has no $ipChange check.
   */
  public WrapperPissarroService(Context context) {
    PissarroInitializer.registerComponents();
    mService = new ServiceImpl(context);
  }

  @Override
  public void onCreate() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
      return;
    }
    mService.onCreate();
  }

  @Override
  public void openCamera(Config config, Callback callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange
          .ipc$dispatch("openCamera.(Lcom/taobao/android/pissarro/external/Config;Lcom/taobao/android/pissarro/external/a;)V", new Object[]{this, config, callback});
      return;
    }
    // Config and callback are passed through without checks, so any null handling is left to
    // ServiceImpl.
    mService.openCamera(config, callback);
  }

  @Override
  public void openAlbum(Config config, Callback callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange
          .ipc$dispatch("openAlbum.(Lcom/taobao/android/pissarro/external/Config;Lcom/taobao/android/pissarro/external/a;)V", new Object[]{this, config, callback});
      return;
    }
    mService.openAlbum(config, callback);
  }

  @Override
  public void openCameraOrAlbum(Config config, Callback callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("openCameraOrAlbum.(Lcom/taobao/android/pissarro/external/Config;Lcom/taobao/android/pissarro/external/a;)V",
          new Object[]{this, config, callback});
      return;
    }
    mService.openCameraOrAlbum(config, callback);
  }

  @Override
  public void editPicture(Config config, String path, Callback callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("editPicture.(Lcom/taobao/android/pissarro/external/Config;Ljava/lang/String;Lcom/taobao/android/pissarro/external/a;)V",
          new Object[]{this, config, path, callback});
      return;
    }
    // path names the picture to edit and is forwarded as given.
    mService.editPicture(config, path, callback);
  }

  @Override
  public void onDestory() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onDestory.()V", new Object[]{this});
      return;
    }
    // Teardown is forwarded under the interface's own spelling, onDestory; mService stays set
    // afterwards.
    mService.onDestory();
  }
}
