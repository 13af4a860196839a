/*
 * Base for provision dialogs whose subclass supplies only the layout and any extra setup. onCreate
 * inflates getLayoutId(), labels and wires the negative and positive buttons from the
 * constructor's texts, clears the window background, then calls onInitialized as the subclass
 * hook. Button clicks go to the GroupSelectView given through setListener, and trackAction sends
 * events tagged with the stored dialog name to AuthorizeTracker. Each method first checks
 * $ipChange and, when it is set, hands the call and its arguments to ipc$dispatch instead of
 * running its own body.
 */
package com.taobao.tao.welcome;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public abstract class BaseProvisionDialog extends Dialog {

    public static transient volatile IpChange $ipChange;

    /**
     * The inflated layout must hold views with ids provision_negative_button and
     * provision_positive_button, or setting their text fails on null.
     */
    public abstract int getLayoutId();

    /**
     * Index 0 labels the negative button and index 1 the positive one, so the array needs at least
     * two entries before onCreate runs.
     */
    private String[] buttonTexts;

    /**
     * Sent as the dialog name of every event from trackAction.
     */
    private String dialogName;

    private GroupSelectView listener;

    protected BaseProvisionDialog() {
        super(null);
    }

    protected BaseProvisionDialog(Context context, String dialogName, String[] buttonTexts) {
        super(context);
        this.dialogName = dialogName;
        this.buttonTexts = buttonTexts;
    }

    /**
     * Hears the dialog's two buttons.
     */
    public interface GroupSelectView {
        void onPositive();

        void onNegative();
    }

    public void setListener(GroupSelectView listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            setContentView(getLayoutId());

            // 基本元素的处理逻辑：
            setupNegativeButton(findView(R.id.provision_negative_button), buttonTexts[0]);
            setupPositiveButton(findView(R.id.provision_positive_button), buttonTexts[1]);

            // 窗体默认背景色：
            Window window = getWindow();
            if (window != null ) {
                // A transparent decor background leaves only what the layout itself draws visible
                // around the content.
                window.getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // SubClass use:
            onInitialized();
        }
    }

    /**
     * Empty hook run last in onCreate, after both buttons are set up, so subclasses can find and
     * fill their own views there.
     */
    public void onInitialized() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
        // For SubClass Use.
    }

    private void setupPositiveButton(TextView button, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/widget/TextView;Ljava/lang/String;)V", new Object[]{this, button, text});
        } else {
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    // The listener field is read at click time, so a listener set after onCreate
                    // still gets the click; with none set the click does nothing.
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    } else if (listener != null) {
                        listener.onPositive();
                    }
                }

            });
        }
    }

    private void setupNegativeButton(TextView button, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/widget/TextView;Ljava/lang/String;)V", new Object[]{this, button, text});
        } else {
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    } else if (listener != null) {
                        listener.onNegative();
                    }
                }

            });
        }
    }

    /**
     * Wraps findViewById with an unchecked cast to T, so asking for the wrong view type fails with
     * ClassCastException where the result is used, not here.
     */
    public <T extends View > T findView(int i) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (T) ipChange.ipc$dispatch("a.(I)Landroid/view/View;", new Object[]{this, new Integer(i)}) : (T) findViewById(i);
    }

    /**
     * Only the dialog name is added here; action and property pass to AuthorizeTracker unchanged.
     */
    public void trackAction(String action, String property) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, action, property});
        } else {
            AuthorizeTracker.reportAuthorizeEvent(dialogName, action, property);
        }
    }

    /**
     * Lets dispatched code reach Dialog.onCreate: the method name's hash selects super$onCreate
     * with the first argument as the Bundle, and any other name throws InstantReloadException.
     */
    public static Object ipc$super(BaseProvisionDialog dialog, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -641568046:
                dialog.super$onCreate((Bundle) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/tao/welcome/a"));
        }
    }

    /**
     * Gives the static ipc$super access to the superclass onCreate, which it cannot call through
     * super itself.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
