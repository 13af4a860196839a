// Stand-in for the cashier SDK's web screen (com.alipay.android.msp.ui.views.MspWebActivity), written from OpenWebStore, which opens it: the page of the intent's url on the cashier's web view (H5WebviewImpl) under its title; back goes back in the page's history unless back exits; once it closes, the web:receiver hears the page's result (no cashier page here hands one back, so it ends without success).
package com.alipay.android.msp.ui.views;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.android.msp.pay.results.H5PayResult;
import com.alipay.android.msp.ui.webview.web.H5WebviewImpl;
import com.taobao.homeai.R;

public class MspWebActivity extends AbsActivity {
    private H5WebviewImpl webPage;
    private ResultReceiver receiver;
    private boolean backIsExit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msp_web_activity);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        receiver = extras.getParcelable("web:receiver");
        backIsExit = extras.getBoolean("backisexit", true);
        ((TextView) findViewById(R.id.msp_web_title)).setText(extras.getString("title"));
        findViewById(R.id.msp_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webPage = new H5WebviewImpl(this, extras);
        ((ViewGroup) findViewById(R.id.msp_web_container)).addView(webPage.getView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String url = extras.getString("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webPage.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        View view = webPage == null ? null : webPage.getView();
        if (!backIsExit && view instanceof WebView && ((WebView) view).canGoBack()) {
            ((WebView) view).goBack();
            return;
        }
        finish();
    }

    @Override
    public void finish() {
        if (receiver != null) {
            Bundle result = new Bundle();
            result.putBoolean(H5PayResult.KEY_SUCCESS, false);
            receiver.send(0, result);
            receiver = null;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            finish();
        }
        if (webPage != null) {
            webPage.destroy();
            webPage = null;
        }
        super.onDestroy();
    }
}
