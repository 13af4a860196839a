/*
 * Hosts a Weex page in a fragment over a tinted backdrop, with all settings read from query
 * parameters of the launching intent's data URI. onCreate parses those first and finishes at once
 * if parsing fails or hide is "true", then colours the root, sizes the container against a
 * 750-unit width and attaches the WeexPageFragment. A tap outside the container, a render
 * exception, or a later intent with hide=true closes the page.
 */
package com.taobao.message.ui.biz.redpackage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.homeai.R;
import com.taobao.weex.WXSDKInstance;

public class WeexAlphaBgActivity extends CustomBaseActivity {

    private static final String KEY_URL = "url";
    private static final String KEY_HIDE = "hide";
    private static final String KEY_WIDTH = "cWidth";
    private static final String KEY_HEIGHT = "cHeight";
    private static final String KEY_BG_COLOR = "bgColor";
    private static final String KEY_ALPHA = "alpha";
    private View mRoot;
    private String mUrl;
    private String mColor;
    private View mWeexRoot;
    private WeexPageFragment mWeexPageFragment;
    private String mWidth;
    private String mHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weex_alpha_bg);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        boolean paramSuccess = getParamsFromUrl(getIntent());
        if (!paramSuccess) {
            finish();
            return;
        }
        mWeexRoot = findViewById(R.id.container);
        mRoot = findViewById(R.id.root);
        // mColor already has the leading '#' and optional alpha digits from getParamsFromUrl; a
        // value Color.parseColor rejects leaves the layout's own background.
        if (!TextUtils.isEmpty(mColor)) {
            try {
                mRoot.setBackgroundColor(Color.parseColor(mColor));
            } catch (IllegalArgumentException e) {
            }
        }
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mWeexRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // consume clicks on the content so they don't close the page
            }
        });
        // A missing or non-numeric size leaves width or height at 0, which skips the resize below.
        int width = 0;
        int height = 0;
        try {
            if (!TextUtils.isEmpty(mWidth)) {
                width = Integer.parseInt(mWidth);
            }
            if (!TextUtils.isEmpty(mHeight)) {
                height = Integer.parseInt(mHeight);
            }
        } catch (Throwable e) {
        }
        if (width > 0 && height > 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Both sides scale by screen width over 750, keeping the aspect ratio; e.g. cWidth=600
            // and cHeight=800 on a 1080-pixel-wide screen give 864 by 1152 pixels.
            int actualWidth = (int) ((width * 1.0d * dm.widthPixels) / 750);
            int actualHeight = (int) ((height * 1.0d * dm.widthPixels) / 750);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mWeexRoot.getLayoutParams();
            if (params != null) {
                params.height = actualHeight;
                params.width = actualWidth;
            } else {
                params = new FrameLayout.LayoutParams(actualWidth, actualHeight);
            }
            mWeexRoot.setLayoutParams(params);
        }
        mWeexPageFragment = (WeexPageFragment) WeexPageFragment.newInstanceWithUrl(this, WeexPageFragment.class, mUrl, mUrl, R.id.container);
        mWeexPageFragment.setRenderListener(new WeexPageFragment.RenderListener() {
            @Override
            public void onViewCreated(WXSDKInstance instance, View view) {
                super.onViewCreated(instance, view);
            }

            @Override
            public void onException(WXSDKInstance instance, boolean fromCreate, String errCode, String errMsg) {
                Toast.makeText(WeexAlphaBgActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }

    /**
     * Returns false to mean the page must not open: hide is "true", or a parameter fails to parse,
     * such as a non-numeric alpha. A null intent or one without data returns true with every field
     * left null.
     */
    private boolean getParamsFromUrl(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            try {
                if (data != null) {
                    Uri uri = Uri.parse(intent.getData().toString());
                    mUrl = uri.getQueryParameter(KEY_URL);
                    mWidth = uri.getQueryParameter(KEY_WIDTH);
                    mHeight = uri.getQueryParameter(KEY_HEIGHT);
                    mColor = uri.getQueryParameter(KEY_BG_COLOR);
                    if (!TextUtils.isEmpty(mColor)) {
                        String alpha = uri.getQueryParameter(KEY_ALPHA);
                        if (!TextUtils.isEmpty(alpha)) {
                            double dAlpha = Double.parseDouble(alpha) * 255;
                            int nAlpha = (int) dAlpha;
                            // Alpha from 0 to 1 becomes 0 to 255, written as two hex digits before
                            // the colour; e.g. alpha=0.5 with bgColor=000000 gives 127, digits 7
                            // and f, so "#7f000000".
                            mColor = "#" + Integer.toHexString(nAlpha / 16) + Integer.toHexString(nAlpha % 16) + mColor;
                        } else {
                            mColor = "#" + mColor;
                        }
                    }
                    String hide = uri.getQueryParameter(KEY_HIDE);
                    if (!TextUtils.isEmpty(hide) && "true".equals(hide)) {
                        return false;
                    }
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            try {
                if (data != null) {
                    Uri uri = Uri.parse(intent.getData().toString());
                    String hide = uri.getQueryParameter(KEY_HIDE);
                    if (!TextUtils.isEmpty(hide) && "true".equals(hide)) {
                        finish();
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onPause() {
        // Set before super.onPause so no exit animation plays, matching the zero transition set in
        // onCreate.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
