/*
 * Handles decoded results by kind: QR, anti-fake and 4G codes go to handleQr, express codes go to
 * a mail-trace lookup, and anything else just restarts the preview. handle returns false in every
 * branch. Express lookups go through one shared callback that remembers the mail number and posts
 * its outcome to the UI thread, where barcodeHelper draws the trace list.
 */
package com.taobao.taobao.scancode.gateway.util;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.login4android.constants.LoginUrlConstants;
import com.taobao.tao.util.MyUrlEncoder;
import com.taobao.taobao.scancode.barcode.util.BarcodeHelper;
import com.taobao.taobao.scancode.huoyan.object.KakaLibImageWrapper;
import com.taobao.taobao.scancode.huoyan.object.MailTraceWrapper;
import com.taobao.taobao.scancode.huoyan.object.MtopEtaoKakaMailtraceResponse;
import com.taobao.taobao.scancode.huoyan.util.CodeFormatChecker;
import com.taobao.taobao.scancode.huoyan.util.MailTraceCallback;
import com.taobao.taobao.scancode.huoyan.util.MailTraceService;
import com.taobao.taobao.scancode.v2.result.MaResult2;
import com.taobao.taobao.scancode.v2.result.MaType;

import java.util.ArrayList;

import app.media.NetworkUtils2;
import app.media.ScanResultPageSwitch;

public class QrResultHandler extends BarcodeResultHandler {
    public BarcodeHelper barcodeHelper;

    public QrResultHandler(PreviewCallbacks controller, FragmentActivity activity, Intent intent, boolean finishOnSuccess) {
        super(controller, activity, intent, finishOnSuccess);
        this.barcodeHelper = new BarcodeHelper(controller);
    }

    @Override
    public <T> boolean handle(T decodeResult, KakaLibImageWrapper source) {
        // A null result returns without restarting the preview, unlike a non-MaResult2 value.
        if (decodeResult == null) {
            return false;
        }
        // 只处理 MaResult2，其他结果重新开始预览
        if (!(decodeResult instanceof MaResult2)) {
            controller.startPreview();
            return false;
        }
        MaResult2 maResult2 = (MaResult2) decodeResult;
        if (MaType.QR == maResult2.getType()
                || MaType.TB_ANTI_FAKE == maResult2.getType()
                || MaType.TB_4G == maResult2.getType()) {
            handleQr(maResult2);
        } else if (MaType.EXPRESS == maResult2.getType()) {
            openExpress(maResult2);
        } else {
            controller.startPreview();
        }
        return false;
    }

    /**
     * With no connection, only the network error is shown and the preview is not restarted here.
     * Otherwise the number is stored on the shared callback before the query so the reply is shown
     * against it; a second express scan before the first reply overwrites it.
     */
    public void openExpress(MaResult2 result2) {
        if (!NetworkUtils2.isConnected(activity)) {
            barcodeHelper.showNetworkError(activity);
        } else {
            String mailNo = result2.getText();
            mailTraceCallback.setMailNo(mailNo);
            MailTraceService.query(activity, mailNo, mailTraceCallback);
            barcodeHelper.showLoading(activity);
        }
    }

    /**
     * One instance serves every query of this handler. A null response on success shows nothing,
     * while a failure shows the mail number with no traces.
     */
    private MailTraceCallback<MtopEtaoKakaMailtraceResponse> mailTraceCallback = new
            MailTraceCallback<MtopEtaoKakaMailtraceResponse>() {
                @Override
                public void onSuccess(MtopEtaoKakaMailtraceResponse data, String rawString) {
                    if (data == null) {
                        return;
                    }
                    showMailTrace(data.getData(), getMailNo());
                }

                @Override
                public void onFailure(Throwable e) {
                    showMailTrace(null, getMailNo());
                }
            };

    /**
     * When ScanResultPageSwitch is on, every link opens a fixed result page with the raw code as
     * the "code" extra. Otherwise, a link starting with the relay prefix, with or without the http
     * scheme, is URL-encoded in UTF-8 and appended to the scan-login URL; other links open as they
     * are.
     */
    private void openUrl(String link) {
        Bundle uriParams = new Bundle();
        uriParams.putString("comeFromType", "scan");
        if (ScanResultPageSwitch.isEnabled()) {
            uriParams.putString("code", link);
            Nav.from(activity)
               .withExtras(uriParams)
               .toUri("http://shortlink.example/n/scancode/qr_result");
        } else {
            if (TextUtils.indexOf(link, "http://ma.shop.example/rl") == 0
                    || TextUtils.indexOf(link, "ma.shop.example/rl") == 0) {
                link = LoginUrlConstants.getScanLoginUrl() + MyUrlEncoder.encod(link, "UTF-8");

            }

            Nav.from(activity)
               .withExtras(uriParams)
               .toUri(link);
        }
    }

    public void handleQr(MaResult2 result) {
        String url = result.getText();
        // Valid links open and the preview restarts at once; other text is shown through
        // barcodeHelper.showResult, with no restart here.
        if (CodeFormatChecker.isValidFormat(url)) {
            openUrl(url);
            controller.startPreview();
        } else {
            barcodeHelper.showResult(activity, result);
        }
    }

    /**
     * Returns silently if activity is null. runOnUiThread makes the barcodeHelper call run on the
     * UI thread whatever thread the callback used, and null data becomes a null trace list.
     */
    public void showMailTrace(final MailTraceWrapper data, final String mailNo) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList traces = null;
                if (data != null) {
                    traces = data.getTraces();
                }
                barcodeHelper.showMailTrace(activity, mailNo, traces, 1);
            }
        });
    }
}
