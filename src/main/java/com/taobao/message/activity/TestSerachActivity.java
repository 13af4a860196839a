/*
 * Debug-only load test for message storage and search. It generates synthetic text messages in
 * bulk into two MessageStore instances and then times a keyword search on each. The insert buttons
 * run on ThreadPoolManager workers, write in batches of 500, then read the store's message count
 * and post it to the UI through mHandler. The search button starts two independent workers, one
 * per store, and posts only the elapsed milliseconds; the search results themselves are discarded.
 * Both insert paths read their multiplier from mEditCount, and each label grows by appending the
 * text of every run.
 */
package com.taobao.message.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.mobileim.common.utils.WXUtil;
import com.taobao.homeai.R;
import com.taobao.message.datasdk.orm.model.MessagePO;
import com.taobao.message.datasdk.ripple.store.MessageStore;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class TestSerachActivity extends Activity implements View.OnClickListener {
    /**
     * Multiplier for the count field: entering 3 inserts 3 * 10000 = 30000 messages per press.
     * Because 10000 is a multiple of 500, the flush inside the loop empties the list on the last
     * message, and nothing is left over after the loop.
     */
    private final int BASE_COUNT = 10000;
    private EditText mEditCount;
    private Button btnSearch;
    private EditText mEditSearch;
    private TextView mTvTime;
    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main looper. Worker tasks post their label updates through it because views may
     * only be changed on that thread.
     */
    private Handler mHandler = new Handler();
    private TextView mTvConut;
    private Button btnInsertBcData;
    private Button btnInsertCcData;
    /**
     * The two stores share the same identifier and differ in their second argument. Each insert
     * method writes only to its own store, and searchData queries both.
     */
    private MessageStore mBcMessageStore;
    private MessageStore mCcMessageStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_serach);
        // finish() does not end onCreate early; intView still runs and both stores are still
        // created.
        if (!Env.isDebug()) {
            finish();
        }
        intView();
    }

    private void intView() {

        btnInsertBcData = (Button) findViewById(R.id.insertBCData);
        btnInsertBcData.setOnClickListener(this);

        btnInsertCcData = (Button) findViewById(R.id.insertCCData);
        btnInsertCcData.setOnClickListener(this);

        btnSearch = (Button) findViewById(R.id.search);
        btnSearch.setOnClickListener(this);

        mEditSearch = (EditText) findViewById(R.id.edit_key);
        mTvConut = (TextView) findViewById(R.id.count);
        mTvTime = (TextView) findViewById(R.id.time);
        mEditCount = (EditText) findViewById(R.id.editCount);
        mBcMessageStore = new MessageStore(TaoIdentifierProvider.getIdentifier(), "im_bc");
        mCcMessageStore = new MessageStore(TaoIdentifierProvider.getIdentifier(), "im_cc");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.insertBCData) {
            insertBcData();
        } else if (v.getId() == R.id.insertCCData) {
            insertCcData();
        } else if (v.getId() == R.id.search) {
            searchData();
        }
    }

    /**
     * The whole task runs on a pool thread. count is parsed inside the task, so an empty or
     * non-numeric field throws NumberFormatException there rather than on the UI thread. Each
     * message takes a random slice of SearchData.normalData as both its summary and the "text"
     * field of msgData. Every other field is a fixed value, so all rows share the same
     * conversation code, sender and receiver.
     */
    private void insertBcData() {
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                long startTime = System.currentTimeMillis();
                // count * BASE_COUNT is int arithmetic and overflows once count exceeds 214748. A
                // zero or negative count inserts nothing, but the store count is still read and
                // shown.
                int count = Integer.parseInt(mEditCount.getEditableText().toString().trim());
                int messageLength = SearchData.normalData.length();
                Random random = new Random();
                List<MessagePO> list = new ArrayList<>();
                for (int i = 0; i < count * BASE_COUNT; i++) {
                    // The slice length is 0..19 and the start is 0..length-31, so the end index is
                    // at most length-12 and substring stays in bounds. For example, with a
                    // 100-character source, a start of 69 and a length of 19 end at 88. A length
                    // of 0 yields an empty message, and normalData must be longer than 30
                    // characters or nextInt throws.
                    int messageCount = random.nextInt(20);
                    int messageIndex = random.nextInt(messageLength - 30);
                    String content = SearchData.normalData.substring(messageIndex, messageIndex + messageCount);
                    MessagePO messagePO = new MessagePO();
                    messagePO.setConvCode("cntaobaosampleuser");
                    messagePO.setClientID("cntaobaosampleuser_1546153556810_19696");
                    messagePO.setConvTargetBizType(11001);
                    messagePO.setConvTargetCvsType(0);
                    messagePO.setConvTargetEntityType("U");
                    messagePO.setConvTargetId("cntaobaosampleuser");
                    messagePO.setConvTargetType("3");
                    messagePO.setDeleteStatus(0);

                    Map<String, Object> extInfo = new HashMap<>();
                    extInfo.put("direction", 0);
                    messagePO.setExtInfo(extInfo);

                    Map<String, String> localData = new HashMap<>();
                    localData.put("modifyTime", "0");
                    messagePO.setLocalData(localData);

                    // Appending "" turns the UUID into a String, and each message gets a fresh ID.
                    messagePO.setMsgID(WXUtil.getUUID() + "");
                    messagePO.setMsgTime(System.currentTimeMillis());
                    messagePO.setMsgType(101);
                    messagePO.setReadStatus(0);
                    messagePO.setReceiverType("3");
                    messagePO.setReceiverId("cntaobaosampleuser");
                    messagePO.setSendStatus(11);
                    messagePO.setSenderId("cntaobaosamplesender");
                    messagePO.setSenderType("3");
                    // sortedTime reads the clock again and scales the millisecond value by 1000,
                    // so a reading of 5 ms gives 5000.
                    messagePO.setSortedTime(System.currentTimeMillis() * 1000);
                    messagePO.setUnReadcount(0);

                    messagePO.setSummary(content);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The BC payload carries an empty "ext" object alongside "text"; the CC
                        // path writes only "text".
                        jsonObject.put("ext",new HashMap());
                        jsonObject.put("text",content);
                        messagePO.setMsgData(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    list.add(messagePO);
                    // A fresh list is created after each flush, so a list already handed to
                    // addBatch is never modified afterwards.
                    if (list.size() >= 500) {
                        TestSerachActivity.this.mBcMessageStore.addBatch(list);
                        MessageLog.e("search", "add  bc date count 500 --success");
                        list = new ArrayList<>();
                    }

                }
                MessageLog.e("search", "add  bc date " + (count * BASE_COUNT) + " time is " + (System.currentTimeMillis() - startTime));

                // Read on the worker thread after every batch is written, and declared final so
                // the posted Runnable can capture it.
                final long finalcount = TestSerachActivity.this.mBcMessageStore.countMessage();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Appends to the existing label text, so repeated presses add one more
                        // count per run.
                        mTvConut.setText(mTvConut.getText() + "  Bc message  count is " + finalcount);
                    }
                });

            }
        });

    }

    /**
     * Uses the same generation and batching loop as insertBcData, but writes to mCcMessageStore.
     * Its fixed fields use entity type "G", extInfo gains a "messageSource" entry, and msgData has
     * no "ext" key.
     */
    private void insertCcData() {

        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                long startTime = System.currentTimeMillis();
                int count = Integer.parseInt(mEditCount.getEditableText().toString().trim());
                Random random = new Random();
                int messageLength = SearchData.normalData.length();
                List<MessagePO> list = new ArrayList<>();
                for (int i = 0; i < count * BASE_COUNT; i++) {
                    int messageCount = random.nextInt(20);
                    int messageIndex = random.nextInt(messageLength - 30);
                    String content = SearchData.normalData.substring(messageIndex, messageIndex + messageCount);

                    MessagePO messagePO = new MessagePO();
                    messagePO.setConvCode("0_G_390281488#3_1524452048594_0_860848036#3");
                    messagePO.setClientID("0_G_390281488#3_1524452048594_0_860848036#3_1546155485795_37900");
                    messagePO.setConvTargetBizType(12);
                    messagePO.setConvTargetCvsType(0);
                    messagePO.setConvTargetEntityType("G");
                    messagePO.setConvTargetId("0_G_390281488#3_1524452048594_0");
                    messagePO.setConvTargetType("-1");
                    messagePO.setDeleteStatus(0);

                    Map<String, Object> extInfo = new HashMap<>();
                    extInfo.put("direction", 0);
                    extInfo.put("messageSource",2);
                    messagePO.setExtInfo(extInfo);

                    Map<String, String> localData = new HashMap<>();
                    localData.put("modifyTime", "0");
                    messagePO.setLocalData(localData);

                    messagePO.setMsgID(WXUtil.getUUID() + "");
                    messagePO.setMsgTime(System.currentTimeMillis());
                    messagePO.setMsgType(101);
                    messagePO.setReadStatus(0);
                    messagePO.setReceiverType("3");
                    messagePO.setReceiverId("cntaobaosampleuser");
                    messagePO.setSendStatus(11);
                    messagePO.setSenderId("860848036");
                    messagePO.setSenderType("-1");
                    messagePO.setSortedTime(System.currentTimeMillis() * 1000);
                    messagePO.setUnReadcount(0);
                    messagePO.setSummary(content);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("text",content);
                        messagePO.setMsgData(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    list.add(messagePO);
                    if (list.size() >= 500) {
                        TestSerachActivity.this.mCcMessageStore.addBatch(list);
                        MessageLog.e("search", "add  cc date count 500 --success");
                        list = new ArrayList<>();
                    }
                }
                MessageLog.e("search", "add  cc date " + (count * BASE_COUNT) + " time is " + (System.currentTimeMillis() - startTime));

                final long finalcount = TestSerachActivity.this.mCcMessageStore.countMessage();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvConut.setText(mTvConut.getText() + "  CC message  count is " + finalcount);
                    }
                });

            }
        });
    }


    /**
     * The key is read on the UI thread before the tasks start and is captured as a final value.
     * The two stores are searched concurrently on separate workers, so the order in which the two
     * times are appended to mTvTime depends on which search finishes first. Each time covers only
     * the searchMessage call, and its return value is ignored.
     */
    private void searchData() {
        final String key = mEditSearch.getEditableText().toString().trim();

        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                long startTime = System.currentTimeMillis();
                mBcMessageStore.searchMessage(key);
                final long searchTime = System.currentTimeMillis() - startTime;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvTime.setText(mTvTime.getText() + " <-->  Bc serach  time is " + searchTime);
                    }
                });
            }
        });
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                long startTime = System.currentTimeMillis();
                mCcMessageStore.searchMessage(key);
                final long searchTime = System.currentTimeMillis() - startTime;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvTime.setText(mTvTime.getText() + "  Cc serach  time is " + searchTime);
                    }
                });
            }
        });

    }
}
