/*
 * Builds a title bar in code: a frame with 20dp top and 12dp bottom padding, a white 18sp centered
 * title and a close image pinned to the right. The constructor runs initView, which adds the title
 * before the button, so the FrameLayout draws the button above the title where they overlap. A
 * click on the button goes through CloseClickListener to dispatchCloseClick, then to onCloseClick,
 * and finally to the caller's OnBackClickListener. Each method first checks the static $ipChange;
 * when it holds an IpChange, the call is handed to it with a signature key and the arguments, and
 * the local body is skipped.
 */
package com.taobao.taopai.business.music.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.util.DisplayUtils2;

public class MusicTitleView extends FrameLayout {

  public static transient volatile IpChange $ipChange;
  /**
   * Created by addCloseButton during construction; setLeftBackButton later reuses this same view
   * rather than adding a new one.
   */
  private ImageView mBackButton;
  private TextView mTitleView;

  /**
   * The listener is only stored inside a CloseClickListener. A null listener is accepted here but
   * throws NullPointerException in onCloseClick on the first click.
   */
  public MusicTitleView(@NonNull Context context, OnBackClickListener listener) {
    super(context);
    initView(listener);
  }

  private void initView(OnBackClickListener listener) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      change.ipc$dispatch("initView.(Lcom/taobao/taopai/business/music/widget/MusicTitleView$a;)V", new Object[]{this, listener});
    } else {
      // Padding is converted from dp to pixels, so the bar's height scales with screen density.
      this.setPadding(0, DisplayUtils2.dpToPx(this.getContext(), 20.0F), 0, DisplayUtils2.dpToPx(this.getContext(), 12.0F));
      this.addTitleView();
      this.addCloseButton(listener);
    }
  }

  private void addCloseButton(OnBackClickListener listener) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      change.ipc$dispatch("addCloseButton.(Lcom/taobao/taopai/business/music/widget/MusicTitleView$a;)V", new Object[]{this, listener});
    } else {
      this.mBackButton = new ImageView(this.getContext());
      this.mBackButton.setImageResource(R.drawable.tp_close);
      // The button is a 26dp square, pinned to the right edge with a
      // 20dp margin.
      LayoutParams params = new LayoutParams(DisplayUtils2.dpToPx(this.getContext(), 26.0F), DisplayUtils2.dpToPx(this.getContext(), 26.0F));
      params.gravity = Gravity.RIGHT;
      params.rightMargin = DisplayUtils2.dpToPx(this.getContext(), 20.0F);
      this.addView(this.mBackButton, params);
      // The listener is fixed at construction; nothing here replaces it later.
      this.mBackButton.setOnClickListener(new CloseClickListener(listener));
    }
  }

  /**
   * Calls the listener with no null check. Because it is private, its only caller is
   * dispatchCloseClick.
   */
  private static void onCloseClick(OnBackClickListener listener, View view) {
    IpChange $ipChange = MusicTitleView.$ipChange;
    if(($ipChange != null) && ($ipChange instanceof IpChange)) {
      $ipChange.ipc$dispatch("lambda$addCloseButton$169.(Lcom/taobao/taopai/business/music/widget/MusicTitleView$a;Landroid/view/View;)V", new Object[]{listener, view});
    } else {
      listener.onBackClick();
    }
  }

  private void addTitleView() {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      change.ipc$dispatch("addTitleView.()V", new Object[]{this});
    } else {
      this.mTitleView = new TextView(this.getContext());
      this.mTitleView.setTextSize(18.0F);
      // -1 is the color int 0xFFFFFFFF, opaque white.
      this.mTitleView.setTextColor(-1);
      // This default text stays until setTitle replaces it.
      this.mTitleView.setText(this.getResources().getString(R.string.taopai_music_lib));
      LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER_HORIZONTAL;
      this.addView(this.mTitleView, params);
    }
  }

  public void setTitle(String title) {
    IpChange $ipChange = this.$ipChange;
    if(($ipChange != null) && ($ipChange instanceof IpChange)) {
      $ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
    } else {
      this.mTitleView.setText(title);
    }
  }

  /**
   * Moves the existing close button to the left edge, shrinks it to a 22dp square with a 20dp left
   * margin, and swaps its image. The click listener is kept, so a click still ends in onBackClick.
   */
  public void setLeftBackButton(int res) {
    IpChange $ipChange = this.$ipChange;
    if(($ipChange != null) && ($ipChange instanceof IpChange)) {
      $ipChange.ipc$dispatch("setLeftBackButton.(I)V", new Object[]{this, Integer.valueOf(res)});
    } else {
      LayoutParams params = new LayoutParams(DisplayUtils2.dpToPx(this.getContext(), 22.0F), DisplayUtils2.dpToPx(this.getContext(), 22.0F));
      params.gravity = Gravity.LEFT;
      params.leftMargin = DisplayUtils2.dpToPx(this.getContext(), 20.0F);
      this.mBackButton.setImageResource(res);
      // New params replace the old ones entirely, so the right gravity and right margin from
      // addCloseButton no longer apply.
      this.mBackButton.setLayoutParams(params);
    }
  }

  // Entry point for the close button's click listener.
  public static void dispatchCloseClick(OnBackClickListener listener, View view) {
    // Public so that CloseClickListener, a separate class, can reach the private onCloseClick.
    IpChange $ipChange = MusicTitleView.$ipChange;
    if(($ipChange != null) && ($ipChange instanceof IpChange)) {
      $ipChange.ipc$dispatch("accessor$MusicTitleView$lambda0.(Lcom/taobao/taopai/business/music/widget/MusicTitleView$a;Landroid/view/View;)V", new Object[]{listener, view});
    } else {
      onCloseClick(listener, view);
    }
  }

  /**
   * This class has no superclass calls to route, so every key ends in InstantReloadException
   * naming the key, its hash and this class.
   */
  public static Object ipc$super(MusicTitleView view, String methodKey, Object... args) throws InstantReloadException {
    methodKey.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/taopai/business/music/widget/MusicTitleView"));
  }

  /**
   * The caller implements this to react to a tap on the close button.
   */
  public interface OnBackClickListener {

    void onBackClick();
  }
}
