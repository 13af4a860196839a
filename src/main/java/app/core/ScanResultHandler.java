/*
 * Routes a decoded scan result to its action. registerParsers, reached through init, adds the
 * barcode and QR parsers to the analysis API. handleResult then does one of several things: hands
 * the result back to a recording screen, opens a product page, offers a product-or-shipping
 * choice, applies debug-only payloads, or stores a QR result and either opens it as a link or
 * shows it as copyable text. History is saved through ScanHistory and most paths report to
 * TrackingUtils. Popups go through PopupHelper, and their dismiss listeners call init again.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.ComponentCache;
import com.taobao.homeai.utils.ComponentCache.ComponentInfo2;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.CustomToast;
import com.taobao.ma.analyze.api.MaAnalyzeAPI;
import com.taobao.ma.bar.parser.MaBarParSer;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;
import com.taobao.ma.qr.parser.MaQrParSer;
import com.taobao.scancode.bean.ScanItem;
import com.taobao.scancode.ui.PopupHelper;
import com.taobao.tao.Globals;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ScanResultHandler {
    /**
     * When set, registerParsers and handleResult pass their arguments to its ipc$dispatch instead
     * of running their bodies; init has no such check of its own.
     */
    public static transient volatile IpChange $ipChange;

    private static void registerParsers() {
        IpChange change = $ipChange;
        if (change == null) {
            MaAnalyzeAPI.registerResultParser(new MaBarParSer());
            MaAnalyzeAPI.registerResultParser(new MaQrParSer());
        } else {
            change.ipc$dispatch("b.()V", new Object[0]);
        }
    }

    public static void init() {
        registerParsers();
    }

    public static void handleResult(final Context context, boolean fromShowRecord, final MaResult result) {
        final String resultStr;
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/content/Context;ZLcom/taobao/ma/common/result/MaResult;)V", new Object[]{context, fromShowRecord, result});
        } else if (fromShowRecord) {
            // For a result picked from the records screen, the text and the type's string form go
            // out in a broadcast and the screen closes. The context must be an Activity here, or
            // the cast throws.
            Intent intent = new Intent("ihome.action.SCANCODE");
            intent.putExtra("key_scan_code_result", result.getText());
            intent.putExtra("key_scan_type_result", result.getType() + "");
            context.sendBroadcast(intent);
            ((Activity)context).finish();
        } else if (result.getType() == MaType.PRODUCT) {
            // Product barcodes are saved to history and opened directly on the barcode page, with
            // the text appended as the barcode parameter.
            ScanItem record = new ScanItem("条形码内容", result.getText(), result.getType().ordinal(), System.currentTimeMillis());
            ScanHistory.addHistory(record);
            Nav.from(context).toUri("http://h5.shop.example/app/smg/index.html?barcode=" + result.getText());
            TrackingUtils.trackCustomEvent("Page_LtaoScan", "Action-BarcodeSuccess", (Map)null);
        } else if (result.getType() == MaType.EXPRESS) {
            ScanItem record = new ScanItem("条形码内容", result.getText(), result.getType().ordinal(), System.currentTimeMillis());
            ScanHistory.addHistory(record);
            // Express barcodes get a popup that lets the user choose between the same product page
            // and a shipping page keyed by the text. Both buttons dismiss the popup before
            // navigating.
            final View contentView = LayoutInflater.from(context).inflate(R.layout.layout_scanbarcode_choose, null);
            View tv_scanchoose_goods = contentView.findViewById(R.id.tv_scanchoose_goods);
            View tv_scanchoose_express = contentView.findViewById(R.id.tv_scanchoose_express);
            tv_scanchoose_goods.setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(View v) {
                    IpChange change = $ipChange;
                    if (change == null) {
                        PopupHelper.dismiss(contentView);
                        Nav.from(context).toUri("http://h5.shop.example/app/smg/index.html?barcode=" + result.getText());
                        TrackingUtils.trackClickEvent("Page_LtaoScan", "Button-Item", (Map)null);
                    } else {
                        change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    }
                }
            });
            tv_scanchoose_express.setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(View v) {
                    IpChange change = $ipChange;
                    if (change == null) {
                        PopupHelper.dismiss(contentView);
                        Nav.from(context).toUri("http://events.shop.example/act/testtest.html?mailNo="+result.getText());
                        TrackingUtils.trackClickEvent("Page_LtaoScan", "Button-Shipping", (Map)null);
                    } else {
                        change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    }
                }
            });
            // Dismissing re-runs init, which registers the two parsers again; show needs the
            // context to be an Activity.
            PopupHelper.show((Activity)context, contentView, new PopupHelper.OnDismissListener() {
                public static transient volatile IpChange $ipChange;

                public void onDismiss() {
                    IpChange change = $ipChange;
                    if (change == null) {
                        ScanResultHandler.init();
                    } else {
                        change.ipc$dispatch("a.()V", new Object[]{this});
                    }
                }
            });
            TrackingUtils.trackCustomEvent("Page_LtaoScan", "Action-BarcodeSuccess", (Map)null);
            TrackingUtils.trackEvent("Page_LtaoScan", "Show-BarcodeText", (Map)null);
        } else {
            resultStr = result.getText();
            // The FLAG_DEBUGGABLE bit gates both special payloads, so a non-debuggable app always
            // reaches the ordinary QR handling below.
            if (resultStr.contains("dynamicdeploy") && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                JSONObject json = null;
                try {
                    json = JSON.parseObject(resultStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A JSON object with a dynamicdeploy member starts a deployment from its
                // targetversion and url. The screen finishes and handling stops only when the
                // context is an Activity; otherwise the text falls through to the checks below. A
                // parse error is printed and also falls through.
                if (json != null && json.containsKey("dynamicdeploy")) {
                    JSONObject subobj = json.getJSONObject("dynamicdeploy");
                    app.media.DynamicDeployManager.getInstance(context).triggerDynamicDeployment(subobj.getString("targetversion"), subobj.getString("url"));
                    if (context instanceof Activity) {
                        ((Activity)context).finish();
                        return;
                    }
                }
            }

            // Debug codes carry a JSON array of templates after the '='
            if (resultStr.startsWith("cWorkDebug") && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                try {
                    // The split uses limit 2, so only the first = separates the prefix:
                    // cWorkDebug=[...] puts the array text in arr[1] even if it holds more =
                    // signs. Without any =, reading arr[1] throws and the catch below only prints
                    // it.
                    String[] arr = resultStr.split("=", 2);
                    JSONArray arr1 = JSONArray.parseArray(arr[1]);
                    HashMap<String, ComponentInfo2> comps = new HashMap();
                    Iterator iterator = arr1.iterator();

                    while(iterator.hasNext()) {
                        Object element = iterator.next();
                        ComponentInfo2 comp = JSONObject.parseObject(element.toString(), ComponentInfo2.class);
                        // Templates are keyed by name, so a later element with the same name
                        // replaces an earlier one.
                        comps.put(comp.name, comp);
                    }

                    // An empty array only shows a toast. Otherwise the parsed templates replace
                    // the component cache, and the toast says the swap is lost after a restart.
                    if (comps.size() == 0) {
                        CustomToast.makeText(Globals.getApplication(), "扫取到的模版数量为空！").show();
                    } else {
                        CustomToast.makeText(Globals.getApplication(), "模版替换成功，重启过后会失效！").show();
                        ComponentCache.replaceComponentMap(comps);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any other code is saved as QR content and tracked before the code decides how to
                // show it.
                ScanItem item = new ScanItem("二维码内容", resultStr, result.getType().ordinal(), System.currentTimeMillis());
                ScanHistory.addHistory(item);
                TrackingUtils.trackCustomEvent("Page_LtaoScan", "Action-QrcodeSuccess", (Map)null);
                // Text that is neither an http(s) URL nor an in-app link is shown in a popup with
                // a copy button; links are handed to Nav to open.
                if (!ContentUtils.isHttpUrl(resultStr) && !ContentUtils.isIhomeLink(resultStr)) {
                    final View contentView = LayoutInflater.from(context).inflate(R.layout.layout_toast_maresult, null);
                    ((TextView)contentView.findViewById(R.id.dailog_qr_content)).setText(resultStr);
                    contentView.findViewById(R.id.qr_text_copy).setOnClickListener(new OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        public void onClick(View v) {
                            IpChange change = $ipChange;
                            if (change == null) {
                                // The copy result picks a copied or copy-failed toast, and the
                                // click is tracked either way.
                                if (ContentUtils.copyToClipboard(context, resultStr)) {
                                    Toast.makeText(context, "内容已复制", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                                }

                                TrackingUtils.trackClickEvent("Page_LtaoScan", "Button-TextCopy", (Map)null);
                            } else {
                                change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            }
                        }
                    });
                    PopupHelper.show((Activity)context, contentView, new PopupHelper.OnDismissListener() {
                        public static transient volatile IpChange $ipChange;

                        public void onDismiss() {
                            IpChange change = $ipChange;
                            if (change == null) {
                                // As with the express popup, closing re-registers the parsers, and
                                // the close is tracked.
                                ScanResultHandler.init();
                                TrackingUtils.trackClickEvent("Page_LtaoScan", "Button-TextClose", (Map)null);
                            } else {
                                change.ipc$dispatch("a.()V", new Object[]{this});
                            }
                        }
                    });
                    TrackingUtils.trackEvent("Page_LtaoScan", "Show-Text", (Map)null);
                } else {
                    Nav.from(context).toUri(resultStr);
                }
            }
        }

    }
}
