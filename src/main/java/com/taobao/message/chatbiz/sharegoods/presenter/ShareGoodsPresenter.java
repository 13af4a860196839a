/*
 * Drives a goods-sharing picker. It keeps per-page visibility flags, titles and request objects,
 * and start() pushes them to a ShareGoodsView. When a "selected_finish" event arrives, it fetches
 * details for the chosen goods and hands the resulting GoodCard list to an
 * OnSelectedFinishListener. Pages are addressed by one index across mShows, mTitles and mRequests,
 * so setter calls made before start() shape what the view receives. When the static $ipChange is
 * non-null, every method passes its call to ipc$dispatch and skips its own body.
 */
package com.taobao.message.chatbiz.sharegoods.presenter;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chatbiz.sharegoods.listener.GetGoodsDetailListener;
import com.taobao.message.chatbiz.sharegoods.model.ShareCheckDataObject;
import com.taobao.message.chatbiz.sharegoods.model.ShareGoodsDataObject;
import com.taobao.message.chatbiz.sharegoods.model.ShareGoodsVO;
import com.taobao.message.chatbiz.sharegoods.service.IShareGoodsService;
import com.taobao.message.chatbiz.sharegoods.view.ShareGoodsView;
import com.taobao.message.ui.expression.wangxin.expressionpkg.BasePresenter;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.tao.msgcenter.GoodCard;
import com.taobao.tao.msgcenter.mtop.MtopGetGoodsByPageRequest;
import com.taobao.tao.msgcenter.mtop.MtopGetGoodsByTimeRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareGoodsPresenter implements BasePresenter, EventListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Items already chosen when the picker opens. start() passes them to the view only when the
     * list is non-empty, and later selection state is read back from the view, not from this
     * field.
     */
    private List<ShareCheckDataObject> mSelectedItem;

    /**
     * Receives the cards at the end of processShareMessage; while it is null, the fetched cards
     * are dropped once loading is hidden.
     */
    private OnSelectedFinishListener mSelectedFinishListener;

    public interface OnSelectedFinishListener {
        void onSelectedFinish(List<GoodCard> goodCards);

        void onCancel();
    }

    /**
     * Runs initData, so the first four pages get default requests and the fifth page is hidden.
     */
    public ShareGoodsPresenter(ShareGoodsView view, List<ShareCheckDataObject> list) {
        mView = view;
        mSelectedItem = list;
        initData();
    }

    /**
     * Stores the given arrays and list by reference and skips initData, so later setPageTitle,
     * setRequest and enablePage calls write into the caller's objects. Each setter checks its
     * index against mTitles.length alone, so mShows needs at least as many entries as mTitles.
     */
    public ShareGoodsPresenter(ShareGoodsView view, boolean[] shows, String[] titles, List<Object> requests, List<ShareCheckDataObject> list) {
        mView = view;
        mShows = shows;
        mTitles = titles;
        mRequests = requests;
        mSelectedItem = list;
    }

    /**
     * Field initializers run before either constructor body, so each instance starts with its own
     * five-entry arrays and an empty request list; index 4 is hidden by default.
     */
    private boolean[] mShows = {true, true, true, true, false};
    private String[] mTitles = {"收藏夹", "购物车", "已购买", "我的足迹", "群主宝贝"};
    private List<Object> mRequests = new ArrayList<>();
    private ShareGoodsView mView;

    public void setPageTitle(int pagePostion, String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPageTitle.(ILjava/lang/String;)V", new Object[]{this, new Integer(pagePostion), title});
        } else if (pagePostion >= 0 && pagePostion < mTitles.length) {
            mTitles[pagePostion] = title;
        }
    }

    /**
     * Replaces the request at this position; a missing entry up to it is added first.
     */
    public void setRequest(int pagePostion, Object request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRequest.(ILjava/lang/Object;)V", new Object[]{this, new Integer(pagePostion), request});
        } else if (pagePostion >= 0 && pagePostion < mTitles.length) {
            // Example: with four requests and position 4, one null is appended and then index 4 is
            // set; with position 1, nothing is appended and index 1 is replaced.
            while (mRequests.size() <= pagePostion) {
                mRequests.add(null);
            }
            mRequests.set(pagePostion, request);
        }
    }

    public void enablePage(int pagePostion, boolean isEnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("enablePage.(IZ)V", new Object[]{this, new Integer(pagePostion), new Boolean(isEnable)});
        } else if (pagePostion >= 0 && pagePostion < mTitles.length) {
            mShows[pagePostion] = isEnable;
        }
    }

    @Override
    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("start.()V", new Object[]{this});
            return;
        }
        // The VO holds the presenter's own arrays and list rather than copies, so later in-place
        // edits through the setters change what it points to.
        ShareGoodsVO shareGoodsVO = new ShareGoodsVO();
        shareGoodsVO.shows = mShows;
        shareGoodsVO.requests = mRequests;
        shareGoodsVO.titles = mTitles;
        mView.setData(shareGoodsVO);
        if (mSelectedItem != null && mSelectedItem.size() > 0) {
            mView.setSelectedItemList(mSelectedItem);
        }
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
        mShows[0] = true;
        mShows[1] = true;
        mShows[2] = true;
        mShows[3] = true;
        mShows[4] = false;
        // Exactly four requests are appended, one for each enabled page in index order. Favorites
        // and cart use time-based requests, orders and footprints use page-based ones, and index 4
        // gets none.
        MtopGetGoodsByTimeRequest fav = new MtopGetGoodsByTimeRequest();
        fav.setAPI_NAME("mtop.amp.message.getgoodsfromfavorite.withtag");
        mRequests.add(fav);
        MtopGetGoodsByTimeRequest cart = new MtopGetGoodsByTimeRequest();
        cart.setAPI_NAME("mtop.amp.message.getgoodsfromcart.withtag");
        mRequests.add(cart);
        MtopGetGoodsByPageRequest order = new MtopGetGoodsByPageRequest();
        order.setAPI_NAME("mtop.amp.message.getgoodsfromorder.withtag");
        mRequests.add(order);
        MtopGetGoodsByPageRequest path = new MtopGetGoodsByPageRequest();
        path.setAPI_NAME("mtop.amp.message.getgoodsfrompath.withtag");
        mRequests.add(path);
    }

    public void processShareMessage(List<ShareCheckDataObject> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("processShareMessage.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        // Only ShareGoodsDataObject entries contribute; other item types are skipped, and cards
        // and keys stay aligned by position. A null list throws in the loop, and duplicate ids
        // produce duplicate keys, so each matching card receives the same detail.
        final List<GoodCard> cards = new ArrayList<>();
        final List<String> keys = new ArrayList<>();
        for (ShareCheckDataObject shareCheckDataObject : list) {
            if (shareCheckDataObject instanceof ShareGoodsDataObject) {
                cards.add(((ShareGoodsDataObject) shareCheckDataObject).getGoods());
                keys.add(((ShareGoodsDataObject) shareCheckDataObject).getGoods().getId());
            }
        }
        mView.showLoading(true);
        // The service is looked up on every call and "0" is passed as the channel id. Loading
        // stays shown until one of the two callbacks runs.
        DelayInitContainer.getInstance().get(IShareGoodsService.class).getGoodsDetail(keys, "0", new GetGoodsDetailListener() {
            @Override
            public void onGetGoodsDetailSuccess(Map<String, String> msg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onGetGoodsDetailSuccess.(Ljava/util/Map;)V", new Object[]{this, msg});
                    return;
                }
                mView.showLoading(false);
                for (GoodCard card : cards) {
                    //fill with attribute
                    JSONObject detail = JSONObject.parseObject(msg.get(card.getId()));
                    if (detail != null) {
                        card.setAttr(detail.getString("attr"));
                    }
                }
                if (mSelectedFinishListener != null) {
                    mSelectedFinishListener.onSelectedFinish(cards);
                }
            }


            @Override
            public void onError(int errorCode, String errorInfo) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(errorCode), errorInfo});
                    return;
                }
                // On failure the cards are still delivered, just without attr from this request,
                // so the selection is not lost.
                mView.showLoading(false);
                if (mSelectedFinishListener != null) {
                    mSelectedFinishListener.onSelectedFinish(cards);
                }
            }
        });
    }

    @Override
    public void onEvent(Event<?> event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEvent.(Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[]{this, event});
            return;
        }

        // Only "selected_finish" is handled, and its arg1 is cast unchecked to the selected-item
        // list; all other names are ignored.
        switch (event.name) {
            case "selected_finish":
                processShareMessage((List<ShareCheckDataObject>) event.arg1);
                break;
            default:
                break;
        }
    }

    public List<ShareCheckDataObject> getSelectedItem() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<ShareCheckDataObject>) ipChange.ipc$dispatch("getSelectedItem.()Ljava/util/List;", new Object[]{this});
        }
        // Reads from the view, which holds the live selection rather than mSelectedItem.
        return mView.getSelectedItemList();
    }

    public void addSelectedItem(ShareCheckDataObject shareChatDataObject, boolean isMultiSelect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addSelectedItem.(Lcom/taobao/message/chatbiz/sharegoods/model/ShareCheckDataObject;Z)V", new Object[]{this, shareChatDataObject, new Boolean(isMultiSelect)});
            return;
        }
        mView.addSelectedItem(shareChatDataObject, isMultiSelect);
    }

    public void setSelectedFinishListener(OnSelectedFinishListener selectedFinishListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSelectedFinishListener.(Lcom/taobao/message/chatbiz/sharegoods/presenter/ShareGoodsPresenter$OnSelectedFinishListener;)V", new Object[]{this, selectedFinishListener});
            return;
        }
        this.mSelectedFinishListener = selectedFinishListener;
    }
}
