/*
 * Shows an authorization dialog for a WopcAuthInfo and passes the user's single answer to every
 * queued AuthCallback. showAuthDialog queues each callback in pendingCallbacks and builds a dialog
 * only when none is showing. bindAuthViews fills the inflated layout and hands that same list
 * object to an ActionClickListener, so callbacks queued after the dialog opened are still answered
 * by the one click. The see-more button opens a second, full-screen dialog through showPopWindow,
 * and CancelClickListener closes it. dismiss3 tears both dialogs down and drops the queued
 * callbacks without invoking them.
 */
package app.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.wopccore.auth.model.WopcAuthInfo;
import com.taobao.wopccore.auth.model.WopcOpenLinkAuthInfo;
import com.taobao.wopccore.manager.AuthCallback;
import com.taobao.wopccore.service.ImageLoader2;
import com.taobao.wopccore.service.LifecycleService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps at most one authorization dialog on screen. Requests for the auth info it shows that arrive
 * while it is open are queued, and a single grant or cancel answers all of them.
 */
public class AuthDialogManager implements LifecycleService {

    /**
     * The open authorization dialog; any button click other than see-more nulls it, and so does
     * dismiss3, so the next request builds a fresh one.
     */
    private AlertDialog authDialog;
    /**
     * Full-screen dialog from showPopWindow; each call replaces the reference, so dismiss3 and the
     * popup's cancel button only reach the latest one.
     */
    private AlertDialog popupDialog;
    private long contextHash;
    /**
     * Callbacks waiting for the user's answer. The dialog's click listener holds this same list
     * object, so it must not be reassigned while a dialog is open; the listener empties it on
     * grant or cancel.
     */
    private List<AuthCallback> pendingCallbacks = new ArrayList<>();
    /**
     * Auth info of the dialog last built; each new request is compared against it to decide
     * between queuing and cancelling.
     */
    private WopcAuthInfo shownAuthInfo;

    @Override
    public void showAuthDialog(Context context, WopcAuthInfo authInfo, AuthCallback authCallback) {
        // A finishing Activity cannot host a dialog, so the request is dropped: its callback is
        // neither queued nor answered.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        contextHash = context.hashCode();
        // A request that meets an open dialog showing the same auth info is queued and gets the
        // user's answer. Any other is cancelled, since the grant answers only what the dialog shows.
        if (authDialog != null && authDialog.isShowing() && !app.core.WopcAuthDialogManager.showsSame(shownAuthInfo, authInfo)) {
            authCallback.onCancel();
            return;
        }
        pendingCallbacks.add(authCallback);
        // A dialog already on screen collects the new callback instead of opening a second one
        if (authDialog != null && authDialog.isShowing()) {
            return;
        }
        View dialogView = View.inflate(context, R.layout.wopc_auth_dialog, null);
        authDialog = new AlertDialog.Builder(context, R.style.WOPC_Dialog).create();
        shownAuthInfo = authInfo;
        bindAuthViews(dialogView, context, authInfo, pendingCallbacks, true);
        authDialog.setCancelable(false);
        // The content view is set only after show() because AlertDialog installs its own layout
        // when it is first shown, which would replace a view set earlier.
        authDialog.show();
        authDialog.getWindow().setContentView(dialogView);
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
        // A fixed 268 x 308 dp size is converted to pixels by the screen density; at density 3.0
        // the window is 804 x 924 px.
        authDialog.getWindow().setLayout(
                (int) (268 * outMetrics.density),
                (int) (308 * outMetrics.density)
        );
    }

    @Override
    public void dismiss3() {
        if (authDialog != null && authDialog.isShowing()) {
            authDialog.dismiss();
        }
        authDialog = null;
        // Queued callbacks are discarded here rather than cancelled, so their callers receive
        // neither onConfirm nor onCancel.
        pendingCallbacks.clear();
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
        popupDialog = null;
    }

    @Override
    public boolean isShowing3() {
        // True only while the auth dialog itself is on screen; the popup dialog does not count.
        return authDialog != null && authDialog.isShowing();
    }

    /**
     * Fills the dialog layout from authInfo and, when bindEvent is set, wires all three buttons to
     * one ActionClickListener that holds authCallbacks by reference rather than as a copy.
     */
    private void bindAuthViews(View dialogView, final Context context,
                               final WopcAuthInfo authInfo,
                               final List<AuthCallback> authCallbacks,
                               boolean bindEvent) {
        TextView cancelBtn = dialogView.findViewById(R.id.open_auth_btn_cancel);
        TextView grantBtn = dialogView.findViewById(R.id.open_auth_btn_grant);
        TextView seeMoreBtn = dialogView.findViewById(R.id.open_auth_see_more_btn);
        // Open-link auth info names its protocol on the see-more button and relabels the grant
        // button; any other auth info keeps the layout's own texts.
        if (authInfo instanceof WopcOpenLinkAuthInfo) {
            seeMoreBtn.setText(((WopcOpenLinkAuthInfo) authInfo).protocolName);
            grantBtn.setText("同意");
        }
        if (bindEvent) {
            ActionClickListener clickListener = new ActionClickListener(authCallbacks, context, authInfo);
            cancelBtn.setOnClickListener(clickListener);
            grantBtn.setOnClickListener(clickListener);
            seeMoreBtn.setOnClickListener(clickListener);
        }

        ImageView userIcon = dialogView.findViewById(R.id.open_auth_user_icon);
        ImageView appIcon = dialogView.findViewById(R.id.open_auth_app_icon);
        TextView grantTitle = dialogView.findViewById(R.id.open_auth_grant_title);
        TextView grantDesc = dialogView.findViewById(R.id.open_auth_desc);

        // The avatar is requested at 160 x 160 for authInfo.userId.
        String userIconUrl = "http://avatar.cdn.example/avatar/getAvatar.do?userId=" + authInfo.userId + "&width=160&height=160&type=sns";
        // A null or empty logo falls back to a fixed default image; otherwise the logo value is
        // appended to a fixed image base path.
        String appIconUrl = TextUtils.isEmpty(authInfo.logo) ?
                "http://img.cdn.example/bao/uploaded/i1//T1wufGXiNkXXcKi4fo-80-80.png" :
                "http://img.cdn.example/bao/uploaded/i1//" + authInfo.logo;
        ImageLoader2 imageLoader = ServiceManager.getService(ImageLoader2.class);
        imageLoader.loadImage(userIcon, userIconUrl);
        imageLoader.loadImage(appIcon, appIconUrl);
        // The title gets a fixed suffix before it is shown above the permission message.
        grantTitle.setText(authInfo.title + "申请获得以下权限:");
        grantDesc.setText(authInfo.message);
    }

    @SuppressLint("NewApi")
    public void showPopWindow(Context context, WopcAuthInfo authInfo) {
        View popWindowView = View.inflate(context, R.layout.wopc_auth_pop_window, null);
        TextView cancelView = popWindowView.findViewById(R.id.open_auth_desc_cancel_btn);
        cancelView.setOnClickListener(new CancelClickListener());
        WebView webView = popWindowView.findViewById(R.id.open_auth_webview);
        // Open-link auth info supplies its own protocol URL; any other type loads one fixed page.
        if (authInfo instanceof WopcOpenLinkAuthInfo) {
            webView.loadUrl(((WopcOpenLinkAuthInfo) authInfo).protocolUrl);
        } else {
            webView.loadUrl("http://www.shop.example/market/photo/topsq.php");
        }
        popupDialog = new AlertDialog.Builder(context, R.style.WOPC_Dialog).create();
        popupDialog.setCancelable(false);
        popupDialog.show();
        popupDialog.getWindow().setContentView(popWindowView);
        popupDialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
    }

    /**
     * Handles the auth dialog's three buttons. Grant and cancel answer every queued callback in
     * insertion order, removing each one as it is answered, and then close the dialog; see-more
     * only opens the popup.
     */
    public class ActionClickListener implements View.OnClickListener {

        public List<AuthCallback> callbacks;
        public Context context;
        public WopcAuthInfo authInfo;

        public ActionClickListener(List<AuthCallback> callbacks, Context context, WopcAuthInfo authInfo) {
            this.callbacks = callbacks;
            this.context = context;
            this.authInfo = authInfo;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.open_auth_btn_cancel) {
                if (callbacks != null) {
                    Iterator<AuthCallback> iterator = callbacks.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().onCancel();
                        iterator.remove();
                    }
                    callbacks.clear();
                }
            } else if (id == R.id.open_auth_btn_grant) {
                if (callbacks != null) {
                    Iterator<AuthCallback> iterator = callbacks.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().onConfirm();
                        iterator.remove();
                    }
                    callbacks.clear();
                }
            } else if (id == R.id.open_auth_see_more_btn) {
                showPopWindow(context, authInfo);
                return;
            }
            // Any click other than see-more, including an id that matches no branch, closes the
            // dialog and clears the field, so isShowing3 reports false and the next request builds
            // a new dialog.
            if (authDialog != null && authDialog.isShowing()) {
                authDialog.dismiss();
            }
            authDialog = null;
        }
    }

    /**
     * Closes the popup opened by showPopWindow; the field is cleared even when the click came from
     * some other view.
     */
    public class CancelClickListener implements View.OnClickListener {

        private CancelClickListener() {
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.open_auth_desc_cancel_btn) {
                if (popupDialog != null && popupDialog.isShowing()) {
                    popupDialog.dismiss();
                }
            }
            popupDialog = null;
        }
    }
}
