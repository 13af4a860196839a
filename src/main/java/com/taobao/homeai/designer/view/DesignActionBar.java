/*
 * Builds a white title bar entirely in code. It has a centred black title, a back image button
 * pinned left, a confirm button pinned right that starts out invisible, and a one-unit divider
 * along the bottom. Every constructor funnels into initView, which sizes all parts from a
 * density-derived multiplier. Taps on the two buttons go to the OnActionListener last passed to
 * setCallback, and until one is set they do nothing. Each method that reads the static $ipChange
 * hook hands the call to it when it is set and skips its own body.
 */
package com.taobao.homeai.designer.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.designer.DensityUtil2;

public class DesignActionBar extends FrameLayout {
  /**
   * Static hook shared by all instances; when non-null, each method below that checks it delegates
   * to it instead of running its own code.
   */
  public static transient volatile IpChange $ipChange;

  private Context mContext;
  private ImageView backButton;
  private ImageView okButton;
  private TextView textView;
  private OnActionListener listener;
  private View line;
  /**
   * The initial 120 is replaced in initView by scale * 40, so the default only matters if
   * initView's own body is skipped.
   */
  private int height = 120;
  /**
   * Integer pixel multiplier: the density from DensityUtil2 truncated by the int cast, so 2.75
   * becomes 2 and 3.0 stays 3.
   */
  private int scale;

  public DesignActionBar(Context context) {
    super(context);
    initView(context);
  }

  public DesignActionBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public DesignActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public void setOkButtonVisibility(int visibility) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setOkButtonVisibility.(I)V", new Object[]{this, new Integer(visibility)});
      return;
    }

    okButton.setVisibility(visibility);
  }

  public void setTitle(String text) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, text});
      return;
    }

    // Null becomes an empty title, so the TextView is cleared rather than handed null.
    if (text == null) {
      text = "";
    }
    textView.setText(text);
  }

  public void initView(Context context) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("initView.(Landroid/content/Context;)V", new Object[]{this, context});
      return;
    }

    mContext = context;
    scale = (int)DensityUtil2.getDensity(mContext);

    // Button width follows the multiplier: with scale 3 each button slot is 120 px wide, and its
    // icon is inset by 36 px of padding on every side.
    height = scale * 40;

    setBackgroundColor(Color.WHITE);
    textView = new TextView(context);
    textView.setTextColor(Color.BLACK);
    textView.setTextSize(17f);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    textView.setLayoutParams(params);
    addView(textView);

    backButton = new ImageView(context);
    backButton.setBackgroundColor(Color.WHITE);
    backButton.setImageResource(R.drawable.design_back);
    backButton.setPadding(scale * 12, scale * 12, scale * 12, scale * 12);
    backButton.setOnClickListener(new OnClickListener() {
      public static transient volatile IpChange $ipChange;

      @Override
      public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
          ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else if (listener != null) {
          listener.onBackClick();
        }
      }
    });
    // Width comes from the height field while the height matches the bar, so the tap area spans
    // the full bar height at a fixed 40-unit width.
    params = new FrameLayout.LayoutParams(height, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT);
    backButton.setLayoutParams(params);
    addView(backButton);

    okButton = new ImageView(context);
    // An INVISIBLE view receives no clicks, so onOkClick cannot fire until a caller reveals the
    // button through setOkButtonVisibility.
    okButton.setVisibility(View.INVISIBLE);
    okButton.setBackgroundColor(Color.WHITE);
    okButton.setImageResource(R.drawable.design_action_bar_ok);
    okButton.setPadding(scale * 12, scale * 12, scale * 12, scale * 12);
    okButton.setOnClickListener(new OnClickListener() {
      public static transient volatile IpChange $ipChange;

      @Override
      public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
          ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else if (listener != null) {
          listener.onOkClick();
        }
      }
    });
    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(height, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
    okButton.setLayoutParams(params2);
    addView(okButton);

    line = new View(context);
    line.setBackgroundColor(DensityUtil2.lineColor);
    // The divider is one unit tall and anchored to the bottom edge, and it is added last so it
    // draws above the other children.
    FrameLayout.LayoutParams lineParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, scale * 1, Gravity.BOTTOM);
    line.setLayoutParams(lineParam);
    addView(line);
  }

  public void setCallback(OnActionListener listener) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setCallback.(Lcom/taobao/homeai/designer/view/DesignActionBar$a;)V", new Object[]{this, listener});
      return;
    }

    // Replaces any earlier listener; passing null silences both callbacks.
    this.listener = listener;
  }

  public interface OnActionListener {
    /**
     * 返回按钮点击回调
     */
    void onBackClick();

    /**
     * 确定按钮点击回调
     */
    void onOkClick();
  }
}
