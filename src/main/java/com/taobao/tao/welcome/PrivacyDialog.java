/*
 * Shows a full-screen, non-cancelable privacy consent dialog whose title, body, link target, link
 * range, cancel tip and link color come from string resources, each with a built-in fallback.
 * Callers set button labels and listeners with setYesButton and setNoButton before the dialog is
 * created, because onCreate applies the labels once. onCreate finds the views, loads the
 * resources, fills the views and marks a range of the body as an AgreementSpan that opens linkUrl
 * through Nav. The yes button calls the ConfirmListener; the no button only shows a toast with the
 * cancel tip, and only when a CancelListener was set.
 */
package com.taobao.tao.welcome;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;

public class PrivacyDialog extends Dialog {

    public static transient volatile IpChange $ipChange;

    private Button yesButton;
    private Button noButton;
    private TextView descView;
    private TextView titleView;
    private String titleText;
    private String contentText;
    /**
     * Stay null unless a setter supplies text, in which case the labels from the layout are kept.
     */
    private String yesText, noText;

    /**
     * Opened when the link span is tapped; AgreementSpan reads it at click time.
     */
    private String linkUrl;
    private String cancelTipText;

    /**
     * Must be a string Color.parseColor accepts, such as the fallback #3c3c3c, or drawing the link
     * span throws IllegalArgumentException.
     */
    private String highlightColor;

    /**
     * Either may be null; both click handlers check before use.
     */
    private ConfirmListener yesListener;
    private CancelListener noListener;

    /**
     * Character range of the link in contentText, with linkEnd exclusive. It must satisfy 0 <=
     * linkStart <= linkEnd <= contentText.length(), or setSpan throws. With the defaults, 181 to
     * 190 covers 9 characters.
     */
    private int linkStart;
    private int linkEnd;

    /**
     * The theme goes straight to Dialog; the one-argument constructor uses R.style.MyDialog.
     */
    public PrivacyDialog(Context context, int theme) {
        super(context, theme);
    }

    public PrivacyDialog(Context context) {
        this(context, R.style.MyDialog);
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Declares no methods; the no button only checks whether one was supplied.
     */
    public interface CancelListener {

    }

    @Override
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("show.()V", new Object[]{this});
        } else {
            super.show();
            // Attributes are changed after super.show(), stretching the window to match the parent
            // on both axes and dimming what lies behind it by 0.6 on the 0 to 1 scale.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.dimAmount = 0.6f;
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
        }
    }

    /**
     * A null text keeps the earlier label, but the callback is always replaced, even by null. The
     * label only appears if this runs before onCreate, since applyTexts runs once there; the
     * callback is read at click time.
     */
    public void setNoButton(String text, CancelListener callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/tao/welcome/c$a;)V", new Object[]{this, text, callback});
        } else {
            if (text != null) {
                this.noText = text;
            }
            this.noListener = callback;
        }
    }

    /**
     * Same rules as setNoButton: null text is ignored, the listener is always replaced, and the
     * label only appears if set before onCreate.
     */
    public void setYesButton(String text, ConfirmListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/tao/welcome/c$b;)V", new Object[]{this, text, listener});
        } else {
            if (text != null) {
                this.yesText = text;
            }
            this.yesListener = listener;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            setContentView((ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.provison_dialog, null));
            // With both off the user cannot cancel the dialog, and neither button handler here
            // dismisses it, so closing it is up to the code behind the listeners.
            setCanceledOnTouchOutside(false);
            setCancelable(false);

            // Must run before applyTexts and setClickListeners, which use the view fields filled
            // here.
            findViews();
            titleText = getContext().getString(R.string.provision_title);
            // An empty resource value falls back to built-in text; the same check repeats for each
            // resource below.
            if (TextUtils.isEmpty(titleText)) {
                titleText = "躺平隐私\n权限政策概要";
            }
            contentText = getContext().getString(R.string.provision_content);
            if (TextUtils.isEmpty(contentText)) {
                contentText = "尊敬的用户，本《隐私权政策》将向您说明：\n\n 1. 我们可能会根据您的授权获取您的位置等敏感信息，您有权拒绝或撤回授权；\n\n 2. 我们会采取行业领先的安全措施保护您的个人信息安全。\n\n 3. 未经您同意，我们不会从第三方处获取、共享或向其提供您的信息；\n\n 4. 您可以查询、更正、删除您的个人信息的，我们也将提供注销、投诉的方式。\n\n 前往查看我们的完整承诺《躺平隐私权政策》";
            }

            linkUrl = getContext().getString(R.string.provision_link);
            if (TextUtils.isEmpty(linkUrl)) {
                linkUrl = "http://terms.example/legal-agreement/privacy-policy.html";
            }

            cancelTipText = getContext().getString(R.string.provision_cancel_tip);
            if (TextUtils.isEmpty(cancelTipText)) {
                cancelTipText = "您需同意躺平隐私权政策才可使用本平台服务";
            }

            String linkStartStr = getContext().getString(R.string.provision_link_first);
            if (!TextUtils.isEmpty(linkStartStr)) {
                // A value like "175" gives 175, while one that fails to parse falls back to 181;
                // the result is not checked against contentText's length here.
                try {
                    linkStart = Integer.parseInt(linkStartStr);
                } catch (Throwable t) {
                    linkStart = 181;
                }
            } else {
                linkStart = 181;
            }

            // Parsed the same way, falling back to 190 when empty or not a number.
            String linkEndStr = getContext().getString(R.string.provision_link_end);
            if (!TextUtils.isEmpty(linkEndStr)) {
                try {
                    linkEnd = Integer.parseInt(linkEndStr);
                } catch (Throwable t) {
                    linkEnd = 190;
                }
            } else {
                linkEnd = 190;
            }

            highlightColor = getContext().getString(R.string.provision_link_highlight_color);
            if (TextUtils.isEmpty(highlightColor)) {
                highlightColor = "#3c3c3c";
            }

            // applyTexts needs every field above already loaded, because setupAgreementLink builds
            // the span from contentText, linkStart and linkEnd.
            applyTexts();
            setClickListeners();
        }
    }

    private void setClickListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // The yes handler calls onConfirm when a ConfirmListener is set and does nothing else,
            // so the dialog stays open unless the listener closes it.
            yesButton.setOnClickListener(new View.OnClickListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        if (yesListener != null) {
                            yesListener.onConfirm();
                        }
                    }
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        // The centered long toast appears only if a CancelListener was supplied;
                        // the listener itself is never called because its interface has no
                        // methods.
                        if (noListener != null) {
                            Toast toast = Toast.makeText(getContext(), cancelTipText, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Null yesText or noText leaves the layout's own button labels; the title and the linked body
     * are always set.
     */
    private void applyTexts() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            if (yesText != null) {
                yesButton.setText(yesText);
            }

            if (noText != null) {
                noButton.setText(noText);
            }

            titleView.setText(titleText);
            setupAgreementLink();
        }
    }

    private void findViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else {
            yesButton = (Button) findViewById(R.id.yes);
            noButton = (Button) findViewById(R.id.no);
            titleView = (TextView) findViewById(R.id.provision_title);
            descView = (TextView) findViewById(R.id.provision_desc);
        }
    }

    /**
     * The span covers linkStart up to linkEnd of contentText. LinkMovementMethod is what lets the
     * TextView pass taps to the span, and the transparent highlight color hides the tint shown
     * while the link is pressed.
     */
    private void setupAgreementLink() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else {
            SpannableString ss = new SpannableString(contentText);

            ClickableSpan provisionLink = new AgreementSpan(getContext());
            ss.setSpan(provisionLink, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descView.setMovementMethod(LinkMovementMethod.getInstance());
            descView.setText(ss);
            descView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * Reaches Dialog.onCreate or Dialog.show by the method name's hash and returns null after
     * either; any other name throws InstantReloadException.
     */
    public static Object ipc$super(PrivacyDialog dialog, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -641568046:
                dialog.super$onCreate((Bundle) args[0]);
                break;
            case -340027132:
                dialog.super$show();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/tao/welcome/c"));
        }
        return null;
    }

    /**
     * An inner, non-static class, so it reads the outer dialog's highlightColor and linkUrl when
     * drawing and clicking, after onCreate has set them.
     */
    public class AgreementSpan extends ClickableSpan {

        public static transient volatile IpChange $ipChange;

        private Context context;

        public AgreementSpan(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", new Object[]{this, ds});
            } else {
                // The superclass call applies the default link color and underline first, so the
                // three settings after it replace them with the custom color, bold text and no
                // underline.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(highlightColor));
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }
        }

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            } else {
                // Navigates to linkUrl through Nav, using the context given at construction.
                Nav.from(context).toUri(linkUrl);
            }
        }

        /**
         * Routes updateDrawState by the method name's hash to super$updateDrawState; any other
         * name throws InstantReloadException.
         */
        public static Object ipc$super(AgreementSpan span, String methodName, Object... args) throws InstantReloadException {
            switch (methodName.hashCode()) {
                case -1038128277:
                    span.super$updateDrawState((TextPaint) args[0]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/tao/welcome/c$c"));
            }
        }

        private void super$updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
        }
    }

    /**
     * These wrappers let the static ipc$super reach Dialog's onCreate and show, which it cannot
     * call through super itself.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$show() {
        super.show();
    }
}
