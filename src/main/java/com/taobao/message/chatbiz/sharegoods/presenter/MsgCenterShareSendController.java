package com.taobao.message.chatbiz.sharegoods.presenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.chatbiz.sharegoods.listener.SendLayoutChangeDetectorListener;
import com.taobao.message.chatbiz.sharegoods.model.ShareCheckDataObject;
import com.taobao.message.chatbiz.sharegoods.model.ShareGoodsDataObject;
import com.taobao.message.chatbiz.sharegoods.model.ShareShopDataObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The send bar under a share list (shops: send type 1, goods: send type 2): it keeps the picked
 * cards (each under its shop's or goods' id, in the order they were picked), at most the set
 * number, shows how many are picked, and hands them to its listener when "send" is tapped. A
 * single pick (isSingle) is sent at once.
 */
public class MsgCenterShareSendController extends LinearLayout {

    /** The most cards picked at once unless the screen sets another number (ShareGoodsWidget's default too). */
    private static final int DEFAULT_MAX_ITEMS = 4; // ShareGoodsWidget's DEFAULT_MAX_NUM

    private final Map<String, ShareCheckDataObject> mSelected = new LinkedHashMap<>();
    private SendLayoutChangeDetectorListener mListener;
    private int mSendType;
    private int mMaxItems = DEFAULT_MAX_ITEMS;
    private TextView mCountView;
    private TextView mSendView;

    public MsgCenterShareSendController(Context context) {
        this(context, null);
    }

    public MsgCenterShareSendController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.msgcenter_sharesend_control, this, true);
        mCountView = (TextView) findViewById(R.id.msgcenter_sharesend_count);
        mSendView = (TextView) findViewById(R.id.msgcenter_sharesend_btn);
        mSendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        updateCount();
    }

    /** 1: shops, 2: goods. */
    public void setSendType(int sendType) {
        mSendType = sendType;
    }

    public int getSendType() {
        return mSendType;
    }

    public void setLayoutChangeListener(SendLayoutChangeDetectorListener listener) {
        mListener = listener;
    }

    public void setMaxItems(int maxItems) {
        mMaxItems = maxItems;
        updateCount();
    }

    /** The list is scrolled away: the bar steps aside. */
    public void hideAll() {
        setVisibility(GONE);
    }

    public void showAll() {
        setVisibility(VISIBLE);
    }

    /** Picks the card (not more than the set number); a single pick is sent at once. */
    public void addShareCard(ShareCheckDataObject data, boolean isSingle) {
        String key = keyOf(data);
        if (key == null || mSelected.containsKey(key)) {
            return;
        }
        if (!isSingle && mSelected.size() >= mMaxItems) {
            return;
        }
        data.setChecked(true);
        mSelected.put(key, data);
        changed(data);
        if (isSingle) {
            send();
        }
    }

    public void removeShareCard(ShareCheckDataObject data) {
        String key = keyOf(data);
        if (key != null && mSelected.remove(key) != null) {
            data.setChecked(false);
            changed(data);
        }
    }

    /** The picked cards by id, in the order they were picked. */
    public Map<String, ShareCheckDataObject> getSelectedItem() {
        return mSelected;
    }

    /** Picks these cards in place of the ones picked before. */
    public void setSelectedItem(List<ShareCheckDataObject> items) {
        for (ShareCheckDataObject item : mSelected.values()) {
            item.setChecked(false);
        }
        mSelected.clear();
        if (items != null) {
            for (ShareCheckDataObject item : items) {
                String key = keyOf(item);
                if (key != null && mSelected.size() < mMaxItems) {
                    item.setChecked(true);
                    mSelected.put(key, item);
                }
            }
        }
        updateCount();
    }

    private void send() {
        if (mListener != null) {
            mListener.onItemSend(mSelected);
        }
    }

    private void changed(ShareCheckDataObject data) {
        updateCount();
        if (mListener != null) {
            mListener.onItemCheckChanged(data);
        }
    }

    private void updateCount() {
        mCountView.setText(mSelected.size() + "/" + mMaxItems);
        mSendView.setEnabled(!mSelected.isEmpty());
    }

    private static String keyOf(ShareCheckDataObject data) {
        if (data instanceof ShareShopDataObject && ((ShareShopDataObject) data).getShop() != null) {
            return ((ShareShopDataObject) data).getShop().getId();
        }
        if (data instanceof ShareGoodsDataObject && ((ShareGoodsDataObject) data).getGoods() != null) {
            return ((ShareGoodsDataObject) data).getGoods().getId();
        }
        return null;
    }
}
