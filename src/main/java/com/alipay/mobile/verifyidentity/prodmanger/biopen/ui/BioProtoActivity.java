package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.mobile.verifyidentity.prodmanager.TitleBarAdapter;
import com.taobao.homeai.R;

/**
 * A biometric product's agreement ({@code protoUrl}) in a web view; the page's title becomes the
 * screen's title for a typed agreement and for face login, and its links stay where they are.
 */
public class BioProtoActivity extends Activity {
    private String protoType;
    private String bizType;
    private TitleBarAdapter titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bio_proto_activity);
        protoType = getIntent().getStringExtra("protoType");
        bizType = getIntent().getStringExtra("productId");
        titleBar = new TitleBarAdapter(findViewById(R.id.bio_title_back),
                (TextView) findViewById(R.id.bio_title_text), findViewById(R.id.bio_title_right));
        titleBar.setTitle(getString(R.string.bio_proto_title));
        titleBar.setOnLeftButtonClickListener(new BioProtoBackListener(this));
        WebView webView = findViewById(R.id.bio_proto_web);
        webView.setWebViewClient(new BioProtoWebViewClient(this));
        String url = getIntent().getStringExtra("protoUrl");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public static String getProtoType(BioProtoActivity activity) {
        return activity.protoType;
    }

    public static String getBizType(BioProtoActivity activity) {
        return activity.bizType;
    }

    public static void updateTitle(BioProtoActivity activity, String title) {
        activity.titleBar.setTitle(title);
    }
}
