package com.taobao.message.chatbiz.sharegoods.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taobao.homeai.R;
import com.taobao.message.chatbiz.sharegoods.listener.GetShareGoodsMsgListListener;
import com.taobao.message.chatbiz.sharegoods.listener.ListChangeDetectorListener;
import com.taobao.message.chatbiz.sharegoods.model.ShareCheckDataObject;
import com.taobao.message.chatbiz.sharegoods.model.ShareGoodsDataObject;
import com.taobao.message.chatbiz.sharegoods.service.IShareGoodsService;
import com.taobao.message.chatbiz.sharegoods.view.MsgCenterSharePage;
import com.taobao.message.chatbiz.sharegoods.view.MsgShareGoodsListAdapter;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.ui.viewpager.BaseViewController;
import com.taobao.tao.msgcenter.GoodCard;
import com.taobao.tao.msgcenter.mtop.MtopGetGoodsByPageRequest;
import com.taobao.tao.msgcenter.mtop.MtopGetGoodsByTimeRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One tab of the goods share page (MsgCenterSharePage: favourites, cart, bought, footprint, group
 * owner's goods): the goods its request fetches through IShareGoodsService, a time request page by
 * page from the time the last one ended, a page request by page number, as the list reaches its
 * end. A tap on a row goes to the listener (which picks or unpicks it); scrolling down tells it 2,
 * up 1. The picks the listener holds come back checked.
 */
public class MsgCenterShareListViewController extends BaseViewController {

    private final ListChangeDetectorListener mListener;
    private final Object mRequest;
    private final List<ShareGoodsDataObject> mGoods = new ArrayList<>();
    private final MsgShareGoodsListAdapter mAdapter;
    private long mNextStartTime;
    private long mNextPage;
    private boolean mLoading;
    private boolean mEnd;
    private int mLastFirstVisible;
    private int mGeneration;

    public MsgCenterShareListViewController(Context context, View view, MsgCenterSharePage page, ListChangeDetectorListener listener,
                                            int type, Object request, boolean isSingle, String sysTag) {
        super(view);
        mListener = listener;
        mRequest = request;
        if (!TextUtils.isEmpty(sysTag)) {
            if (request instanceof MtopGetGoodsByTimeRequest) {
                ((MtopGetGoodsByTimeRequest) request).setSysTag(sysTag);
            } else if (request instanceof MtopGetGoodsByPageRequest) {
                ((MtopGetGoodsByPageRequest) request).setSysTag(sysTag);
            }
        }
        mAdapter = new MsgShareGoodsListAdapter(context, R.layout.msgcenter_share_goods_item, mGoods, isSingle);
        ListView listView = (ListView) view.findViewById(R.id.msgcenter_share_list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                if (mListener != null) {
                    mListener.onListItemClicked(mGoods.get(position), row);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView list, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView list, int firstVisible, int visibleCount, int totalCount) {
                if (mListener != null && firstVisible != mLastFirstVisible) {
                    mListener.onSwipeDetected(firstVisible > mLastFirstVisible ? 2 : 1);
                }
                mLastFirstVisible = firstVisible;
                if (totalCount > 0 && firstVisible + visibleCount >= totalCount) {
                    loadMore();
                }
            }
        });
    }

    /** Loads the list anew from its first page. */
    @Override
    public void doRefresh() {
        mGoods.clear();
        mAdapter.notifyDataSetChanged();
        mNextStartTime = 0;
        mNextPage = 0;
        mEnd = false;
        mGeneration++;
        mLoading = false;
        loadMore();
    }

    /** Checks or unchecks the rows of this goods id, as the send bar picked or dropped it. */
    public void setItemCheckState(boolean selected, String budId) {
        for (ShareGoodsDataObject item : mGoods) {
            if (TextUtils.equals(item.getGoods().getId(), budId)) {
                item.setChecked(selected);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void loadMore() {
        if (mLoading || mEnd) {
            return;
        }
        IShareGoodsService service = DelayInitContainer.getInstance().get(IShareGoodsService.class);
        if (service == null) {
            return;
        }
        final int generation = mGeneration;
        GetShareGoodsMsgListListener listener = new GetShareGoodsMsgListListener() {
            @Override
            public void onTimeSuccess(List<GoodCard> dataList, long timeStamp, String isEnd) {
                if (generation != mGeneration) {
                    return;
                }
                mNextStartTime = timeStamp;
                loaded(dataList, isEnd);
            }

            @Override
            public void onPageSuccess(List<GoodCard> dataList, int page, String isEnd, String isHistory) {
                if (generation != mGeneration) {
                    return;
                }
                mNextPage = page;
                ((MtopGetGoodsByPageRequest) mRequest).setIsHistory(isHistory);
                loaded(dataList, isEnd);
            }

            @Override
            public void onError(int act, String data) {
                if (generation != mGeneration) {
                    return;
                }
                mLoading = false;
            }
        };
        if (mRequest instanceof MtopGetGoodsByTimeRequest) {
            mLoading = true;
            ((MtopGetGoodsByTimeRequest) mRequest).setStartTime(mNextStartTime);
            service.getShareGoodsListByTime((MtopGetGoodsByTimeRequest) mRequest, listener);
        } else if (mRequest instanceof MtopGetGoodsByPageRequest) {
            mLoading = true;
            ((MtopGetGoodsByPageRequest) mRequest).setPageNo(mNextPage);
            service.getShareGoodsListByPage((MtopGetGoodsByPageRequest) mRequest, listener);
        }
    }

    private void loaded(List<GoodCard> dataList, String isEnd) {
        mLoading = false;
        mEnd = dataList == null || dataList.isEmpty() || "true".equals(isEnd);
        if (dataList == null) {
            return;
        }
        Map<String, ShareCheckDataObject> picked = mListener == null ? null : mListener.getSelectData();
        for (GoodCard card : dataList) {
            ShareGoodsDataObject item = new ShareGoodsDataObject();
            item.setGoods(card);
            item.setChecked(picked != null && picked.containsKey(card.getId()));
            mGoods.add(item);
        }
        mAdapter.notifyDataSetChanged();
    }
}
