// Stand-in for com.taobao.message.chatbiz.shareshop.view.MsgCenterShareShopFragment, a class that the first commit uses and holds in no file of its package, written from its callers: The shops a user may share (ShareShopActivity): the shops of their favourites, fetched page by page (each page from the time the last one ended) as the list reaches its end.
package com.taobao.message.chatbiz.shareshop.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.business.mtop.MsgCenterRemoteBusiness;
import com.taobao.message.chatbiz.sharegoods.listener.GetShareShopMsgListListener;
import com.taobao.message.chatbiz.sharegoods.listener.ListChangeDetectorListener;
import com.taobao.message.chatbiz.sharegoods.model.ShareCheckDataObject;
import com.taobao.message.chatbiz.sharegoods.model.ShareShopDataObject;
import com.taobao.message.chatbiz.sharegoods.view.MsgShareViewHolders;
import com.taobao.tao.msgcenter.ShopCard;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The shops a user may share (ShareShopActivity): the shops of their favourites, fetched page by
 * page (each page from the time the last one ended) as the list reaches its end. A tap on a shop
 * goes to the listener (which picks or unpicks it); scrolling down tells it 2 (the send bar steps
 * aside), scrolling up 1.
 */
public class MsgCenterShareShopFragment extends Fragment {

    private ListChangeDetectorListener mListener;
    private final List<ShareShopDataObject> mShops = new ArrayList<>();
    private final ShopAdapter mAdapter = new ShopAdapter();
    private long mNextStartTime;
    private boolean mLoading;
    private boolean mEnd;
    private int mLastFirstVisible;

    public void setListChangeDetectorListener(ListChangeDetectorListener listener) {
        mListener = listener;
    }

    /** The picks changed: the rows redraw their marks. */
    public void notifyDataChange() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onListItemClicked(mShops.get(position), view);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                if (mListener != null && firstVisible != mLastFirstVisible) {
                    mListener.onSwipeDetected(firstVisible > mLastFirstVisible ? 2 : 1);
                }
                mLastFirstVisible = firstVisible;
                if (totalCount > 0 && firstVisible + visibleCount >= totalCount) {
                    loadMore();
                }
            }
        });
        loadMore();
        return listView;
    }

    private void loadMore() {
        if (mLoading || mEnd) {
            return;
        }
        mLoading = true;
        MsgCenterRemoteBusiness.getInstance().getShareShopFromFavorite(mNextStartTime, new GetShareShopMsgListListener() {
            @Override
            public void onTimeSuccess(List<ShopCard> dataList, long timeStamp, String isEnd) {
                mLoading = false;
                mNextStartTime = timeStamp;
                mEnd = dataList == null || dataList.isEmpty() || "true".equals(isEnd);
                if (dataList == null) {
                    return;
                }
                Map<String, ShareCheckDataObject> picked = mListener == null ? null : mListener.getSelectData();
                for (ShopCard shop : dataList) {
                    ShareShopDataObject item = new ShareShopDataObject();
                    item.setShop(shop);
                    item.setChecked(picked != null && picked.containsKey(shop.getId()));
                    mShops.add(item);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int act, String data) {
                mLoading = false;
            }
        });
    }

    private class ShopAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mShops.size();
        }

        @Override
        public Object getItem(int position) {
            return mShops.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MsgShareViewHolders.MsgShareShopViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.msgcenter_share_shop_item, parent, false);
                holder = new MsgShareViewHolders.MsgShareShopViewHolder();
                holder.viewParent = convertView;
                holder.isCheckView = (TIconFontTextView) convertView.findViewById(R.id.msgcenter_share_shop_check);
                holder.ivAvatarView = (TUrlImageView) convertView.findViewById(R.id.msgcenter_share_shop_avatar);
                holder.ivRankView = (TUrlImageView) convertView.findViewById(R.id.msgcenter_share_shop_rank);
                holder.tvTitleView = (TextView) convertView.findViewById(R.id.msgcenter_share_shop_title);
                convertView.setTag(holder);
            } else {
                holder = (MsgShareViewHolders.MsgShareShopViewHolder) convertView.getTag();
            }
            mShops.get(position).bindView(holder);
            return convertView;
        }
    }
}
