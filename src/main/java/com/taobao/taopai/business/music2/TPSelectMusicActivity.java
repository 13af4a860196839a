/*
 * Hosts the music picker screen. createPresenter supplies a MusicSelectPage built from this
 * activity, its Taopai parameters and the launch intent. onCreate runs the base setup and then
 * styles the navigation bar. Back presses go to the page's onBackClick, and a successful result
 * for request code 5 is passed straight back to this activity's caller. Every instance method
 * first offers the call to an IpChange in $ipChange, and ipc$super lets that object reach the
 * superclass onCreate and onActivityResult.
 */
package com.taobao.taopai.business.music2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.base.BasePresenter2;
import com.taobao.taopai.base.BasePresenterActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music.main.MusicSelectPage;
import com.taobao.taopai.business.music2.request.list.MusicInfo;

import app.media.NavigationBarStyler;

public class TPSelectMusicActivity extends BasePresenterActivity {

  public static transient volatile IpChange $ipChange;

  @Override
  public BasePresenter2 createPresenter() {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      return (BasePresenter2) change.ipc$dispatch("a.()Lcom/taobao/taopai/base/a;", new Object[]{this});
    } else {
      return this.createMusicPresenter();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
    } else {
      super.onCreate(savedInstanceState);
      NavigationBarStyler.applyNavigationBarStyle(this);
    }
  }

  public MusicSelectPage createMusicPresenter() {
    IpChange $ipChange = this.$ipChange;
    if(($ipChange != null) && ($ipChange instanceof IpChange)) {
      return (MusicSelectPage) $ipChange.ipc$dispatch("b.()Lcom/taobao/taopai/business/music/main/a;", new Object[]{this});
    } else {
      // The parameters come from getTaopaiParams3, which prefers the serialized extra over the
      // intent's data URI.
      return new MusicSelectPage(this, this.getTaopaiParams3(), this.getIntent());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    IpChange $ipChange = this.$ipChange;
    if(($ipChange != null) && ($ipChange instanceof IpChange)) {
      $ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
    } else {
      // The base class sees every result first, whatever its codes.
      super.onActivityResult(requestCode, resultCode, data);
      // A null intent is ignored even when the result succeeded.
      if(null != data) {
        // Only RESULT_OK (-1) for request 5 closes the picker, forwarding the same intent so the
        // caller receives what the child screen produced. Other results leave the picker open.
        if((resultCode == -1) && (requestCode == 5)) {
          this.setResult(-1, data);
          this.finish();
        }

      }
    }
  }

  /**
   * super.onBackPressed is never called, so the activity closes only if the page's onBackClick
   * finishes it. The cast assumes the presenter is the MusicSelectPage from createPresenter.
   */
  @Override
  public void onBackPressed() {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      change.ipc$dispatch("onBackPressed.()V", new Object[]{this});
    } else {
      ((MusicSelectPage) this.presenter).onBackClick();
    }
  }

  private TaopaiParams getTaopaiParams3() {
    IpChange $ipChange = this.$ipChange;
    if(($ipChange != null) && ($ipChange instanceof IpChange)) {
      return (TaopaiParams) $ipChange.ipc$dispatch("c.()Lcom/taobao/taopai/business/common/model/TaopaiParams;", new Object[]{this});
    } else {
      // When the taopai_enter_param extra is absent, this is null and the parameters are built
      // from the intent's data URI through TaopaiParams.from.
      TaopaiParams taopaiParams = (TaopaiParams) this.getIntent().getSerializableExtra("taopai_enter_param");
      return taopaiParams == null ? TaopaiParams.from(this.getIntent().getData()) : taopaiParams;
    }
  }

  /** The song picked here, from the result intent (MusicIntentFactory.buildIntent writes it). */
  public static MusicInfo getMusicInfo(Intent data) {
    // Returns null when the extra is missing; a null data argument throws NullPointerException.
    return (MusicInfo) data.getSerializableExtra("music_info");
  }

  /** The category the song was picked from, from the same result intent. */
  public static String getSelectedCategoryName(Intent data) {
    // Returns null when the extra is missing.
    return data.getStringExtra("selected_category_name");
  }

  /**
   * Chooses a superclass method by the key's hashCode. Two keys map to onCreate and
   * onActivityResult, with boxed ints unwrapped through Number.intValue; any other key throws
   * InstantReloadException.
   */
  public static Object ipc$super(TPSelectMusicActivity activity, String methodKey, Object... args) throws InstantReloadException {
    switch (methodKey.hashCode()) {
      case -641568046:
        activity.callSuperOnCreate((Bundle) args[0]);
        return null;
      case 1257714799:
        activity.callSuperOnActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
        return null;
      default:
        throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s", new Object[]{methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/taopai/business/music2/TPSelectMusicActivity"}));
    }
  }

  /**
   * This wrapper and callSuperOnCreate let ipc$super call the BasePresenterActivity versions
   * directly, bypassing this class's overrides.
   */
  private void callSuperOnActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void callSuperOnCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
