/*
 * Builds a share panel that first offers a copy-link option and, when that option is tapped or the
 * panel is entered with mode "1", copies the share content to the clipboard and swaps in a WeChat
 * share section. The host supplies shareContent and doPanelDismiss through setters, and
 * contentLayout holds one child at a time. setShareContent should run before setEnterMode("1") or
 * the copy tap, because openWxLayout reads shareContent at that moment. Taps are reported through
 * reportEvent, and the close button and the no-WeChat path both end by calling doPanelDismiss when
 * it is set. Most methods first forward to $ipChange when a handler is installed and then skip
 * their own body.
 */
package com.taobao.homeai.share.adapter.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.share.clipboard.ClipboardHelper;
import com.taobao.share.ui.engine.render.PanelWindow;

import java.util.HashMap;
import java.util.Map;

import app.media.PackageUtils;

/**
 * LinearLayout that inflates the panel into itself and shows either the copy-link section or the
 * WeChat section inside contentLayout.
 */
public class IHomeSharePanelView extends LinearLayout {
    /**
     * When non-null, each guarded method passes its signature string and arguments to this handler
     * and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private TextView title;


    private View rootView;
    /**
     * Close callback from the host window; it may be null, so each use checks it first.
     */
    public PanelWindow.DismissAction doPanelDismiss;
    /**
     * Null until setShareContent is called; read by openWxLayout for the clipboard and by
     * initShareWXLayout for the shown URL.
     */
    private String shareContent;
    public View copyUrlLayout;
    public View shareWxLayout;
    public TextView shareWxUrl;
    private LinearLayout contentLayout;
    private String enterMode;

    public IHomeSharePanelView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Builds the copy-link state: title, enlarged close target, close handler, and the copy
     * section as the only child of contentLayout.
     */
    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // The panel itself is passed as parent, so inflate attaches the layout and returns the
        // panel, making rootView this view.
        rootView = inflate(getContext(), R.layout.ihome_share_panel, this);
        // A click listener makes the root clickable, so taps on empty panel areas are consumed
        // here.
        rootView.setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                }
            }
        });
        title = (TextView) rootView.findViewById(R.id.ihome_share_panel_title);
        title.setText("分享");

        // 初始化contentLayout
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ihome_share_panel_content_layout);

        final View closeButton = rootView.findViewById(R.id.ihome_share_panel_close);
        final int padding = DensityUtils.dpToPx(20.0F);
        // Posted so the hit rect is read after layout; before layout the button's rect would still
        // be empty.
        closeButton.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                Rect rect = new Rect();
                closeButton.getHitRect(rect);
                // Grows the touch area by 20dp on each side: at density 2 that is 40 px, so a
                // 48x48 px button gets a 128x128 px target.
                rect.left -= padding;
                rect.right += padding;
                rect.top -= padding;
                rect.bottom += padding;
                TouchDelegate delegate = new TouchDelegate(rect, closeButton);
                rootView.setTouchDelegate(delegate);
            }
        });
        // Dismisses through the host callback; with no callback set the tap does nothing.
        rootView.findViewById(R.id.ihome_share_panel_close).setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                if (doPanelDismiss != null) {
                    doPanelDismiss.dismiss();
                }
            }
        });
        //初始化copyUrlLayout
        copyUrlLayout = LayoutInflater.from(getContext())
                .inflate(R.layout.ihome_share_panel_copy_url_layout, contentLayout, false);
        // Clearing first leaves copyUrlLayout as the sole child even if contentLayout held views
        // from the layout file.
        contentLayout.removeAllViews();
        contentLayout.addView(copyUrlLayout);

        copyUrlLayout.setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Switches to the WeChat section and copies the content before the click is
                // reported.
                openWxLayout();
                reportEvent("Page_iHomeShare_New", "fenlianjie_click", "a212qk.Page_iHomeShare_New.fenlianjie.click");
            }
        });

    }

    /**
     * Only the exact value "1" opens the WeChat section at once; "1".equals also handles a null
     * argument.
     */
    public void setEnterMode(String enterMode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEnterMode.(Ljava/lang/String;)V", new Object[]{this, enterMode});
            return;
        }
        this.enterMode = enterMode;
        if ("1".equals(enterMode)) {
            openWxLayout();
        }
    }

    private void openWxLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openWxLayout.()V", new Object[]{this});
            return;
        }
        // The WeChat section is built once and reused on later calls.
        if (shareWxLayout == null) {
            //初始化微信分享
            initShareWXLayout();
        }
        // Copies on every call, so each switch puts the current shareContent on the clipboard.
        setClickBoardText(shareContent);
        // Replaces whatever was shown, so the WeChat section becomes the only child.
        contentLayout.removeAllViews();
        contentLayout.addView(shareWxLayout);

    }

    /**
     * Sends a click event with the spm value under the key "spm-cnt" as its only extra argument.
     */
    private void reportEvent(String pageName, String controlName, String spmCnt) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("reportEvent.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, pageName, controlName, spmCnt});
            return;
        }
        Map<String, String> args = new HashMap<>();
        args.put("spm-cnt", spmCnt);
        TrackingUtils.trackClickEvent(pageName, controlName, args);

    }


    public void setDoPanelDismiss(PanelWindow.DismissAction doPanelDismiss) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDoPanelDismiss.(Lcom/taobao/share/ui/engine/render/PanelWindow$a;)V", new Object[]{this, doPanelDismiss});
            return;
        }
        this.doPanelDismiss = doPanelDismiss;
    }

    public void setShareContent(String shareContent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setShareContent.(Ljava/lang/String;)V", new Object[]{this, shareContent});
            return;
        }
        this.shareContent = shareContent;
    }

    /**
     * Writes the given text to the system clipboard through ClipboardHelper.
     */
    private void setClickBoardText(String textContent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setClickBoardText.(Ljava/lang/String;)V", new Object[]{this, textContent});
            return;
        }
        ClipboardHelper.copyToClipboard(getContext(), textContent);
    }

    /**
     * Changes the title to say the link was copied and inflates the WeChat section; the URL text
     * is set only here, so later setShareContent calls change the clipboard but not the shown
     * text.
     */
    private void initShareWXLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initShareWXLayout.()V", new Object[]{this});
            return;
        }

        title.setText("链接已复制");

        shareWxLayout = LayoutInflater.from(getContext())
                .inflate(R.layout.ihome_share_panel_share_weixin, contentLayout, false);
        shareWxUrl = (TextView) shareWxLayout.findViewById(R.id.ihome_share_wx_url);
        shareWxUrl.setText(shareContent);
        shareWxLayout.setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                reportEvent("Page_fulianjie_New", "weixinlianjie_click", "a212qk.Page_fulianjie_New.weixinlianjie_click");

                // If WeChat is not installed the user gets a toast and the panel closes; if it is
                // installed this handler does nothing more after reporting.
                if (!PackageUtils.isPackageInstalled(getContext(), "com.tencent.mm")) {
                    Toast.makeText(getContext(), "当前手机未安装微信", Toast.LENGTH_SHORT).show();
                    if (doPanelDismiss != null) {
                        doPanelDismiss.dismiss();
                    }
                }
            }
        });

    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code.
     */
    public static Object ipc$super(IHomeSharePanelView panelView, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/share/adapter/ui/IHomeSharePanelView"));
    }

}
