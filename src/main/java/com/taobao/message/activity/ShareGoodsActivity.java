package com.taobao.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.chatbiz.sharegoods.presenter.ShareGoodsPresenter;
import com.taobao.message.chatbiz.sharegoods.view.ShareGoodsWidget;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;
import com.taobao.message.util.EventBusHelper;
import com.taobao.tao.msgcenter.GoodCard;

import java.util.List;

/**
 * 选择宝贝: the goods picker (ShareGoodsWidget with its ShareGoodsPresenter). The chosen goods go
 * back as the result ("msg_return_share_good_card", a JSON array of GoodCard, which
 * OnUrlGoodsResultFeature reads) and as a SelectGoodsEvent for a Weex page that opened it.
 */
public class ShareGoodsActivity extends MessageBaseActivity implements ShareGoodsPresenter.OnSelectedFinishListener {

    /**
     * Posted when the picker closes: result tells whether goods were chosen.
     */
    public static class SelectGoodsEvent {
        public boolean result;
        public List<GoodCard> goodsList;

        public SelectGoodsEvent(boolean result, List<GoodCard> goodsList) {
            this.result = result;
            this.goodsList = goodsList;
        }
    }

    private ShareGoodsWidget mWidget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWidget = new ShareGoodsWidget(this);
        setContentView(mWidget);
        Intent intent = getIntent();
        String displayName = intent.getStringExtra("msg_share_displayname");
        setTitle(TextUtils.isEmpty(displayName) ? "选择宝贝" : displayName);
        int maxNum = intent.getIntExtra("msg_share_max_num", 0);
        // Without the extra the widget keeps its own limit.
        if (maxNum > 0) {
            mWidget.setMaxNum(maxNum);
        }
        ShareGoodsPresenter presenter = new ShareGoodsPresenter(mWidget, null);
        presenter.setSelectedFinishListener(this);
        mWidget.setEventListener(presenter);
        presenter.start();
    }

    @Override
    public void onSelectedFinish(List<GoodCard> goodCards) {
        Intent data = new Intent();
        data.putExtra("msg_return_share_good_card", JSON.toJSONString(goodCards));
        setResult(RESULT_OK, data);
        EventBusHelper.getEventBusInstance().post(new SelectGoodsEvent(true, goodCards));
        finish();
    }

    @Override
    public void onCancel() {
        setResult(RESULT_CANCELED);
        EventBusHelper.getEventBusInstance().post(new SelectGoodsEvent(false, null));
        finish();
    }

    @Override
    public void onBackPressed() {
        onCancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWidget.onLifecycleEvent(PageLifecycle.PAGE_RESUME);
    }

    @Override
    public void onPause() {
        mWidget.onLifecycleEvent(PageLifecycle.PAGE_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mWidget.onLifecycleEvent(PageLifecycle.PAGE_STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mWidget.onLifecycleEvent(PageLifecycle.PAGE_DESTORY);
        super.onDestroy();
    }
}
