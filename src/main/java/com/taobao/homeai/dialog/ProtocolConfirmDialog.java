/*
 * Shows a consent dialog whose fixed message carries two tappable ranges, each opening an
 * agreement web page, above cancel and confirm buttons. onCreateView builds everything in one
 * pass: it makes the window background transparent, inflates the layout, attaches the styled link
 * spans and wires both buttons to inner listeners. Those inner listeners read the confirmListener
 * and cancelListener fields at click time, so the chained setters can be called before or after
 * the dialog is shown, and a null field makes the click do nothing. Each method defers to the
 * static $ipChange field when it is set.
 */
package com.taobao.homeai.dialog;

import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.R;
import com.taobao.homeai.share.environment.IHomeAppEnv;

public class ProtocolConfirmDialog extends DialogFragment {
    public static transient volatile IpChange $ipChange;
    /**
     * Caller-supplied handlers, looked up on every button click rather than bound once, so
     * replacing one takes effect on the next tap.
     */
    public View.OnClickListener cancelListener;
    public View.OnClickListener confirmListener;

    public ProtocolConfirmDialog() {
    }

    @Override // android.support.v4.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // When the fragment is shown as a dialog, getDialog() already returns it here; a
        // ColorDrawable of 0 is fully transparent, so the layout's own background is what the user
        // sees.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View dialogLayout = inflater.inflate(R.layout.homeai_protocal_confirm_dialog, container);
        // The link spans below use fixed character offsets into this text, so changing its wording
        // without updating 78, 88, 89 and 98 moves the clickable areas onto other characters.
        SpannableString spannableString = new SpannableString("请你务必审慎阅读、充分理解用户协议和隐私政策各条款，包括但不限于用户注意事项、用户行为规范以及为了向你提供服务而收集、使用、存储你个人信息的情况等。你可阅读《友啥用户服务协议》和《友啥隐私权政策》了解详细信息。如你同意，请点击下方按钮开始接受我们的服务。");
        // Text typed at either edge does not join
        // the link.
        spannableString.setSpan(new ClickableSpan() {
            public static transient volatile IpChange $ipChange;

            @Override // android.text.style.ClickableSpan
            public void updateDrawState(TextPaint ds) {
                IpChange ipChange = $ipChange;
                if ((ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", new Object[]{this, ds});
                    return;
                }
                // super sets the default link colour and underline first, and the three calls
                // after it override them: -16777216 is 0xFF000000, opaque black, drawn bold
                // without underline.
                super.updateDrawState(ds);
                ds.setColor(-16777216);
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if ((ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Any Throwable from the lookup or navigation is swallowed, so a failed open
                // leaves the dialog showing with no error reported.
                try {
                    // Navigation starts from the top activity when there is one and falls back to
                    // the application-level context otherwise.
                    ContextWrapper activity = IHomeAppEnv.getInstance().getTopActivity();
                    Nav.from(activity == null ? AppContextProvider.target() : activity).toUri("https://terms.alicdn.com/legal-agreement/terms/suit_bu1_taobao/suit_bu1_taobao202112091655_94228.html");
                } catch (Throwable th) {
                }
            }
        }, 78, 88, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second link has the same look but opens a different agreement page and covers
        // offsets 89 to 98, leaving character 88 between the two ranges unlinked.
        spannableString.setSpan(new ClickableSpan() {
            public static transient volatile IpChange $ipChange;

            @Override // android.text.style.ClickableSpan
            public void updateDrawState(TextPaint ds) {
                IpChange ipChange = $ipChange;
                if ((ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", new Object[]{this, ds});
                    return;
                }
                super.updateDrawState(ds);
                ds.setColor(-16777216);
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if ((ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                try {
                    ContextWrapper activity = IHomeAppEnv.getInstance().getTopActivity();
                    Nav.from(activity == null ? AppContextProvider.target() : activity).toUri("https://terms.alicdn.com/legal-agreement/terms/suit_bu1_taobao/suit_bu1_taobao202112091712_77808.html");
                } catch (Throwable th) {
                }
            }
        }, 89, 98, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView messageTv = (TextView) dialogLayout.findViewById(R.id.message);
        // LinkMovementMethod routes taps on the text to the ClickableSpan onClick methods; without
        // it the spans would be drawn but not clickable.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spannableString);
        dialogLayout.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if ((ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else if (ProtocolConfirmDialog.this.cancelListener != null) {
                    ProtocolConfirmDialog.this.cancelListener.onClick(v);
                }
            }
        });
        dialogLayout.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if ((ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else if (ProtocolConfirmDialog.this.confirmListener != null) {
                    ProtocolConfirmDialog.this.confirmListener.onClick(v);
                }
            }
        });
        return dialogLayout;
    }

    /**
     * Stores the handler and returns this for chaining; nothing is pushed to the views, since the
     * inner button listeners read the field when clicked.
     */
    public ProtocolConfirmDialog setConfirmListener(View.OnClickListener confirmListener) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            return (ProtocolConfirmDialog) ipChange.ipc$dispatch("setConfirmListener.(Landroid/view/View$OnClickListener;)Lcom/taobao/homeai/dialog/ProtocolConfirmDialog;", new Object[]{this, confirmListener});
        }
        this.confirmListener = confirmListener;
        return this;
    }

    public ProtocolConfirmDialog setCancelListener(View.OnClickListener cancelListener) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            return (ProtocolConfirmDialog) ipChange.ipc$dispatch("setCancelListener.(Landroid/view/View$OnClickListener;)Lcom/taobao/homeai/dialog/ProtocolConfirmDialog;", new Object[]{this, cancelListener});
        }
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * No super calls are registered for this class, so every name ends in InstantReloadException.
     */
    public static Object ipc$super(ProtocolConfirmDialog dialog, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/homeai/dialog/ProtocolConfirmDialog"));
    }
}
