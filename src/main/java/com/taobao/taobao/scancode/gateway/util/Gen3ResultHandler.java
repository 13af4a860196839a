/*
 * Extends QR handling with a preset-Intent shortcut and GEN3 codes. handle first tries to launch
 * the Intent, and only if that fails does it dispatch by MaType: QR-like and express codes go to
 * the inherited methods and GEN3 codes go to handleGen3. GEN3 text is routed by its two-character
 * prefix. 0_ and 1_ start a blue-star query whose listener drives captureView and the preview, and
 * other prefixes navigate to a short-link page.
 */
package com.taobao.taobao.scancode.gateway.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.orange.OrangeConfig;
import com.taobao.taobao.scancode.antifake.business.Gen3BlueStarBusinessNew;
import com.taobao.taobao.scancode.antifake.object.BlueStarResponseDataNew;
import com.taobao.taobao.scancode.barcode.util.BarcodeProcessor;
import com.taobao.taobao.scancode.gateway.activity.CaptureViewController;
import com.taobao.taobao.scancode.huoyan.object.KakaLibImageWrapper;
import com.taobao.taobao.scancode.v2.result.MaResult2;
import com.taobao.taobao.scancode.v2.result.MaType;

import app.media.CustomToast;

public class Gen3ResultHandler extends QrResultHandler {
    public CaptureViewController captureView;
    public BarcodeProcessor barcodeProcessor;

    public Gen3ResultHandler(ScancodeController controller, FragmentActivity activity, Intent intent, boolean finishOnSuccess) {
        super(controller, activity, intent, finishOnSuccess);
        this.barcodeProcessor = new BarcodeProcessor(controller);
    }

    @Override
    public <T> boolean handle(T decodeResult, KakaLibImageWrapper source) {
        // 如果设置了调用完毕直接返回的Intent,则不再执行之前的逻辑
        if (null != intent
                && (decodeResult == null || decodeResult instanceof MaResult2)
                && launchIntent((MaResult2) decodeResult)) {
            if (finishOnSuccess) {
                activity.finish();
            }
            // This is the only path that returns true; every dispatch below returns false.
            return true;
        }

        // A null result reaches this point when intent is null or launchIntent failed. With an
        // intent set, launchIntent received null, its getType call threw, and its catch turned
        // that into false.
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
        } else if (MaType.GEN3 == maResult2.getType()) {
            handleGen3(maResult2, source);
        } else if (MaType.EXPRESS == maResult2.getType()) {
            openExpress(maResult2);
        } else {
            controller.startPreview();
        }
        return false;


    }

    /**
     * Null or empty text is ignored without restarting the preview. The branches compare the first
     * two characters: "1_abc" queries with type 1, "2_abc" opens a fixed short-link path followed
     * by the full text, and "x9abc" opens the remote-configured gen3_domain followed by the text,
     * or a built-in default domain when that config is empty.
     */
    private void handleGen3(MaResult2 result2, KakaLibImageWrapper source) {

        if (result2 == null || TextUtils.isEmpty(result2.getText())) {
            return;
        }
        String text = result2.getText();

        if (TextUtils.equals(text.substring(0, 2), "0_")) {
            queryGen3Blue(text, 0, result2, source);
        } else if (TextUtils.equals(text.substring(0, 2), "1_")) {
            queryGen3Blue(text, 1, result2, source);
        } else if (TextUtils.equals(text.substring(0, 2), "2_")) {
            Bundle uriParams = new Bundle();
            uriParams.putString("comeFromType", "scan");
            Nav.from(activity.getApplicationContext())
                    .withExtras(uriParams)
                    .toUri("//s.shortlink.example/o/0/" + text);
        } else {
            String gen3Domain2 = OrangeConfig.getInstance().getConfig("android_scancode_client", "gen3_domain", "");
            if (TextUtils.isEmpty(gen3Domain2)) {
                gen3Domain2 = "//m.shortlink.example/";
            }
            Bundle uriParams = new Bundle();
            uriParams.putString("comeFromType", "scan");
            Nav.from(activity.getApplicationContext())
                    .withExtras(uriParams)
                    .toUri(gen3Domain2 + text);
        }
    }

    /**
     * captureView is not set by this class, so it must be assigned before a 0_ or 1_ code arrives.
     * The flower bar is shown before the query starts; the listener then shows the web bar and
     * background on a result, or an error bar or toast on failure.
     */
    private void queryGen3Blue(String gen3Text, int type, MaResult2 maResult2, KakaLibImageWrapper source) {
        captureView.showFlowerBar(type, gen3Text, maResult2.getText());
        Gen3BlueStarBusinessNew blueStarBusiness = new Gen3BlueStarBusinessNew();
        blueStarBusiness.setType(type);
        blueStarBusiness.setHandleGen3BlueStarListener(new Gen3BlueStarBusinessNew.Gen3BlueStarListener() {

            @Override
            public void onResult(BlueStarResponseDataNew blueStarWebPageData) {
                captureView.showBlueStarWebBar(blueStarWebPageData);
                captureView.showBlueStarBackgroundView();
            }

            @Override
            public void onSystemFailure() {
                CustomToast.show(activity.getLayoutInflater(), activity.getApplicationContext(), activity.getString(R.string.scancode_server_error));
                // Unlike onNavigateFailed, this restarts the preview only 2500 ms after the toast.
                // The Handler is bound to the looper of the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        controller.startPreview();
                    }
                }, 2500);
            }

            @Override
            public void onNavigateFailed() {
                CustomToast.show(activity.getLayoutInflater(), activity.getApplicationContext(), activity.getString(R.string.scancode_nav_error));
                controller.startPreview();
            }

            @Override
            public void onInvalidUrl() {
                captureView.showErrorBlueStarWebBar("3");
            }
        });
        blueStarBusiness.handleGen3BlueStarNew(maResult2, activity);
    }

    @Override
    public boolean handleError(Throwable error) {
        // The constructor always sets barcodeProcessor, but the field is public and can be
        // replaced or nulled, so a local copy is checked. Returning true marks the error as
        // handled.
        final BarcodeProcessor processor = barcodeProcessor;
        if (processor != null) {
            processor.showError(activity);
            return true;
        }
        return false;
    }
}
