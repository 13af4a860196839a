/*
 * Lets a viewer type and send a danmaku while a video plays. onDanmakuReady stores the caller's
 * result callback and runs onBarrageClick, which checks login and then picks a route by screen
 * type. Landscape full screen hands a DanmakuSendCallback to DialogActivity and starts that
 * activity. Portrait full screen or full-screen mode builds a Dialog with an EditText once, then
 * shows it with the soft keyboard. Both routes strip newlines and call sendBarrage, which checks
 * length and posts a publish request through the context's network adapter, then reports the
 * outcome once to the stored callback; hideInputAndDialog and onKeyBack close the input.
 */
package com.taobao.avplayer.playercontrol.danmaku;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.DWLifecycleType;
import com.taobao.avplayer.DWVideoScreenType;
import com.taobao.avplayer.PlayerEventListener;
import com.taobao.avplayer.common.KeyBackEventListener;
import com.taobao.avplayer.common.KeyEventListener;
import com.taobao.avplayer.common.NetworkCallback;
import com.taobao.avplayer.common.UserLoginAdapter;
import com.taobao.avplayer.core.model.DWRequest;
import com.taobao.avplayer.core.model.DWResponse;
import com.taobao.avplayer.playercontrol.hiv.DialogActivity;
import com.taobao.avplayer.playercontrol.hiv.UtTracker;
import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.Map;

import app.core.DanmakuRequest;
import app.core.DanmakuRequestCallback;
import app.core.DanmakuResultListener;
import app.core.SendResult;
import app.core.WindowUtils;

public class DanmakuInputController implements PlayerEventListener, KeyEventListener, DanmakuResultListener<DanmakuRequest>, KeyBackEventListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Every path below uses this without a null check, so it has to be non-null before the first
     * event arrives.
     */
    private DWContext dwContext;
    /**
     * dialog, editText, editView and inputMethodManager are built together in onBarrageClick's
     * portrait branch and stay null until then; showInput and hideInputAndDialog treat a null
     * editText as "not built yet".
     */
    private Dialog dialog;
    private EditText editText;
    private View editView;
    /**
     * Set to true before the views are built, so they are made at most once per controller.
     */
    private boolean editViewInflated;
    /**
     * Only read by hideView, which hides it when it is non-null.
     */
    private View barrageView;
    private DWLifecycleType lifecycleType;
    /**
     * Both send routes call sendBarrage only while this is non-null; no method of it is called
     * here.
     */
    private DanmakuSendListener listener;
    /**
     * Copy of the edit text, kept current by afterTextChanged; the send button reads this rather
     * than editText.
     */
    private String inputText;
    private InputMethodManager inputMethodManager;
    /**
     * Set on each onDanmakuReady and may be null. It is cleared after the first network success or
     * error, so a result is reported at most once; a send rejected before the network (too long,
     * no adapter) leaves it set.
     */
    private DanmakuRequestCallback pendingCallback;

    /**
     * 显示Dialog
     */
    private boolean showInput() {
        // When $ipChange is set, each method in this file passes its call and arguments to it and
        // returns that result instead of running the body below.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }
        // A null editText means the portrait dialog was never built, for example on the landscape
        // route, so nothing is shown and false is returned.
        if (editText == null) {
            return false;
        }

        // showInput runs on every portrait click, so the isShowing check keeps show from being
        // called on an open dialog.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Focus, the keyboard and back-key registration wait 100 ms after show, so a back press
        // inside that window does not reach onKeyBack.
        editText.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                editText.requestFocus();
                inputMethodManager.showSoftInput(editText, 0);
                // Pairs with the unregister in hideInputAndDialog; from here on, onKeyBack
                // receives back presses.
                dwContext.registerKeyBackEventListener(DanmakuInputController.this);
            }
        }, 100);
        return true;
    }

    /**
     * dialog隐藏输入键盘，然后隐藏dialog,恢复window状态
     */
    private void hideInputAndDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // With no editText there is neither keyboard nor dialog to hide, so the call does nothing.
        if (editText != null) {
            // Uses the same 100 ms as showInput, so a hide posted after a show runs after the
            // show's runnable; for example, show at t and hide at t+50 run at t+100 and t+150,
            // leaving the listener unregistered.
            editText.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    dwContext.unregisterKeyBackEventListener(DanmakuInputController.this);
                    // The keyboard is hidden with editText's window token while the dialog is
                    // still showing, before dismiss below.
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Only non-NORMAL screen types get the window restored through WindowUtils;
                    // NORMAL leaves the window untouched.
                    if (dwContext.screenType() != DWVideoScreenType.NORMAL) {
                        WindowUtils.restoreWindow(dwContext.getActivity().getWindow());
                    }
                }
            }, 100);
        }
    }

    /**
     * 当用户点击弹幕时的响应
     */
    private void onBarrageClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        // A null adapter skips the login check; a logged-out user triggers login(true) and the
        // click ends, so the user has to tap again after logging in.
        UserLoginAdapter loginAdapter = dwContext.getUserLoginAdapter();

        if (loginAdapter != null && !loginAdapter.isLogin()) {
            loginAdapter.login(true);
            return;
        }

        DanmakuInputController.DanmakuSendCallback sendCallbackReference;

        // Landscape full screen uses the separate DialogActivity; portrait full screen or
        // full-screen mode uses the in-place dialog; any other screen type does nothing, not even
        // tracking.
        if (dwContext.screenType() == DWVideoScreenType.LANDSCAPE_FULL_SCREEN) {
            Map<String, String> params = UtTracker.buildParams(dwContext, null);
            UtTracker.track(dwContext, "barrageclick", params);
            Intent intent = new Intent(dwContext.getActivity(), DialogActivity.class);
            // Runs when DialogActivity delivers the typed text; "barragesent" is tracked before
            // the empty check, so empty attempts are counted too.
            sendCallbackReference = new DanmakuSendCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSend(String input) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, input});
                        return;
                    }

                    Map<String, String> params = UtTracker.buildParams(dwContext, null);

                    UtTracker.track(dwContext, "barragesent", params);

                    if (TextUtils.isEmpty(input)) {
                        dwContext.showToast("弹幕信息不能为空！");
                    } else {
                        // Newlines are removed before sendBarrage's length check, so "ab\ncd"
                        // counts as 4 characters.
                        String text = input.replace("\n", "");
                        if (listener != null) {
                            sendBarrage(text);
                        }
                    }
                }
            };
            // The callback is placed in DialogActivity's static holder before the activity starts,
            // replacing any earlier one; a failed start is only logged and the callback stays
            // stored.
            try {
                DialogActivity.sendCallback.getAndSet(sendCallbackReference);
                dwContext.getActivity().startActivity(intent);
            } catch (Throwable th) {
                dwContext.mTlogAdapter.log("start danmaku dialog activity error:" + th);
            }
        } else if (dwContext.screenType() == DWVideoScreenType.PORTRAIT_FULL_SCREEN || dwContext.getFullScreenMode()) {
            Map<String, String> params2 = UtTracker.buildParams(dwContext, null);

            UtTracker.track(dwContext, "barrageclick", params2);

            // Later clicks reuse the same dialog and views, so text left in editText after closing
            // without sending is still there next time.
            if (!editViewInflated) {
                editViewInflated = true;

                editView = LayoutInflater.from(dwContext.getActivity()).inflate(R.layout.dw_danma_normal_edit_layout, null);
                dialog = new Dialog(dwContext.getActivity());
                inputMethodManager = (InputMethodManager) dwContext.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                // A click on the layout's root view closes the keyboard and dialog without
                // sending, keeping the text.
                editView.findViewById(R.id.dw_danma_normal_edit_root).setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                            return;
                        }
                        hideInputAndDialog();
                    }
                });

                editText = (EditText) editView.findViewById(R.id.dw_danma_normal_edit);

                // Only afterTextChanged does work, keeping inputText equal to the field's current
                // text.
                editText.addTextChangedListener(new TextWatcher() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, charSequence, new Integer(i), new Integer(i2), new Integer(i3)});
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", new Object[]{this, charSequence, new Integer(i), new Integer(i2), new Integer(i3)});
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("afterTextChanged.(Landroid/text/Editable;)V", new Object[]{this, editable});
                            return;
                        }
                        // editText.setText("") after a send fires this as well, resetting
                        // inputText to "".
                        inputText = editable.toString();
                    }
                });

                ((Button) editView.findViewById(R.id.dw_danma_normal_edit_send)).setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                            return;
                        }

                        Map<String, String> params = UtTracker.buildParams(dwContext, null);
                        UtTracker.track(dwContext, "barragesent", params);

                        // On empty input the toast shows and the dialog stays open so the user can
                        // keep typing.
                        if (TextUtils.isEmpty(inputText)) {
                            dwContext.showToast("弹幕信息不能为空！");
                            return;
                        }
                        // The stripped text overwrites inputText itself; the setText below then
                        // resets it through the watcher.
                        inputText = inputText.replace("\n", "");
                        if (listener != null) {
                            sendBarrage(inputText);
                        }
                        // Clearing and hiding happen as soon as sendBarrage returns, not after the
                        // network result, so the dialog closes even when the send is rejected for
                        // length or fails later.
                        editText.setText("");
                        hideInputAndDialog();
                    }
                });
                // The content view is set only after all listeners are wired.
                dialog.setContentView(editView);
            }
            showInput();
        }
    }

    @Override
    public void onDanmakuReady(DanmakuRequest danmakuRequest, @Nullable DanmakuRequestCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/cbc;Ltb/cax;)V", new Object[]{this, danmakuRequest, callback});
            return;
        }
        // Overwrites any earlier unresolved callback; with null, results appear only as toasts.
        this.pendingCallback = callback;
        onBarrageClick();
    }

    /**
     * 弹幕发送方法
     */
    private void sendBarrage(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, content});
        } else if (!TextUtils.isEmpty(content) && content.length() > 20) {
            dwContext.showToast("弹幕信息不能超过20个字符！");
        } else if (dwContext.mNetworkAdapter == null) {
            dwContext.showToast("弹幕信息发送失败！");
        } else {
            DWRequest mtopRequestBuilder = new DWRequest();
            // No response class is set, and onSuccess below never reads the response.
            mtopRequestBuilder.responseClass = null;
            mtopRequestBuilder.apiName = "mtop.taobao.social.barrage.publish";
            mtopRequestBuilder.apiVersion = "1.0";
            mtopRequestBuilder.needLogin = true;
            mtopRequestBuilder.useWua = true;
            mtopRequestBuilder.paramMap = new HashMap<>();

            // namespace is added only for these two video sources; any other source sends the
            // request without it.
            if ("YKVideo".equals(dwContext.getVideoSource())) {
                mtopRequestBuilder.paramMap.put("namespace", Long.toString(600010502L));
            } else if ("TBVideo".equals(dwContext.getVideoSource())) {
                mtopRequestBuilder.paramMap.put("namespace", Long.toString(600010501L));
            }

            mtopRequestBuilder.paramMap.put("targetId", dwContext.getVideoId());
            mtopRequestBuilder.paramMap.put("content", content);
            // vtime is the current playback position from dwContext.getVideo(), written as a
            // decimal string.
            mtopRequestBuilder.paramMap.put("vtime", Long.toString(dwContext.getVideo().getCurrentPosition()));
            dwContext.mNetworkAdapter.sendRequest(new NetworkCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(DWResponse mtopResponse) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/avplayer/core/model/DWResponse;)V", new Object[]{this, mtopResponse});
                        return;
                    }
                    // On success the toast shows, then SUCCESS is reported once and the callback
                    // cleared.
                    dwContext.showToast("弹幕信息发送成功！");
                    if (pendingCallback != null) {
                        pendingCallback.onResult(SendResult.SUCCESS, DanmakuInputController.this);

                        pendingCallback = null;
                    }
                }

                @Override
                public void onError(DWResponse mtopResponse) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(Lcom/taobao/avplayer/core/model/DWResponse;)V", new Object[]{this, mtopResponse});
                        return;
                    }
                    // On error the callback is told of the exception and cleared before the
                    // failure toast.
                    if (pendingCallback != null) {
                        pendingCallback.onEventException(DanmakuInputController.this);
                        pendingCallback = null;
                    }
                    dwContext.showToast("发送失败，服务器被妖怪抓走啦");
                }
            }, mtopRequestBuilder);
        }
    }

    /**
     * Called from lifecycle and screen-type changes; it does nothing while barrageView is null.
     */
    public void hideView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            if (this.barrageView != null) {
                this.barrageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLifecycleChanged(DWLifecycleType dWLifecycleType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLifecycleChanged.(Lcom/taobao/avplayer/DWLifecycleType;)V", new Object[]{this, dWLifecycleType});
            return;
        }
        this.lifecycleType = dWLifecycleType;
        if (dWLifecycleType == DWLifecycleType.BEFORE) {
            hideView();
            return;
        }
        // Traced case by case, this hides the view only for MID_BEGIN, MID_END and AFTER; MID
        // fails the second test whatever the full-screen mode, and any other type leaves the view
        // as it is.
        if ((dWLifecycleType != DWLifecycleType.MID || dwContext.getFullScreenMode())
                && (dWLifecycleType == DWLifecycleType.MID_BEGIN || dWLifecycleType == DWLifecycleType.MID_END || dWLifecycleType == DWLifecycleType.AFTER)) {
            hideView();
        }
    }

    /**
     * Apart from onVideoScreenChanged, the video callbacks from here down do nothing of their own
     * when $ipChange is unset.
     */
    @Override
    public void onVideoStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoStart.()V", new Object[]{this});
        }
    }

    @Override
    public void onVideoPause(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoPause.(Z)V", new Object[]{this, new Boolean(z)});
        }
    }

    @Override
    public void onVideoPlay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoPlay.()V", new Object[]{this});
        }
    }

    @Override
    public void onVideoSeekTo(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoSeekTo.(I)V", new Object[]{this, new Integer(i)});
        }
    }

    @Override
    public void onVideoPrepared(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoPrepared.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }

    @Override
    public void onVideoError(Object obj, int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoError.(Ljava/lang/Object;II)V", new Object[]{this, obj, new Integer(i), new Integer(i2)});
        }
    }

    @Override
    public void onVideoInfo(Object obj, long j, long j2, long j3, Object obj2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoInfo.(Ljava/lang/Object;JJJLjava/lang/Object;)V", new Object[]{this, obj, new Long(j), new Long(j2), new Long(j3), obj2});
        }
    }

    @Override
    public void onVideoComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoComplete.()V", new Object[]{this});
        }
    }

    @Override
    public void onVideoClose() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoClose.()V", new Object[]{this});
        }
    }

    /**
     * Any screen-type change hides the barrage view; an open input dialog is not touched here.
     */
    @Override
    public void onVideoScreenChanged(DWVideoScreenType dWVideoScreenType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoScreenChanged.(Lcom/taobao/avplayer/DWVideoScreenType;)V", new Object[]{this, dWVideoScreenType});
        } else {
            hideView();
        }
    }

    @Override
    public void onVideoProgressChanged(int i, int i2, int i3) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onVideoProgressChanged.(III)V", new Object[]{this, new Integer(i), new Integer(i2), new Integer(i3)});
        }
    }

    /**
     * 按返回键时恢复window状态并隐藏editText
     */
    @Override
    public boolean onKeyBack(KeyEvent keyEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/view/KeyEvent;)Z", new Object[]{this, keyEvent})).booleanValue();
        }
        // Closes the input and clears DialogActivity's stored callback so it is no longer held
        // there; returning true reports the back press as handled.
        hideInputAndDialog();
        DialogActivity.sendCallback.getAndSet(null);
        return true;
    }

    /**
     * The landscape route's hand-off: an instance is placed in DialogActivity's holder, and onSend
     * receives the raw typed text, newlines included.
     */
    public abstract static class DanmakuSendCallback {
        public static transient volatile IpChange $ipChange;

        public abstract void onSend(String input);
    }
}
