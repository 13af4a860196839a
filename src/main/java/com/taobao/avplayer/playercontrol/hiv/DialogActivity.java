/*
 * Shows a text input for one danmaku, raises the keyboard shortly after creation, and on send
 * hands the text to the callback waiting in the static sendCallback before closing. The callback
 * is taken out with getAndSet(null), so it fires at most once. onPause also clears it, so a send
 * after the screen has been paused finds no callback and only shows a toast. Each method first
 * forwards to a non-null $ipChange and returns without running its own body.
 */
package com.taobao.avplayer.playercontrol.hiv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.playercontrol.danmaku.DanmakuInputController.DanmakuSendCallback;
import com.taobao.homeai.R;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Input screen for a single danmaku text. The caller puts a callback into sendCallback before
 * starting this activity, and the send button uses it up.
 */
public class DialogActivity extends Activity {
    public static transient volatile IpChange $ipChange;

    /**
     * Static and shared by every instance: a caller fills it before launch, and the send button or
     * onPause empties it. The atomic swap keeps two readers from both receiving the same callback.
     */
    public static AtomicReference<DanmakuSendCallback> sendCallback = new AtomicReference<>();

    private View sendButton;
    private EditText inputEditText;
    private RelativeLayout rootLayout;
    private InputMethodManager inputMethodManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange)) {
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[] { this, savedInstanceState });
        return;
      }

        super.onCreate(savedInstanceState);

        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Inflated with no parent, so the root's own layout params are not applied; setContentView
        // then installs it as the whole content.
        rootLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.hiv_danmaku_input_dialog,
                null);

        sendButton = rootLayout.findViewById(R.id.tv_danmaku_send_btn);

        inputEditText = (EditText) rootLayout.findViewById(R.id.et_danmaku_input);

        sendButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
                    return;
                }

                // The text is read before the callback is taken, and an empty string is passed on
                // unchanged.
                String text = getInputEditText(DialogActivity.this).getText().toString();
                // getAndSet(null) consumes the callback, so a second tap, or a tap after onPause
                // cleared it, lands in the toast branch instead of sending twice.
                DanmakuSendCallback callback = sendCallback.getAndSet(null);
                if (callback != null) {
                    callback.onSend(text);
                    // Both branches close the screen, so a failed send does not leave the input
                    // open.
                    finish();
                } else {
                    Toast.makeText(DialogActivity.this, "发送失败了，再试一下", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });

        setContentView(rootLayout);
        showKeyboard();
    }

    /**
     * Returns false without scheduling anything if the input view was not found; otherwise it
     * returns true before the keyboard actually appears.
     */
    private boolean showKeyboard() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) return ((Boolean)ipChange.ipc$dispatch("a.()Z", new Object[] { this })).booleanValue();

        if (inputEditText == null) {
            return false;
        }
        // The 100 ms delay lets the content view set in onCreate attach before focus is requested
        // and the soft input is shown for it.
        inputEditText.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("run.()V", new Object[] { this });
                    return;
                }

                getInputEditText(DialogActivity.this).requestFocus();
                getInputMethodManager(DialogActivity.this).showSoftInput(getInputEditText(DialogActivity.this), 0);

            }
        }, 100);


        return true;
    }


    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onPause.()V", new Object[] { this });
            return;
        }
        super.onPause();
        // Drops the callback whenever the screen leaves the foreground, so it cannot be used once
        // the user has moved away.
        sendCallback.getAndSet(null);

    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("finish.()V", new Object[] { this });
            return;
        }

        super.finish();
    }

    /**
     * Static accessors let the anonymous click listener and runnable reach these private fields
     * through the given activity.
     */
    public static EditText getInputEditText(DialogActivity dialogActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (EditText)ipChange.ipc$dispatch("a.(Lcom/taobao/avplayer/playercontrol/hiv/DialogActivity;)Landroid/widget/EditText;", new Object[] { dialogActivity });
        return dialogActivity.inputEditText;
    }

    public static InputMethodManager getInputMethodManager(DialogActivity dialogActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange))
            return (InputMethodManager)ipChange.ipc$dispatch("b.(Lcom/taobao/avplayer/playercontrol/hiv/DialogActivity;)Landroid/view/inputmethod/InputMethodManager;", new Object[] { dialogActivity });
        return dialogActivity.inputMethodManager;
    }

    // Instant Run hook: routes patched code's super calls by method signature hash.
    public static Object ipc$super(DialogActivity activity, String name, Object... args) throws InstantReloadException {
        int hashCode = name.hashCode();
        // The three known hashes lead to onDestroy, onCreate and finish through the super$ helpers
        // below; any other name throws.
        if (hashCode != -1504501726) {
            if (hashCode != -641568046) {
                if (hashCode != 1150324634) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/taobao/avplayer/playercontrol/hiv/DialogActivity"));
                }
                activity.super$finish();
                return null;
            }
            activity.super$onCreate((Bundle) args[0]);
            return null;
        }
        activity.super$onDestroy();
        return null;
    }

    /**
     * Thin wrappers that let the static ipc$super reach Activity's own implementations on the
     * given instance.
     */
    private void super$finish() {
        super.finish();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

}
