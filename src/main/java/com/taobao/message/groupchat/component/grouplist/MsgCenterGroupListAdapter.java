/*
 * Lists heading rows and group rows in one mixed list. For each item, mapData2Id picks a layout
 * and view2Holder finds the views that match it. bindViewHolder then sets the divider and hands
 * off to the item's own bindView. The sub-title flag given to the constructor is passed to every
 * group-row bind. changeData, clearData and deleteItem change mDataList and then refresh the list.
 */
package com.taobao.message.groupchat.component.grouplist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.uikit.widget.BaseMultiTypesListAdapter;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

/**
 * 消息中心-群列表 Adapter
 */
public class MsgCenterGroupListAdapter extends BaseMultiTypesListAdapter<MsgCenterGroupListAdapter.GroupViewHolder, MsgCenterGroupDataObject> {
    /**
     * Passed to each group row's bindView to turn on the subIndex name suffix.
     */
    private boolean mIsShowSubTitle=false;

  /**
   * One config shared by every avatar view this adapter sets up.
   */
  public static ImageStrategyConfig imageStrategyConfig= ImageStrategyConfig.a("default", 72).a();

    public MsgCenterGroupListAdapter(Context context, int virtualGroupsHolder, List<MsgCenterGroupDataObject> dataList, boolean isShowSubTitle) {
        super(context, virtualGroupsHolder, dataList);
        mIsShowSubTitle = isShowSubTitle;
    }

    @Override
    public int mapData2Id(MsgCenterGroupDataObject data) {
        // Heading rows and group rows use different layouts, and view2Holder depends on this split
        // when it picks view ids.
        if (data.isVirtualTitleGroup()) {
            return R.layout.msgcenter_group_msg_title_item;
        } else {
            return R.layout.msgcenter_group_msg_item;
        }
    }

    @Override
    public void bindViewHolder(GroupViewHolder holder, MsgCenterGroupDataObject item, int position) {
        if (item.isVirtualTitleGroup()) {
            item.bindView(holder);
        } else {
            // The divider is hidden under the last row and under any row followed by a heading.
            // For example, in [Heading, A, B, Heading, C], A shows a divider while B and C hide
            // it.
            int index = position + 1;
            MsgCenterGroupDataObject nextItem = null;
            if (index < getData().size()) {
                nextItem = (MsgCenterGroupDataObject) getData().get(index);
            }
            // The last-row check compares references, so it relies on item being the same object
            // stored at the end of the list.
            if (getData().get(getData().size() - 1) == item || (nextItem != null && nextItem.isVirtualTitleGroup())) {
                holder.mDivider.setVisibility(View.GONE);
            } else {
                holder.mDivider.setVisibility(View.VISIBLE);
            }
            item.bindView(holder, mIsShowSubTitle);
        }
    }

    @Override
    public GroupViewHolder view2Holder(View convertView, int position) {
        if (convertView == null) {
            return null;
        }
        // The holder's view ids are chosen from the same heading test that mapData2Id used, so
        // they match the inflated layout.
        MsgCenterGroupDataObject item = mDataList.get(position);
        GroupViewHolder holder = new GroupViewHolder();
        if (item.isVirtualTitleGroup()) {
            holder.mDisplayNameView = convertView.findViewById(R.id.msgcenter_group_title);
        } else {
            holder.mAvatarView = (TUrlImageView) convertView.findViewById(R.id.msgcenter_group_icon);
            if(holder.mAvatarView != null){
                holder.mAvatarView.setAutoRelease(false);
                holder.mAvatarView.setStrategyConfig(imageStrategyConfig);
            }
            holder.mDisplayNameView = convertView.findViewById(R.id.msgcenter_group_content);
            holder.mDivider = convertView.findViewById(R.id.msg_dialog_item_divider);
        }
        holder.mRootView = convertView;
        return holder;
    }

    @Override
    public View inflateByResourceId(int resId, ViewGroup parent) {
        return mInflater.inflate(resId,null, false);
    }

    public void changeData(List<MsgCenterGroupDataObject> data){
        // The adapter keeps the list passed in, so clearData and deleteItem also change the
        // caller's list.
        mDataList = data;
        this.notifyDataSetChanged();
    }

    public void clearData(){
        if(mDataList!=null){
            mDataList.clear();
            this.notifyDataSetChanged();
        }
    }

    public List<?> getData(){
        return mDataList;
    }

    public void deleteItem(Object item){
        // remove(Object) drops only the first element equal to item. If nothing matches, the list
        // stays the same but the view is still refreshed.
        mDataList.remove(item);
        this.notifyDataSetChanged();
    }

  /**
   * Heading rows fill only mRootView and mDisplayNameView, and their avatar and divider stay null.
   */
  public static class GroupViewHolder {
        public View mRootView;
        public TUrlImageView mAvatarView;
        public TextView mDisplayNameView;
        public RelativeLayout mDivider;
    }
}
