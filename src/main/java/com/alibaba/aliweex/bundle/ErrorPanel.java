/*
 * Shows and hides an error view that the constructor inflates from a view stub inside a host view,
 * with a message line and a tap-to-retry action. showError fills in the message, using a string
 * resource when the text is empty, and makes the view visible. hideError takes it out of layout,
 * and detachErrorView drops the reference so that later show, hide and listener calls do nothing.
 * When the static $ipChange hook holds an IpChange, each method hands its arguments to it instead
 * of running its own body.
 */
package com.alibaba.aliweex.bundle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class ErrorPanel {

    public static transient volatile IpChange $ipChange;
    private Context context;
    private View errorView;
    private TextView errorText;
    private View.OnClickListener retryListener;

    /**
     * Static accessor through which the anonymous click handler reads retryListener at click time,
     * so it uses the latest stored listener rather than one captured when the handler was
     * installed.
     */
    public static View.OnClickListener getRetryListener(ErrorPanel x0) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? x0.retryListener : (View.OnClickListener) ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/bundle/h;)Landroid/view/View$OnClickListener;", new Object[]{x0});
    }

    /**
     * The stub is inflated at once, so the error view exists from construction; the message text
     * view is looked up in the host view, not in the inflated one.
     */
    public ErrorPanel(Context context2, View view) {
        this.context = context2;
        this.errorView = ((ViewStub) view.findViewById(R.id.wx_fragment_error)).inflate();
        this.errorText = (TextView) view.findViewById(R.id.wa_common_error_text);
    }

    /**
     * A null message or a missing text view leaves the previous text in place.
     */
    private void setErrorText(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TextView textView = this.errorText;
            if (textView != null && str != null) {
                textView.setText(str);
            }
        } else {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    /**
     * Does nothing once the error view is null. Passing null keeps the view clickable, so taps are
     * still absorbed but reach no callback.
     */
    public void setRetryListener(final View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            View view = this.errorView;
            if (view != null) {
                this.retryListener = onClickListener;
                view.setClickable(true);
                this.errorView.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    public void onClick(View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        } else if (ErrorPanel.getRetryListener(ErrorPanel.this) != null) {
                            ErrorPanel.getRetryListener(ErrorPanel.this).onClick(view);
                        }
                    }
                });
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/view/View$OnClickListener;)V", new Object[]{this, onClickListener});
    }

    /**
     * Needs both the error view and a context; without either it returns before touching any view.
     * A null or empty message is replaced by the weex_common_error_data string.
     */
    public void showError(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            View view = this.errorView;
            if (view != null && this.context != null) {
                if (TextUtils.isEmpty(str)) {
                    str = getStringResource(R.string.weex_common_error_data);
                }
                setErrorText(str);
                this.errorView.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
    }

    private String getStringResource(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.context.getResources().getString(i);
        }
        return (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{this, Integer.valueOf(i)});
    }

    public void hideError() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            View view = this.errorView;
            if (view != null) {
                // The panel also gives up its layout space.
                view.setVisibility(View.GONE);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.()V", new Object[]{this});
    }

    /**
     * Only clears the reference: the view keeps its current visibility and click listener.
     * Afterwards showError, hideError and setRetryListener all return early.
     */
    public void detachErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.errorView = null;
        } else {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }
}
