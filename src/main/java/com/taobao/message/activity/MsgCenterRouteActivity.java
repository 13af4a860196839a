/*
 * Routes a message-center link: it reads a key, data, source and target from the launching Intent
 * and either leaves at once or hosts a Weex page in R.id.container. onCreate calls
 * getParamsFromUrl, which fills the four route fields; when it returns false the activity finishes
 * before any views are wired. Otherwise the key, data and source are serialized with fastjson as
 * WeexRouteInitData and handed to WeexPageFragment as its initial data. The target is used only
 * for direct navigation. A tap on the root view or any render exception closes the page.
 */
package com.taobao.message.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.fastjson.JSON;
import com.taobao.android.nav.Nav;
import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.homeai.R;
import com.taobao.message.container.ui.component.weex.WeexTemplateHelper;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.RemoteLog;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.weex.WXSDKInstance;

/**
 * 消息中心统一路由页面, 通过weex页面展示
 */

public class MsgCenterRouteActivity extends CustomBaseActivity {

    /**
     * The same four names are used both as URI query parameters and as Intent extra keys.
     */
    private static final String ROUTE_PARAM_KEY = "msgRouteKey";
    private static final String ROUTE_PARAM_DATA = "msgRouteData";
    private static final String ROUTE_PARAM_FROM = "msgRouteFrom";
    private static final String ROUTE_PARAM_TO = "msgRouteTo";
    private static final String TAG = "MsgCenterRouteActivity";
    private static final boolean USE_CACHE = false;

    private View mRoot;
    private View progressLayout;
    private WeexTemplateHelper mHelper;
    /**
     * Default page address, used only when the config center returns nothing else for
     * "routeWeexUrl" under "mpm_business_switch".
     */
    private static final String WEEX_ROUTE_URL = "https://market.example/apps/market/msgrax/route_new.html?wh_ttid=native";
    private WeexPageFragment mWeexPageFragment;

    private String mKey;
    private String mData;
    private String mFrom;
    private String mTo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Zero animation resources suppress the enter transition; onPause does the same for the
        // exit.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        if (getSupportActionBar()!=null) {
            getSupportActionBar().hide();
        }

        String routeWeexUrl = ConfigCenterManager.getConfig("mpm_business_switch",
                "routeWeexUrl", WEEX_ROUTE_URL);

        progressLayout = findViewById(R.id.progressLayout);
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }

        // Parsing must come before fragment creation because mKey, mData and mFrom feed the init
        // data below; the return keeps a finishing activity from building a fragment.
        if (!getParamsFromUrl(getIntent())) {
            finish();
            return;
        }
        mRoot = findViewById(R.id.root);
        // A click on the root view closes the route page.
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The init data becomes a JSON object keyed msgRouteKey, msgRouteData and msgRouteFrom;
        // for key "a" with null data and source, fastjson by default drops the null fields and
        // yields {"msgRouteKey":"a"}.
        mWeexPageFragment = (WeexPageFragment) WeexPageFragment.newInstanceWithUrl(MsgCenterRouteActivity.this,
                WeexPageFragment.class,
                routeWeexUrl, routeWeexUrl, null, JSON.toJSONString(new WeexRouteInitData(
                        mKey, mData, mFrom
                )), R.id.container);
        mWeexPageFragment.setRenderListener(new WeexPageFragment.RenderListener() {

            @Override
            public void onViewCreated(WXSDKInstance instance, View view) {
                super.onViewCreated(instance,view);
            }

            @Override
            public void onException(WXSDKInstance instance, boolean isFromBundle, String errCode, String msg) {
                // A render failure is logged remotely and locally as "code;message", shown as a
                // network-error toast, and then the page closes.
                RemoteLog.d(TAG, errCode + ";" + msg);
                LocalLog.d(TAG, errCode + ";" + msg);
                Toast.makeText(MsgCenterRouteActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }

    /**
     * Returns true when the Weex page should render. URI query values come first, and extras are
     * read only when the URI gave no key, replacing all four fields. A non-empty target starts
     * navigation there and returns false, so the caller finishes. For example,
     * "?msgRouteKey=k&msgRouteTo=x" opens x and renders nothing. A missing key, or any exception
     * such as getExtras() being null, also returns false.
     */
    private boolean getParamsFromUrl(Intent intent) {
        if (intent != null) {
            try {
                if (intent.getData() != null) {
                    Uri uri = Uri.parse(intent.getData().toString());
                    mKey = uri.getQueryParameter(ROUTE_PARAM_KEY);
                    mData = uri.getQueryParameter(ROUTE_PARAM_DATA);
                    mFrom = uri.getQueryParameter(ROUTE_PARAM_FROM);
                    mTo = uri.getQueryParameter(ROUTE_PARAM_TO);
                }

                if (TextUtils.isEmpty(mKey)) {
                    mKey = intent.getExtras().getString(ROUTE_PARAM_KEY);
                    mData = intent.getExtras().getString(ROUTE_PARAM_DATA);
                    mFrom = intent.getExtras().getString(ROUTE_PARAM_FROM);
                    mTo = intent.getExtras().getString(ROUTE_PARAM_TO);
                }
                if (!TextUtils.isEmpty(mTo)) {
                    Nav.from(this).toUri(mTo);
                    return false;
                }
                if (TextUtils.isEmpty(mKey)) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
    }

    /**
     * 路由页面传给weex页面的初始数据
     */
    public static class WeexRouteInitData {
        /**
         * Field names are the JSON keys the Weex page receives, because fastjson serializes these
         * public fields by name.
         */
        public String msgRouteKey;
        public String msgRouteData;
        public String msgRouteFrom;

        public WeexRouteInitData(String msgRouteKey, String msgRouteData, String msgRouteFrom) {
            this.msgRouteKey = msgRouteKey;
            this.msgRouteData = msgRouteData;
            this.msgRouteFrom = msgRouteFrom;
        }
    }
}
