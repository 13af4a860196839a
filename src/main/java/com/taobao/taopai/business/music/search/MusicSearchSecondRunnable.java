/*
 * A Runnable that, when run, makes the MusicSearchView given at construction clear its input
 * focus. If $ipChange holds an IpChange, run is forwarded there instead.
 */
package com.taobao.taopai.business.music.search;

import com.android.alibaba.ip.runtime.IpChange;

public class MusicSearchSecondRunnable
  implements Runnable
{

  public static transient volatile IpChange $ipChange;
  private final MusicSearchView searchView;

  public MusicSearchSecondRunnable(MusicSearchView musicSearchView) {
      this.searchView = musicSearchView;
  }

  @Override
  public void run()
  {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("run.()V", new Object[]{this});
      return;
    }

    searchView.clearInputFocus();
  }
}
