/*
 * Shows a fixed-size authorization dialog for a WopcAuthInfo and passes the user's choice to every
 * AuthCallback waiting on it. The dialog cannot be cancelled. startAuth queues callbacks in
 * pendingCallbacks: while a dialog is showing, a request whose info matches by showsSame joins the
 * queue, and any other request is cancelled at once. bindAuthViews fills the dialog and wires one
 * AuthButtonListener to its three buttons. Grant or cancel answers and empties the queue, then
 * closes the dialog. The protocol button opens a full-screen web dialog on top, which
 * CancelWebListener closes. clearSession closes both dialogs and cancels whatever is still queued.
 */
package app.core;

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
import com.taobao.wopccore.ServiceManager;
import com.taobao.wopccore.auth.model.WopcAuthInfo;
import com.taobao.wopccore.auth.model.WopcOpenLinkAuthInfo;
import com.taobao.wopccore.manager.AuthCallback;
import com.taobao.wopccore.service.AuthService2;
import com.taobao.wopccore.service.ImageLoader2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wopc授权模块的管理类 <br>
 * 参见：{@link AuthService2}
 */
public class WopcAuthDialogManager implements AuthService2 {

    /**
     * The open authorization dialog, or null once it has been closed by a button or by
     * clearSession; a non-null, showing value is what makes new requests join or get cancelled.
     */
    private AlertDialog authDialog;
    /**
     * The full-screen protocol dialog; each showProtocolWebDialog call replaces this reference
     * with a new dialog.
     */
    private AlertDialog webDialog;
    /**
     * Holds the callbacks of every startAuth call for the auth info the open dialog shows, and one
     * button press answers all of them. The same list object goes to AuthButtonListener, which
     * empties it.
     */
    private List<AuthCallback> pendingCallbacks = new ArrayList<>();
    /**
     * Auth info of the dialog last built, compared against each new request by showsSame; it is
     * set only when a new dialog is created, not when a request joins.
     */
    private WopcAuthInfo shownAuthInfo;
    private long contextHash;

    @Override
    public void startAuth(final Context context, WopcAuthInfo wopcAuthInfo, AuthCallback callback) {

        // A finishing Activity gets no dialog, and its callback is neither queued nor called, so
        // the caller hears nothing for this request.
        if(context instanceof Activity) {
            Activity act = (Activity) context;
            if(act.isFinishing()) {
                return;
            }
        }

        contextHash = context.hashCode();
        // A request that meets the open dialog joins it only when the dialog shows the same auth
        // info. Any other is cancelled, since the grant answers only what the dialog shows.
        if (authDialog != null && authDialog.isShowing() && !showsSame(shownAuthInfo, wopcAuthInfo)) {
            callback.onCancel();
            return;
        }
        // Added only after the mismatch check, so a cancelled request never sits in the list.
        pendingCallbacks.add(callback);

        // The request has joined the open dialog, and its callback will be answered by that
        // dialog's button.
        if (authDialog != null && authDialog.isShowing()) {
            return;
        }

        View view = View.inflate(context, R.layout.wopc_auth_dialog, null);
        authDialog = new AlertDialog.Builder(context, R.style.WOPC_Dialog).create();

        // Recorded before binding, so later requests are compared against what this dialog
        // displays.
        shownAuthInfo = wopcAuthInfo;
        // The list object itself is handed over, not a copy, so callbacks that join later are also
        // answered by this dialog's listener.
        bindAuthViews(view, context, wopcAuthInfo, pendingCallbacks, true);
        authDialog.setCancelable(false);
        authDialog.show();
        // Set after show(), because AlertDialog installs its own layout during the first show and
        // would replace a view set earlier.
        authDialog.getWindow().setContentView(view);

        // 设置对话框的大小
        DisplayMetrics display = new DisplayMetrics();
        ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(display);
        // The 268 by 308 size is in density-independent units and is turned into pixels, e.g.
        // density 2.0 gives 536 by 616 pixels.
        authDialog.getWindow().setLayout((int) (268 * display.density), (int) (308 * display.density));

    }


    /**
     * The queue is copied and cleared before any onCancel runs, so a callback that calls startAuth
     * again adds to an empty list instead of changing the one being looped over.
     */
    @Override
    public void clearSession() {
        // Both dialogs are dismissed, and every queued callback is cancelled and removed here.
        if(authDialog != null && authDialog.isShowing()){
            authDialog.dismiss();
        }
        authDialog = null;
        List<AuthCallback> dropped = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (AuthCallback ah : dropped) {
            ah.onCancel();
        }
        if(webDialog != null && webDialog.isShowing()){
            webDialog.dismiss();
        }
        webDialog = null;
    }

    @Override
    public boolean isLoggedIn() {
        // True only while the authorization dialog exists and is on screen; it does not look at
        // any stored token.
        return this.authDialog != null && authDialog.isShowing();
    }

    /**
     * 展示协议浏览框
     *
     * @param context 上下文引用
     * @param auth    授权信息
     */
    @SuppressLint("NewApi")
    public void showProtocolWebDialog(Context context, WopcAuthInfo auth) {

        // The auth dialog is left open underneath; this dialog is shown over it.
        View view = View.inflate(context, R.layout.wopc_auth_pop_window, null);

        TextView cancelBtn = (TextView) view.findViewById(R.id.open_auth_desc_cancel_btn);
        cancelBtn.setOnClickListener(new CancelWebListener());
        WebView wv = (WebView) view.findViewById(R.id.open_auth_webview);

        // Open-link info supplies its own protocol page; every other kind loads one fixed page.
        if (auth instanceof WopcOpenLinkAuthInfo) {
            wv.loadUrl(((WopcOpenLinkAuthInfo) auth).protocolUrl);
        } else {
            wv.loadUrl("http://www.portal.example/market/photo/topsq.php");
        }


        webDialog = new AlertDialog.Builder(context, R.style.WOPC_Dialog).create();
        webDialog.setCancelable(false);
        webDialog.show();
        webDialog.getWindow().setContentView(view);
        // Unlike the auth dialog, this one fills the window in both directions.
        webDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }



    /**
     * Handles the cancel, grant and protocol buttons of one auth dialog; callbacks is the
     * manager's pendingCallbacks list, so emptying it here also empties the manager's queue.
     */
    public class AuthButtonListener implements View.OnClickListener {
        public List<AuthCallback> callbacks;
        public Context context;
        public WopcAuthInfo authInfo;

        public AuthButtonListener(List<AuthCallback> callbacks, Context context, WopcAuthInfo authInfo) {
            this.callbacks = callbacks;
            this.context = context;
            this.authInfo = authInfo;
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Each callback is told onCancel and removed through the iterator, so the list ends
            // empty whichever way the loop exits normally.
            if (viewId == R.id.open_auth_btn_cancel) {
                if(callbacks != null) {
                    for (Iterator<AuthCallback> itr = callbacks.iterator(); itr.hasNext(); ) {
                        AuthCallback ah = itr.next();
                        ah.onCancel();
                        itr.remove();
                    }
                    callbacks.clear();
                }
            } else if (viewId == R.id.open_auth_btn_grant) {
                // Same loop as cancel, but each queued request gets onConfirm; for requests from
                // WopcAuthEngine that starts the token fetch.
                if(callbacks != null) {
                    for (Iterator<AuthCallback> itr = callbacks.iterator(); itr.hasNext(); ) {
                        AuthCallback ah = itr.next();
                        ah.onConfirm();
                        itr.remove();
                    }
                    callbacks.clear();
                }
            } else if (viewId == R.id.open_auth_see_more_btn) {
                showProtocolWebDialog(context, this.authInfo);
                return;
            }

            // Reached after cancel, grant or any other view id; nulling the field makes the next
            // startAuth build a fresh dialog.
            if(authDialog != null && authDialog.isShowing()){
                authDialog.dismiss();
            }
            authDialog = null;
        }


    }

    /** The dialog reads the same for both: the same texts, icons and protocol. */
    public static boolean showsSame(WopcAuthInfo shown, WopcAuthInfo info) {
        // Nulls or different concrete classes fall back to identity, e.g. a plain info against an
        // open-link info with the same texts gives false, and two nulls give true.
        if (shown == null || info == null || shown.getClass() != info.getClass()) {
            return shown == info;
        }
        // For open-link info both protocol name and protocol URL must match, because the dialog
        // shows the name and the protocol button opens the URL.
        if (shown instanceof WopcOpenLinkAuthInfo
                && !(TextUtils.equals(((WopcOpenLinkAuthInfo) shown).protocolName, ((WopcOpenLinkAuthInfo) info).protocolName)
                && TextUtils.equals(((WopcOpenLinkAuthInfo) shown).protocolUrl, ((WopcOpenLinkAuthInfo) info).protocolUrl))) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal, so two infos with no logo still match when
        // the other fields agree.
        return TextUtils.equals(shown.title, info.title) && TextUtils.equals(shown.message, info.message)
                && TextUtils.equals(shown.logo, info.logo) && TextUtils.equals(shown.userId, info.userId);
    }

    /**
     * Fills the inflated dialog view from authInfo and, when bindListener is true, attaches one
     * shared AuthButtonListener to cancel, grant and protocol buttons.
     */
    private void bindAuthViews(View v, Context c, WopcAuthInfo authInfo, List<AuthCallback> callbacks, boolean bindListener) {


        TextView cancelBtn = (TextView) v
                .findViewById(R.id.open_auth_btn_cancel);
        TextView grantBtn = (TextView) v
                .findViewById(R.id.open_auth_btn_grant);

        TextView seeMoreBtn = (TextView) v
                .findViewById(R.id.open_auth_see_more_btn);

        // Only open-link info changes the protocol button's label and the grant button's text;
        // other kinds keep the layout's texts.
        if (authInfo instanceof WopcOpenLinkAuthInfo) {
            WopcOpenLinkAuthInfo protocolInfo = (WopcOpenLinkAuthInfo) authInfo;
            seeMoreBtn.setText(protocolInfo.protocolName);
            grantBtn.setText("同意");
        }

        if(bindListener) {
            AuthButtonListener authBtnListener = new AuthButtonListener(callbacks, c, authInfo);
            cancelBtn.setOnClickListener(authBtnListener);
            grantBtn.setOnClickListener(authBtnListener);
            seeMoreBtn.setOnClickListener(authBtnListener);
        }

        ImageView userIcon = (ImageView) v
                .findViewById(R.id.open_auth_user_icon);
        ImageView appIcon = (ImageView) v
                .findViewById(R.id.open_auth_app_icon);

        TextView grantTitle = (TextView) v
                .findViewById(R.id.open_auth_grant_title);
        TextView descText = (TextView) v
                .findViewById(R.id.open_auth_desc);

        // The user avatar is requested at 160 by 160 with userId put into the query unencoded.
        String userIconUrl = "http://avatar.cdn.example/avatar/getAvatar.do?userId="
                + authInfo.userId
                + "&width=160&height=160&type=sns";
        String appIconUrl = "";
        // An empty or null logo falls back to a fixed default image; otherwise the logo is a path
        // appended to the same image host.
        if (TextUtils.isEmpty(authInfo.logo)) {
            appIconUrl = "http://img.cdn.example/uploaded/i1//T1wufGXiNkXXcKi4fo-80-80.png";
        } else {
            appIconUrl = "http://img.cdn.example/uploaded/i1//" + authInfo.logo;
        }

        // Images load through whatever ImageLoader2 the ServiceManager holds, so one must be
        // registered before the dialog is built.
        ImageLoader2 imageLoader = ServiceManager.getService(ImageLoader2.class);
        imageLoader.loadImage(userIcon, userIconUrl);
        imageLoader.loadImage(appIcon, appIconUrl);

        // The title always gets a fixed suffix appended to the app title, so a null title shows as
        // the text "null" before it.
        grantTitle
                .setText(authInfo.title + "申请获得以下权限:");
        descText.setText(authInfo.message);
    }



    /**
     * Closes the protocol web dialog; the private constructor means only the manager creates it.
     */
    public class CancelWebListener implements
            View.OnClickListener {

        private CancelWebListener() {
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.open_auth_desc_cancel_btn) {
                if (webDialog != null && webDialog.isShowing()) {
                    webDialog.dismiss();
                }
            }
            // The field is cleared on any click, but the dialog is dismissed only for the cancel
            // button's id.
            webDialog = null;
        }
    }

}
