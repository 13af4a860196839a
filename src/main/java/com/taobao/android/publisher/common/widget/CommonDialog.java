/*
 * Builds and runs a styled Android dialog. The builder collects a title, a message or items, and
 * listeners, and create() applies them to a dialog whose base layout was inflated once in its
 * constructor, filling the title bar, the content area and a row of at most three buttons. Every
 * button click goes through one shared view listener, which forwards to the stored DialogInterface
 * listener with the button's index as which. show() hides an empty title bar, records the root
 * view's bounds for outside-touch checks and shows only for a live Activity. Each method that
 * reads the static $ipChange field hands its call to ipc$dispatch when that field is set, instead
 * of running its own body.
 */
package com.taobao.android.publisher.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

/**
 * Keeps references to the inflated title bar, divider, content area and current button row, so
 * later setters can change them in place instead of rebuilding the layout.
 */
public class CommonDialog extends Dialog {
    /**
     * When non-null, each method that checks it packs its arguments into an array and passes them
     * to ipc$dispatch, skipping its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set to true only after super.show() actually runs, and set to false by dismiss(); a show()
     * refused for a non-Activity or finishing context leaves it unchanged.
     */
    public boolean showing = false;
    /**
     * Holds the current button row; setButtons removes it from rootView before adding a new one,
     * so repeated calls do not stack rows.
     */
    private LinearLayout buttonArea = null;
    private LinearLayout contentView;
    private Context context;
    private View divider;
    private LayoutInflater inflater;
    private Object tag = null;
    private LinearLayout rootView;
    private LinearLayout titleBar;
    private Button titleButton;
    private ImageView titleIcon;
    private TextView titleText;
    private Resources resources;

    /**
     * Stores settings in fields and applies them only in create(). Each setter returns this for
     * chaining, except setOnDismissListener. Calling create() again builds a new dialog and
     * overwrites the dialog field.
     */
    public static class CommonDialogBuilder {
        public static transient volatile IpChange $ipChange;
        private int[] buttonStyles = null;
        private CharSequence[] buttonTexts = null;
        private DialogInterface.OnClickListener buttonListener = null;
        private boolean cancelable = true;
        private Context context = null;
        private LinearLayout.LayoutParams customLayoutParams = null;
        private View customView = null;
        public CommonDialog dialog = null;
        private OnDismissListener dismissListener = null;
        private int gravity = 17;
        private CharSequence message = null;
        private CharSequence title = null;
        private CharSequence titleButtonText = null;
        private View.OnClickListener titleButtonListener = null;
        private boolean singleButton = false;
        /**
         * The default of true leaves the title TextView as the layout defines it; false makes
         * create() turn single-line mode off.
         */
        private boolean titleSingleLine = true;
        private LayoutInflater inflater;
        private Resources resources;

        /**
         * Caches an inflater and the Resources from this context; create() builds the dialog with
         * the same context.
         */
        public CommonDialogBuilder(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            resources = context.getResources();
        }

        public CommonDialogBuilder setTitle(CharSequence title) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (CommonDialogBuilder) ipChange.ipc$dispatch("a.(Ljava/lang/CharSequence;)Lcom/taobao/android/publisher/common/widget/c$a;", new Object[]{this, title});
            }
            this.title = title;
            return this;
        }

        public void setOnDismissListener(OnDismissListener dismissListener) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.dismissListener = dismissListener;
            } else {
                ipChange.ipc$dispatch("a.(Landroid/content/DialogInterface$OnDismissListener;)V", new Object[]{this, dismissListener});
            }
        }

        public CommonDialogBuilder setMessage(CharSequence message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (CommonDialogBuilder) ipChange.ipc$dispatch("b.(Ljava/lang/CharSequence;)Lcom/taobao/android/publisher/common/widget/c$a;", new Object[]{this, message});
            }
            // A message takes precedence over a custom view: this clears customView, and create()
            // uses the message whenever it is non-null.
            this.customView = null;
            this.message = message;
            return this;
        }

        /**
         * Resolves each string resource id to its text, so two ids become a two-element String
         * array in the same order, then reuses the CharSequence overload. A null array throws on
         * the length read.
         */
        public CommonDialogBuilder setItems(int[] itemIds, OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (CommonDialogBuilder) ipChange.ipc$dispatch("a.([ILandroid/content/DialogInterface$OnClickListener;)Lcom/taobao/android/publisher/common/widget/c$a;", new Object[]{this, itemIds, listener});
            }
            String[] items = new String[itemIds.length];
            int len = items.length;
            int i = 0;
            while (i < len) {
                items[i] = resources.getString(itemIds[i]);
                i++;
            }
            return setItems(items, listener);
        }

        /**
         * The items become the dialog's buttons, not a list. setButtons later shows at most the
         * first three, and the listener receives the clicked item's index as which.
         */
        public CommonDialogBuilder setItems(CharSequence[] items, OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (CommonDialogBuilder) ipChange.ipc$dispatch("a.([Ljava/lang/CharSequence;Landroid/content/DialogInterface$OnClickListener;)Lcom/taobao/android/publisher/common/widget/c$a;", new Object[]{this, items, listener});
            }
            this.singleButton = false;
            this.buttonTexts = items;
            this.buttonListener = listener;
            return this;
        }

        public CommonDialog create() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (CommonDialog) ipChange.ipc$dispatch("a.()Lcom/taobao/android/publisher/common/widget/c;", new Object[]{this});
            }
            this.dialog = new CommonDialog(this.context);
            this.dialog.setTitleText(this.title);
            this.dialog.setTitleButton(this.titleButtonText, this.titleButtonListener);
            this.dialog.setCancelable(this.cancelable);
            // getTitleText is needed here because titleText is private to the dialog.
            if (!this.titleSingleLine) {
                CommonDialog.getTitleText(this.dialog).setSingleLine(false);
            }
            if (!this.cancelable) {
                // A non-cancelable dialog also swallows the Back and Search keys: returning true
                // consumes them, and every other key passes through.
                this.dialog.setOnKeyListener(new OnKeyListener() {
                    public static transient volatile IpChange $ipChange;

                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                            return ((Boolean) ipChange2.ipc$dispatch("onKey.(Landroid/content/DialogInterface;ILandroid/view/KeyEvent;)Z", new Object[]{this, dialog, new Integer(keyCode), event})).booleanValue();
                        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }
            // The single-button path uses only buttonTexts[0], and its click dismisses the dialog
            // instead of calling buttonListener.
            if (this.singleButton) {
                this.dialog.setSingleButton(this.buttonTexts[0]);
            } else {
                // With no items set, buttonTexts is null and setButtons adds no button row.
                this.dialog.setButtons(this.buttonTexts, this.buttonStyles, this.buttonListener);
            }
            if (this.message != null) {
                // The message gets its own inflated TextView with link handling, so links found in
                // the text react to taps.
                TextView messageText = (TextView) this.inflater.inflate(R.layout.layout_common_dialog_message, null);
                if (messageText != null) {
                    messageText.setText(this.message);
                    messageText.setGravity(this.gravity);
                    messageText.setAutoLinkMask(1);
                    // A NullPointerException thrown while setting the movement method is printed
                    // and ignored; the text is still shown.
                    try {
                        messageText.setMovementMethod(LinkMovementMethod.getInstance());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                // Null params mean the TextView is added without replacing the window content
                // params.
                this.dialog.setCustomView(messageText, null);
            } else {
                // A null customView leaves the content area as it was inflated.
                this.dialog.setCustomView(this.customView, this.customLayoutParams);
            }
            if (this.dismissListener != null) {
                this.dialog.setOnDismissListener(this.dismissListener);
            }
            // The same dialog also stays in the public dialog field.
            return this.dialog;
        }
    }

    /**
     * A static accessor for the private listener; buttonClickListener calls it on every click.
     */
    public static OnClickListener getButtonListener(CommonDialog dialog) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? dialog.buttonListener : (OnClickListener) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/common/widget/c;)Landroid/content/DialogInterface$OnClickListener;", new Object[]{dialog});
    }

    public static TextView getTitleText(CommonDialog dialog) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? dialog.titleText : (TextView) ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/common/widget/c;)Landroid/widget/TextView;", new Object[]{dialog});
    }

    /**
     * Inflates the base layout once and caches its parts. super.setContentView is called directly
     * because this class's own setContentView overloads throw.
     */
    public CommonDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        this.rootView = (LinearLayout) this.inflater.inflate(R.layout.layout_common_dialog_base, null);
        this.titleIcon = (ImageView) this.rootView.findViewById(R.id.tmDialog_titleIcon);
        this.titleText = (TextView) this.rootView.findViewById(R.id.tmDialog_titleText);
        this.titleButton = (Button) this.rootView.findViewById(R.id.tmDialog_titleBtn);
        this.titleBar = (LinearLayout) this.rootView.findViewById(R.id.tmDialog_titleBar);
        this.divider = this.rootView.findViewById(R.id.tmDialog_divider);
        this.contentView = (LinearLayout) this.rootView.findViewById(R.id.tmDialog_contentView);
        super.setContentView(this.rootView);
    }

    /**
     * showing is also cleared when dismissOnClickListener or an outside touch ends the dialog,
     * since both go through this override.
     */
    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.dismiss();
            this.showing = false;
            return;
        }
        ipChange.ipc$dispatch("dismiss.()V", new Object[]{this});
    }

    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            CharSequence title = this.titleText.getText();
            // A null or empty title hides both the title bar and the divider. This
            // check runs on every show().
            if (title == null || title.length() == 0) {
                this.titleBar.setVisibility(View.GONE);
                this.divider.setVisibility(View.GONE);
            }
            // Records rootView's edges in its parent's coordinates for onTouchEvent; they are read
            // again on every show().
            this.contentBounds.set(this.rootView.getLeft(), this.rootView.getTop(), this.rootView.getRight(), this.rootView.getBottom());
            // Showing is skipped silently unless context is an Activity that is not finishing, so
            // an application or service context never shows this dialog.
            if (this.context != null && (this.context instanceof Activity) && !((Activity) this.context).isFinishing()) {
                super.show();
                this.showing = true;
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("show.()V", new Object[]{this});
    }

    /**
     * Bounds for the outside-touch check, refreshed by show().
     */
    private Rect contentBounds = new Rect();
    private boolean cancelOnTouchOutside = false;
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
        }
        // Dismissal happens only when cancelOnTouchOutside is true, and then for any event action.
        // With bounds 0..600 by 0..400, a touch at x=650 dismisses, while x=600 counts as inside
        // because the edges are inclusive.
        if (this.cancelOnTouchOutside) {
            float x = event.getX();
            float y = event.getY();
            if (x < ((float) this.contentBounds.left) || x > ((float) this.contentBounds.right) || y < ((float) this.contentBounds.top) || y > ((float) this.contentBounds.bottom)) {
                dismiss();
            }
        }
        // The event still reaches Dialog's own handling after any dismissal.
        return super.onTouchEvent(event);
    }

    /**
     * Throws because replacing rootView would drop the title bar, content area and button row held
     * in fields; content goes through setCustomView instead.
     */
    public void setContentView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            throw new UnsupportedOperationException("this method is not support");
        }
        ipChange.ipc$dispatch("setContentView.(Landroid/view/View;)V", new Object[]{this, view});
    }

    public void setContentView(int layoutResId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            throw new UnsupportedOperationException("this method is not support");
        }
        ipChange.ipc$dispatch("setContentView.(I)V", new Object[]{this, new Integer(layoutResId)});
    }

    /**
     * Both setTitle overloads throw. The title lives in titleText, is set through setTitleText,
     * and show() reads it from there.
     */
    public void setTitle(int resId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            throw new UnsupportedOperationException("this method is not support");
        }
        ipChange.ipc$dispatch("setTitle.(I)V", new Object[]{this, new Integer(resId)});
    }

    public void setTitle(CharSequence title) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            throw new UnsupportedOperationException("this method is not support");
        }
        ipChange.ipc$dispatch("setTitle.(Ljava/lang/CharSequence;)V", new Object[]{this, title});
    }

    /**
     * A null text leaves the current title unchanged, so a builder with no title keeps the
     * layout's text, and show() decides visibility from that text.
     */
    public void setTitleText(CharSequence text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/CharSequence;)V", new Object[]{this, text});
        } else if (text != null) {
            this.titleText.setText(text);
        }
    }

    /**
     * A null or empty text hides the button; otherwise the button is shown with the given
     * listener, which may be null.
     */
    public void setTitleButton(CharSequence text, View.OnClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/CharSequence;Landroid/view/View$OnClickListener;)V", new Object[]{this, text, listener});
        } else if (text == null || text.length() == 0) {
            this.titleButton.setVisibility(View.GONE);
        } else {
            this.titleButton.setVisibility(View.VISIBLE);
            this.titleButton.setText(text);
            this.titleButton.setOnClickListener(listener);
        }
    }

    /**
     * Replaces whatever the content area held; a null view changes nothing at all.
     */
    public void setCustomView(View customView, LinearLayout.LayoutParams layoutParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Landroid/widget/LinearLayout$LayoutParams;)V", new Object[]{this, customView, layoutParams});
        } else if (customView != null) {
            this.contentView.removeAllViews();
            if (layoutParams != null) {
                // With params given, the child fills contentView. The
                // supplied params are applied to the root view as window content, not to the
                // child.
                this.contentView.addView(customView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                super.setContentView(this.rootView, layoutParams);
                return;
            }
            // Without params, the child keeps any layout params it already carries, or gets the
            // container's defaults.
            this.contentView.addView(customView);
        }
    }

    /**
     * Adds one button whose click dismisses the dialog. It replaces buttonListener with
     * dismissOnClickListener, so a listener set earlier through setButtons no longer fires.
     */
    public void setSingleButton(CharSequence text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/CharSequence;)V", new Object[]{this, text});
        } else {
            setButtons(new CharSequence[]{text}, null, this.dismissOnClickListener);
        }
    }

    /**
     * Button ids equal their index in the row, and buttonClickListener passes that id as which.
     */
    public static final int BUTTON0_ID = 0;
    public static final int BUTTON1_ID = 1;
    public static final int BUTTON2_ID = 2;
    /**
     * Values for styleList: in a row of two or three buttons, 0 picks the unrecommend layout and
     * any other value picks the recommend layout.
     */
    public static final int DEFAULT_BUTTON = 0;
    public static final int GRI_BUTTON = 3;
    /**
     * Used by setSingleButton; it dismisses the dialog it is called with.
     */
    private DialogInterface.OnClickListener dismissOnClickListener = new OnClickListener() {
        public static transient volatile IpChange $ipChange;

        public void onClick(DialogInterface dialog, int which) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                dialog.dismiss();
            } else {
                ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
            }
        }
    };
    public static final int RED_BUTTON = 2;
    public static final int WHITE_BUTTON = 1;
    /**
     * For example, five texts with styleList {1} give three buttons with ids 0, 1, 2 and styles 1,
     * 0, 0. A null or empty textList returns early and keeps the existing row and listener.
     */
    public void setButtons(CharSequence[] textList, int[] styleList, OnClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.([Ljava/lang/CharSequence;[ILandroid/content/DialogInterface$OnClickListener;)V", new Object[]{this, textList, styleList, listener});
        } else if (textList != null) {
            int count = textList.length;
            if (count > 3) {
                count = 3;
            }
            if (count > 0) {
                // The new row is built before the old one is removed, and then it replaces the old
                // one.
                LinearLayout buttonArea = (LinearLayout) this.inflater.inflate(R.layout.layout_common_dialog_button_area, null);
                // Stored before any click can happen, so every new button reports to this
                // listener.
                this.buttonListener = listener;
                for (int i = 0; i < count; i++) {
                    int style = (styleList != null && styleList.length > i) ? styleList[i] : 0;
                    createButton(textList[i], style, i, count, buttonArea);
                }
                if (this.buttonArea != null) {
                    this.rootView.removeView(this.buttonArea);
                }
                this.buttonArea = buttonArea;
                this.rootView.addView(buttonArea);
            }
        }
    }

    /**
     * A row with only one button always uses the recommend layout, whatever its style.
     */
    private void createButton(CharSequence text, int style, int index, int count, LinearLayout buttonArea) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Button button;
            if (count == 1) {
                // Inflating with a parent attaches the button and returns the parent, so
                // findViewById is needed to reach the new button.
                button = (Button) this.inflater.inflate(R.layout.layout_common_dialog_button_recommend, buttonArea).findViewById(R.id.btnId);
            } else if (style == 0) {
                button = (Button) this.inflater.inflate(R.layout.layout_common_dialog_button_unrecommend, buttonArea).findViewById(R.id.btnId);
            } else {
                button = (Button) this.inflater.inflate(R.layout.layout_common_dialog_button_recommend, buttonArea).findViewById(R.id.btnId);
            }
            // Changing the id also keeps the next findViewById(R.id.btnId) on this row from
            // returning this button again.
            button.setId(0 + index);
            button.setText(text);
            button.setOnClickListener(this.buttonClickListener);
            // Three buttons share the width equally through weight 1 and drop their padding. The
            // cast assumes buttonArea gave the button LinearLayout params.
            if (count == 3) {
                ((LinearLayout.LayoutParams) button.getLayoutParams()).weight = 1.0f;
                button.setPadding(0, 0, 0, 0);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/CharSequence;IIILandroid/widget/LinearLayout;)V", new Object[]{this, text, new Integer(style), new Integer(index), new Integer(count), buttonArea});
    }

    /**
     * Set by setButtons and setSingleButton; while it is null, button clicks do nothing.
     */
    private OnClickListener buttonListener = null;
    /**
     * Shared by every button. It reads the listener at click time, so it uses whichever listener
     * was stored last.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        public static transient volatile IpChange $ipChange;

        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            } else if (CommonDialog.getButtonListener(CommonDialog.this) != null) {
                CommonDialog.getButtonListener(CommonDialog.this).onClick(CommonDialog.this, v.getId());
            }
        }
    };

    // Lets the instant-reload runtime reach the superclass implementations.
    public static Object ipc$super(CommonDialog dialog, String name, Object... args) throws InstantReloadException {
        // Dispatches on the hash of the name to the matching super$ helper and casts args to what
        // each helper expects. An unknown name throws InstantReloadException with the name and its
        // hash.
        switch (name.hashCode()) {
            case -1447998406:
                {
                    boolean onTouchEvent = dialog.super$onTouchEvent((MotionEvent) args[0]);
                    return new Boolean(onTouchEvent);
                }
            case -1373052399:
                dialog.super$dismiss();
                return null;
            case -340027132:
                dialog.super$show();
                return null;
            case 921927566:
                dialog.super$setContentView((View) args[0], (ViewGroup.LayoutParams) args[1]);
                return null;
            case 1683598447:
                dialog.super$setContentView((View) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/android/publisher/common/widget/c"));
        }
    }

    /**
     * Each super$ helper runs Dialog's own implementation, bypassing the overrides above; for
     * example, super$show skips the title and Activity checks.
     */
    private boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void super$dismiss() {
        super.dismiss();
    }

    private void super$show() {
        super.show();
    }

    private void super$setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    private void super$setContentView(View view) {
        super.setContentView(view);
    }
}
