/*
 * Supplies the dialogs used when an app asks for permissions: an authorization prompt, a plain
 * grant/cancel alert and a notice that only passes on a click, each built from the Context it is
 * given. The authorization prompt is set up in stages. One a(...) call gives it the app name,
 * icon, page, keys, descriptions and protocols, and it then gets its cancel and grant listeners.
 * After that, a() builds and shows it on the UI executor and b() dismisses it. Its protocol link
 * opens showAuthDescDialog, a full-screen dialog that loads protocol pages in a web view. A
 * refusal is written to AuthStorage once for each requested key, app and user.
 */
package com.alibaba.triver.kit.extensions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.permission.api.proxy.AuthDialogProxy;
import com.alibaba.ariver.permission.model.AuthProtocol;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.kit.api.proxy.IAuthUIProxy;
import com.alibaba.triver.kit.api.proxy.IDarkModeProxy;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

import java.util.List;

import tb.AuthStorage;
import tb.yj;
import tb.yk;
import tb.yl;

public class AuthDialogExtention implements AuthDialogProxy {
    /**
     * Each method that reads this field forwards its arguments to it when it is set, returning its
     * result and skipping its own body. The nested and anonymous classes each carry their own such
     * field.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public yj getOpenAuthDialog(Context context) {
        IpChange ipChange = $ipChange;
        // Without a dispatcher, each call returns a new DefaultAuthDialog bound to the given
        // Context. Nothing is cached, so the caller must keep the instance it configures.
        return ipChange != null ? (yj) ipChange.ipc$dispatch("getOpenAuthDialog.(Landroid/content/Context;)Ltb/yj;", new Object[]{this, context}) : new DefaultAuthDialog(context);
    }

    @Override
    public yl getLocalPermissionDialog(Context context) {
        IpChange ipChange = $ipChange;
        // Returns a new builder-based alert for the given Context on every call.
        return ipChange != null ? (yl) ipChange.ipc$dispatch("getLocalPermissionDialog.(Landroid/content/Context;)Ltb/yl;", new Object[]{this, context}) : new LocalPermissionDialog(context);
    }

    @Override
    public yk getAuthNoticeDialog(Context context) {
        IpChange ipChange = $ipChange;
        // Returns a new AuthNoticeDialog on every call; its a() fires the listener immediately
        // instead of showing anything.
        return ipChange != null ? (yk) ipChange.ipc$dispatch("getAuthNoticeDialog.(Landroid/content/Context;)Ltb/yk;", new Object[]{this, context}) : new AuthNoticeDialog(context);
    }

    @Override
    public void showErrorTipDialog(Context context, String title, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showErrorTipDialog.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, context, title, message});
        }
    }

    /**
     * Shows a full-screen, non-cancelable dialog for reading protocol pages, and the number of
     * protocols picks the layout. Null or empty loads a fixed default page, and one protocol loads
     * its link directly. With two or more, their names are listed and the web view stays hidden
     * until a name is tapped. The back key and the cancel button both step back from an open page
     * to the list when there are several protocols, and otherwise close the dialog.
     */
    public static void showAuthDescDialog(final Context context, final List<AuthProtocol> protocols) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showAuthDescDialog.(Landroid/content/Context;Ljava/util/List;)V", new Object[]{context, protocols});
            return;
        }
        View contentView = View.inflate(context, R.layout.triver_auth_pop_window, null);
        final TextView cancelButton = (TextView) contentView.findViewById(R.id.open_auth_desc_cancel_btn);
        final WVUCWebView webView = (WVUCWebView) contentView.findViewById(R.id.open_auth_webview);
        LinearLayout protocolListLayout = (LinearLayout) contentView.findViewById(R.id.protocol_list_layout);
        // Shared by every protocol entry. The link is read back from the tapped view's tag, so a
        // view without a String tag is ignored and the web view stays as it is.
        View.OnClickListener protocolClickListener = new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else if (view != null && view.getTag() != null && (view.getTag() instanceof String)) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl((String) view.getTag());
                }
            }
        };
        // The branch is chosen by count. With three protocols, three tappable names are added to
        // protocolListLayout and no page loads until one is tapped. With one protocol, no list is
        // built and its link opens at once.
        if (protocols == null || protocols.size() == 0) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl("http://www.portal.example/market/photo/topsq.php");
        } else if (protocols.size() == 1) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(protocols.get(0).getLink());
        } else {
            for (AuthProtocol authProtocol : protocols) {
                TextView protocolView = new TextView(context);
                // The tag carries the link that protocolClickListener loads, and the text shown is
                // only the protocol's name.
                protocolView.setTag(authProtocol.getLink());
                protocolView.setText(authProtocol.getName());
                protocolView.setTextColor(Color.parseColor("#0000FE"));
                protocolView.getPaint().setFlags(8);
                protocolView.setTypeface(Typeface.defaultFromStyle(1));
                protocolView.setTextSize(15.0f);
                protocolView.setOnClickListener(protocolClickListener);
                protocolView.setPadding(0, 15, 0, 15);
                protocolListLayout.addView(protocolView);
            }
            // The list alone is visible until a link is tapped.
            webView.setVisibility(View.GONE);
        }
        // Created before its content exists. The view tree is attached further down, after show().
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.triver_wopc_dialog).create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Boolean) ipChange.ipc$dispatch("onKey.(Landroid/content/DialogInterface;ILandroid/view/KeyEvent;)Z", new Object[]{this, dialogInterface, new Integer(keyCode), keyEvent})).booleanValue();
                } else if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                } else {
                    // Back key closes the opened protocol page first, then the dialog
                    if (webView.getVisibility() == View.VISIBLE && protocols != null && protocols.size() > 1) {
                        webView.setVisibility(View.GONE);
                    } else if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                    // Back is always consumed, so the dialog's own default back handling never
                    // runs.
                    return true;
                }
            }
        });
        // Non-cancelable stops back and outside touches from dismissing on their own. The key
        // listener above does the dismissing itself, so it can hide an open page first.
        dialog.setCancelable(false);
        dialog.show();
        // The content is set on the window after show(), because AlertDialog installs its own
        // layout when it is first shown and would replace a view set earlier.
        dialog.getWindow().setContentView(contentView);
        // The dialog fills the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else if (view.getId() == R.id.open_auth_desc_cancel_btn && dialog.isShowing()) {
                    if (webView.getVisibility() == View.VISIBLE && protocols != null && protocols.size() > 1) {
                        webView.setVisibility(View.GONE);
                    } else if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Authorization prompt configured over several calls: a(...) with the data, a(listener) for
     * cancel and b(listener) for grant, all before a(). a() reads these fields later, when it
     * builds the views on the UI executor.
     */
    public static class DefaultAuthDialog implements yj {
        public static transient volatile IpChange $ipChange;
        public View cancelButton;
        public Context context;
        /**
         * Attached as is to the grant button, so it receives that button as its view. If
         * b(listener) was never called, tapping grant does nothing.
         */
        public View.OnClickListener grantListener;
        private List<String> keys;
        private Page page;
        private String tag;
        /**
         * Called from the cancel button's own handler before the refusal is stored. It is reached
         * only when the page has an App.
         */
        public View.OnClickListener cancelListener;
        /**
         * Stays null until the task posted by a() has run. b() checks for null before dismissing.
         */
        public AlertDialog dialog;
        public View grantButton;
        private String appIcon;
        private String appName;
        private List<String> descriptions;
        private List<AuthProtocol> protocols;

        public DefaultAuthDialog(Context context) {
            this.context = context;
        }

        @Override
        public void a(String appName, String appIcon, Page page, List<String> keys, List<String> descriptions, List<AuthProtocol> protocols, String tag) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/ariver/app/api/Page;Ljava/util/List;Ljava/util/List;Ljava/util/List;Ljava/lang/String;)V", new Object[]{this, appName, appIcon, page, keys, descriptions, protocols, tag});
                return;
            }
            this.appIcon = appIcon;
            this.appName = appName;
            this.descriptions = descriptions;
            this.protocols = protocols;
            this.page = page;
            this.keys = keys;
            this.tag = tag;
        }

        @Override
        public void a(View.OnClickListener onClickListener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Landroid/view/View$OnClickListener;)V", new Object[]{this, onClickListener});
            } else {
                this.cancelListener = onClickListener;
            }
        }

        @Override
        public void b(View.OnClickListener onClickListener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Landroid/view/View$OnClickListener;)V", new Object[]{this, onClickListener});
            } else {
                this.grantListener = onClickListener;
            }
        }

        @Override
        public void a() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }
            RVExecutorService executorService = RVProxy.get(RVExecutorService.class);
            if (executorService != null) {
                executorService.getExecutor(ExecutorType.UI).execute(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else if (!(DefaultAuthDialog.this.context instanceof Activity) || !((Activity) DefaultAuthDialog.this.context).isFinishing()) {
                            View contentView = View.inflate(DefaultAuthDialog.this.context, R.layout.triver_dialog_auth, null);
                            DefaultAuthDialog.this.cancelButton = contentView.findViewById(R.id.open_auth_btn_cancel);
                            DefaultAuthDialog.this.cancelButton.setOnClickListener(new View.OnClickListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void onClick(View view) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                                    } else if (DefaultAuthDialog.getPage(DefaultAuthDialog.this).getApp() != null) {
                                        DefaultAuthDialog.this.cancelListener.onClick(view);
                                        String appKey = DefaultAuthDialog.getPage(DefaultAuthDialog.this).getApp().getData(AppModel.class).getAppInfoModel().getAppKey();
                                        String userId = RVProxy.get(RVAccountService.class).getUserId();
                                        // Remember the refusal for every requested key of this app and user
                                        if (DefaultAuthDialog.getKeys(DefaultAuthDialog.this) != null) {
                                            for (String key : DefaultAuthDialog.getKeys(DefaultAuthDialog.this)) {
                                                // The storage key is a plain concatenation with no
                                                // separator, so key "k", app key "A" and user "U"
                                                // give "kAU". The stored value "false" records the
                                                // refusal.
                                                AuthStorage.put(key + appKey + userId, "false");
                                            }
                                        }
                                    }
                                }
                            });
                            DefaultAuthDialog.this.grantButton = contentView.findViewById(R.id.open_auth_btn_grant);
                            DefaultAuthDialog.this.grantButton.setOnClickListener(DefaultAuthDialog.this.grantListener);
                            DefaultAuthDialog.this.dialog = new AlertDialog.Builder(DefaultAuthDialog.this.context, R.style.triver_wopc_dialog).create();
                            // Auto dark styling is applied only when a dark-mode proxy is
                            // registered and reports dark mode enabled for this context.
                            if (RVProxy.get(IDarkModeProxy.class) != null && RVProxy.get(IDarkModeProxy.class).isDarkModeEnable(DefaultAuthDialog.this.context)) {
                                RVProxy.get(IDarkModeProxy.class).enableAutoDark(DefaultAuthDialog.this.dialog);
                            }
                            IAuthUIProxy authUIProxy = RVProxy.get(IAuthUIProxy.class);
                            if (authUIProxy != null) {
                                // The custom background is optional. With no proxy or a null
                                // drawable, the grant button keeps the background from the layout.
                                Drawable authGrantBgDrawable = authUIProxy.getAuthGrantBgDrawable(DefaultAuthDialog.this.context);
                                if (authGrantBgDrawable != null) {
                                    DefaultAuthDialog.this.grantButton.setBackgroundDrawable(authGrantBgDrawable);
                                }
                            }
                            final TUrlImageView appIconView = (TUrlImageView) contentView.findViewById(R.id.open_auth_app_icon);
                            appIconView.addFeature(new RoundFeature());
                            appIconView.setImageUrl(DefaultAuthDialog.getAppIcon(DefaultAuthDialog.this));
                            final ViewGroup descLayout = (ViewGroup) contentView.findViewById(R.id.open_auth_desc_layout);
                            ((TextView) contentView.findViewById(R.id.open_auth_grant_title)).setText("请允许[" + DefaultAuthDialog.getAppName(DefaultAuthDialog.this) + "]进行以下操作:");
                            // Descriptions must not be null. Each one becomes one full-width row,
                            // in list order.
                            for (String description : DefaultAuthDialog.getDescriptions(DefaultAuthDialog.this)) {
                                ViewGroup descItem = (ViewGroup) View.inflate(DefaultAuthDialog.this.context, R.layout.triver_auth_desc_text, null);
                                ((TextView) descItem.findViewById(R.id.open_auth_desc)).setText(description);
                                descLayout.addView(descItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            }
                            final TextView seeMoreButton = (TextView) contentView.findViewById(R.id.open_auth_see_more_btn);
                            if (DefaultAuthDialog.getProtocols(DefaultAuthDialog.this) == null || DefaultAuthDialog.getProtocols(DefaultAuthDialog.this).size() <= 0) {
                                // The button keeps its space in the layout
                                // while hidden.
                                seeMoreButton.setVisibility(View.INVISIBLE);
                            } else {
                                // The link opens showAuthDescDialog with the same protocol list,
                                // which stacks a second dialog over this one.
                                seeMoreButton.setText(DefaultAuthDialog.this.context.getString(R.string.triver_core_xuzhi, "用户授权协议"));
                                seeMoreButton.setOnClickListener(new View.OnClickListener() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void onClick(View view) {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange != null) {
                                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                                        } else {
                                            AuthDialogExtention.showAuthDescDialog(DefaultAuthDialog.this.context, DefaultAuthDialog.getProtocols(DefaultAuthDialog.this));
                                        }
                                    }
                                });
                            }
                            DefaultAuthDialog.this.dialog.setCancelable(false);
                            DefaultAuthDialog.this.dialog.show();
                            // As in showAuthDescDialog, the view is set after show() so that
                            // AlertDialog's own layout does not replace it.
                            DefaultAuthDialog.this.dialog.getWindow().setContentView(contentView);
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            ((WindowManager) DefaultAuthDialog.this.context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
                            // The size is fixed at 308 by 376 dp, converted with the display
                            // density and truncated to whole pixels. At density 2.0 the window is
                            // 616 by 752 px, and at density 1.5 it is 462 by 564 px.
                            DefaultAuthDialog.this.dialog.getWindow().setLayout((int) (displayMetrics.density * 308.0f), (int) (displayMetrics.density * 376.0f));
                        }
                    }
                });
            }
        }

        @Override
        public void b() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.()V", new Object[]{this});
            } else if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }

        /**
         * Static accessors through which the anonymous classes inside a() read the private fields.
         */
        public static Page getPage(DefaultAuthDialog authDialog) {
            return authDialog.page;
        }

        public static List<String> getKeys(DefaultAuthDialog authDialog) {
            return authDialog.keys;
        }

        public static String getAppIcon(DefaultAuthDialog authDialog) {
            return authDialog.appIcon;
        }

        public static String getAppName(DefaultAuthDialog authDialog) {
            return authDialog.appName;
        }

        public static List<String> getDescriptions(DefaultAuthDialog authDialog) {
            return authDialog.descriptions;
        }

        public static List<AuthProtocol> getProtocols(DefaultAuthDialog authDialog) {
            return authDialog.protocols;
        }
    }

    /**
     * Alert built from one AlertDialog.Builder made in the constructor. The grant button, cancel
     * button and message are set on the builder before a() creates and shows a dialog from it, so
     * settings changed after a() only affect dialogs from later a() calls.
     */
    public static class LocalPermissionDialog implements yl {
        public static transient volatile IpChange $ipChange;
        public AlertDialog.Builder builder;
        public Context context;

        public LocalPermissionDialog(Context context) {
            this.builder = new AlertDialog.Builder(context);
            this.context = context;
        }

        @Override
        public void a(final View.OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Landroid/view/View$OnClickListener;)V", new Object[]{this, listener});
            } else if (this.builder != null) {
                this.builder.setPositiveButton(R.string.triver_core_grant, new DialogInterface.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(which)});
                        } else if (listener != null) {
                            listener.onClick(null);
                        }
                    }
                });
            }
        }

        @Override
        public void b(final View.OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Landroid/view/View$OnClickListener;)V", new Object[]{this, listener});
            } else if (this.builder != null) {
                this.builder.setNegativeButton(R.string.triver_core_cancel, new DialogInterface.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(which)});
                        } else if (listener != null) {
                            listener.onClick(null);
                        }
                    }
                });
            }
        }

        @Override
        public void a(String message, String detail, String extra) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, message, detail, extra});
            } else if (this.builder != null) {
                this.builder.setMessage(message);
            }
        }

        @Override
        public void a() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }
            RVExecutorService executorService = RVProxy.get(RVExecutorService.class);
            if (executorService != null) {
                executorService.getExecutor(ExecutorType.UI).execute(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else if ((!(LocalPermissionDialog.this.context instanceof Activity) || !((Activity) LocalPermissionDialog.this.context).isFinishing()) && LocalPermissionDialog.this.builder != null) {
                            AlertDialog dialog = LocalPermissionDialog.this.builder.create();
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows nothing on screen. a() calls the stored listener at once, so a(listener) must come
     * before a().
     */
    public static class AuthNoticeDialog implements yk {
        public static transient volatile IpChange $ipChange;
        private View.OnClickListener clickListener;
        private View view;

        public AuthNoticeDialog(Context context) {
            // A blank view made only so that the listener receives a non-null view when a() fires
            // it.
            this.view = new View(context);
        }

        @Override
        public void a(View.OnClickListener onClickListener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Landroid/view/View$OnClickListener;)V", new Object[]{this, onClickListener});
            } else {
                this.clickListener = onClickListener;
            }
        }

        @Override
        public void a() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
            } else {
                this.clickListener.onClick(this.view);
            }
        }
    }
}
