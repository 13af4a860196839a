/*
 * Turns a decoded scan result into an app action. initParsers registers the bar-code and QR
 * parsers with MaAnalyzeAPI. handleResult then either hands the raw text back by broadcast or acts
 * on the result type: it opens a product page for product bar codes and shows a two-way choice
 * popup for express codes. Everything else is treated as QR text. That text is checked first
 * against two debug-only commands, then recorded in scan history and either opened as a link or
 * shown in a copyable popup. Both popups re-register the parsers when they report dismissal.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.ComponentUrlInjector;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.HomeToast;
import com.taobao.ma.analyze.api.MaAnalyzeAPI;
import com.taobao.ma.bar.parser.MaBarParSer;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;
import com.taobao.ma.qr.parser.MaQrParSer;
import com.taobao.scancode.bean.ScanItem;
import com.taobao.scancode.ui.PopupHelper;
import com.taobao.tao.Globals;

import java.util.HashMap;

import app.core.ContentUtils;
import app.core.ScanHistory;

public class ScanResultDispatcher {
    /**
     * When set, each method passes its arguments to this object's ipc$dispatch and skips its own
     * body, as in the other classes here.
     */
    public static transient volatile IpChange $ipChange;

    public static void initParsers() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
        } else {
            registerParsers();
        }
    }

    private static void registerParsers() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[0]);
        } else {
            MaAnalyzeAPI.registerResultParser(new MaBarParSer());
            MaAnalyzeAPI.registerResultParser(new MaQrParSer());
        }
    }

    /**
     * mContext must be an Activity on every path that finishes or shows a popup, since those paths
     * cast it. maResult must be non-null, and for QR handling its text must be non-null too.
     */
    public static void handleResult(Context mContext, final boolean pickScanResultMode, final
    MaResult maResult) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;ZLcom/taobao/ma/common/result/MaResult;)V",
                    new Object[]{mContext, new Boolean(pickScanResultMode), maResult});
            return;
        }
        // Pick mode sends the text and the type's string form in a global broadcast for the action
        // below, then closes the Activity. No history, navigation or tracking happens on this
        // path.
        if (pickScanResultMode) {
            Intent intent = new Intent("ihome.action.SCANCODE");
            intent.putExtra("key_scan_code_result", maResult.getText());
            intent.putExtra("key_scan_type_result", "" + maResult.getType());
            mContext.sendBroadcast(intent);
            ((Activity) mContext).finish();
        } else {
            // Product bar codes are recorded in history and opened right away, with the code
            // appended as the barcode query value.
            if (maResult.getType() == MaType.PRODUCT) {// 条形码
                ScanHistory.addHistory(new ScanItem("条形码内容", maResult.getText(), maResult.getType().ordinal(),
                        System.currentTimeMillis()));
                Nav.from(mContext).toUri("http://h5.m.taobao.com/app/smg/index" +
                        ".html?barcode=" + maResult.getText());
                TrackingUtils.trackCustomEvent("Page_iHomeAPP_Scan", "Action-BarcodeSuccess", null);
            } else if (maResult.getType() == MaType.EXPRESS) {// 快递
                // Express codes are recorded, and then the user chooses between a goods lookup and
                // a shipping lookup. Each button dismisses the popup and opens its page with the
                // code appended.
                ScanHistory.addHistory(new ScanItem("条形码内容", maResult.getText(), maResult.getType().ordinal(),
                        System.currentTimeMillis()));
                final View view = LayoutInflater.from(mContext).inflate(R.layout
                        .layout_scanbarcode_choose, null);
                final View tvGoods = view.findViewById(R.id.tv_scanchoose_goods);
                final View tvExpress = view.findViewById(R.id.tv_scanchoose_express);

                tvGoods.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        PopupHelper.dismiss(view);
                        Nav.from(mContext).toUri("http://h5.m.taobao.com/app/smg/index" +
                                ".html?barcode=" + maResult.getText());
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_Scan",
                                "Button-Item", null);
                    }
                });
                tvExpress.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        PopupHelper.dismiss(view);
                        Nav.from(mContext).toUri("http://huodong.m.taobao.com/act/testtest" +
                                ".html?mailNo=" + maResult.getText());
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_Scan",
                                "Button-Shipping", null);
                    }
                });

                // When the popup reports dismissal, initParsers runs and registers new parser
                // instances again.
                PopupHelper.show((Activity) mContext, view, new PopupHelper.OnDismissListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onDismiss() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.()V", new Object[]{this});
                            return;
                        }
                        initParsers();
                    }
                });

                TrackingUtils.trackCustomEvent("Page_iHomeAPP_Scan",
                        "Action-BarcodeSuccess", null);
                TrackingUtils.trackEvent("Page_iHomeAPP_Scan", "Show-BarcodeText",
                        null);
            } else {// 二维码
                final String text = maResult.getText();
                // Only in debuggable builds: text containing the marker is parsed as JSON. If it
                // has a dynamicdeploy object, that object's targetversion and url go to
                // DynamicDeployManager. Malformed JSON only prints a stack trace and falls through
                // to normal QR handling.
                if (text.contains("dynamicdeploy") && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    JSONObject object = null;
                    try {
                        object = JSON.parseObject(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (object != null && object.containsKey("dynamicdeploy")) {
                        JSONObject dyObj = object.getJSONObject("dynamicdeploy");
                        DynamicDeployManager.getInstance(mContext).triggerDynamicDeployment(
                                dyObj.getString("targetversion"), dyObj.getString
                                        ("url"));
                        // When mContext is not an Activity, the deployment still starts, but
                        // handling continues below and the text is also treated as ordinary QR
                        // content.
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                            return;
                        }
                    }
                }

                // Only in debuggable builds: the text after the first '=' is read as a JSON array
                // of component infos keyed by name. So two entries both named card leave one map
                // entry, the later one. Text with no '=' throws on index 1, is printed and
                // installs nothing. An empty array shows a toast instead. Every outcome returns,
                // so this text is never recorded in history.
                if (text.startsWith("cWorkDebug") && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    try {
                        HashMap<String, ComponentUrlInjector.ComponentInfo2> HashMap = new HashMap<String, ComponentUrlInjector.ComponentInfo2>();
                        JSONArray cWorkDebugArr = JSONArray
                                .parseArray(text.split("=", 2)[1]);
                        for (Object o : cWorkDebugArr) {
                            ComponentUrlInjector.ComponentInfo2 info = JSONObject.parseObject(o
                                    .toString(), ComponentUrlInjector.ComponentInfo2.class);
                            HashMap.put(info.name, info);
                        }
                        if (HashMap.size() == 0) {
                            HomeToast.makeText(Globals.getApplication(), "扫取到的模版数量为空！").show();
                            return;
                        }
                        HomeToast.makeText(Globals.getApplication(), "模版替换成功，重启过后会失效！").show();
                        //保存模板
                        ComponentUrlInjector.updateComponentInfos(HashMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Ordinary QR text is recorded and tracked on this path before deciding how to
                // open it.
                ScanHistory.addHistory(new ScanItem("二维码内容", text, maResult.getType().ordinal(), System
                        .currentTimeMillis()));
                TrackingUtils.trackCustomEvent("Page_iHomeAPP_Scan",
                        "Action-QrcodeSuccess", null);

                // Web or in-app links are opened. Links containing qrcodeCheck.htm instead go out
                // as an in-process local broadcast carrying the url, so they are not navigated to
                // here.
                if (ContentUtils.isHttpUrl(text) || ContentUtils.isIhomeLink(text)) {
                    Log.e("MaProcesser", "resultTxt:" + text);
                    //跳转
                    if (text.contains("qrcodeCheck.htm")) {
                        Intent planIntent = new Intent("com.taobao.taobao.scancode.login.CheckerBroadcast");
                        planIntent.putExtra("url", text);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(planIntent);
                    } else {
                        // 否则直接跳转
                        Nav.from(mContext).toUri(text);
                    }
                } else { // 其它的文字弹文字复制框
                    // Any other text is shown in a popup with a copy button. copyToClipboard's
                    // boolean picks the success or failure toast.
                    final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_toast_maresult, null);
                    ((TextView) view.findViewById(R.id.dailog_qr_content)).setText(text);
                    view.findViewById(R.id.qr_text_copy).setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                return;
                            }
                            if (ContentUtils.copyToClipboard(mContext, text)) {
                                Toast.makeText(mContext, "内容已复制", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "复制失败", Toast.LENGTH_SHORT).show();
                            }
                            TrackingUtils.trackClickEvent("Page_iHomeAPP_Scan",
                                    "Button-TextCopy", null);
                        }
                    });
                    PopupHelper.show((Activity) mContext, view, new PopupHelper.OnDismissListener
                            () {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onDismiss() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                                return;
                            }
                            // Dismissal re-registers the parsers, as in the express popup, and
                            // also tracks the close.
                            initParsers();
                            TrackingUtils.trackClickEvent("Page_iHomeAPP_Scan",
                                    "Button-TextClose", null);
                        }
                    });
                    TrackingUtils.trackEvent("Page_iHomeAPP_Scan", "Show-Text", null);
                }
            }
        }
    }
}
