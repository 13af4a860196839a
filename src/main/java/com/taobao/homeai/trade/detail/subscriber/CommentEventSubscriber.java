/*
 * Opens the item's review list as a page fragment inside the detail activity when a RateParam
 * event arrives, and resizes the detail layout while that fragment is shown. openCommentPage
 * builds the page URL from the item id, the checked SKU values and the review keyword tags. It
 * then adds the fragment to the activity's container on the back stack and records it as the
 * context's detailFragment. A lifecycle listener on the fragment calls setHeadMode on attach and
 * setFullMode on destroy; both post messages to the activity's handler.
 */
package com.taobao.homeai.trade.detail.subscriber;

import com.taobao.tao.newsku.NewSkuModel;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.taobao.mulitenv.EnvironmentSwitcher;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.model.constant.DetailConstants;
import com.taobao.android.detail.datasdk.model.datamodel.node.RateNode;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.detail.fragment.TradeWeexFragment;

import app.core.DetailLog;
import app.core.NodeAccessor;
import app.media.RateParam;

public class CommentEventSubscriber implements com.taobao.android.trade.event.Subscriber2 {

    public transient static volatile IpChange $ipChange;
    private DetailCoreActivity activity;
    /**
     * The tag under which the review fragment is added to the fragment manager.
     */
    public static final String DETAIL_COMMENT_FRAGMENT_TAG = "DetailCommentFragment";

    public CommentEventSubscriber(DetailCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        return ipChange != null
                ? (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this}) : ThreadMode.MainThread;
    }

    @Override
    public com.taobao.android.trade.event.EventResult handleEvent(Event event) {
        // The cast is unchecked, so only RateParam events may reach this subscriber.
        return openCommentPage((RateParam) event);
    }

    /**
     * Returns FAILURE only when the activity, k() or its r is null; otherwise the fragment is
     * added and the method returns SUCCESS.
     */
    public com.taobao.android.trade.event.EventResult openCommentPage(RateParam param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (com.taobao.android.trade.event.EventResult) ipChange.ipc$dispatch("a.(Ltb/bef;)Lcom/taobao/android/trade/event/i;", new Object[]{this, param});
        }

        if (activity != null && activity.k() != null && activity.k().r != null) {
            DetailCoreActivity.Model dataNode = activity.k().r;

            String auctionId = dataNode.f();
            NewSkuModel skuPageModel = activity.k().getSkuPageModel();

            String skuId = "";
            // Builds skuId from the checked property values by splitting each one on ':' and
            // keeping the second part, then joins the parts with '#'. Example: "1627207:28341" and
            // "20509:28383" give "28341#28383". An entry that does not split into exactly two
            // parts clears skuId and ends the loop, and then no skuVids parameter is sent. This
            // only runs when the model reports a non-empty SKU id.
            if (skuPageModel != null && !TextUtils.isEmpty(skuPageModel.getSkuId()) && skuPageModel.getCheckedPropValueIdList() != null) {
                int size = skuPageModel.getCheckedPropValueIdList().size();
                for (int i = 0; i < size; i++) {
                    String[] ids = skuPageModel.getCheckedPropValueIdList().get(i).split(":");
                    if (ids == null || ids.length != 2) {
                        skuId = "";
                        break;
                    }

                    if (i == size - 1) {
                        skuId += (ids[1]);
                    } else {
                        skuId += (ids[1] + "#");
                    }
                }
            }

            // Tags stay null, and the tags parameter is left out, when the a field, the rate node
            // or its data is missing; otherwise the keywords array is sent as a JSON string.
            JSONArray tags = null;
            if (dataNode.a != null) {
                RateNode rateNode = NodeAccessor.getRate(dataNode.a);
                if (rateNode != null && rateNode.data != null) {
                    tags = rateNode.data.getJSONArray("keywords");
                }
            }
            String h5Url = null;
            // Chooses between two fixed page addresses based on what EnvironmentSwitcher.a()
            // returns; both already contain a query string.
            if (EnvironmentSwitcher.a() == 1) {
                h5Url = "https://market.wapa.taobao.com/app/mtb/IHComment/pages/rate-list?wh_weex=true";
            } else {
                h5Url = "https://market.m.taobao.com/app/mtb/IHComment/pages/rate-list?wh_weex=true";
            }

            // appendQueryParameter encodes each value, so the '#' separators in skuVids and the
            // JSON in tags are escaped in the final URL.
            Uri.Builder uriBuilder = Uri.parse(h5Url).buildUpon();
            uriBuilder.appendQueryParameter("auctionNumId", auctionId);
            if (!TextUtils.isEmpty(skuId)) {
                uriBuilder.appendQueryParameter("skuVids", skuId);
            }
            if (tags != null) {
                uriBuilder.appendQueryParameter("tags", tags.toJSONString());
            }
            String finalUrl = uriBuilder.toString();
            TradeWeexFragment weexFragment = (TradeWeexFragment) TradeWeexFragment.newInstance(activity, TradeWeexFragment.class, finalUrl, finalUrl);
            // Attach switches the layout to head mode and destroy restores full mode, so the
            // layout follows the fragment's life, including when Back pops it.
            weexFragment.setWeexLifecycleListener(new TradeWeexFragment.WeexLifecycleListener() {

                public transient static volatile IpChange $ipChange;

                @Override
                public void onFragmentAttach() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                    } else {
                        setHeadMode();
                    }
                }

                @Override
                public void onFragmentDestroy() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("b.()V", new Object[]{this});
                    } else {
                        setFullMode();
                    }
                }


            });

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment is added to the fl_detail_fragment container and put on the back stack,
            // so Back removes it again.
            transaction.add(R.id.fl_detail_fragment, (Fragment) weexFragment, DETAIL_COMMENT_FRAGMENT_TAG);
            transaction.addToBackStack(null);
            // commitAllowingStateLoss does not throw after the activity has saved its state, as a
            // plain commit would, but this transaction can then be lost when that state is
            // restored.
            transaction.commitAllowingStateLoss();

            try {
                // Runs the add immediately instead of on a later main-loop pass. An
                // IllegalStateException, such as one thrown while the manager is already
                // executing, is only logged, and SUCCESS is still returned.
                fragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
                DetailLog.printThrowable(e);
            }

            // Recorded on the shared context only after the add has been committed.
            activity.k().detailFragment = weexFragment;

            return com.taobao.android.trade.event.EventResult.SUCCESS;
        }

        return com.taobao.android.trade.event.EventResult.FAILURE;
    }

    /**
     * Does nothing if the activity is finishing or l() returns no handler. Otherwise it sends
     * message 257 with HEAD_MODE and then 258 with the float 1.0F to the same handler, which
     * processes them in that order.
     */
    public void setHeadMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (activity != null && !activity.isFinishing()) {
            Handler handler = activity.l();

            if (handler != null) {
                //更改类型为HEAD
                Message msgHead = Message.obtain();
                msgHead.what = 257;
                msgHead.obj = DetailConstants.ResizeBarArg.HEAD_MODE;
                handler.sendMessage(msgHead);

                //直接弹开，弹到头部
                Message msgTop = Message.obtain();
                msgTop.what = 258;
                msgTop.obj = 1.0F;
                handler.sendMessage(msgTop);
            }
        }
    }

    /**
     * Follows setHeadMode but sends FULL_MODE with message 257, then sends 258 with no obj instead
     * of 1.0F.
     */
    public void setFullMode() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (activity != null && !activity.isFinishing()) {
            Handler handler = activity.l();

            if (handler != null) {
                Message message = new Message();
                message.what = 257;
                message.obj = DetailConstants.ResizeBarArg.FULL_MODE;
                handler.sendMessage(message);

                //收起高度，还原点击列表的视觉图
                handler.sendEmptyMessage(258);
            }
        }

    }
}
