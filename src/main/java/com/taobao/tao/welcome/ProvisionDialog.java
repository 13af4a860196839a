/*
 * Shows a full-screen, dimmed consent dialog whose title and body come from string resources. The
 * body holds one clickable span that opens the privacy page through a VIEW intent. onCreate
 * inflates the layout, looks up the views, fills the text fields, then binds the text and the
 * click handlers. findViews must therefore run before bindText and bindClickListeners, or the view
 * fields are still null. Callers register agree and disagree callbacks through the two setters,
 * and the buttons read those callbacks through the static getters only when clicked.
 */
package com.taobao.tao.welcome;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.ut.UTBean;
import com.taobao.homeai.ut.UTEventQueue;

public class ProvisionDialog extends Dialog {
    /**
     * When this hook is null or not an IpChange, the methods below run their own bodies; otherwise
     * they pass their arguments to its ipc$dispatch and return its result.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Copied into privacyUrl in onCreate and handed to the span as the target of its VIEW intent.
     */
    public static final String USER_PRIVACY_URL = "https://terms.provider.example/legal-agreement/privacy_policy.html";
    /**
     * Stays null unless setAgreeButton gets a non-null label, in which case bindText leaves the
     * layout's own button text in place.
     */
    private String agreeText;
    private Button agreeButton;
    private OnAgreeListener agreeListener;
    private String disagreeText;
    private Button disagreeButton;
    private OnDisagreeListener disagreeListener;
    private String titleText;
    private TextView titleView;
    private String contentText;
    private TextView descView;
    private String privacyUrl;
    /**
     * Character offsets into contentText that bound the clickable span. They are fixed in
     * onCreate, so they must fit the provision_content1 string; SpannableString.setSpan throws if
     * the end is past the text length.
     */
    private int linkStart;
    private int linkEnd;
    /**
     * A color string that updateDrawState passes to Color.parseColor, so it must be a form
     * parseColor accepts, such as #3c3c3c.
     */
    private String highlightColor;

    /**
     * Static accessors that the anonymous click handlers and the span use to read private fields.
     * The listener they return may be null, and every caller checks it.
     */
    public static OnAgreeListener getAgreeListener(ProvisionDialog x0) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
            return x0.agreeListener;
        }
        return (OnAgreeListener) $ipChange2.ipc$dispatch("a.(Lcom/taobao/tao/welcome/h;)Lcom/taobao/tao/welcome/h$b;", new Object[]{x0});
    }

    public static OnDisagreeListener getDisagreeListener(ProvisionDialog x0) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
            return x0.disagreeListener;
        }
        return (OnDisagreeListener) $ipChange2.ipc$dispatch("b.(Lcom/taobao/tao/welcome/h;)Lcom/taobao/tao/welcome/h$a;", new Object[]{x0});
    }

    public static String getHighlightColor(ProvisionDialog x0) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
            return x0.highlightColor;
        }
        return (String) $ipChange2.ipc$dispatch("c.(Lcom/taobao/tao/welcome/h;)Ljava/lang/String;", new Object[]{x0});
    }

    /**
     * Uses the MyDialog style as the dialog theme.
     */
    public ProvisionDialog(Context context) {
        this(context, R.style.MyDialog);
    }

    public ProvisionDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
            super.show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.dimAmount = 0.6f;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
            return;
        }
        $ipChange2.ipc$dispatch("show.()V", new Object[]{this});
    }

    /**
     * A null label keeps the previous label, while the listener is always replaced, so passing
     * null as the listener clears the callback. The label reaches the button only if it is set
     * before onCreate runs on first show, because bindText reads it once.
     */
    public void setDisagreeButton(String disagree, OnDisagreeListener listener) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
            if (disagree != null) {
                this.disagreeText = disagree;
            }
            this.disagreeListener = listener;
            return;
        }
        $ipChange2.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/tao/welcome/h$a;)V", new Object[]{this, disagree, listener});
    }

    /**
     * Same rules as setDisagreeButton, applied to the agree side.
     */
    public void setAgreeButton(String agree, OnAgreeListener listener) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
            if (agree != null) {
                this.agreeText = agree;
            }
            this.agreeListener = listener;
            return;
        }
        $ipChange2.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/tao/welcome/h$b;)V", new Object[]{this, agree, listener});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
            super.onCreate(savedInstanceState);
            // The layout must contain the yes, no, provision_title and provision_desc views that
            // findViews looks up; a missing id leaves that field null.
            setContentView((ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.provison_dialog, null));
            // Outside touches no longer dismiss the dialog, but back press still cancels it, and
            // ProvisionDialogFlow handles that through its OnCancelListener.
            setCanceledOnTouchOutside(false);
            // Must come before bindText and bindClickListeners, which dereference the view fields
            // it fills.
            findViews();
            this.titleText = getContext().getString(R.string.provision_title);
            this.contentText = getContext().getString(R.string.provision_content1);
            this.privacyUrl = USER_PRIVACY_URL;
            // With these values the span covers characters 18 through 24 of the content, seven
            // characters, because the end index is exclusive.
            this.linkStart = 18;
            this.linkEnd = 25;
            this.highlightColor = getContext().getString(R.string.provision_link_highlight_color);
            // A null or empty resource value falls back to a fixed gray, so parseColor always gets
            // a color string.
            if (TextUtils.isEmpty(this.highlightColor)) {
                this.highlightColor = "#3c3c3c";
            }
            bindText();
            bindClickListeners();
            // Queues an init event with fixed tags each time onCreate runs.
            UTBean bean = new UTBean();
            bean.arg1 = "TEMP_USER_GROWTH_AUTHORIZE_EVENT";
            bean.arg2 = "ProvisonDialog";
            bean.arg3 = "init";
            UTEventQueue.instance.add(bean);
            return;
        }
        $ipChange2.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
    }

    private void bindClickListeners() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
            // The handlers look up the listener only when clicked, so a listener set after
            // onCreate still takes effect. With no listener the click does nothing, and the dialog
            // stays open because neither handler dismisses it.
            this.agreeButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    View view = v;
                    IpChange $ipChange2 = $ipChange;
                    if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
                        if (ProvisionDialog.getAgreeListener(ProvisionDialog.this) != null) {
                            ProvisionDialog.getAgreeListener(ProvisionDialog.this).onAction();
                        }
                    } else {
                        $ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    }
                }
            });
            this.disagreeButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    View view = v;
                    IpChange $ipChange2 = $ipChange;
                    if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
                        if (ProvisionDialog.getDisagreeListener(ProvisionDialog.this) != null) {
                            ProvisionDialog.getDisagreeListener(ProvisionDialog.this).onAction();
                        }
                    } else {
                        $ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    }
                }
            });
            return;
        }
        $ipChange2.ipc$dispatch("a.()V", new Object[]{this});
    }

    /**
     * Only non-null labels overwrite the button text from the layout; the title is set
     * unconditionally, and the body goes through bindPrivacyLink.
     */
    private void bindText() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
            String str = this.agreeText;
            if (str != null) {
                this.agreeButton.setText(str);
            }
            String str2 = this.disagreeText;
            if (str2 != null) {
                this.disagreeButton.setText(str2);
            }
            this.titleView.setText(this.titleText);
            bindPrivacyLink();
            return;
        }
        $ipChange2.ipc$dispatch("b.()V", new Object[]{this});
    }

    private void findViews() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
            this.agreeButton = (Button) findViewById(R.id.yes);
            this.disagreeButton = (Button) findViewById(R.id.no);
            this.titleView = (TextView) findViewById(R.id.provision_title);
            this.descView = (TextView) findViewById(R.id.provision_desc);
            return;
        }
        $ipChange2.ipc$dispatch("c.()V", new Object[]{this});
    }

    private void bindPrivacyLink() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
            SpannableString spannableString = new SpannableString(this.contentText);
            // Text inserted at either edge is not linked.
            spannableString.setSpan(new PrivacyLinkSpan(getContext(), true, this.privacyUrl), this.linkStart, this.linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what routes touches on the TextView to the ClickableSpan. A
            // highlight color of 0 is transparent, so pressing the link shows no selection
            // background.
            this.descView.setMovementMethod(LinkMovementMethod.getInstance());
            this.descView.setText(spannableString);
            this.descView.setHighlightColor(0);
            return;
        }
        $ipChange2.ipc$dispatch("d.()V", new Object[]{this});
    }

    // Patch runtime entry: forwards super calls, selected by the hash of the method signature.
    public static Object ipc$super(ProvisionDialog dialog, String name, Object... args) throws InstantReloadException {
        // A name whose hash matches neither case raises InstantReloadException with the name and
        // its hash. One hash forwards to Dialog.show; the other forwards to Dialog.onCreate with
        // args[0] cast to Bundle.
        int hashCode = name.hashCode();
        if (hashCode != -641568046) {
            if (hashCode != -340027132) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/tao/welcome/h"));
            }
            dialog.super$show();
            return null;
        }
        dialog.super$onCreate((Bundle) args[0]);
        return null;
    }

    public interface OnDisagreeListener {
        void onAction();
    }

    public interface OnAgreeListener {
        void onAction();
    }

    /**
     * Non-static so that updateDrawState can read the enclosing dialog's highlightColor each time
     * the text is drawn.
     */
    public class PrivacyLinkSpan extends ClickableSpan {
        public static transient volatile IpChange $ipChange;
        private Context context;
        private boolean clickEnabled;
        private String url;

        public PrivacyLinkSpan(Context ctx, boolean enabled, String url2) {
            this.context = ctx;
            this.clickEnabled = enabled;
            this.url = url2;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            TextPaint textPaint = tp;
            IpChange $ipChange2 = $ipChange;
            if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
                super.updateDrawState(textPaint);
                // Color.parseColor throws on a string it cannot parse, and that would surface
                // while the text is being drawn.
                textPaint.setColor(Color.parseColor(ProvisionDialog.getHighlightColor(ProvisionDialog.this)));
                textPaint.setFakeBoldText(true);
                textPaint.setUnderlineText(false);
                return;
            }
            $ipChange2.ipc$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", new Object[]{this, textPaint});
        }

        @Override
        public void onClick(View view) {
            IpChange $ipChange2 = $ipChange;
            if ($ipChange2 == null || !($ipChange2 instanceof IpChange)) {
                // When disabled, the click is swallowed; the dialog constructs the span with
                // clickEnabled set to true.
                if (this.clickEnabled) {
                    // startActivity throws ActivityNotFoundException if no installed app handles a
                    // VIEW intent for this URI.
                    this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
                    return;
                }
                return;
            }
            $ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
        }

        /**
         * Only updateDrawState is forwarded; any other name throws.
         */
        public static Object ipc$super(PrivacyLinkSpan span, String name, Object... args) throws InstantReloadException {
            if (name.hashCode() != -1038128277) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/tao/welcome/h$c"));
            }
            span.super$updateDrawState((TextPaint) args[0]);
            return null;
        }

        private void super$updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
        }
    }

    /**
     * Exposes the superclass bodies so the static ipc$super can reach them.
     */
    private void super$show() {
        super.show();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
