// Stand-in for com.taobao.android.publisher.modules.edit.view.CEditText, a class that the first commit uses and holds in no file of its package, written from its callers: EditText whose setText calls do not reach the watcher it holds, so that watcher sees only edits made through the view.
package com.taobao.android.publisher.modules.edit.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * EditText whose setText calls do not reach the watcher it holds, so that watcher sees only edits
 * made through the view.
 */
public class CEditText extends AppCompatEditText {
  public static transient volatile IpChange $ipChange;

  public CEditText(Context context) {
    super(context);
  }

  public CEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private TextWatcher mTextWatcher;

  @Override
  public void setText(CharSequence text, BufferType type) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setText.(Ljava/lang/CharSequence;Landroid/widget/TextView$BufferType;)V", new Object[]{this, text, type});
      return;
    }

    // mTextWatcher stays null until addTextChangedListener runs, and the superclass constructor
    // already calls setText, so this null path is required.
    if (mTextWatcher == null) {
      super.setText(text, type);
    } else {
      // The watcher is removed before super.setText and re-added after it, so it misses every
      // change callback this call fires.
      removeTextChangedListener(mTextWatcher);
      super.setText(text, type);
      addTextChangedListener(mTextWatcher);
    }
  }

  @Override
  public void addTextChangedListener(TextWatcher watcher) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("addTextChangedListener.(Landroid/text/TextWatcher;)V", new Object[]{this, watcher});
      return;
    }

    // Only the most recently added watcher is kept, so setText mutes just that one; earlier
    // watchers still fire.
    mTextWatcher = watcher;
    super.addTextChangedListener(watcher);
  }

  // Gives patch code access to the superclass implementations, selected by method signature hash.
  public static Object ipc$super(CEditText editText, String name, Object... args) throws InstantReloadException {
    switch (name.hashCode()) {
      case 358241672:
        editText.super$setText((CharSequence) args[0], (TextView.BufferType) args[1]);
        break;
      case 1333870563:
        editText.super$addTextChangedListener((TextWatcher) args[0]);
        break;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            name, Integer.valueOf(name.hashCode()), "com/taobao/android/publisher/modules/edit/view/CEditText"));
    }
    // Both targets are void, so a matched call returns null.
    return null;
  }

  private void super$setText(CharSequence text, TextView.BufferType type) {
    super.setText(text, type);
  }

  private void super$addTextChangedListener(TextWatcher watcher) {
    super.addTextChangedListener(watcher);
  }
}
