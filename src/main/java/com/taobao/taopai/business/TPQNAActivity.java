/*
 * Hosts a Weex page for picking a question and returns the choice to the caller under the
 * "qna_info" extra. onCreate picks the page URL, installs a jsCallback, then builds the Weex
 * fragment, whose biz params carry the bizType and, when the incoming question has a title, its id
 * and title. Building those params also stores the incoming QNAModel in the qnaModel field, which
 * the callback and finishWithResult later update or return. A result from the page, the page's
 * call, and the back key all set RESULT_OK before finishing.
 */
package com.taobao.taopai.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.fastjson.JSON;
import com.taobao.homeai.R;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.TaopaiConfig;
import com.taobao.taopai.business.util.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TPQNAActivity extends ShareBaseActivity {
    private WeexPageFragment weexFragment;

    public static final String K_BIZ_TYPE = "bizType";
    public static final String K_QNA_ID = "id";
    public static final String K_QNA_TITLE = "title";

    private QNAModel qnaModel;

    /**
     * Serializable so it can travel in an intent extra under "qna_info".
     */
    public static class QNAModel implements Serializable {

        public String id;
        public String title;
    }

    /**
     * Returns null when the intent carries no "qna_info" extra.
     */
    public static QNAModel getQnaModelFromIntent(Intent it) {
        return (QNAModel)it.getSerializableExtra("qna_info");
    }

    /**
     * For an incoming model with id "7" and title "Shoes" this yields a JSON object holding
     * bizType "guang", id "7" and title "Shoes"; with no model or an empty title only bizType is
     * sent.
     */
    private String buildBizParams(){

        Map<String,String> bizParams = new HashMap<>();
        bizParams.put(K_BIZ_TYPE,TaopaiBuildConfig.QNA_BIZ_TYPE);
        qnaModel = (QNAModel)getIntent().getSerializableExtra("qna_info");
        // The id is sent only alongside a non-empty title, so an id without a title is left out.
        if(qnaModel != null && !TextUtils.isEmpty(qnaModel.title)){
            bizParams.put(K_QNA_ID,qnaModel.id);
            bizParams.put(K_QNA_TITLE,qnaModel.title);
        }

        return JSON.toJSONString(bizParams);

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taopai_qna_activity);
        String url = TaopaiConfig.getQnaPageUrl();
        // Falls back to the built-in page URL when the config value is null or empty.
        if (TextUtils.isEmpty(url)) {
            url = "http://pages.example/app/questions?wh_weex=true";
        }
        jsCallback = new JsCallback() {
            @Override
            public void onResult(Map<String, String> resultMap) {
                // A null or empty result shows a no-result toast and keeps the page open.
                if (resultMap == null || resultMap.isEmpty()) {
                    ToastUtil.showToast(TPQNAActivity.this, getResources().getString(R.string.tp_gohi_link_item_no_result));
                } else {
                    Intent it = new Intent();
                    // qnaModel is still null here when the launching intent had no "qna_info"
                    // extra.
                    if (qnaModel == null) {
                        qnaModel = new QNAModel();
                    }
                    if (!TextUtils.isEmpty(resultMap.get(K_QNA_ID))) {
                        qnaModel.id = resultMap.get(K_QNA_ID);
                        qnaModel.title = resultMap.get(K_QNA_TITLE);
                    } else {
                        qnaModel.id = "-1";
                        qnaModel.title = "";
                    }
                    it.putExtra("qna_info", qnaModel);
                    setResult(RESULT_OK, it);
                    finish();
                }
            }

            @Override
            public void call() {
                finishWithResult();
            }
        };
        // buildBizParams runs while this call's arguments are built, which is also when qnaModel
        // is first loaded from the intent.
        weexFragment = (WeexPageFragment)WeexPageFragment.newInstanceWithUrl(this,WeexPageFragment.class,url,url,null,buildBizParams(),R.id.fl_weex_root);
    }

    /**
     * Returns the current qnaModel unchanged, which may be null, still with RESULT_OK.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("qna_info", qnaModel);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the activity leaves through finishWithResult with RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with exitProblemPage in onPause, so enter and exit calls follow the activity's
        // visibility.
        TPUTUtil.Page.enterProblemPage(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TPUTUtil.Page.exitProblemPage(this);
    }
}
