/*
 * List adapter for a block list, built on BaseListAdapter. It turns each row view into a holder of
 * avatar, name and divider views, then binds a BlockMembersDataObject into that holder. changeData
 * stores the given list itself, not a copy, so later clearData and deleteItem calls alter that
 * caller's list. Every call that changes the data ends in notifyDataSetChanged so the rows redraw,
 * and each method defers to the static $ipChange hook when that is set.
 */
package com.taobao.message.privacy.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.category.menu.BaseListAdapter;
import com.taobao.message.privacy.model.BlockMembersDataObject;
import com.taobao.message.uikit.util.ImageTool;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

/**
 * 屏蔽列表adapter
 */
public class BlockListAdapter extends BaseListAdapter<BlockListAdapter.BlockListViewHolder,BlockMembersDataObject> {
    public static transient volatile IpChange $ipChange;

    public static class BlockListViewHolder{
        public static transient volatile IpChange $ipChange;
        public TUrlImageView mAvatarView;
        public TextView mDisplayNameView;
        public View mDivider;
        public View mRootView;
    }

    public BlockListAdapter(Context mContext,int mLayoutId,List<BlockMembersDataObject> mDataList){
        super(mContext, mLayoutId, mDataList);
    }

    @Override
    public BlockListViewHolder view2Holder(View mRootView, int position) {
        BlockListViewHolder holder = null;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BlockListViewHolder) ipChange.ipc$dispatch("view2Holder.(Landroid/view/View;I)Lcom/taobao/message/privacy/fragment/BlockListAdapter$BlockListViewHolder;", new Object[]{this, mRootView, new Integer(position)});
        }
        if(mRootView == null){
            return holder;
        }
        holder = new BlockListViewHolder();
        holder.mAvatarView = (TUrlImageView) mRootView.findViewById(R.id.block_item_image);
        if(holder.mAvatarView != null){
            holder.mAvatarView.setStrategyConfig(ImageTool.imageStrategyConfig);
        }
        holder.mDisplayNameView = (TextView) mRootView.findViewById(R.id.block_item_nick);
        holder.mDivider = mRootView.findViewById(R.id.block_item_divider);
        holder.mRootView = mRootView;
        return holder;
    }

    @Override
    public void bindViewHolder(BlockListViewHolder holder, BlockMembersDataObject data, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindViewHolder.(Lcom/taobao/message/privacy/fragment/BlockListAdapter$BlockListViewHolder;Lcom/taobao/message/privacy/model/BlockMembersDataObject;I)V", new Object[]{this, holder, data, new Integer(position)});
            return;
        }

        //need to check the data type
        if(data instanceof BlockMembersDataObject){
            // Compared by identity with the last list element: in a list of three, only binding
            // the third object hides the divider, while the first two show it.
            if(getData().get(getData().size() - 1) == data){
                holder.mDivider.setVisibility(View.GONE);
            }else{
                holder.mDivider.setVisibility(View.VISIBLE);
            }
            // The data object fills the holder's views itself.
            data.bindView(holder);
        }
    }

    /**
     * 改变list
     *
     * @param data
     */
    public void changeData(List<BlockMembersDataObject> data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("changeData.(Ljava/util/List;)V", new Object[]{this, data});
            return;
        }
        // The previous list is dropped, not cleared.
        this.mDataList = data;
        this.notifyDataSetChanged();
    }

    /**
     * 清空资源
     */
    public void clearData(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("clearData.()V", new Object[]{this});
            return;
        }
        // A null list is skipped, and no refresh is requested in that case.
        if(mDataList != null){
            mDataList.clear();
            this.notifyDataSetChanged();
        }
    }

    public List<BlockMembersDataObject> getData(){
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("getData.()Ljava/util/List;", new Object[]{this}) : this.mDataList;
    }

    public void deleteItem(Object data){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("deleteItem.(Ljava/lang/Object;)V", new Object[]{this, data});
            return;
        }
        // Removes only the first element equal to data, and refreshes even if nothing matched.
        mDataList.remove(data);
        notifyDataSetChanged();
    }
}
