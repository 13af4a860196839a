/*
 * Adapts group entries to a multi-type list built on BaseMultiTypesListAdapter. Each entry picks
 * either a title layout or a group row layout, and its holder receives only the views that layout
 * has; the entry then binds itself into the holder. A group row hides its divider when it is the
 * last entry or comes just before a title, so dividers only separate rows of the same section.
 * changeData, clearData and deleteItem edit the list and then refresh the whole list.
 */
package com.taobao.message.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.group.model.MsgCenterGroupDataObject;
import com.taobao.message.uikit.widget.BaseMultiTypesListAdapter;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

public class MsgCenterGroupListAdapter extends BaseMultiTypesListAdapter<MsgCenterGroupListAdapter.GroupViewHolder, MsgCenterGroupDataObject> {
    /**
     * One image strategy, created when the class loads, is shared by every avatar view this
     * adapter sets up.
     */
    public static ImageStrategyConfig imageStrategyConfig = ImageStrategyConfig.a("default", 72).a();

    public MsgCenterGroupListAdapter(Context context, int resourceIdx, List<MsgCenterGroupDataObject> mDataList) {
        super(context, resourceIdx, mDataList);
    }

    @Override
    public int mapData2Id(MsgCenterGroupDataObject dataObject) {
        // Returns the layout resource for an entry: title entries get the title layout and all
        // other entries get the group row layout.
        return dataObject.isVirtualTitleGroup() ? R.layout.msgcenter_group_msg_title_item :
                R.layout.msgcenter_group_msg_item;
    }

    @Override
    public void bindViewHolder(GroupViewHolder holder, MsgCenterGroupDataObject dataObject, int position) {
        if (dataObject.isVirtualTitleGroup()) {
            dataObject.bindView(holder);
        } else {
            // Example: for the entries [title, A, B, title, C], A shows its divider, B hides it
            // because a title follows, and C hides it because it is last.
            MsgCenterGroupDataObject nextDataObject = null;
            if (position + 1 < getData().size()) {
                nextDataObject = (MsgCenterGroupDataObject) getData().get(position + 1);
            }
            // The last-entry test compares references, so if the same object appears twice in the
            // list, both rows hide their divider.
            if (getData().get(getData().size() - 1) == dataObject
                    || (nextDataObject != null && nextDataObject.isVirtualTitleGroup())
                    ) {
                holder.mDivider.setVisibility(View.GONE);
            } else {
                holder.mDivider.setVisibility(View.VISIBLE);
            }
            dataObject.bindView(holder);
        }
    }


    @Override
    public GroupViewHolder view2Holder(View view, int viewType) {
        if (view == null) {
            return null;
        }
        // viewType is used here as an index into mDataList, so it has to be a valid list position.
        MsgCenterGroupDataObject dataObject = mDataList.get(viewType);
        GroupViewHolder holder = new GroupViewHolder();
        // Title holders leave mAvatarView and mDivider null, which is why bindViewHolder only
        // touches mDivider for non-title entries.
        if (dataObject.isVirtualTitleGroup()) {
            holder.mDisplayNameView = (TextView) view.findViewById(R.id.msgcenter_group_title);
        } else {
            holder.mAvatarView = (TUrlImageView) view.findViewById(R.id.msgcenter_group_icon);
            if (holder.mAvatarView != null) {
                holder.mAvatarView.setAutoRelease(false);
                holder.mAvatarView.setStrategyConfig(imageStrategyConfig);
            }
            holder.mDisplayNameView = (TextView) view.findViewById(R.id.msgcenter_group_content);

            holder.mDivider = (RelativeLayout) view.findViewById(R.id.msg_dialog_item_divider);
        }
        holder.mRootView = view;

        return holder;
    }

    @Override
    public View inflateByResourceId(int normalId, ViewGroup parent) {
        // Because there is no parent at inflation time, the row root's layout attributes are not
        // resolved against the parent.
        return mInflater.inflate(normalId, null, false);
    }

    /**
     * The new list replaces the old reference rather than being copied, so later edits by the
     * caller show up after the next refresh.
     */
    public void changeData(List<MsgCenterGroupDataObject> mDataList) {
        this.mDataList = mDataList;
        this.notifyDataSetChanged();
    }

    /**
     * The current list is cleared in place, which also empties any reference to it that the caller
     * still holds.
     */
    public void clearData() {
        if (mDataList != null) {
            mDataList.clear();
            notifyDataSetChanged();
        }
    }

    public List<?> getData() {
        return mDataList;
    }

    /**
     * Removes the first element equal to data; if none matches, nothing is removed but the list is
     * still refreshed.
     */
    public void deleteItem(Object data) {
        mDataList.remove(data);
        notifyDataSetChanged();
    }

    public static class GroupViewHolder {
        public View mRootView;
        public TUrlImageView mAvatarView;
        public TextView mDisplayNameView;
        public RelativeLayout mDivider;
    }

}
