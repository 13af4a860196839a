/*
 * Binds a list of MsgCenterQueryGoodsDataObject items to RecyclerView rows that all share one
 * layout and one holder type. QueryGoodViewHolder looks up each row's views once, and filling them
 * is left to the data object's bindView. The adapter itself only shows or hides the check icon
 * according to the multi-select flag. The list is held by reference: resetData swaps it and clear
 * empties it in place, and each is followed by a full refresh.
 */
package com.taobao.message.chatbiz.sharegoods.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.chatbiz.sharegoods.model.MsgCenterQueryGoodsDataObject;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.uikit.util.ImageTool;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TPriceTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

public class MsgCenterGoodsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "MsgCenterGoodsRecyclerAdapter";
    public Context mContext;
    /**
     * When true, the check icon is shown on every bound row; changing it does not refresh rows
     * that are already bound.
     */
    private boolean isMulti = true;
    public LayoutInflater mInflater;
    public List<MsgCenterQueryGoodsDataObject> mDataList;
    public int mResourceId;

    public MsgCenterGoodsRecyclerAdapter(Context context, int layoutRes, List<MsgCenterQueryGoodsDataObject> dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDataList = dataList;
        mResourceId = layoutRes;
    }

    public void setMultiSelect(boolean isMulti) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMultiSelect.(Z)V", new Object[]{this, new Boolean(isMulti)});
        } else {
            this.isMulti = isMulti;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        // viewType is not used: every row inflates mResourceId without attaching it to parent,
        // since RecyclerView attaches rows itself.
        return ipChange != null ? (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)}) : new QueryGoodViewHolder(mInflater.inflate(mResourceId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        // An empty list, an out-of-range position or a null item each log and return with the
        // holder untouched, so a recycled holder keeps its previous content.
        if (mDataList == null || mDataList.size() == 0) {
            LocalLog.e(TAG, "onBindViewHolder: mDataList is null");
            return;
        }
        if (position < 0 || position >= mDataList.size()) {
            LocalLog.e(TAG, "onBindViewHolder: index error");
            return;
        }
        MsgCenterQueryGoodsDataObject data = mDataList.get(position);
        if (data == null) {
            LocalLog.e(TAG, "onBindViewHolder: position:", position, " data is null");
            return;
        }

        // Holders of other types are skipped; bindView fills the remaining fields.
        if (holder instanceof QueryGoodViewHolder) {
            ((QueryGoodViewHolder) holder).isCheckView.setVisibility(isMulti ? View.VISIBLE : View.GONE);
            data.bindView((QueryGoodViewHolder) holder);
        }
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        // A null list counts as zero rows.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue() : mDataList == null ? 0 : mDataList.size();
    }

    public List<?> getData() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List<?>) ipChange.ipc$dispatch("getData.()Ljava/util/List;", new Object[]{this}) : mDataList;
    }

    /*
   方法说明  重新设置我们的Card数据集
   */
    public void resetData(List<MsgCenterQueryGoodsDataObject> dataList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("resetData.(Ljava/util/List;)V", new Object[]{this, dataList});
        } else {
            // The given list is kept, not copied, so the caller's later changes show up at the
            // next refresh; null is accepted and yields zero rows.
            mDataList = dataList;
            notifyDataSetChanged();
        }
    }

    /*
    清空数据
     */
    public void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clear.()V", new Object[]{this});
        } else if (mDataList.size() > 0) {
            mDataList.clear();
            notifyDataSetChanged();
        }
    }

    public static class QueryGoodViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        public TIconFontTextView isCheckView;
        public TUrlImageView ivAvatarView;
        public TPriceTextView tvPriceView;
        public TextView tvTitleView;
        public TextView tvFailView;
        public LinearLayout llTagsContainer;
        public View vDisableLayer;
        public View viewParent;

        public QueryGoodViewHolder(View itemView) {
            super(itemView);

            // A lookup returns null if the layout lacks that id; only the image view is checked
            // before use here.
            isCheckView = (TIconFontTextView) itemView.findViewById(R.id.msgcenter_share_selectIcon);

            ivAvatarView = (TUrlImageView) itemView.findViewById(R.id.msgcenter_share_iv_icon);
            if (ivAvatarView != null) {
                // The shared strategy from ImageTool is applied once per holder, not on every
                // bind.
                ivAvatarView.setStrategyConfig(ImageTool.imageStrategyConfig);
            }
            tvPriceView = (TPriceTextView) itemView.findViewById(R.id.msgcenter_share_tv_price);
            tvTitleView = (TextView) itemView.findViewById(R.id.msgcenter_share_tv_title);
            llTagsContainer = (LinearLayout) itemView.findViewById(R.id.msgcenter_share_tags_container);
            vDisableLayer = itemView.findViewById(R.id.msgcenter_share_disable_layer);
            // Keeps the row's root view alongside the child views.
            viewParent = itemView;
        }
}
}
