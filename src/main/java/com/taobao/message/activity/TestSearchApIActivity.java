/*
 * Debug-only screen for driving SearchEngineAPI by hand. Each button maps to one search call with
 * a fixed integer flag, and every result, completion and error is written to the log under the
 * SearchAPI tag rather than shown on screen. onCreate inflates the layout, registers this activity
 * as the single click listener for all buttons, and then fetches the API instance that both search
 * helpers call through. Keyword searches read the main text field, and the two range searches read
 * the second field instead.
 */
package com.taobao.message.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.taobao.homeai.R;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.search.api.SearchEngineAPI;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.HashMap;
import java.util.Map;

public class TestSearchApIActivity extends Activity implements View.OnClickListener {

    private final static String TAG = "SearchAPI";
    private EditText mEditText;
    private Button mContactBtn;
    private Button mImbaBtn;
    private Button mGroupBtn;
    private Button mGroupMemberBtn;
    private Button mConversationBtn;
    private Button mMessageBtn;
    private Button mGoodsBtn;
    private Button mAllBtn;
    private Button mBtnSearchConversationGoods;
    private Button mBtnSearchConversationImage;
    /**
     * Second input field, read only by searchRangeConversation; the keyword searches use
     * mEditText.
     */
    private EditText mEditTextCCdoe;
    /**
     * Assigned at the end of onCreate; both search helpers call through it and assume it is
     * non-null.
     */
    private SearchEngineAPI mSearchEngineAPI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_test_search_ap_i);

        // finish() only asks for the activity to close, and onCreate keeps going, so the views are
        // still bound and the API instance is still fetched in a non-debug build.
        if (!Env.isDebug()) {
            finish();
        }
        initView();

        mSearchEngineAPI =
                SearchEngineAPI.getInstance(TaoIdentifierProvider.getIdentifier());
    }

    private void initView() {
        mEditText = (EditText) findViewById(R.id.edit_key);

        mContactBtn = (Button) findViewById(R.id.testContact);
        mContactBtn.setOnClickListener(this);

        mImbaBtn = (Button) findViewById(R.id.testIMBA);
        mImbaBtn.setOnClickListener(this);

        mGroupBtn = (Button) findViewById(R.id.testGroup);
        mGroupBtn.setOnClickListener(this);

        mGroupMemberBtn = (Button) findViewById(R.id.testGroupMember);
        mGroupMemberBtn.setOnClickListener(this);

        mConversationBtn = (Button) findViewById(R.id.testConversation);
        mConversationBtn.setOnClickListener(this);

        mMessageBtn = (Button) findViewById(R.id.testMessage);
        mMessageBtn.setOnClickListener(this);

        mGoodsBtn = (Button) findViewById(R.id.testGoods);
        mGoodsBtn.setOnClickListener(this);

        mAllBtn = (Button) findViewById(R.id.testALL);
        mAllBtn.setOnClickListener(this);

        mBtnSearchConversationGoods = (Button) findViewById(R.id.testSearchGoods);
        mBtnSearchConversationGoods.setOnClickListener(this);

        mBtnSearchConversationImage = (Button) findViewById(R.id.testSearchImage);
        mBtnSearchConversationImage.setOnClickListener(this);

        mEditTextCCdoe = (EditText) findViewById(R.id.edit_key_code);
    }

    @Override
    public void onClick(View v) {
        //区分搜索类型
        //16:联系人 32:IMBA联系人 4:群组 8:群组成员 2:会话 1:消息 64:商品 -1:所有
        String key = mEditText.getText().toString().trim();

        // Dispatch on the clicked view's id. Keyword branches pass the trimmed text, so an empty
        // field still fires a search with an empty key. The two range branches ignore key and read
        // mEditTextCCdoe instead.
        if(v.getId() == R.id.testContact) {
            search(key,16);

        } else if(v.getId() == R.id.testIMBA) {
            search(key, 32);

        } else if(v.getId() == R.id.testGroup) {
            search(key, 4);

        } else if(v.getId() == R.id.testGroupMember) {
            search(key, 8);

        } else if(v.getId() == R.id.testConversation) {
            search(key, 2);

        } else if(v.getId() == R.id.testMessage) {
            search(key, 1);

        } else if(v.getId() == R.id.testGoods) {
            search(key, 64);

        } else if(v.getId() == R.id.testALL) {
            // -1 has every bit set in two's complement, unlike the single-bit values passed by the
            // branches above.
            search(key, -1);

        } else if (v.getId() == R.id.testSearchImage) {
            // The image button passes 2 and the goods button passes 8. These go to
            // searchRangeConversation's flag argument, a different API call from search(), so they
            // do not follow the keyword-flag list in the comment above.
            searchRangeConversation(2);
        } else if (v.getId() == R.id.testSearchGoods) {
            searchRangeConversation(8);
        }

    }

    /**
     * Builds a request map holding an empty "scopeParams" map and hands it, with the key and flag,
     * to SearchEngineAPI.search. The callback only logs, so data, completion and errors are
     * visible only in the log.
     */
    private void search(String key, int searchFlag) {
        Map<String, Object> params = new HashMap<>();
        params.put("scopeParams",new HashMap<String, Object>());

        mSearchEngineAPI.search(params, key, searchFlag, new DataCallback<Map<String, Object>>() {
                @Override
                public void onData(Map<String, Object> data) {
                    MessageLog.e(TAG,"search data is --> " + data);
                }

                @Override
                public void onComplete() {
                    MessageLog.e(TAG,"search onComplete --> ");
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object postData) {
                    MessageLog.e(TAG,"search onError is --> " + errorCode + " errorMsg " + errorMsg + " " + postData);
                }
            });
    }

    /**
     * Reads its key from the second field and puts an empty "searchTypeParams" map in the request.
     * It passes an empty string as the second argument, followed by the flag and the key. The
     * callbacks log the same text as search(), so log lines from the two helpers cannot be told
     * apart.
     */
    private void searchRangeConversation(int searchFlag) {
        String key = mEditTextCCdoe.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("searchTypeParams",new HashMap<String, Object>());

        mSearchEngineAPI.searchRangeConversation(params,"",searchFlag, key, new DataCallback<Map<String, Object>>() {
            @Override
            public void onData(Map<String, Object> data) {
                MessageLog.e(TAG,"search data is --> " + data);
            }

            @Override
            public void onComplete() {
                MessageLog.e(TAG,"search onComplete --> ");
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
                MessageLog.e(TAG,"search onError is --> " + errorCode + " errorMsg " + errorMsg + " " + postData);
            }
        });
    }
}
