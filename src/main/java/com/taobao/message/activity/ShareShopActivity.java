/*
 * Hosts a screen for choosing shops to share. It reads an optional title and a selection cap from
 * the launching intent, adds a shop-list fragment, and links that fragment to a send controller
 * declared in the layout. The inner listener turns list clicks into add or remove calls on the
 * controller and turns swipes into hiding or showing the controller, while the controller's
 * check-change callback makes the fragment redraw. On send, each chosen shop card gets an
 * attribute fetched remotely by shop id, and the cards are returned as JSON with RESULT_OK. The
 * cancel button and the back key return RESULT_CANCELED.
 */
package com.taobao.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.taobao.util.CallbackHandler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.business.mtop.GetMessageAttrListener;
import com.taobao.message.business.mtop.MsgCenterRemoteBusiness;
import com.taobao.message.chatbiz.sharegoods.listener.ListChangeDetectorListener;
import com.taobao.message.chatbiz.sharegoods.listener.SendLayoutChangeDetectorListener;
import com.taobao.message.chatbiz.sharegoods.model.ShareCheckDataObject;
import com.taobao.message.chatbiz.sharegoods.model.ShareShopDataObject;
import com.taobao.message.chatbiz.sharegoods.presenter.MsgCenterShareSendController;
import com.taobao.message.chatbiz.shareshop.view.MsgCenterShareShopFragment;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.msgcenter.ShopCard;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分享店铺
 */
public class ShareShopActivity extends MessageBaseActivity implements Handler.Callback, SendLayoutChangeDetectorListener {


    /**
     * When this static hook is non-null, each method of this class passes its signature string and
     * arguments to it and returns at once, or returns the hook's value, without running its own
     * body; the inner classes carry a hook of the same kind.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "msgcenter:MsgCenterShareShopActivity";
    private Handler mHandler;
    private MsgCenterShareShopFragment mMsgCenterShareShopFragment = null;
    private MsgCenterShareSendController mShareSendController;
    private View mMaskView;
    /**
     * Upper limit of selectable items, taken from the intent; 0, the default when the extra is
     * absent, leaves the controller's own limit alone because it is only applied when positive.
     */
    private int maxNum = 0;

    private TextView mTitleView;
    private TextView mCancelView;

    /**
     * Title from the intent; when null or empty, the fixed title is shown instead.
     */
    private String mDisPlayName;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.msgcenter_share_activity);
        setUTPageName("Page_FriendDialog_ShareShop");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }

        // Any exception while reading extras is swallowed, keeping whatever was read so far, so
        // the screen still opens with the default title and no cap.
        try {

            Intent intentFromParent = getIntent();
            if (intentFromParent != null) {
                mDisPlayName = intentFromParent.getStringExtra("msg_share_displayname");
                maxNum = intentFromParent.getIntExtra("msg_share_max_num", 0);
            }
        } catch (Exception e) {

        }

        mHandler = new CallbackHandler(Looper.getMainLooper(), this);
        mShareSendController = (MsgCenterShareSendController) findViewById(R.id.msgcenter_sharesend_control);
        mShareSendController.setSendType(1);
        // Registers this activity to receive onItemCheckChanged and onItemSend from the
        // controller; the controller must be found before the fragment is added, because the
        // fragment's listener queries it.
        mShareSendController.setLayoutChangeListener(this);
        mMaskView = findViewById(R.id.msgcenter_share_progressLayout);

        if (maxNum > 0) {
            mShareSendController.setMaxItems(maxNum);
        }

        mTitleView = (TextView) findViewById(R.id.msgcenter_share_title);
        mCancelView = (TextView) findViewById(R.id.msgcenter_share_cancel);

        if (TextUtils.isEmpty(mDisPlayName)) {
            mTitleView.setText("分享店铺");
        } else {
            mTitleView.setText(mDisPlayName);
        }

        // The cancel button logs the tap for analytics, then ends the screen with no result data.
        mCancelView.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {

                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                TBS.Adv.ctrlClicked("Page_FriendDialog_ShareShop", CT.Button, "CancelSendShop");

                //取消时设置返回值为取消
                ShareShopActivity.this.setResult(RESULT_CANCELED);
                ShareShopActivity.this.finish();
            }
        });

        //隐藏搜索框
        View mSearchView = findViewById(R.id.msgcenter_share_search);
        mSearchView.setVisibility(View.GONE);
        initListFragment();
    }

    @Override
    public void onPause() {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }

        // Sets the tracked page name again on the default tracker before pausing, so analytics
        // stay attributed to this page.
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this, "Page_FriendDialog_ShareShop");
        super.onPause();
    }

    /**
     * 初始化fragment
     */
    private void initListFragment() {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("initListFragment.()V", new Object[]{this});
            return;
        }

        // Adds the fragment to msgcenter_share_root on the first call and only re-attaches it on
        // later calls, so repeated calls do not stack a second instance; the swipe listener is
        // installed only when the fragment is created.
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();

        if (mMsgCenterShareShopFragment == null) {
            //新建一个fragment
            mMsgCenterShareShopFragment = new MsgCenterShareShopFragment();
            mMsgCenterShareShopFragment.setListChangeDetectorListener(new swipeDetector());
            mTransaction.add(R.id.msgcenter_share_root, mMsgCenterShareShopFragment);
        } else {
            //已存在则重新attach
            mTransaction.attach(mMsgCenterShareShopFragment);
        }

        // commitAllowingStateLoss lets the transaction run even after state was saved, at the cost
        // of this change being lost if the activity is restored.
        mTransaction.commitAllowingStateLoss();
    }


    /**
     * 列表滑动与点击的回调
     *
     * 根据滑动方向显示或隐藏发送栏，点击时增删选中的店铺
     */
    public class swipeDetector implements ListChangeDetectorListener {


        public static transient volatile IpChange $ipChange;

        @Override
        public void onSwipeDetected(int swipeDirection) {

            if (null != $ipChange) {
                $ipChange.ipc$dispatch("onSwipeDetected.(I)V", new Object[]{this, swipeDirection});
                return;
            }

            // Direction 2 hides the send controller and direction 1 shows it; any other value
            // leaves it as it is.
            if (swipeDirection == 2) {
                if (mShareSendController != null) {
                    mShareSendController.hideAll();
                }
            } else if (swipeDirection == 1) {
                if (mShareSendController != null) {
                    mShareSendController.showAll();
                }
            }
        }

        @Override
        public void onListItemClicked(ShareCheckDataObject data, View view) {

            if (null != $ipChange) {
                $ipChange.ipc$dispatch("onListItemClicked.(Lcom/taobao/message/chatbiz/sharegoods/model/ShareCheckDataObject;Landroid/view/View;)V", new Object[]{this, data, view});
                return;
            }

            if (null == data || mShareSendController == null) {
                return;
            }

            // The checked flag is read before the controller changes anything: a click on an
            // unchecked item adds it to the selection, and a click on a checked item removes it.
            if (!data.isChecked()) {
                mShareSendController.addShareCard(data, false);
            } else {
                mShareSendController.removeShareCard(data);
            }
        }

        @Override
        public Map<String, ShareCheckDataObject> getSelectData() {

            if (null != $ipChange) {
                return (Map<String, ShareCheckDataObject>) $ipChange.ipc$dispatch("getSelectData.()Ljava/util/Map;", new Object[]{this});
            }

            // Returns the controller's current selection map so the fragment can mark the chosen
            // rows.
            return mShareSendController.getSelectedItem();
        }
    }

    @Override
    public void onItemCheckChanged(ShareCheckDataObject data) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onItemCheckChanged.(Lcom/taobao/message/chatbiz/sharegoods/model/ShareCheckDataObject;)V", new Object[]{this, data});
            return;
        }

        // Redraws the list so its check marks follow the controller's selection; does nothing if
        // the fragment was never created.
        if (mMsgCenterShareShopFragment != null) {
            mMsgCenterShareShopFragment.notifyDataChange();
        }
    }


    @Override
    public void onItemSend(Map<String, ShareCheckDataObject> sendLists) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onItemSend.(Ljava/util/Map;)V", new Object[]{this, sendLists});
            return;
        }

        // The progress mask goes up first so the screen is covered while attributes are fetched.
        mMaskView.setVisibility(View.VISIBLE);
        // An empty or null selection ends the activity as RESULT_CANCELED, without any remote
        // call.
        if (sendLists == null || sendLists.size() == 0) {
            this.setResult(RESULT_CANCELED);
            this.finish();
            return;
        }

        // Logs the send with its count, for example three selected shops give SendNumbers=3, then
        // copies only the map values into a list for processing.
        TBS.Adv.ctrlClicked("Page_FriendDialog_ShareShop", CT.Button, "SendItem", "SendNumbers=" + sendLists.size());
        reprocessShareMessage(new ArrayList<ShareCheckDataObject>(sendLists.values()));
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
        }

        // No messages are handled here; returning false reports the message as unhandled.
        return false;
    }

    @Override
    public void onDestroy() {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        super.onDestroy();
        if (mHandler != null) {
            mHandler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, keyCode, event});
        }

        // The back key only logs and sets RESULT_CANCELED; the actual back behaviour is left to
        // the superclass call below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TBS.Adv.ctrlClicked("Page_FriendDialog_ShareShop", CT.Button, "CancelSendShop");
            //取消时设置返回值为取消
            this.setResult(RESULT_CANCELED);
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void finish() {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }

        // Cancel and both send outcomes call this method, so the slide animation plays on each of
        // those exits.
        super.finish();
        //退出动画
        overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
    }


    /**
     * 为要分享的店铺卡片获取附加属性，
     * 然后把卡片作为结果返回
     *
     * @param sendLists 选中的分享项
     */
    private void reprocessShareMessage(final List<ShareCheckDataObject> sendLists) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("reprocessShareMessage.(Ljava/util/List;)V", new Object[]{this, sendLists});
            return;
        }

        // Only ShareShopDataObject entries are kept and other kinds are skipped, so cards and
        // shopIds stay parallel, with one id per card; if nothing matches, the request goes out
        // with an empty id list.
        final List<ShopCard> cards = new ArrayList<>();
        List<String> shopIds = new ArrayList<String>();
        for (ShareCheckDataObject checkDataObject : sendLists) {

            if (checkDataObject instanceof ShareShopDataObject) {
                cards.add(((ShareShopDataObject) checkDataObject).getShop());
                shopIds.add(((ShareShopDataObject) checkDataObject).getShop().getId());

            }
        }

        mMaskView.setVisibility(View.VISIBLE);
        // Both callbacks end with RESULT_OK and the cards as a JSON array under
        // msg_return_share_shop_card; only success adds attributes, so a failed fetch still shares
        // the cards without them.
        MsgCenterRemoteBusiness.getInstance().getMessageAttrs(shopIds, "1", new GetMessageAttrListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onGetMessageAttrSuccess(Map<String, String> result) {

                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onGetMessageAttrSuccess.(Ljava/util/Map;)V", new Object[]{this, result});
                    return;
                }

                mMaskView.setVisibility(View.GONE);

                for (ShopCard shopCard : cards) {

                    // The result maps a shop id to JSON text; a card whose id maps to nothing or
                    // to an empty string keeps its attr unchanged, while text such as {"attr":"x"}
                    // sets the card's attr to x.
                    if (!TextUtils.isEmpty(result.get(shopCard.getId()))) {

                        JSONObject jsonObject = JSONObject.parseObject(result.get(shopCard.getId()));
                        shopCard.setAttr(jsonObject.getString("attr"));
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("msg_return_share_shop_card", JSON.toJSONString(cards));
                ShareShopActivity.this.setResult(RESULT_OK, intent);
                ShareShopActivity.this.finish();
            }

            @Override
            public void onError(int errCode, String error) {

                if (null != $ipChange) {
                    $ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, errCode, error});
                    return;
                }

                // Errors are not shown to the user: the mask is lowered and the cards are returned
                // without attributes, under the same extra key as on success.
                mMaskView.setVisibility(View.GONE);

                Intent intent = new Intent();
                intent.putExtra("msg_return_share_shop_card", JSON.toJSONString(cards));
                ShareShopActivity.this.setResult(RESULT_OK, intent);
                ShareShopActivity.this.finish();
            }
        });
    }

}
